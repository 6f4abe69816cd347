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
	GridView First_0_grid;
	Adpatr_jdios adpater;
	ImageView setaswall,moreapp,rateus;
	String appicon,applink;
	LinearLayout onesapp;
	DisplayImageOptions o;
	boolean service_cheack = false;
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);			
		setContentView(R.layout.slash);	
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getString(R.string.ad_unit_id));
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				startGame();
			}
		});
		startGame();
		Display d = getWindowManager().getDefaultDisplay(); 
		Point s = new Point(); 
		d.getSize(s); 
		W.w = s.x;
		W.h = s.y;
		onesapp = (LinearLayout) findViewById(R.id.onesapp);
		TextView adsBy = (TextView) findViewById(R.id.adsBy123);
		adsBy.setVisibility(View.VISIBLE);
		try {
			if (W.isNetworkConnected(getApplicationContext())) {
				First_0_grid = (GridView) findViewById(R.id.slash_grid);
				onesapp.setVisibility(View.GONE);
				First_0_grid.setVisibility(View.VISIBLE);
				StrictMode.ThreadPolicy policys = new StrictMode.ThreadPolicy.Builder().permitAll().build();
				StrictMode.setThreadPolicy(policys);			
				o = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_stub)     
				.showImageForEmptyUri(R.drawable.ic_empty)
				.showImageOnFail(R.drawable.ic_error) 
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build(); 
				new json_exit().execute();
			} else {
				adsBy .setVisibility(View.GONE); 
				First_0_grid = (GridView) findViewById(R.id.slash_grid);
				First_0_grid.setVisibility(View.GONE);
				onesapp.setVisibility(View.GONE);
			}
		} catch (Exception e) {
		}
		setaswall= (ImageView) findViewById(R.id.start);
		moreapp= (ImageView) findViewById(R.id.moreapp);
		rateus= (ImageView) findViewById(R.id.rateus);
		setaswall.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				try {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						checkDrawOverlayPermission();					
						if (service_cheack) 
						{
							Intent intent = new Intent(Slash.this,Bug_Act.class);
							startActivity(intent);
							showInterstitial();
						}
						else
						{
							Toast.makeText(getApplicationContext(),"Please Give Permission First So You Can Use This Application !!!",Toast.LENGTH_SHORT).show();
						}
					}
					else {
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
	private void data_exit() {
		try {
			First_0_grid = (GridView) findViewById(R.id.slash_grid);
			adpater = new Adpatr_jdios(MainA.applicationicon);
			First_0_grid.setAdapter(adpater);
		} catch (Exception e) 
		{
		}
	}
	@Override
	@SuppressLint("InlinedApi")
	public void onBackPressed() {
		try {
			if (W.isNetworkConnected(getApplicationContext())) {
				Intent start = new Intent(this, MainE.class);
				start.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				start.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(start);
				finish();
			} else {
				AlertDialog.Builder alearbox = new AlertDialog.Builder(this);
				alearbox.setMessage("Are you sure want to Exit ?");
				alearbox.setCancelable(true);
				alearbox.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
					@SuppressLint("InlinedApi")
					public void onClick(DialogInterface dialog, int id) {
						try {
							finish();
						} catch (Exception e) {
						}
					}
				});
				alearbox.setNegativeButton("No",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
				AlertDialog alert11 = alearbox.create();
				alert11.show();
			}
		} catch (Exception e) {
		}
	}

	public class Adpatr_jdios extends BaseAdapter {
		private ArrayList<String> cList;

		public Adpatr_jdios(ArrayList<String> c) {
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
			View v2 = convertView;
			try {
				LayoutInflater inflater2 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v2 = inflater2.inflate(R.layout.a0item, null);
				ImageView thumbIMAGE = (ImageView) v2.findViewById(R.id.appicon);
				thumbIMAGE.getLayoutParams().width = (int) (W.w / 3.1);
				thumbIMAGE.getLayoutParams().height = (int) (W.w / 3.1);
				final ProgressBar pbarview = (ProgressBar) v2.findViewById(R.id.pb);
				ImageLoader.getInstance().displayImage(MainA.applicationicon.get(position), thumbIMAGE, o,new SimpleImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
						pbarview.setProgress(0);
						pbarview.setVisibility(View.VISIBLE);
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,FailReason failReason) {
						pbarview.setVisibility(View.GONE);
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,Bitmap loadedImage) {
						pbarview.setVisibility(View.GONE);
					}
				}, new ImageLoadingProgressListener() {
					@Override
					public void onProgressUpdate(String imageUri, View view,int current, int total) {
						pbarview.setProgress(Math.round(100.0f * current / total));
					}
				});

				v2.setTag(position);
				v2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						try {
							MainA.position = (int) v.getTag();
							MainA.applicationurl_stirng = MainA.applicationurl.get(MainA.position).toString();
							Intent i1 = new Intent(Intent.ACTION_VIEW,Uri.parse(MainA.applicationurl_stirng));
							try {
								startActivity(i1);
							} catch (ActivityNotFoundException e) {
								Toast.makeText(Slash.this,"You don't have Google Play installed OR Internet connection",Toast.LENGTH_LONG).show();
							}
						} catch (Exception e) {
						}
					}
				});
			} catch (Exception e) {
			}
			return v2;
		}
	}
	public class json_exit extends AsyncTask<String, String, String> {
		final String TAG = "AsyncTaskParseJson.java";
		JSONArray jArray = null;

		public json_exit() {
		}

		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				MainG jp = new MainG();
				JSONObject json = jp.fromjson(W.slash);
				MainA.applicationurl = new ArrayList<String>();
				MainA.applicationicon = new ArrayList<String>();
				if (json != null) {
					jArray = json.getJSONArray("Applications");
					for (int i = 0; i < jArray.length(); i++) {
						JSONObject c = jArray.getJSONObject(i);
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
				e.printStackTrace();
			}
			return null;
		}
		@Override
		protected void onPostExecute(String strFromDoInBg) {
			try {
				data_exit();
			} catch (Exception e) {
			}
		}
	}
	private void showInterstitial() {
		if (mInterstitialAd != null && mInterstitialAd.isLoaded()) { 
			mInterstitialAd.show(); 
		}else {
			startGame();
		}
	}
	private void startGame() {
		if (!mInterstitialAd.isLoaded()) {
			AdRequest adRequest = new AdRequest.Builder()
                    .tagForChildDirectedTreatment(true)
                    .build();
			mInterstitialAd.loadAd(adRequest);

		}
	}
	@SuppressLint("NewApi")
	public void checkDrawOverlayPermission() {
		if (!Settings.canDrawOverlays(this)) 
		{
			Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,Uri.parse("package:" + getPackageName()));
			startActivityForResult(intent, 123);
		} 
		else {
			service_cheack=true;
		}
	}
	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (requestCode == 123) 
		{
			if (Settings.canDrawOverlays(this)) 
			{
				service_cheack=true;
			}
		}
	}

}
