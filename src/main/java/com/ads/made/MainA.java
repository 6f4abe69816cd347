/*
 * Process-wide static lists of app links and their icon URLs, read by the same index.
 */
package com.ads.made;

import java.util.ArrayList;

public class MainA {
	public static ArrayList<String> applicationurl = new ArrayList<String>();
	public static ArrayList<String> applicationicon = new ArrayList<String>();
	public static int position;
	public static String applicationurl_string;
}
