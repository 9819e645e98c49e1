package com.rm.phototovideo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/** What the app's tests share: a fresh process, the main screen and a wait on the main looper. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	/** Static state lives on between tests in one sandbox, as it would not between app starts. */
	@Before
	public void newProcess() throws Exception {
		Field instance = SlideshowManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	static RMMainActivity startMain() {
		return Robolectric.buildActivity(RMMainActivity.class).setup().get();
	}

	static Intent click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Runs the main looper until the condition holds; images and the gallery load on other threads. */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 500 && !condition.call(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		if (!condition.call()) throw new AssertionError("timed out");
	}

	static boolean shown(View view) {
		return view.getVisibility() == View.VISIBLE;
	}
}
