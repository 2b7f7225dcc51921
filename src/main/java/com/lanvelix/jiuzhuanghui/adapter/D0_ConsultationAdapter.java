/*
 * Renders a news list in which some entries are date dividers and the rest are articles. An entry
 * gets the divider layout when its news_time is listed in devideTimes and it has no title; a
 * titled entry gets the article layout. Dividers show only their time, while articles show
 * subtitle, title, an optional image and open a web page on tap. Binding an article also removes
 * its id from the headline id set loaded at construction.
 */
package com.lanvelix.jiuzhuanghui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvelix.BeeFramework.view.RoundedWebImageView;
import com.lanvelix.jiuzhuanghui.EcmobileApp;
import com.lanvelix.jiuzhuanghui.R;
import com.lanvelix.jiuzhuanghui.activity.CommentWebActivity;
import com.lanvelix.jiuzhuanghui.protocol.Consultation;
import com.lanvelix.jiuzhuanghui.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.Set;

public class D0_ConsultationAdapter extends BaseAdapter{
	public ArrayList<Consultation> data;
	public ArrayList<String> devideTimes;
	private Context mContext;
	private LayoutInflater inflater;
	private Set<String> headlineIds;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private SharedPreferencesUtils spUtils;

	public D0_ConsultationAdapter(Context context, ArrayList<Consultation> data , ArrayList<String> devideTimes) {
		this.data = data;
		mContext = context;
		spUtils = new SharedPreferencesUtils(mContext);
		inflater = LayoutInflater.from(context);
		// Loaded once here; getView later removes ids from this same set, so the set must accept
		// remove. It may be null, which getView checks before looping.
		headlineIds = spUtils.getStringSetData("headnews_ids");
		this.devideTimes = devideTimes;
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
	public boolean isEnabled(int position) {
		/* 如果该日期是时间分隔  让它不可点击*/
		if(devideTimes.contains(data.get(position).news_time)){
			return false;
		}
		return super.isEnabled(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new holder and a new inflated view are made on every call and convertView is never
		// reused, so a divider row and an article row can never share a recycled view.
		ViewHolder holder = new ViewHolder();
		final Consultation item = data.get(position);
		// Divider layout needs both a news_time listed in devideTimes and a null title; for
		// example, an entry with time "2015-06" in devideTimes but title "News" still takes the
		// article layout.
		if(devideTimes.contains(data.get(position).news_time) && item.news_title == null){
		   convertView = inflater.inflate(R.layout.d0_consulation_time, null);
		   holder.tv_consultation_date = (TextView) convertView.findViewById(R.id.tv_consultation_date);
		}else{
		   convertView = inflater.inflate(R.layout.d0_consultation_cell, null);
		   holder.tv_consultation_title = (TextView) convertView.findViewById(R.id.tv_consultation_title);
		   holder.tv_consultation_date = (TextView) convertView.findViewById(R.id.tv_consultation_date);
		   
		   holder.iv_consultation = (RoundedWebImageView) convertView.findViewById(R.id.iv_consultation);
		}
		convertView.setTag(holder);
		// This branch keys on news_title alone, so an untitled entry whose time is not in
		// devideTimes has the article layout but lands in the else branch and shows its time in
		// the date view.
		if(item.news_title != null){
				holder.tv_consultation_date.setText(item.news_subtitle);
				holder.tv_consultation_title.setText(item.news_title);
				
				/* 如果图片为空，不显示*/
				if(TextUtils.isEmpty(item.news_img)){
					holder.iv_consultation.setVisibility(View.GONE);
				}else{
					holder.iv_consultation.setVisibility(View.VISIBLE);
					imageLoader.displayImage(item.news_img,holder.iv_consultation,EcmobileApp.options);	
				}
				// Ids compare as strings, so news_id 12 matches "12". Breaking right after remove
				// stops the for-each loop from advancing its iterator over a set that has just
				// changed.
				if(headlineIds != null){
					for (String id : headlineIds) {
						if(id.equals(String.valueOf(item.news_id))){
							headlineIds.remove(id);
							break;
						}
					}
				}
				// The item is final, so each row's listener captures and opens its own article;
				// the extras pass the URL, title and a share flag to CommentWebActivity.
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent mIntent = new Intent(mContext,CommentWebActivity.class);
						mIntent.putExtra("pay_url",item.news_url);
						mIntent.putExtra("title",item.news_title);
						mIntent.putExtra("canShare",true);
						// The line after this casts mContext to Activity for the slide transition,
						// so this adapter must be built with an Activity context.
						mContext.startActivity(mIntent);
						((Activity)mContext).overridePendingTransition(R.anim.activity_open_enter_slide_in_left, R.anim.activity_open_exit_fade_back);
					}
				});
			}else{
				// Divider rows show the raw news_time string.
				holder.tv_consultation_date.setText(item.news_time);
			}
		return convertView;
	}

	/**
	 * Set as the view's tag, but getView builds a new holder each time and never reads the tag
	 * back.
	 */
	static class ViewHolder {
		public TextView tv_consultation_title;
		public TextView tv_consultation_date;
		public RoundedWebImageView iv_consultation;
	}
}
