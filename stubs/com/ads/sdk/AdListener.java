// Stand-in for the ad SDK's load callback; the ad service is not rebuilt here.
package com.ads.sdk;

public interface AdListener {
	void onLoaded(AdResult result);

	void onFailed();
}
