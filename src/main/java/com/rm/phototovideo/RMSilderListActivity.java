package com.rm.phototovideo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * Lists the saved projects, one row each; a tap previews that project's photos and music.
 */
public class RMSilderListActivity extends Activity implements AdapterView.OnItemClickListener
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rmsilderlist);
		ListView listView = (ListView) findViewById(R.id.list);
		listView.setAdapter(new ImageGridAdapter(this));
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		SlideshowManager.Project project = SlideshowManager.getInstance().projects.get(position);
		// The preview reads these static fields, as RMCreateActivity's preview button sets them.
		RMPreviewActivity.images = project.photos;
		RMPreviewActivity.audioPath = project.musicPath;
		Intent intent = new Intent();
		intent.setClass(RMSilderListActivity.this, RMPreviewActivity.class);
		startActivity(intent);
	}
}
