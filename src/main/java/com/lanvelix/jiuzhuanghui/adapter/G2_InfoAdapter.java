/*
 * Rows come from dataModel.articleList, which is read on every call rather than copied. After the
 * model's list changes, notifyDataSetChanged shows the new articles. Each row shows only the
 * article title.
 */
package com.lanvelix.jiuzhuanghui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvelix.jiuzhuanghui.R;
import com.lanvelix.jiuzhuanghui.model.HelpModel;

/**
 * Rows of the shop's help articles, read live from the model's article list.
 */
public class G2_InfoAdapter extends BaseAdapter{
	private Context mContext;
	private HelpModel dataModel;

	public G2_InfoAdapter(Context mContext, HelpModel dataModel) {
		this.mContext = mContext;
		this.dataModel = dataModel;
	}

	@Override
	public int getCount() {
		return dataModel.articleList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataModel.articleList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			// A given cell is reused, and only the title text is rebound on each call.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.g2_info_article_cell, null);
		}
		TextView tv_article_title = (TextView) convertView.findViewById(R.id.tv_article_title);
		tv_article_title.setText(dataModel.articleList.get(position).title);
		return convertView;
	}
}
