/*
 * Process-wide state shared by every screen: screen size, fetch addresses, and market link
 * strings. onCreate sets up the ImageLoader singleton once, before any activity runs, so the
 * grids' displayImage calls find it ready. isNetworkConnected is the online test that each screen
 * uses to decide whether to fetch at all.
 */
package evlenor.birds.in.phone.joke;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class W extends Application {
	/**
	 * Set by Slash.onCreate. Both stay 0 until that runs.
	 */
	public static int w, h;
	public static String more_url = "https://play.google.com/store/apps/developer?id=Sample+Developer";
	public static String exit = "http://adnetwork.example/api/getNetWork.php?Account_Id=8&Account_Type=exit";
	public static String slash = "http://adnetwork.example/api/getNetWork.php?Account_Id=8&Account_Type=ticktostart";
	public static String appicon = "";
	public static String link = "market://details?id=";
	/**
	 * MainE.onCreate overwrites this with the full link for this package. get_data compares each
	 * ap_link with it, ignoring case.
	 */
	public static String sameurl = "market://details?id=";
	public static String p1 = "evlenor.butterflylwp.hk";
	public static String p2 = "evlenor.parislwp.hk";
	public static String p3 = "evlenor.naturelwp.hk";
	public static String p4 = "evlenor.springlwp.hk";
	public static String p5 = "evlenor.threedlwp.hk";
	public static String p6 = "evlenor.waterfalllwp.hk";
	public static String p7 = "evlenor.carlwp.hk";
	public static String p8 = "evlenor.heartlwp.hk";
	public static String p9 = "evlenor.bikelwp.hk";
	public static boolean temp1 = true;
	public static boolean temp2 = true;

	@Override
	public void onCreate() {
		super.onCreate();
		// Uses the default configuration for this context.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	public static boolean isNetworkConnected(Context c) {
		ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		// Counts a network that is still connecting as online. Returns false when there is no
		// active network at all.
		return (activeNetwork != null && activeNetwork.isConnectedOrConnecting());
	}

}
