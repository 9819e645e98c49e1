package com.rm.phototovideo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

/** What the app's tests share: a fresh process, the main screen and a wait on the main looper. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {
	/** Static state lives on between tests in one sandbox, as it would not between app starts. */
	@Before
	public void newProcess() throws Exception {
		Field instance = SlideshowManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	static List<PhotoItem> photos(String... paths) {
		List<PhotoItem> photos = new ArrayList<PhotoItem>();
		for (String path : paths) {
			PhotoItem photo = new PhotoItem();
			photo.path = path;
			photos.add(photo);
		}
		return photos;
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

	/** The device's MediaStore: answers the gallery's query with the rows that a test made. */
	public static class Media extends ContentProvider {
		static MatrixCursor rows;

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			return rows;
		}

		@Override public boolean onCreate() { return true; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String selection, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	/** The device's images, _ID ascending as the gallery's query asks. */
	static void deviceImages(String... paths) {
		Media.rows = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID });
		for (int i = 0; i < paths.length; i++) Media.rows.addRow(new Object[] { paths[i], i + 1 });
		Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
	}

	static RMCustomGalleryActivity gallery(Intent pick) throws Exception {
		assertEquals(RMCustomGalleryActivity.class.getName(), RuntimeEnvironment.getApplication()
				.getPackageManager().resolveActivity(pick, 0).activityInfo.name);
		final RMCustomGalleryActivity gallery = start(RMCustomGalleryActivity.class, new Intent(pick));
		waitFor(() -> !gallery.adapter.isEmpty() || shown(gallery.noMediaImage));
		return gallery;
	}

	/** Taps photos one after another, a few milliseconds apart, as picks are ordered by their time. */
	static void tap(RMCustomGalleryActivity gallery, int... positions) throws Exception {
		GridView grid = gallery.gridView;
		for (int position : positions) {
			grid.performItemClick(grid.getChildAt(position), position, position);
			Thread.sleep(2);
		}
	}

	/** Picks photos through the gallery into a new create screen, as its photo button does. */
	static RMCreateActivity createWithPhotos(String... paths) throws Exception {
		deviceImages(paths);
		RMCreateActivity create = start(RMCreateActivity.class, click(startMain(), R.id.create));
		Intent pick = click(create, R.id.btnGalleryPickMul);
		RMCustomGalleryActivity gallery = gallery(pick);
		for (int i = paths.length - 1; i >= 0; i--) tap(gallery, i);
		gallery.findViewById(R.id.btnGalleryOk).performClick();
		shadowOf(create).receiveResult(pick, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
		return create;
	}

	/** A photo file of one colour. */
	static String image(int rgb) throws Exception {
		BufferedImage image = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
		for (int i = 0; i < 16; i++) image.setRGB(i % 4, i / 4, rgb);
		File file = File.createTempFile("photo", ".png");
		file.deleteOnExit();
		ImageIO.write(image, "png", file);
		return file.getPath();
	}

	/** The colour that an image view shows, or -1 while it shows no bitmap. */
	static int color(ImageView view) {
		Drawable shown = view.getDrawable();
		return shown instanceof BitmapDrawable ? ((BitmapDrawable) shown).getBitmap().getPixel(0, 0) & 0xFFFFFF : -1;
	}

	static boolean shown(View view) {
		return view.getVisibility() == View.VISIBLE;
	}
}
