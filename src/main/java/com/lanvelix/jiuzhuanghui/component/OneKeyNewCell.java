/*
 * Shows up to four categories as round images with names, and opens the product list filtered to a
 * category when its image is tapped. bindData copies the list and schedules a handler message.
 * bindDataDelay then calls init to find the four image views and four name views once. It fills
 * slot n only when the list has more than n entries, and each check is nested inside the one
 * before it. Entries after the fourth are ignored.
 */
package com.lanvelix.jiuzhuanghui.component;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvelix.jiuzhuanghui.EcmobileApp;
import com.lanvelix.jiuzhuanghui.R;
import com.lanvelix.jiuzhuanghui.activity.B1_ProductListActivity;
import com.lanvelix.jiuzhuanghui.protocol.CATEGORY;
import com.lanvelix.jiuzhuanghui.protocol.FILTER;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class OneKeyNewCell extends LinearLayout{
	
	/**
	 * Holds the last list passed to bindData; only bindDataDelay reads it, when the delayed
	 * message arrives.
	 */
	private List<CATEGORY> cellData = new ArrayList<CATEGORY>();
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	private Context mContext;
	Handler mHandler;
	public OneKeyNewCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		// The handler is tied to the constructing thread's looper, so the views are filled on that
		// thread after the delay.
		mHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                bindDataDelay();
                return false;
            }
        });
        
	}
	
	/**
	 * Looks up each of the eight views on the first call and keeps it, so repeated binds skip
	 * findViewById.
	 */
	void init(){
		if(iv_winery_img == null){
			iv_winery_img = (ImageView) this.findViewById(R.id.iv_winery_img);
		}
		if(iv_winery_img_2 == null){
			iv_winery_img_2 = (ImageView) this.findViewById(R.id.iv_winery_img_2);
		}
		if(iv_winery_img_3 == null){
			iv_winery_img_3 = (ImageView) this.findViewById(R.id.iv_winery_img_3);
		}
		if(iv_winery_img_4 == null){
			iv_winery_img_4 = (ImageView) this.findViewById(R.id.iv_winery_img_4);
		}
		
		if(tv_winery_name == null){
			tv_winery_name = (TextView) this.findViewById(R.id.tv_winery_name);
		}
		if(tv_winery_name_2 == null){
			tv_winery_name_2 = (TextView) this.findViewById(R.id.tv_winery_name_2);
		}
		if(tv_winery_name_3 == null){
			tv_winery_name_3 = (TextView) this.findViewById(R.id.tv_winery_name_3);
		}
		if(tv_winery_name_4 == null){
			tv_winery_name_4 = (TextView) this.findViewById(R.id.tv_winery_name_4);
		}
		
	}
	
	private ImageView iv_winery_img;
	private ImageView iv_winery_img_2;
	private ImageView iv_winery_img_3;
	private ImageView iv_winery_img_4;
	
	private TextView tv_winery_name;
	private TextView tv_winery_name_2;
	private TextView tv_winery_name_3;
	private TextView tv_winery_name_4;
	
	private void bindDataDelay(){
		init();
		// Slots beyond the list's size are left as they were. Binding two categories after four
		// leaves slots 3 and 4 with the earlier names, images and click targets.
		if(cellData.size() > 0){
			final CATEGORY c = cellData.get(0);
			tv_winery_name.setText(c.name);
			
			// The listener captures this category, so a tap uses the entry from the latest bind.
			iv_winery_img.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(mContext, B1_ProductListActivity.class);		
					// The tap builds a FILTER whose onekey is the category id, turns it into JSON
					// and passes the string as the "filter" extra.
					FILTER filter = new FILTER();
					filter.onekey = c.id;
					try {
						intent.putExtra("filter",filter.toJson().toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
					mContext.startActivity(intent);
				}
			});
			// The image loads through the shared ImageLoader with the rounded display options.
			imageLoader.displayImage(c.img, iv_winery_img,EcmobileApp.optionsRound);
			
			if(cellData.size() > 1){
				final CATEGORY c1 = cellData.get(1);
			    tv_winery_name_2.setText(c1.name);
			    
			    iv_winery_img_2.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(mContext, B1_ProductListActivity.class);		
						FILTER filter = new FILTER();
						filter.onekey = c1.id;
						try {
							intent.putExtra("filter",filter.toJson().toString());
						} catch (JSONException e) {
							e.printStackTrace();
						}
						mContext.startActivity(intent);
					}
				});
			    imageLoader.displayImage(c1.img, iv_winery_img_2,EcmobileApp.optionsRound);
			    
			    if(cellData.size() > 2){
			    	final CATEGORY c2 = cellData.get(2);
			    	tv_winery_name_3.setText(c2.name);
			    	
			    	iv_winery_img_3.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View view) {
							Intent intent = new Intent(mContext, B1_ProductListActivity.class);		
							FILTER filter = new FILTER();
							filter.onekey = c2.id;
							try {
								intent.putExtra("filter",filter.toJson().toString());
							} catch (JSONException e) {
								e.printStackTrace();
							}
							mContext.startActivity(intent);
						}
					});
			    	imageLoader.displayImage(c2.img, iv_winery_img_3,EcmobileApp.optionsRound);
			    	
				    if(cellData.size() > 3){
				    	final CATEGORY c3 = cellData.get(3);
				    	tv_winery_name_4.setText(c3.name);
				    	
				    	iv_winery_img_4.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View view) {
								Intent intent = new Intent(mContext, B1_ProductListActivity.class);		
								FILTER filter = new FILTER();
								filter.onekey = c3.id;
								try {
									intent.putExtra("filter",filter.toJson().toString());
								} catch (JSONException e) {
									e.printStackTrace();
								}
								mContext.startActivity(intent);
							}
						});
				    	imageLoader.displayImage(c3.img, iv_winery_img_4,EcmobileApp.optionsRound);
				    }
			    }
			}
		}
	}

	/**
	 * Copies the entries; several calls within 30 ms of each other lead to one fill that uses the
	 * last list.
	 */
	public void bindData(List<CATEGORY> listData) {
		cellData.clear();
		cellData.addAll(listData);
		// Coalesce rapid rebinds; the views are filled after a short delay
		mHandler.removeMessages(0);
		mHandler.sendEmptyMessageDelayed(0, 30);
	}
}
