package com.rm.phototovideo;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.b.c_2;
import com.a.a.b.d_2;
import com.a.a.b.e_2;

/**
 * Lists saved projects from SlideshowManager, one row per project, with the project's first photo
 * as thumbnail.
 */
public class ImageGridAdapter extends BaseAdapter
{

	
	
	d_2 imageLoader;
	public ImageGridAdapter(Context context)
	{
		inflater = LayoutInflater.from(context);
		initImageLoader(context);
	}

	private void initImageLoader(Context context)
	{

		c_2 defaultOptions = new c_2.a_2()
		.a()
		.a(com.a.a.b.a.d.EXACTLY_STRETCHED)
		.a(Bitmap.Config.RGB_565)
		.b();

		e_2 config = new e_2.a_2(context)
		.a(defaultOptions)
		.a(new com.a.a.a.b.a.c())
		.a();
		imageLoader = d_2.a();
		imageLoader.a(config);
	}

	private LayoutInflater inflater;

	@Override
	public int getCount()
	{
		// Count and rows both read SlideshowManager's project list, so the adapter must be
		// notified after that list changes.
		return SlideshowManager.getInstance().getProjectCount();
	}

	@Override
	public Object getItem(int position)
	{
		// No item objects or stable ids are exposed. Callers resolve a position through
		// SlideshowManager's projects.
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

		// Row views are recycled, and the holder caches their child lookups.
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
		// Each row needs at least one photo in its project. The create screen saves only when
		// SlideshowManager is not empty.
		String url = project.photos.get(0).path;
		String title = project.name;
		
		imageLoader.a("file://"+url, holder.image);
		holder.title.setText(title);
		return convertView;
	}

	public final class ViewHolder
	{
		ImageView image;
		TextView title;
	}
}
