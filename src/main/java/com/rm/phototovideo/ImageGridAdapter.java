/*
 * Fills a list or grid with one row per saved project from the shared SlideshowManager, using the
 * project's first photo as the thumbnail and its name as the title. The constructor configures the
 * global image loader before any row is drawn. getView recycles rows through a ViewHolder kept in
 * each view's tag.
 */
package com.rm.phototovideo;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class ImageGridAdapter extends BaseAdapter
{

	
	
	/**
	 * Shared loader singleton, fetched and configured in initImageLoader.
	 */
	ImageLoader imageLoader;
	public ImageGridAdapter(Context context)
	{
		inflater = LayoutInflater.from(context);
		initImageLoader(context);
	}

	private void initImageLoader(Context context)
	{

		// Cache decoded bitmaps in memory, stretch them to the target view size, and decode as
		// RGB_565, which takes two bytes per pixel instead of four.
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY_STRETCHED)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();

		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
		.defaultDisplayImageOptions(defaultOptions)
		.memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache())
		.build();
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(config);
	}

	private LayoutInflater inflater;

	@Override
	public int getCount()
	{
		// The row count comes from the manager, while getView reads the manager's projects list
		// directly, so both must describe the same list or getView indexes past its end.
		return SlideshowManager.getInstance().getProjectCount();
	}

	@Override
	public Object getItem(int position)
	{
		// getItem and getItemId carry no data, so callers must look rows up by position in the
		// manager's projects list.
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;

		// Inflate and look up child views only for a new row; a recycled row reuses the holder
		// stored in its tag.
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.rmlistitem, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.ItemImage);
			holder.title = (TextView) convertView.findViewById(R.id.ItemTitle);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		SlideshowManager.Project project = SlideshowManager.getInstance().projects.get(position);
		// The thumbnail is the project's first photo, so each project is expected to hold at least
		// one photo.
		String url = project.photos.get(0).path;
		String title = project.name;
		
		imageLoader.displayImage("file://"+url, holder.image);
		holder.title.setText(title);
		return convertView;
	}

	public final class ViewHolder
	{
		ImageView image;
		TextView title;
	}
}
