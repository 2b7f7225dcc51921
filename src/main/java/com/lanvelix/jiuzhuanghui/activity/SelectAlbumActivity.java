/*
 * Fills images once with file paths from the media store and backs a grid adapter with that list,
 * while selected holds the ticked paths in tap order. A grid tap toggles the tapped path in
 * selected and refreshes the grid. Each cell takes its checkbox state from selected rather than
 * from its own state. 确定 returns selected as it stands, possibly empty. Back finishes without
 * setting a result, so the caller gets RESULT_CANCELED.
 */
package com.lanvelix.jiuzhuanghui.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvelix.BeeFramework.activity.BaseActivity;
import com.lanvelix.jiuzhuanghui.EcmobileApp;
import com.lanvelix.jiuzhuanghui.R;

import java.util.ArrayList;

/**
 * Grid of the device's pictures. Taps tick or untick them; 确定 returns the ticked file paths
 * as the ArrayList<String> extra "imagesUrls" with RESULT_OK.
 */
public class SelectAlbumActivity extends BaseActivity {

	private TextView title;
	private ImageView back;
	private TextView top_right_text;
	private GridView gridView;

	private ArrayList<String> images = new ArrayList<String>();
	/**
	 * Paths in the order they were ticked. A path appears at most once, because each tap either
	 * removes it or adds it.
	 */
	private ArrayList<String> selected = new ArrayList<String>();
	private AlbumAdapter adapter;
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_album);

		title = (TextView) findViewById(R.id.top_view_text);
		title.setText("选择图片");
		back = (ImageView) findViewById(R.id.top_view_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		top_right_text = (TextView) findViewById(R.id.top_right_text);
		top_right_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putStringArrayListExtra("imagesUrls", selected);
				setResult(RESULT_OK, intent);
				finish();
			}
		});

		// Runs before the adapter is created, so the first getCount sees the full list. The query
		// runs on the UI thread inside onCreate.
		loadImages();

		gridView = (GridView) findViewById(R.id.album_grid);
		adapter = new AlbumAdapter();
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String path = images.get(position);
				// contains and remove compare strings by equals, so toggling works by path value.
				// For example, tap a gives [a], tap b gives [a, b], and tapping a again gives [b].
				if (selected.contains(path)) {
					selected.remove(path);
				} else {
					selected.add(path);
				}
				// Redraws the visible cells so that each checkbox follows selected again.
				adapter.notifyDataSetChanged();
			}
		});
	}

	/** Newest pictures first, as the media store lists them. */
	private void loadImages() {
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
		// The resolver answers null when no media provider is there.
		if (cursor == null) {
			return;
		}
		// The projection has a single column, so its index is looked up once before the loop.
		int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
		while (cursor.moveToNext()) {
			images.add(cursor.getString(column));
		}
		cursor.close();
	}

	private class AlbumAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public Object getItem(int position) {
			return images.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(SelectAlbumActivity.this).inflate(R.layout.select_album_cell, null);
				holder = new ViewHolder();
				holder.img = (ImageView) convertView.findViewById(R.id.album_img);
				holder.check = (CheckBox) convertView.findViewById(R.id.album_check);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			String path = images.get(position);
			imageLoader.displayImage("file://" + path, holder.img, EcmobileApp.options);
			// Set on every bind because a recycled cell would otherwise keep the tick of the
			// picture it showed before.
			holder.check.setChecked(selected.contains(path));
			return convertView;
		}
	}

	/**
	 * Holds a cell's image and checkbox so that recycled cells skip findViewById.
	 */
	class ViewHolder {
		ImageView img;
		CheckBox check;
	}
}
