/*
 * Checks the main screen's other entries: the saved-slideshow list with its thumbnails and
 * tap-to-preview, the pause-time dialog in settings, and the rate-or-exit dialog on back. Projects
 * and settings are set up through SlideshowManager, and a restart is simulated with newProcess to
 * show that the chosen pause time is stored.
 */
package com.rm.phototovideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Process;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

public class MainEntriesTest extends AppTest {
	@Test
	public void savedSlideshowsListWithThumbnailsAndATapPreviewsOne() throws Exception {
		RMMainActivity main = startMain();
		SlideshowManager manager = SlideshowManager.getInstance();
		// Only the first project's first photo is a real image file, a blue one, so that row 0's
		// thumbnail colour can be checked; "/p/2.jpg" need not exist.
		manager.addProject(main, photos(image(0x0000FF), "/p/2.jpg"), "content://audio/1");
		manager.addProject(main, photos("/p/3.jpg"), "content://audio/2");

		RMSilderListActivity list = start(RMSilderListActivity.class, click(main, R.id.show));
		final ListView rows = (ListView) list.findViewById(R.id.list);
		assertEquals(2, rows.getCount());
		assertEquals(manager.projects.get(1).name, ((TextView) rows.getChildAt(1).findViewById(R.id.ItemTitle)).getText());
		// Thumbnails load off the main thread, so the test waits for row 0 to show blue.
		waitFor(() -> color((ImageView) rows.getChildAt(0).findViewById(R.id.ItemImage)) == 0x0000FF);

		// Tapping row 1 must hand that project's own photo list, the same object and not a copy,
		// and its music path to the preview's static fields.
		rows.performItemClick(rows.getChildAt(1), 1, 0);
		Intent preview = shadowOf(list).getNextStartedActivity();
		assertEquals(RMPreviewActivity.class.getName(), preview.getComponent().getClassName());
		assertSame(manager.projects.get(1).photos, RMPreviewActivity.images);
		assertEquals("content://audio/2", RMPreviewActivity.audioPath);
	}

	@Test
	public void pauseTimeIsChosenCheckedAndKept() throws Exception {
		RMSettingActivity setting = start(RMSettingActivity.class, click(startMain(), R.id.setup));
		setting.findViewById(R.id.setbtn).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog offers seven pause times with item 3 checked at first; choosing item 1 shows
		// "OK".
		assertEquals(7, dialog.getListView().getCount());
		assertEquals(3, dialog.getListView().getCheckedItemPosition());
		shadowOf(dialog).clickOnItem(1);
		assertEquals("OK", ShadowToast.getTextOfLatestToast());

		newProcess();
		start(RMSettingActivity.class, click(startMain(), R.id.setup)).findViewById(R.id.setbtn).performClick();
		// After the restart the delay reads 500 and item 1 is checked, so the choice outlived the
		// cleared singleton.
		assertEquals(500, SlideshowManager.getInstance().getDelay());
		assertEquals(1, ShadowAlertDialog.getLatestAlertDialog().getListView().getCheckedItemPosition());
	}

	@Test
	public void backAsksToRateOrExit() {
		startMain().onBackPressed();
		// The star button opens the app's store page, started from the application context; the
		// exit button then kills the process.
		ShadowDialog.getLatestDialog().findViewById(R.id.star).performClick();
		Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.rm.phototovideo", store.getDataString());

		ShadowDialog.getLatestDialog().findViewById(R.id.exit).performClick();
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
