/*
 * Full-screen preview that cycles through the static images list at the manager's delay and starts
 * the static audioPath one second after opening. The caller must set both static fields before
 * starting it. One Handler drives both the slide loop and the delayed audio start, so onDestroy
 * can cancel both together.
 */
package com.rm.phototovideo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class RMPreviewActivity extends Activity
{

	
	/**
	 * Static hand-off from the create screen; while it is null the slide loop draws nothing and
	 * stops.
	 */
	public static List<PhotoItem> images = null;
	ImageLoader imageLoader;
	private ImageView imageView=null;
	/**
	 * Counts slides shown so far; the modulo below wraps it, e.g. with 3 images the counts 0 to 5
	 * show images 0, 1, 2, 0, 1, 2.
	 */
	private int currentIndex = 0;
	private Handler handler = new Handler();
	public static String audioPath;
	private Runnable slideRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			if (images != null)
			{
				
				imageLoader.displayImage("file://"+images.get(currentIndex % images.size()).path, imageView);
				currentIndex++;
				// Reschedules itself and reads the delay on every tick, so a changed setting
				// applies from the next slide.
				handler.postDelayed(slideRunnable, SlideshowManager.getInstance().getDelay());
			}
		}
	};
	
	MediaPlayer mediaPlayer;

	private void playAudio()
	{

		// A null or empty path skips audio; a setup error is logged and the slideshow continues
		// without sound.
		if (!TextUtils.isEmpty(audioPath))
		{
			mediaPlayer = new MediaPlayer();
			try
			{
				mediaPlayer.setDataSource(RMPreviewActivity.this, Uri.parse(audioPath));
				mediaPlayer.prepare(); // might take long! (for buffering, etc)
				mediaPlayer.start();
			}
			catch (Exception e)
			{
				e.printStackTrace();
				AppUtils.log(e.toString());
			}
		}
	}

	/**
	 * 启动幻灯片播放
	 */
	private void startSlideshow()
	{
		// Removing the callback before posting it keeps only one loop running if this is called
		// again.
		handler.removeCallbacks(slideRunnable);
		handler.post(slideRunnable);
	}
	
	
	private void initImageLoader()
	{
		// ARGB_8888 decodes in full colour for the full-screen view, unlike the RGB_565 thumbnails
		// on the other screens.
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY_STRETCHED)
		.bitmapConfig(Bitmap.Config.ARGB_8888)
		.build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(RMPreviewActivity.this)
		.defaultDisplayImageOptions(defaultOptions)
		.memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache())
		.build();
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(config);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		currentIndex = 0;
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.preview);
		initImageLoader();
		imageView = (ImageView) findViewById(R.id.image);
		startSlideshow();
		
		
		// Audio starts one second after the first slide is posted.
		handler.postDelayed(new Runnable()
		{
			
			@Override
			public void run()
			{
				playAudio();
			}
		}, 1000);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
		// Playback stops when the screen is hidden; the player is released only in onDestroy.
		if (mediaPlayer != null)
		{
			mediaPlayer.stop();
		}
		
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// stop the slideshow loop and any pending audio start, and free the player
		handler.removeCallbacksAndMessages(null);
		if (mediaPlayer != null)
		{
			mediaPlayer.release();
		}
	}
}
