/*
 * Drives the create screen end to end under Robolectric: music comes back as a GET_CONTENT answer,
 * photos come through the gallery helper, and then the tests check the preview's slide order and
 * player states, saving and reloading after a simulated restart, and the refusal when no photos
 * are chosen. Tests share state through the SlideshowManager singleton, which newProcess clears
 * before each test and again wherever a restart is simulated.
 */
package com.rm.phototovideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

public class CreateTest extends AppTest {
	/**
	 * The path holds %20, an escaped space, and the tests expect the stored music path in decoded
	 * form, as "My Song".
	 */
	static final Uri SONG = Uri.parse("content://media/external/audio/media/My%20Song");

	static void pickMusic(RMCreateActivity create) {
		// Clicking the music button must start a GET_CONTENT request for any audio type; the
		// helper then answers it with RESULT_OK and SONG as data, as a system picker would.
		Intent ask = click(create, R.id.btnGalleryPicMusic);
		assertEquals(Intent.ACTION_GET_CONTENT, ask.getAction());
		assertEquals("audio/*", ask.getType());
		shadowOf(create).receiveResult(ask, Activity.RESULT_OK, new Intent().setData(SONG));
	}

	@Test
	public void musicAnswerBecomesTheMusicPath() {
		pickMusic(start(RMCreateActivity.class, click(startMain(), R.id.create)));
		assertEquals("content://media/external/audio/media/My Song", SlideshowManager.getInstance().musicPath);
	}

	@Test
	public void previewStepsThroughThePhotosLoopsAndPlaysTheMusic() throws Exception {
		RMCreateActivity create = createWithPhotos(image(0xFF0000), image(0x00FF00));
		pickMusic(create);
		// Registers a 60-second track under the same data source that the preview's player will
		// open, so the shadow player has media info for that path.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
				Uri.parse(SlideshowManager.getInstance().musicPath)), new ShadowMediaPlayer.MediaInfo(60000, 0));

		Intent intent = click(create, R.id.btnGalleryPreview);
		assertEquals(RMPreviewActivity.class.getName(), intent.getComponent().getClassName());
		ActivityController<RMPreviewActivity> controller = Robolectric.buildActivity(RMPreviewActivity.class, intent).setup();
		final ImageView image = (ImageView) controller.get().findViewById(R.id.image);
		// Red, green, then red again: after the last photo the preview goes back to the first.
		// Each slide is awaited, and 2000 ms of main-looper time then moves past it.
		int[] slides = { 0xFF0000, 0x00FF00, 0xFF0000 };
		for (final int color : slides) {
			waitFor(() -> color(image) == color);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		}
		assertTrue(controller.get().mediaPlayer.isPlaying());
		// Pausing and stopping the screen must stop the player, and destroying it must take the
		// player to its END state.
		controller.pause().stop();
		assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(controller.get().mediaPlayer).getState());
		controller.destroy();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(controller.get().mediaPlayer).getState());
	}

	@Test
	public void saveKeepsTheSlideshowAfterARestart() throws Exception {
		RMCreateActivity create = createWithPhotos("/p/1.jpg", "/p/2.jpg");
		pickMusic(create);
		create.findViewById(R.id.btnGalleryPickSave).performClick();
		assertEquals("Saved", ShadowToast.getTextOfLatestToast());
		assertTrue(create.isFinishing());
		// 1500 long camera paths make a list that addProject answers false to, and after the
		// restart the count is still 1, so the refused list did not replace or join the saved
		// project.
		String[] tooMany = new String[1500];
		for (int i = 0; i < tooMany.length; i++) tooMany[i] = "/storage/emulated/0/DCIM/Camera/IMG_20261216_" + i + ".jpg";
		assertFalse(SlideshowManager.getInstance().addProject(create, photos(tooMany), ""));

		// Clearing the singleton and starting the main screen again makes the project below come
		// back from storage, not from memory.
		newProcess();
		startMain();
		SlideshowManager.Project project = SlideshowManager.getInstance().projects.get(0);
		assertEquals(1, SlideshowManager.getInstance().getProjectCount());
		// The project's name is a timestamp of the form yyyy-MM-dd HH:mm.
		assertTrue(project.name.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
		assertEquals("/p/2.jpg", project.photos.get(1).path);
		assertEquals("content://media/external/audio/media/My Song", project.musicPath);
	}

	@Test
	public void withoutPhotosPreviewAndSaveOnlyAskForPhotos() {
		RMCreateActivity create = start(RMCreateActivity.class, click(startMain(), R.id.create));
		// With no photos, the preview button starts no activity and only shows the toast.
		assertNull(click(create, R.id.btnGalleryPreview));
		assertEquals("Please choose some photos", ShadowToast.getTextOfLatestToast());
		// Resetting the toasts lets the next check see the save button's own toast rather than the
		// preview's.
		ShadowToast.reset();
		create.findViewById(R.id.btnGalleryPickSave).performClick();
		assertEquals("Please choose some photos", ShadowToast.getTextOfLatestToast());
		// A refused save leaves the screen open and writes no photo.data file.
		assertFalse(create.isFinishing());
		assertFalse(create.getFileStreamPath("photo.data").exists());
	}
}
