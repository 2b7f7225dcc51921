/*
 * Lists wineries with thumbnail, name and info, reusing recycled rows through a holder kept in the
 * view tag. Tapping a row opens the winery detail screen with that winery's id.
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
import com.lanvelix.jiuzhuanghui.activity.W0_WineryDetailActivity;
import com.lanvelix.jiuzhuanghui.protocol.WINERY;

import java.util.ArrayList;

public class W0_AllWineryAdapter extends BaseAdapter{
	/**
	 * The empty list made here is replaced by the constructor argument, so the adapter reads the
	 * caller's list object, not a copy.
	 */
	public ArrayList<WINERY> list = new ArrayList<WINERY>();
	private Context context;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private LayoutInflater inflater;

	public W0_AllWineryAdapter(Context context,ArrayList<WINERY> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a null convertView is inflated and searched for its three views; a recycled one
		// hands back its holder through the tag.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.w0_winery_cell, null);
			holder.winery_img = (ImageView) convertView.findViewById(R.id.winery_img);
			holder.winery_name = (TextView) convertView.findViewById(R.id.winery_name);
			holder.winery_info = (TextView) convertView.findViewById(R.id.winery_info);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		final WINERY winery = list.get(position);
		// Every bind asks ImageLoader again with the round display options, so a recycled image
		// view is given the new winery's thumbnail.
		imageLoader.displayImage(winery.thumb_url, holder.winery_img, EcmobileApp.optionsRound);
		holder.winery_name.setText(winery.name);
		holder.winery_info.setText(winery.info);
		// A new listener replaces the old one on every bind, capturing this position's winery so a
		// recycled row opens the right detail.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(context,W0_WineryDetailActivity.class);
				intent.putExtra("winery_id",winery.winery_id);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * The fields are private, but Java still lets the enclosing adapter read and write them.
	 */
	class ViewHolder{
		private ImageView winery_img;
		private TextView winery_name;
		private TextView winery_info;
	}
}
