/*
 * Binds a list of COMMANDWINES into wine cells with an optional title, the name, a price text and
 * a small image, and opens the product detail screen for the tapped wine. getView inflates
 * w0_winefind_wines_cell only when no view is recycled, keeping its child views in a
 * GridViewHolder set as the view's tag. On every call it fills them again for the row's item, so
 * nothing from an earlier item is left showing.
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

public class B2_ProductDetailWinesAdapter extends BaseAdapter {
	private Context mContext;
	private List<COMMANDWINES> listData;

	ImageLoader imageLoader;
	DecimalFormat df;
	private SharedPreferences shared;
    private SharedPreferences.Editor editor;
	public B2_ProductDetailWinesAdapter(Context c, List<COMMANDWINES> dataList) {
		mContext = c;
		listData = dataList;
		imageLoader = ImageLoader.getInstance();
		df = new DecimalFormat("#0.00");
	}

	@Override
	public int getCount() {
		// Count and items come straight from the list, so positions are list indexes, and
		// getItemId returns the index as the id.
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.w0_winefind_wines_cell, null);
            viewHolder = new GridViewHolder();
            viewHolder.tv_wine_title = (TextView) convertView.findViewById(R.id.tv_wine_title);
            viewHolder.tv_wine_name = (TextView) convertView.findViewById(R.id.tv_wine_name);
            viewHolder.tv_wine_price = (TextView) convertView.findViewById(R.id.tv_wine_price);
            viewHolder.iv_wines_img = (ImageView) convertView.findViewById(R.id.iv_wines_img);
            convertView.setTag(viewHolder);
        } else {
            // The holder was stored as the tag when this view was first inflated, so the recycled
            // view's child views are reused without new lookups.
            viewHolder = (GridViewHolder) convertView.getTag();
        }
        final COMMANDWINES commandwines = listData.get(position);
        // GONE lets an empty or null title take no space. VISIBLE is set again because a recycled
        // cell may have hidden it for an earlier item.
        if (TextUtils.isEmpty(commandwines.wine_title)) {
            viewHolder.tv_wine_title.setVisibility(View.GONE);
        } else {
            viewHolder.tv_wine_title.setVisibility(View.VISIBLE);
            viewHolder.tv_wine_title.setText(commandwines.wine_title);
        }
        viewHolder.tv_wine_name.setText(commandwines.wine_name);
        // A promote price above zero selects the promote_price text, otherwise shop_price. Either
        // text is shown as given, with no formatting here.
        if(commandwines.wine_promote_price > 0){
        	viewHolder.tv_wine_price.setText(commandwines.promote_price);
        }else{
        	viewHolder.tv_wine_price.setText(commandwines.shop_price);
        }
        shared = mContext.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        editor = shared.edit();
        shared.getString("imageType", "mind");
        // The loader ties the request to this ImageView, so a recycled cell ends up with this
        // row's small image, using the app-wide display options.
        imageLoader.displayImage(commandwines.wine_img.small, viewHolder.iv_wines_img, EcmobileApp.options);
        // A new listener on each bind keeps a recycled cell pointing at the wine it now shows,
        // through the final commandwines.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, B2_ProductDetailActivity.class);
                // The detail screen receives the id as a string under good_id.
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
