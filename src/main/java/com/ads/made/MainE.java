/*
 * An exit screen with an app grid. onCreate wires a close button that finishes the screen and a
 * "no" button that goes back to Slash. When a network is active, it builds the image options and
 * starts get_data. get_data fills the shared MainA.applicationurl and MainA.applicationicon lists
 * from the JSON that MainG.fromjson returns for W.exit, then calls set_data on the main thread to
 * bind AppsAdapter to the grid. Both lists are index-aligned, so a tapped cell's position picks
 * the URL to open.
 */
package com.ads.made;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

import evlenor.birds.in.phone.joke.R;
import evlenor.birds.in.phone.joke.Slash;
import evlenor.birds.in.phone.joke.W;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
@SuppressLint("NewApi")
public class MainE extends Activity {
	GridView mainGrid; 
	Button closebutton,nobutton;
	String link;
	String icon;
	AppsAdapter adapter;
	DisplayImageOptions options;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a0xml);		
		try
		{
		// Turns W.sameurl into this app's own market link; get_data compares every entry's ap_link
		// against it.
		W.sameurl = "market://details?id=" + getPackageName();
		closebutton = findViewById(R.id.closebutton);
		nobutton = findViewById(R.id.nobutton);

		closebutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		nobutton.setOnClickListener(new View.OnClickListener() {
			@Override
			@SuppressLint("InlinedApi")
			public void onClick(View v) {
				Intent back = new Intent(getApplicationContext(),Slash.class);
				// setFlags replaces any earlier flags, and addFlags then adds CLEAR_TOP on top of
				// CLEAR_TASK.
				back.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				back.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(back);
				finish();

			}
		});
		}catch(Exception e){
			// If a button is missing or wiring fails, onCreate stops here, so no data is fetched
			// and the grid stays empty.
			return;
		}
		try {
		if (W.isNetworkConnected(getApplicationContext())) 
		{
			// permitAll turns off the thread-policy checks for the main thread from here on.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);		
		// One options object serves every cell: stub while loading, ic_empty for an empty URI,
		// ic_error on failure, cached in memory and on disk. RGB_565 uses 2 bytes per pixel
		// instead of 4.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.ic_stub)     
		.showImageForEmptyUri(R.drawable.ic_empty)
		.showImageOnFail(R.drawable.ic_error) 
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true) 
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		// options is assigned before the task starts, so the cells created after onPostExecute
		// always see it.
		new get_data().execute();
		}
		else{
			// When offline, no task runs and the grid never gets an adapter.
			Toast.makeText(getApplicationContext(), "Please Cheack Your Internet Connection !!!", Toast.LENGTH_SHORT).show();
		}
		}catch(Exception e){}

	}
	/**
	 * Called from onPostExecute on the main thread. Exceptions are swallowed, so a missing grid
	 * leaves the screen blank.
	 */
	private void set_data() 
	{
		try 
		{
			mainGrid = findViewById(R.id.mainGrid);
			// The adapter keeps the list reference it is given, so it reads the same list that
			// get_data filled.
			adapter = new AppsAdapter(MainA.applicationicon);
			mainGrid.setAdapter(adapter);
		} catch (Exception e) {
		}
	}    
	/**
	 * The count comes from the icon list. getItem returns null and getItemId returns 0, so each
	 * cell carries its position in its view tag instead.
	 */
	public class AppsAdapter extends BaseAdapter 
	{
		private ArrayList<String> arraylist;
		public AppsAdapter(ArrayList<String> cat) 
		{
			arraylist = cat;
		}
		public int getCount() {
			return arraylist.size();
		}
		public Object getItem(int position) {
			return null;
		}
		public long getItemId(int position) {
			return 0;
		}
		@SuppressLint({ "ViewHolder", "InflateParams" })
		public View getView(final int position, View convertView,ViewGroup parent)  
		{
			View v = convertView;
			try {
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = inflater.inflate(R.layout.a0item, null); 
				ImageView imgView = v.findViewById(R.id.appicon);
				// Makes a square of screen width divided by 2.1, so two fit per row. Example: W.w
				// = 1080 gives (int) 514.28 = 514 px. W.w is set in Slash.onCreate.
				imgView.getLayoutParams().width = (int) (W.w/2.1);
				imgView.getLayoutParams().height = (int) (W.w/2.1);
				final ProgressBar pbar = v.findViewById(R.id.pb);
				ImageLoader.getInstance().displayImage(MainA.applicationicon.get(position), imgView, options,new SimpleImageLoadingListener() 
				{
					@Override
					public void onLoadingStarted(String imageUri, View view) 
					{
						pbar.setProgress(0);
						pbar.setVisibility(View.VISIBLE);
					}
					@Override
					public void onLoadingFailed(String imageUri, View view,FailReason failReason) 
					{
						pbar.setVisibility(View.GONE);
					}
					@Override
					public void onLoadingComplete(String imageUri, View view,Bitmap loadedImage) 
					{
						pbar.setVisibility(View.GONE);
					}
				}, 
				new ImageLoadingProgressListener() {
					@Override
					public void onProgressUpdate(String imageUri, View view, int current,int total) {
						// Converts to a percentage. Example: current 30 of total 120 gives
						// round(25.0) = 25.
						pbar.setProgress(Math.round(100.0f * current / total));
					}
				});
				// The click listener reads this tag to learn which entry was tapped.
				v.setTag(position);
				v.setOnClickListener(new View.OnClickListener() 
				{
					public void onClick(View v) 
					{
						try 
						{
							// The position indexes MainA.applicationurl, which get_data keeps
							// aligned with the icon list the grid displays.
							MainA.position = (int) v.getTag();
							MainA.applicationurl_string = MainA.applicationurl.get(MainA.position);
							Intent ads_intent = new Intent(Intent.ACTION_VIEW,Uri.parse(MainA.applicationurl_string));
							try {
								startActivity(ads_intent);
							} catch (ActivityNotFoundException e) {
								// Raised when no installed activity can handle the parsed URI.
								Toast.makeText(MainE.this,"You don't have Google Play installed OR Internet connection",Toast.LENGTH_LONG).show();
							}
						} catch (Exception e) {
						}
					}
				});

			} catch (Exception e) {
			}
			return v;
		}
	}
	public class get_data extends AsyncTask<String, String, String>  
	{ 
		final String TAG = "AsyncTaskParseJson.java";
		JSONArray jsonArray = null;
		public get_data() 
		{
		}
		@Override
		protected void onPreExecute() 
		{
		}
		@Override
		protected String doInBackground(String... params) 
		{
			try {
				// Runs on the background thread. W.exit is the address passed to MainG.fromjson.
				JSONObject json = new MainG().fromjson(W.exit);
				// Fresh lists replace the old ones before parsing. If json is null they stay
				// empty, and the grid shows zero cells.
				MainA.applicationurl = new ArrayList<String>();
				MainA.applicationicon = new ArrayList<String>();
				if(json!=null)
				{
					jsonArray = json.getJSONArray("Applications");
					for (int i = 0; i < jsonArray.length(); i++) 
					{
						JSONObject c = jsonArray.getJSONObject(i);
						// An entry that points to this app's own listing is replaced by W.link and
						// W.appicon. Every array item still adds one URL and one icon, so indexes
						// stay paired.
						if(W.sameurl.equalsIgnoreCase(c.getString("ap_link")))
						{
							MainA.applicationurl.add(W.link);
							MainA.applicationicon.add(W.appicon);
						}
						else
						{
							MainA.applicationurl.add(c.getString("ap_link"));
							MainA.applicationicon.add(c.getString("ap_icon"));
						}
					}
				}
			} catch (JSONException e) 
			{
				// A JSONException ends the loop at that entry. Entries added before it stay in the
				// lists.
				e.printStackTrace();
			}
			return null;
		}
		@Override
		protected void onPostExecute(String strFromDoInBg) 
		{
			try {
				// Runs on the main thread whether or not parsing succeeded, binding whatever the
				// lists hold.
				set_data();
			} catch (Exception e) 
			{
			}
		}		
	}
}
