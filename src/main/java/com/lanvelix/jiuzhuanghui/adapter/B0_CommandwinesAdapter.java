/*
 * Binds a list of COMMANDWINES into grid cells that show an optional title, the name, a yuan price
 * and a small image, and opens the product detail screen when a cell is tapped. getView inflates
 * b0_index_wines_cell only when no view is recycled. It caches the child views in a GridViewHolder
 * stored as the view's tag, so later binds skip findViewById. The list is kept by reference, so
 * the caller must call notifyDataSetChanged after changing it.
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

public class B0_CommandwinesAdapter extends BaseAdapter {
	private Context mContext;
	private List<COMMANDWINES> listData;

	ImageLoader imageLoader;
	DecimalFormat df;
	private SharedPreferences shared;
    private SharedPreferences.Editor editor;
	public B0_CommandwinesAdapter(Context c, List<COMMANDWINES> dataList) {
		mContext = c;
		listData = dataList;
		imageLoader = ImageLoader.getInstance();
		// One formatter serves all rows. "#0.00" always gives two decimals and at least one
		// integer digit, e.g. 12.5 becomes 12.50 and 0.3 becomes 0.30.
		df = new DecimalFormat("#0.00");
	}

	@Override
	public int getCount() {
		// Count and items come straight from the list, so a position is a list index, and
		// getItemId returns that index as the id.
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
		GridViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.b0_index_wines_cell, null);
            viewHolder = new GridViewHolder();
            viewHolder.tv_wine_title = (TextView) convertView.findViewById(R.id.tv_wine_title);
            viewHolder.tv_wine_name = (TextView) convertView.findViewById(R.id.tv_wine_name);
            viewHolder.tv_wine_price = (TextView) convertView.findViewById(R.id.tv_wine_price);
            viewHolder.iv_wines_img = (ImageView) convertView.findViewById(R.id.iv_wines_img);
            convertView.setTag(viewHolder);
        } else {
            // A recycled view already carries the holder set when it was first inflated, so the
            // cast on its tag works for views made by this adapter.
            viewHolder = (GridViewHolder) convertView.getTag();
        }
        final COMMANDWINES commandwines = listData.get(position);
        // GONE rather than INVISIBLE, so an empty or null title takes no space. The VISIBLE branch
        // is needed because a recycled cell may have had its title hidden for an earlier item.
        if (TextUtils.isEmpty(commandwines.wine_title)) {
            viewHolder.tv_wine_title.setVisibility(View.GONE);
        } else {
            viewHolder.tv_wine_title.setVisibility(View.VISIBLE);
            viewHolder.tv_wine_title.setText(commandwines.wine_title);
        }
        viewHolder.tv_wine_name.setText(commandwines.wine_name);
        // The yuan sign goes before the two-decimal form, e.g. a price of 99 shows as ￥99.00.
        viewHolder.tv_wine_price.setText("￥" + df.format(commandwines.wine_price));
        shared = mContext.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        editor = shared.edit();
        shared.getString("imageType", "mind");
        // The image loader ties the request to this ImageView, so a recycled cell ends up with
        // this row's small image. EcmobileApp.options supplies the shared display settings.
        imageLoader.displayImage(commandwines.wine_img.small, viewHolder.iv_wines_img, EcmobileApp.options);
        // A new listener is set on every bind, so a recycled cell opens the item it now shows,
        // captured through the final commandwines.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, B2_ProductDetailActivity.class);
                // The detail screen receives the wine id as a string under the key good_id.
                intent.putExtra("good_id", String.valueOf(commandwines.wine_id));
                mContext.startActivity(intent);
            }
        });
        return convertView;
	}

	class GridViewHolder {
	    public TextView tv_wine_title;
        public TextView tv_wine_name;
        public TextView tv_wine_price;
        public ImageView iv_wines_img;
	}
}
