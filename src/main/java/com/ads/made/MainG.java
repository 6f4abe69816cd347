/*
 * Downloads a URL's whole body as UTF-8, re-joining its lines with newlines, and parses it as one
 * JSON object.
 */
package com.ads.made;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class MainG {
	// The body at url as JSON; null when it can't be fetched
	public JSONObject fromjson(String url) throws JSONException {
		StringBuilder body = new StringBuilder();
		try (BufferedReader in = new BufferedReader(new InputStreamReader(new URL(url).openStream(), "UTF-8"))) {
			String line;
			while ((line = in.readLine()) != null) {
				body.append(line).append('\n');
			}
		} catch (IOException e) {
			return null;
		}
		// Only read failures give null; a body that is not a JSON object, such as an image, makes
		// this constructor throw JSONException.
		return new JSONObject(body.toString());
	}
}
