/*
 * Fills a grid of recommended wines with an optional title, a name, a price and a small image.
 * Tapping a cell opens product detail with the wine id. Holders are cached in view tags so
 * recycled cells skip the findViewById lookups.
 */
package com.lanvelix.jiuzhuanghui.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvelix.jiuzhuanghui.EcmobileApp;
import com.lanvelix.jiuzhuanghui.R;
import com.lanvelix.jiuzhuanghui.activity.B2_ProductDetailActivity;
import com.lanvelix.jiuzhuanghui.protocol.COMMANDWINES;

import java.text.DecimalFormat;
import java.util.List;

public class W0_WineFindWinesAdapter extends BaseAdapter{
	private Context mContext;
	private List<COMMANDWINES> listData;
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;
	ImageLoader imageLoader;
	DecimalFormat df;

	public W0_WineFindWinesAdapter(Context mContext,List<COMMANDWINES> listData) {
		this.mContext = mContext;
		// The caller's list is kept as given; getCount and getView read it by position on every
		// call.
		this.listData = listData;
		imageLoader = ImageLoader.getInstance();
		df = new DecimalFormat("#0.00");
	}
	
	public int getCount() {
		return listData.size();
	}

	
	public Object getItem(int position) {
		return listData.get(position);
	}

	
	public long getItemId(int position) {
		return position;
	}

	
	public View getView(int position, View convertView, ViewGroup parent) {
		GridViewHolder viewHolder = null;
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.w0_winefind_wines_cell, null);
			viewHolder = new GridViewHolder();
			viewHolder.tv_wine_title = (TextView) convertView.findViewById(R.id.tv_wine_title);
			viewHolder.tv_wine_name = (TextView) convertView.findViewById(R.id.tv_wine_name);
			viewHolder.tv_wine_price = (TextView) convertView.findViewById(R.id.tv_wine_price);
			viewHolder.iv_wines_img = (ImageView) convertView.findViewById(R.id.iv_wines_img);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (GridViewHolder) convertView.getTag();
		}
		final COMMANDWINES commandwines = listData.get(position);
		// An empty or null wine_title hides the title view; VISIBLE is set again in the else
		// branch because a recycled cell may have been hidden by an earlier row.
		if(TextUtils.isEmpty(commandwines.wine_title)){
			viewHolder.tv_wine_title.setVisibility(View.GONE);
		}else{
			viewHolder.tv_wine_title.setVisibility(View.VISIBLE);
			viewHolder.tv_wine_title.setText(commandwines.wine_title);
		}
		viewHolder.tv_wine_name.setText(commandwines.wine_name);
		// The promotional price wins whenever it is non-empty; for example promote_price "88"
		// shows over shop_price "120", and an empty promote_price falls back to "120".
		if(TextUtils.isEmpty(commandwines.promote_price)){
			viewHolder.tv_wine_price.setText(commandwines.shop_price);
		}else{
			viewHolder.tv_wine_price.setText(commandwines.promote_price);
		}
		shared = mContext.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		editor = shared.edit();
		shared.getString("imageType", "mind");
		// wine_img must be non-null here; only its small URL is loaded, using the app-wide display
		// options.
		imageLoader.displayImage(commandwines.wine_img.small,viewHolder.iv_wines_img,EcmobileApp.options);
		
		// The listener is replaced on every bind and captures this position's wine, so a recycled
		// cell opens the right product.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,B2_ProductDetailActivity.class);
				// wine_id is converted with String.valueOf, so the detail screen receives it as a
				// String extra under "good_id".
				intent.putExtra("good_id",String.valueOf(commandwines.wine_id));
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	
	class GridViewHolder{
		public TextView tv_wine_title;
		public TextView tv_wine_name;
		public TextView tv_wine_price;
		public ImageView iv_wines_img;
	}
}
