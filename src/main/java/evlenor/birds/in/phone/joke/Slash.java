/*
 * The start screen. onCreate goes full screen, preloads an interstitial that reloads after each
 * close, and stores the screen size in W.w and W.h for both grids. When online, it fetches W.slash
 * into the shared MainA lists and shows them as an icon grid, the same way as MainE. The start
 * button opens Bug_Act once the overlay permission is known, through service_check. Rate opens
 * this app's market page, and more opens W.more_url. Back leads to MainE when online, or to an
 * exit dialog when offline.
 */
package evlenor.birds.in.phone.joke;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ads.made.MainA;
import com.ads.made.MainE;
import com.ads.made.MainG;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("InlinedApi")
public class Slash extends Activity {
	InterstitialAd mInterstitialAd;
	AdView mAdView;
	GridView slash_grid;
	AppsAdapter adapter;
	ImageView start,moreapp,rateus;
	String appicon,applink;
	LinearLayout onesapp;
	DisplayImageOptions options;
	boolean service_check = false;
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);			
		setContentView(R.layout.slash);	
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getString(R.string.ad_unit_id));
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				// Loading a new ad as soon as one closes keeps the next one ready to show.
				loadInterstitial();
			}
		});
		loadInterstitial();
		Display d = getWindowManager().getDefaultDisplay(); 
		Point s = new Point(); 
		d.getSize(s); 
		// Both adapters size their icons from W.w.
		W.w = s.x;
		W.h = s.y;
		onesapp = findViewById(R.id.onesapp);
		TextView adsBy = findViewById(R.id.adsBy123);
		adsBy.setVisibility(View.VISIBLE);
		try {
			if (W.isNetworkConnected(getApplicationContext())) {
				slash_grid = findViewById(R.id.slash_grid);
				// Online: the single-app block is hidden and the grid is shown. Offline: both are
				// hidden, along with the ads label.
				onesapp.setVisibility(View.GONE);
				slash_grid.setVisibility(View.VISIBLE);
				StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
				StrictMode.setThreadPolicy(policy);			
				options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_stub)     
				.showImageForEmptyUri(R.drawable.ic_empty)
				.showImageOnFail(R.drawable.ic_error) 
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build(); 
				// options is built before the task, so cells created after onPostExecute can use
				// it.
				new get_data().execute();
			} else {
				adsBy .setVisibility(View.GONE); 
				slash_grid = findViewById(R.id.slash_grid);
				slash_grid.setVisibility(View.GONE);
				onesapp.setVisibility(View.GONE);
			}
		} catch (Exception e) {
		}
		start= findViewById(R.id.start);
		moreapp= findViewById(R.id.moreapp);
		rateus= findViewById(R.id.rateus);
		start.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				try {
					// From API 23 on, drawing over other apps needs a permission granted at
					// runtime.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						// This either sets service_check right away or opens the settings screen
						// and returns at once. After a first tap without permission, the toast
						// shows, and a later tap succeeds once onActivityResult has set the flag.
						checkDrawOverlayPermission();					
						if (service_check) 
						{
							Intent intent = new Intent(Slash.this,Bug_Act.class);
							startActivity(intent);
							// The interstitial is requested after Bug_Act starts. If no ad is
							// loaded, showInterstitial starts a load instead.
							showInterstitial();
						}
						else
						{
							Toast.makeText(getApplicationContext(),"Please Give Permission First So You Can Use This Application !!!",Toast.LENGTH_SHORT).show();
						}
					}
					else {
						// Below API 23 there is no runtime check, so Bug_Act starts directly.
						Intent intent = new Intent(Slash.this,Bug_Act.class);
						startActivity(intent);
						showInterstitial();
					}
				} catch (Exception e) {
				}
			}
		});
		rateus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Builds this app's own market page from its package name.
				Uri uri = Uri.parse("market://details?id="
						+ getPackageName());
				Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW,
						uri);
				try {
					startActivity(myAppLinkToMarket);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(Slash.this,"You don't have Google Play installed",Toast.LENGTH_LONG).show();
				}
			}
		});
		moreapp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Raises ActivityNotFoundException, caught below, when nothing can handle the
				// W.more_url intent.
				Intent more = new Intent(Intent.ACTION_VIEW,Uri.parse(W.more_url));
				try 
				{
					startActivity(more);
				} catch (ActivityNotFoundException e) 
				{
					Toast.makeText(Slash.this,"You don't have Google Play installed OR Internet connection",Toast.LENGTH_LONG).show();
				}
			}
		});
	}
	/**
	 * Runs on the main thread after get_data and binds the current MainA.applicationicon list.
	 */
	private void set_data() {
		try {
			slash_grid = findViewById(R.id.slash_grid);
			adapter = new AppsAdapter(MainA.applicationicon);
			slash_grid.setAdapter(adapter);
		} catch (Exception e) 
		{
		}
	}
	@Override
	@SuppressLint("InlinedApi")
	public void onBackPressed() {
		try {
			if (W.isNetworkConnected(getApplicationContext())) {
				Intent exit = new Intent(this, MainE.class);
				exit.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				exit.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(exit);
				finish();
			} else {
				AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
				alertbox.setMessage("Are you sure want to Exit ?");
				// setCancelable(true) lets back or an outside tap dismiss the dialog, the same as
				// "No".
				alertbox.setCancelable(true);
				alertbox.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
					@SuppressLint("InlinedApi")
					public void onClick(DialogInterface dialog, int id) {
						try {
							finish();
						} catch (Exception e) {
						}
					}
				});
				alertbox.setNegativeButton("No",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
				AlertDialog alert = alertbox.create();
				alert.show();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Same cell logic as MainE's adapter, but the width is divided by 3.1 to fit three per row.
	 * Example: 1080 / 3.1 = 348.38, which becomes 348 px.
	 */
	public class AppsAdapter extends BaseAdapter {
		private ArrayList<String> cList;

		public AppsAdapter(ArrayList<String> c) {
			cList = c;
		}

		public int getCount() {
			return cList.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		@SuppressLint({ "ViewHolder", "InflateParams" })
		public View getView(final int position, View convertView, ViewGroup parent) {
			View v = convertView;
			try {
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = inflater.inflate(R.layout.a0item, null);
				ImageView imgView = v.findViewById(R.id.appicon);
				imgView.getLayoutParams().width = (int) (W.w / 3.1);
				imgView.getLayoutParams().height = (int) (W.w / 3.1);
				final ProgressBar pbar = v.findViewById(R.id.pb);
				ImageLoader.getInstance().displayImage(MainA.applicationicon.get(position), imgView, options,new SimpleImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
						pbar.setProgress(0);
						pbar.setVisibility(View.VISIBLE);
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,FailReason failReason) {
						pbar.setVisibility(View.GONE);
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,Bitmap loadedImage) {
						pbar.setVisibility(View.GONE);
					}
				}, new ImageLoadingProgressListener() {
					@Override
					public void onProgressUpdate(String imageUri, View view,int current, int total) {
						// Converts to a percentage. Example: 45 of 90 gives 50.
						pbar.setProgress(Math.round(100.0f * current / total));
					}
				});

				v.setTag(position);
				v.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						try {
							// The tag holds the position, which indexes the URL list kept aligned
							// with the icons.
							MainA.position = (int) v.getTag();
							MainA.applicationurl_string = MainA.applicationurl.get(MainA.position);
							Intent ads_intent = new Intent(Intent.ACTION_VIEW,Uri.parse(MainA.applicationurl_string));
							try {
								startActivity(ads_intent);
							} catch (ActivityNotFoundException e) {
								Toast.makeText(Slash.this,"You don't have Google Play installed OR Internet connection",Toast.LENGTH_LONG).show();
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
	public class get_data extends AsyncTask<String, String, String> {
		final String TAG = "AsyncTaskParseJson.java";
		JSONArray jsonArray = null;

		public get_data() {
		}

		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				// This fetch uses W.slash, not W.exit. Both tasks overwrite the same MainA lists,
				// so the screen whose task finished last decides what both grids would show.
				JSONObject json = new MainG().fromjson(W.slash);
				MainA.applicationurl = new ArrayList<String>();
				MainA.applicationicon = new ArrayList<String>();
				if (json != null) {
					jsonArray = json.getJSONArray("Applications");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject c = jsonArray.getJSONObject(i);
						// A match with this app's own link is swapped for W.link and W.appicon.
						// Each array item still adds exactly one URL and one icon.
						if (W.sameurl.equalsIgnoreCase(c.getString("ap_link"))) {
							MainA.applicationurl.add(W.link);
							MainA.applicationicon.add(W.appicon);
						} else {
							MainA.applicationurl.add(c.getString("ap_link"));
							MainA.applicationicon.add(c.getString("ap_icon"));
						}
					}
				}
			} catch (JSONException e) {
				// Parsing stops at the bad entry. Entries already added stay, and onPostExecute
				// still binds them.
				e.printStackTrace();
			}
			return null;
		}
		@Override
		protected void onPostExecute(String strFromDoInBg) {
			try {
				set_data();
			} catch (Exception e) {
			}
		}
	}
	/**
	 * Shows a ready ad. Otherwise it starts a load, so a later call can show one.
	 */
	private void showInterstitial() {
		if (mInterstitialAd != null && mInterstitialAd.isLoaded()) { 
			mInterstitialAd.show(); 
		}else {
			loadInterstitial();
		}
	}
	/**
	 * Skips the request when an ad is already loaded. The request marks itself for child-directed
	 * treatment.
	 */
	private void loadInterstitial() {
		if (!mInterstitialAd.isLoaded()) {
			AdRequest adRequest = new AdRequest.Builder()
                    .tagForChildDirectedTreatment(true)
                    .build();
			mInterstitialAd.loadAd(adRequest);

		}
	}
	@SuppressLint("NewApi")
	public void checkDrawOverlayPermission() {
		// When the permission is missing, service_check stays unchanged and the settings page for
		// this package opens.
		if (!Settings.canDrawOverlays(this)) 
		{
			Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,Uri.parse("package:" + getPackageName()));
			// 123 is the request code that onActivityResult checks for.
			startActivityForResult(intent, 123);
		} 
		else {
			service_check=true;
		}
	}
	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// resultCode is ignored. The permission is read again directly after returning from
		// settings.
		if (requestCode == 123) 
		{
			if (Settings.canDrawOverlays(this)) 
			{
				// service_check is never reset to false in this class, so once the permission is
				// granted it stays granted for this activity instance.
				service_check=true;
			}
		}
	}

}
