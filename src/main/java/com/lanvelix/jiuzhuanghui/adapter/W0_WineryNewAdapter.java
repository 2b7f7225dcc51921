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

/**
 * Rows of new wineries. The caller may replace data and notify. A tap opens
 * W0_WineryDetailActivity with that winery's winery_id.
 */
public class W0_WineryNewAdapter extends BaseAdapter{
	public ArrayList<WINERY> data;
	private Context context;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private LayoutInflater inflater;

	public W0_WineryNewAdapter(Context context, ArrayList<WINERY> data) {
		this.context = context;
		this.data = data;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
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
		final WINERY winery = data.get(position);
		imageLoader.displayImage(winery.thumb_url, holder.winery_img, EcmobileApp.optionsRound);
		holder.winery_name.setText(winery.name);
		holder.winery_info.setText(winery.info);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(context, W0_WineryDetailActivity.class);
				intent.putExtra("winery_id", winery.winery_id);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	class ViewHolder{
		private ImageView winery_img;
		private TextView winery_name;
		private TextView winery_info;
	}
}
