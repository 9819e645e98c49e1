/*
 * Picker that lists every image in the device's external media store, highest ID first, in a
 * single-pick or multi-pick mode chosen by the launching intent's action. Single pick returns one
 * path under "single_path" right away. Multi pick toggles selections in the adapter, and the OK
 * button returns the selected paths under "all_path". onCreate finishes at once when the intent
 * has no action, and the loader must be set up before initViews because the adapter and the scroll
 * listener take it.
 */
package com.rm.phototovideo;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.gc.materialdesign.views.ButtonRectangle;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class RMCustomGalleryActivity extends Activity {

	Handler handler;
	GridView gridView;
	ImageView noMediaImage;
	ButtonRectangle okButton;
	PhotoAdapter adapter;
	/** Intent action */
	String action;
	
	private ImageLoader imageLoader;

	private void initImageLoader() {
		try {
			// A hidden folder on external storage serves as the loader's disk cache; mkdirs
			// creates it when absent.
			String CACHE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.temp_tmp";
			new File(CACHE_DIR).mkdirs();

			File cacheDir = com.nostra13.universalimageloader.utils.StorageUtils.getOwnCacheDirectory(getBaseContext(), CACHE_DIR);

			DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();

			
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getBaseContext())
			.defaultDisplayImageOptions(defaultOptions)
			.diskCache(new com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache(cacheDir))
			.memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache())
			.build();
			
			imageLoader = ImageLoader.getInstance();
			imageLoader.init(config);
		} catch (Exception e) {
		}
	}

	private void initViews() {
		handler = new Handler();
		gridView = (GridView) findViewById(R.id.gridGallery);
		adapter = new PhotoAdapter(getApplicationContext(), imageLoader);
		// Pauses image loading while the grid scrolls or flings and resumes when it settles.
		com.nostra13.universalimageloader.core.listener.PauseOnScrollListener scrollLis = new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(imageLoader, true, true);
		gridView.setOnScrollListener(scrollLis);

		// The action is compared case-insensitively; any other action sets no click listener and
		// leaves the adapter's select mode unchanged.
		if (action.equalsIgnoreCase("PHOTOVIDEO.ACTION_MULTIPLE_PICK")) {
			findViewById(R.id.llBottomContainer).setVisibility(View.VISIBLE);
			gridView.setOnItemClickListener(multiItemClickListener);
			adapter.setMultiSelect(true);
		} else if (action.equalsIgnoreCase("PHOTOVIDEO.ACTION_PICK")) {
			findViewById(R.id.llBottomContainer).setVisibility(View.GONE);
			gridView.setOnItemClickListener(singleItemClickListener);
			adapter.setMultiSelect(false);
		}

		gridView.setAdapter(adapter);

		noMediaImage = (ImageView) findViewById(R.id.imgNoMedia);
		okButton = (ButtonRectangle) findViewById(R.id.btnGalleryOk);
		okButton.setOnClickListener(okClickListener);
		
		// handler was created on the UI thread above, so queryImages and the adapter update run on
		// the UI thread. This thread only posts the work, and its looper quits once it is posted.
		Thread thread = new Thread() {

			@Override
			public void run() {
				Looper.prepare();
				handler.post(new Runnable() {

					@Override
					public void run() {
						adapter.setItems(queryImages());
						updateEmptyView();
					}
				});
				Looper.myLooper().quit();
				Looper.loop();
			};
		};
		thread.start();
		
	}

	private void updateEmptyView() {
		// The no-media image shows only when the adapter has no rows.
		if (adapter.isEmpty()) {
			noMediaImage.setVisibility(View.VISIBLE);
		} else {
			noMediaImage.setVisibility(View.GONE);
		}
	}
	
	private ArrayList<PhotoItem> queryImages() {
		ArrayList<PhotoItem> photos = new ArrayList<PhotoItem>();
		try {
			// Only the file path and ID columns are read, and rows come back sorted by ascending
			// _ID.
			String projection[] = new String[] { MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID };
			// managedQuery ties the cursor to the activity's lifecycle, so it is not closed here.
			Cursor cursor = managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.Media._ID);
			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					PhotoItem photo = new PhotoItem();
					photo.path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
					photos.add(photo);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reversing the ascending list puts the highest IDs first, e.g. IDs 3, 7, 9 display as 9,
		// 7, 3; after a query error the rows read so far, possibly none, are still returned.
		Collections.reverse(photos);
		return photos;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rmgallery);
		
		action = getIntent().getAction();
		if (action == null) {
			finish();
			return;
		}
		initImageLoader();
		initViews();
	}
	
	View.OnClickListener okClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			ArrayList<PhotoItem> selectedItems = adapter.getSelectedItems();
			// Sorts by dateAdded before the paths are copied out, so the create screen receives
			// them in that order; compareItems returns 1 when the first value is larger and -1
			// otherwise, equal values included, e.g. 5 vs 3 gives 1 and 3 vs 5 gives -1.
			Collections.sort(selectedItems, new Comparator<PhotoItem>() {

				private int compareItems(PhotoItem item1, PhotoItem item2) {
					return item1.dateAdded - item2.dateAdded > 0 ? 1 : -1;
				}

				@Override
				public int compare(PhotoItem item1, PhotoItem item2) {
					return compareItems(item1, item2);
				}
			});

			// The array keeps the sorted order and has one slot per selected item, so an empty
			// selection still returns RESULT_OK with an empty array.
			String selectedImages[] = new String[selectedItems.size()];
			for (int i = 0; i < selectedImages.length; i++) {
				selectedImages[i] = selectedItems.get(i).path;
			}
			Intent data = new Intent().putExtra("all_path", selectedImages);
			setResult(Activity.RESULT_OK, data);
			finish();
		}
	};
	
	AdapterView.OnItemClickListener multiItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Only toggles the clicked cell; nothing is returned until OK is pressed.
			adapter.toggleSelection(view, position);
		}
	};

	AdapterView.OnItemClickListener singleItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Returns the tapped photo's path at once and closes.
			PhotoItem photo = adapter.getPhoto(position);
			Intent data = new Intent().putExtra("single_path", photo.path);
			setResult(Activity.RESULT_OK, data);
			finish();
		}
	};
}
