/*
 * Checks that the main screen shows its three entries with their words and loads a project saved
 * before it started. The project is saved through SlideshowManager and then dropped from memory,
 * so the one seen afterwards comes from storage.
 */
package com.rm.phototovideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.gc.materialdesign.views.LayoutRipple;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTest {
	@Test
	public void mainScreenShowsItsEntriesAndLoadsSavedSlideshows() {
		// AppUtils.context is set by hand here because the project is saved before any activity
		// exists.
		AppUtils.context = RuntimeEnvironment.getApplication();
		SlideshowManager.getInstance().addProject(AppUtils.context, photos("/sdcard/a.jpg"), "content://audio/1");
		String name = SlideshowManager.getInstance().projects.get(0).name;
		// Emptying the in-memory list means the project checked below must be the one that
		// starting the main screen reads back from storage.
		SlideshowManager.getInstance().projects.clear();

		RMMainActivity main = startMain();

		String[] words = { "Create", "My slideshows", "Settings" };
		int[] ids = { R.id.create, R.id.show, R.id.setup };
		for (int i = 0; i < ids.length; i++) {
			LayoutRipple entry = (LayoutRipple) main.findViewById(ids[i]);
			assertTrue(shown(entry));
			assertEquals(words[i], ((TextView) entry.getChildAt(0)).getText().toString());
		}
		SlideshowManager.Project project = SlideshowManager.getInstance().projects.get(0);
		assertEquals(1, SlideshowManager.getInstance().getProjectCount());
		assertEquals(name, project.name);
		assertEquals("/sdcard/a.jpg", project.photos.get(0).path);
		assertEquals("content://audio/1", project.musicPath);
	}
}
