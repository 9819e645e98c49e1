/*
 * Callback pair a dialog uses to report an exit or rate choice.
 */
package com.rm.phototovideo;

public interface ExitRateListener {
	void onExit();
	void onRate();
}
