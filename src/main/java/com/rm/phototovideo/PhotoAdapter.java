/*
 * Adapts a list of photos into row views that show a thumbnail, loaded from each item's file path,
 * and optionally a selection marker. setItems copies the caller's photos into the adapter's own
 * list and refreshes the view. toggleSelection changes an item's selected flag and updates the
 * marker of the row passed in. getSelectedItems later collects the selected items in list order.
 * The multiSelect flag is read in getView, so it affects the rows built after it is set.
 */
package com.rm.phototovideo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class PhotoAdapter extends BaseAdapter {
	private ArrayList<PhotoItem> items = new ArrayList<PhotoItem>();
	private LayoutInflater inflater;
	private Context context;
	private boolean multiSelect;
	ImageLoader imageLoader;

	public PhotoAdapter(Context context, ImageLoader imageLoader) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.imageLoader = imageLoader;
	}

	public PhotoItem getPhoto(int position) {
		return items.get(position);
	}

	public ArrayList<PhotoItem> getSelectedItems() {
		ArrayList<PhotoItem> selectedItems = new ArrayList<PhotoItem>();
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).selected) {
				selectedItems.add(items.get(i));
			}
		}
		return selectedItems;
	}

	/**
	 * v must be a row returned by getView, because its tag is cast to ViewHolder. Selecting an
	 * item stamps dateAdded with the current time, and deselecting keeps the old stamp.
	 */
	public void toggleSelection(View v, int position) {

		if (items.get(position).selected) {
			items.get(position).selected = false;
		} else {
			items.get(position).selected = true;
			items.get(position).dateAdded = System.currentTimeMillis();
		}
		ViewHolder holder = (ViewHolder) v.getTag();
		holder.selectedIcon.setSelected(items.get(position).selected);

	}

	/**
	 * Elements are copied, so adding to or removing from the caller's list later doesn't change
	 * the adapter. A null argument makes addAll throw after clear, which leaves the adapter empty
	 * but still notifies.
	 */
	public void setItems(ArrayList<PhotoItem> items) {
		try {
			this.items.clear();
			this.items.addAll(items);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		notifyDataSetChanged();
	}

	public void setMultiSelect(boolean multiSelect) {
		this.multiSelect = multiSelect;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return getPhoto(position);
	}

	/**
	 * Ids are just positions, so they change whenever setItems reorders or replaces the list.
	 */
	public long getItemId(int position) {
		return position;
	}

	public class ViewHolder {
		ImageView thumbnail, selectedIcon;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View v = convertView;
		if (v == null) {
			v = inflater.inflate(R.layout.rmgallery_item, null);
			holder = new ViewHolder();
			holder.thumbnail = (ImageView) v.findViewById(R.id.imgQueue);
			holder.selectedIcon = (ImageView) v
					.findViewById(R.id.imgQueueMultiSelected);
			// Marker visibility is fixed only when a row is inflated and is kept when the row is
			// recycled. Calling setMultiSelect later doesn't change rows that were already built.
			if (multiSelect) {
				holder.selectedIcon.setVisibility(View.VISIBLE);
			} else {
				holder.selectedIcon.setVisibility(View.GONE);
			}
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}
		holder.thumbnail.setTag(position);
		try {
			// Paths are prefixed into file URIs for the loader. The placeholder is set when
			// loading starts, so a recycled row doesn't keep showing its previous photo while the
			// new one loads.
			imageLoader.displayImage("file://" + items.get(position).path, holder.thumbnail,
					new com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener() {

						@Override
						public void onLoadingStarted(String imageUri, View view) {
							holder.thumbnail.setImageResource(R.mipmap.noimage);
							super.onLoadingStarted(imageUri, view);
						}

					});

			if (multiSelect) {
				holder.selectedIcon.setSelected(items.get(position).selected);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return v;
	}

}
