// Stand-in for the ad SDK's loaded ad; the stand-in AdManager never makes one.
package com.ads.sdk;

public interface AdResult {
	void show();
}
