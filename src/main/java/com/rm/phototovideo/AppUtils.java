/*
 * Keeps a static Context that must be set before getString is called, and logs info messages under
 * the "photo" tag.
 */
package com.rm.phototovideo;

import android.content.Context;
import android.util.Log;

public class AppUtils {
	public static Context context = null;

	public static String getString(int resId) {
		return context.getResources().getString(resId);
	}

	public static void log(String message) {
		Log.i("photo", message);
	}


}
