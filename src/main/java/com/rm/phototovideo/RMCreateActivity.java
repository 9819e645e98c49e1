/*
 * Builds a new slideshow: the user picks photos through the custom gallery and may pick a music
 * file, then previews or saves. Picked data is kept on the shared SlideshowManager's photos and
 * musicPath fields rather than in the activity, and both preview and save read it back from there.
 * onCreate must configure the image loader before initViews, because the photo adapter is built
 * with that loader. Leaving the screen clears both shared fields.
 */
package com.rm.phototovideo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.gc.materialdesign.views.ButtonRectangle;

import java.util.ArrayList;

public class RMCreateActivity extends Activity {

	private ImageLoader imageLoader;
	private GridView gridView;
	private PhotoAdapter adapter;
	private ViewSwitcher viewSwitcher;
	private ImageView singlePickImage;
	private ButtonRectangle multiPickButton;
	private ButtonRectangle previewButton,saveButton, musicButton;
	private Handler handler;

	/**
	 * Same defaults as the project list: memory caching, stretched exact scaling and RGB_565
	 * decoding.
	 */
	private void initImageLoader() {
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY_STRETCHED)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();

		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
		.defaultDisplayImageOptions(defaultOptions)
		.memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache())
		.build();
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(config);
	}

	private void initViews() {
		handler = new Handler();
		gridView = (GridView) findViewById(R.id.gridGallery);
		adapter = new PhotoAdapter(getApplicationContext(), imageLoader);
		// Single-select, because this grid only displays the chosen photos; selecting happens in
		// the gallery screen.
		adapter.setMultiSelect(false);
		gridView.setAdapter(adapter);

		viewSwitcher = (ViewSwitcher) findViewById(R.id.viewSwitcher);
		// Child 1 shows until photos arrive, then onActivityResult switches to child 0.
		viewSwitcher.setDisplayedChild(1);

		singlePickImage = (ImageView) findViewById(R.id.imgSinglePick);

		multiPickButton = (ButtonRectangle) findViewById(R.id.btnGalleryPickMul);
		multiPickButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The action string matches the one RMCustomGalleryActivity treats as multi-pick;
				// request code 200 routes its result in onActivityResult.
				Intent intent = new Intent("PHOTOVIDEO.ACTION_MULTIPLE_PICK");
				startActivityForResult(intent, 200);
			}
		});
		
		
		musicButton = (ButtonRectangle) findViewById(R.id.btnGalleryPicMusic);
		musicButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A generic content picker for any audio type; CATEGORY_OPENABLE limits it to
				// items that can be opened as streams, and code 201 routes the chosen URI.
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_GET_CONTENT);
				intent.setType("audio/*");

				intent.addCategory(Intent.CATEGORY_OPENABLE);
				startActivityForResult(intent, 201);
			}
		});
		
		
		previewButton = (ButtonRectangle) findViewById(R.id.btnGalleryPreview);
		previewButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The manager's isEmpty check guards both preview and save, with the same toast.
				if(SlideshowManager.getInstance().isEmpty()){
					Toast.makeText(RMCreateActivity.this,  AppUtils.getString(R.string.pls_choice_photo), Toast.LENGTH_SHORT).show();
				}else{
					Intent intent = new Intent();
					// The preview screen reads these static fields, so they must be set before it
					// starts; the list is passed by reference.
					RMPreviewActivity.images = SlideshowManager.getInstance().photos;
					RMPreviewActivity.audioPath = SlideshowManager.getInstance().musicPath;
					intent.setClass(RMCreateActivity.this, RMPreviewActivity.class);
					startActivity(intent);
				}
			}
		});
		
		saveButton = (ButtonRectangle) findViewById(R.id.btnGalleryPickSave);
		saveButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(SlideshowManager.getInstance().isEmpty()){
					Toast.makeText(RMCreateActivity.this,  AppUtils.getString(R.string.pls_choice_photo), Toast.LENGTH_SHORT).show();
				}else{
					// On success the screen closes; on failure it stays open so the user can try
					// again.
					if(SlideshowManager.getInstance().addProject(RMCreateActivity.this, 
							SlideshowManager.getInstance().photos, 
							SlideshowManager.getInstance().musicPath)){
						Toast.makeText(RMCreateActivity.this,  AppUtils.getString(R.string.saved), Toast.LENGTH_SHORT).show();
						finish();
					}else{
						Toast.makeText(RMCreateActivity.this,  AppUtils.getString(R.string.error), Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The gallery returns "all_path" as a string array already sorted; each path becomes a
		// PhotoItem with only its path set.
		if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
			String[] all_path = data.getStringArrayExtra("all_path");
			ArrayList<PhotoItem> photos = new ArrayList<PhotoItem>();
			for (String string : all_path) {
				PhotoItem item = new PhotoItem();
				item.path = string;
				AppUtils.log(string);
				photos.add(item);
			}
			// Replaces any earlier picks rather than appending to them.
			SlideshowManager.getInstance().photos = photos;

			viewSwitcher.setDisplayedChild(0);
			adapter.setItems(photos);
		}else if (requestCode == 201 && resultCode == Activity.RESULT_OK) {
			// The content URI is percent-decoded and stored as the music path that the preview
			// later parses and plays.
			String cur = Uri.decode(data.getDataString());
			AppUtils.log("cur "+cur);
			SlideshowManager.getInstance().musicPath = cur;
			
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rmmain);
		initImageLoader();
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Clears the shared picks so the next create screen starts empty.
		SlideshowManager.getInstance().photos = null;
		SlideshowManager.getInstance().musicPath = null;
				
	}
}
