/*
 * Exercises the custom gallery: multi-pick order and its return to the create grid, single pick,
 * and an empty device or a missing action. Device images come from the test MediaStore provider,
 * and each result intent is read from the gallery's shadow and, for the multi-pick, fed back to
 * the create screen.
 */
package com.rm.phototovideo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ViewSwitcher;

import org.junit.Test;

public class PickTest extends AppTest {
	@Test
	public void multiPickReturnsPhotosInPickedOrderToTheCreateGrid() throws Exception {
		deviceImages("/p/1.jpg", "/p/2.jpg", "/p/3.jpg", "/p/4.jpg");
		RMCreateActivity create = start(RMCreateActivity.class, click(startMain(), R.id.create));
		Intent pick = click(create, R.id.btnGalleryPickMul);
		assertEquals("PHOTOVIDEO.ACTION_MULTIPLE_PICK", pick.getAction());
		RMCustomGalleryActivity gallery = gallery(pick);
		// Rows are made with _ID 1 to 4, yet the gallery lists the highest _ID first, so
		// "/p/4.jpg" sits at position 0 and "/p/1.jpg" at position 3.
		assertEquals("/p/4.jpg", gallery.adapter.getPhoto(0).path);
		assertEquals("/p/1.jpg", gallery.adapter.getPhoto(3).path);
		// Positions 2, 0, 3, 1, 1 are 2.jpg, 4.jpg, 1.jpg, 3.jpg, 3.jpg; the second tap on
		// position 1 unselects 3.jpg, leaving 2, 4, 1 in tap order.
		tap(gallery, 2, 0, 3, 1, 1);
		View mark = gallery.gridView.getChildAt(2).findViewById(R.id.imgQueueMultiSelected);
		assertTrue(shown(mark) && mark.isSelected());
		assertFalse(gallery.gridView.getChildAt(1).findViewById(R.id.imgQueueMultiSelected).isSelected());

		gallery.okButton.performClick();
		assertTrue(gallery.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
		String[] picked = shadowOf(gallery).getResultIntent().getStringArrayExtra("all_path");
		assertArrayEquals(new String[] { "/p/2.jpg", "/p/4.jpg", "/p/1.jpg" }, picked);

		shadowOf(create).receiveResult(pick, Activity.RESULT_OK, shadowOf(gallery).getResultIntent());
		// The switcher shows its first child again, and the create grid holds the three picks in
		// the order they were returned.
		assertEquals(0, ((ViewSwitcher) create.findViewById(R.id.viewSwitcher)).getDisplayedChild());
		GridView grid = (GridView) create.findViewById(R.id.gridGallery);
		assertEquals(3, grid.getAdapter().getCount());
		for (int i = 0; i < 3; i++) assertEquals(picked[i], ((PhotoItem) grid.getAdapter().getItem(i)).path);
	}

	@Test
	public void singlePickReturnsTheFirstTappedPhoto() throws Exception {
		deviceImages("/p/1.jpg", "/p/2.jpg");
		// Positions run 2.jpg then 1.jpg, so tapping position 1 picks "/p/1.jpg". A single pick
		// shows no bottom bar, and the first tap finishes the gallery at once.
		RMCustomGalleryActivity gallery = gallery(new Intent("PHOTOVIDEO.ACTION_PICK"));
		assertFalse(shown(gallery.findViewById(R.id.llBottomContainer)));
		tap(gallery, 1);
		assertTrue(gallery.isFinishing());
		assertEquals("/p/1.jpg", shadowOf(gallery).getResultIntent().getStringExtra("single_path"));
	}

	@Test
	public void emptyGalleryShowsNoMediaAndNoActionCloses() throws Exception {
		deviceImages();
		RMCustomGalleryActivity gallery = gallery(new Intent("PHOTOVIDEO.ACTION_MULTIPLE_PICK"));
		assertTrue(shown(gallery.noMediaImage));
		assertEquals(0, gallery.gridView.getCount());
		// Waits until no thread runs gallery code, so the loader for the empty gallery has ended
		// before the test leaves.
		waitFor(() -> Thread.getAllStackTraces().values().stream().flatMap(java.util.Arrays::stream)
				.noneMatch(frame -> frame.getClassName().startsWith(RMCustomGalleryActivity.class.getName())));

		// An intent with no action makes the gallery finish as soon as it starts.
		assertTrue(start(RMCustomGalleryActivity.class, new Intent()).isFinishing());
	}
}
