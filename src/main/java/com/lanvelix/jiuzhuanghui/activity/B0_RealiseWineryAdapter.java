/*
 * Fills a grid of wineries from listData. Each cell shows the winery's name and its thumbnail,
 * drawn as a circle by the shared image loader, and carries its own tap handler.
 */
package com.lanvelix.jiuzhuanghui.activity;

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
import com.lanvelix.jiuzhuanghui.protocol.COMMANDWINERY;

import java.util.List;

/**
 * Grid of known wineries (picture and name). A tap opens W0_WineryDetailActivity with that
 * winery's winery_id.
 */
public class B0_RealiseWineryAdapter extends BaseAdapter{
	private Context mContext;
	private List<COMMANDWINERY> listData;
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	public B0_RealiseWineryAdapter(Context mContext, List<COMMANDWINERY> listData) {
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
			// Inflated without a parent, so the root layout parameters in the cell layout are not
			// applied.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.b0_realise_winery_cell, null);
			holder = new ViewHolder();
			holder.winery_img = (ImageView) convertView.findViewById(R.id.winery_img);
			holder.winery_name = (TextView) convertView.findViewById(R.id.winery_name);
			// The holder in the tag lets a recycled cell skip findViewById.
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// final so the click listener below opens this position's winery; each bind replaces the
		// recycled cell's earlier listener.
		final COMMANDWINERY winery = listData.get(position);
		holder.winery_name.setText(winery.winery_name);
		// optionsRound shows default_image while loading or on failure, so a recycled cell does
		// not keep the previous winery's picture.
		imageLoader.displayImage(winery.winery_img.thumb, holder.winery_img, EcmobileApp.optionsRound);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, W0_WineryDetailActivity.class);
				intent.putExtra("winery_id", winery.winery_id);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	class ViewHolder{
		private ImageView winery_img;
		private TextView winery_name;
	}
}
