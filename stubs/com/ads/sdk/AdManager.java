// Stand-in for the ad SDK's manager; the ad service is not rebuilt here. It serves no ad:
// every loadAd answers onFailed.
package com.ads.sdk;

import android.content.Context;

import java.util.Map;

public class AdManager {
	private static final AdManager instance = new AdManager();

	public static AdManager getInstance() {
		return instance;
	}

	public void init(Context context, Map<String, String> config) {
	}

	public void loadAd(Context context, String placement, AdListener listener) {
		listener.onFailed();
	}

	public void onPause(Context context) {
	}

	public void onResume(Context context) {
	}
}
