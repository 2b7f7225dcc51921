/*
 * Binds each CATEGORY in the given list to a cell showing its name and an image loaded with
 * EcmobileApp.optionsRound. A tap starts B1_ProductListActivity with a FILTER whose onekey is the
 * category's id, passed as JSON text in the "filter" extra. The list is kept by reference, and
 * cells are recycled through ViewHolder tags.
 */
package com.lanvelix.jiuzhuanghui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvelix.jiuzhuanghui.EcmobileApp;
import com.lanvelix.jiuzhuanghui.R;
import com.lanvelix.jiuzhuanghui.activity.B1_ProductListActivity;
import com.lanvelix.jiuzhuanghui.protocol.CATEGORY;
import com.lanvelix.jiuzhuanghui.protocol.FILTER;

import java.util.List;

import org.json.JSONException;

/**
 * Grid of one-key categories (picture and name). A tap opens the product list filtered by that
 * category as onekey.
 */
public class W0_OneKeyAdapter extends BaseAdapter{
	private Context mContext;
	private List<CATEGORY> listData;
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	public W0_OneKeyAdapter(Context mContext, List<CATEGORY> listData) {
		this.mContext = mContext;
		this.listData = listData;
	}

	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.w0_onekey_cell, null);
			holder = new ViewHolder();
			holder.iv_onekey_img = (ImageView) convertView.findViewById(R.id.iv_onekey_img);
			holder.tv_onekey_name = (TextView) convertView.findViewById(R.id.tv_onekey_name);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// final so that the click listener below captures this row's category.
		final CATEGORY category = listData.get(position);
		holder.tv_onekey_name.setText(category.name);
		imageLoader.displayImage(category.img, holder.iv_onekey_img, EcmobileApp.optionsRound);
		// The listener is replaced each time the cell is bound, so a recycled cell opens the
		// category it currently shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, B1_ProductListActivity.class);
				FILTER filter = new FILTER();
				filter.onekey = category.id;
				// If toJson throws, the stack trace is printed and the activity still starts,
				// without a "filter" extra.
				try {
					intent.putExtra("filter", filter.toJson().toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * Caches a cell's image and name views so that a recycled cell needs no new lookups.
	 */
	class ViewHolder{
		private ImageView iv_onekey_img;
		private TextView tv_onekey_name;
	}
}
