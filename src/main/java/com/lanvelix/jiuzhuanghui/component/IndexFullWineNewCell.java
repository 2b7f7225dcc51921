/*
 * Shows up to two wine products side by side, each with an optional title, a name, a current
 * price, a struck-through market price and a thumbnail, and opens the product detail screen when a
 * card is tapped. Callers pass a list to bindData, which copies it into cellData and schedules a
 * handler message. The handler then runs bindDataDelay, which first calls init to look up the
 * child views once and then fills the two cards from the first two entries. Entries after the
 * second are never read.
 */
package com.lanvelix.jiuzhuanghui.component;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvelix.jiuzhuanghui.EcmobileApp;
import com.lanvelix.jiuzhuanghui.R;
import com.lanvelix.jiuzhuanghui.activity.B2_ProductDetailActivity;
import com.lanvelix.jiuzhuanghui.protocol.COMMANDWINES;

import java.util.ArrayList;
import java.util.List;

public class IndexFullWineNewCell extends LinearLayout{
	
	/**
	 * Holds a copy of the last list given to bindData; bindDataDelay reads only its entries 0 and
	 * 1 when the delayed message fires.
	 */
	ArrayList<COMMANDWINES> cellData = new ArrayList<COMMANDWINES>();
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    Handler                mHandler;
    Context mContext;
	public IndexFullWineNewCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        
        // The handler is tied to the looper of the thread that builds the view, so bindDataDelay
        // runs on that thread; returning false only lets the handler's own handleMessage run
        // afterwards.
        mHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                bindDataDelay();
                return false;
            }
        });
    }
	
	private LinearLayout good_cell_one;
	private LinearLayout good_cell_two;
	public TextView tv_wine_title_one;
	public TextView tv_wine_title_two;
	public TextView tv_wine_name_one;
	public TextView tv_wine_name_two;
	public TextView tv_wine_price_one;
	public TextView tv_wine_price_two;
	public TextView tv_original_price_one;
	public TextView tv_original_price_two;
	public ImageView iv_wines_img_one;
	public ImageView iv_wines_img_two;
	
	
	/**
	 * Finds each child view on the first call and keeps it, so later calls skip the lookups. Both
	 * card containers must already be children of this layout, because the inner views are
	 * searched for inside them.
	 */
	void init(){
		if(good_cell_one == null){
			good_cell_one = (LinearLayout) this.findViewById(R.id.good_item_one);
		}
		if(good_cell_two == null){
			good_cell_two = (LinearLayout) this.findViewById(R.id.good_item_two);
		}
		if(tv_wine_title_one == null){
			tv_wine_title_one = (TextView) good_cell_one.findViewById(R.id.tv_wine_title);
		}
		if(tv_wine_name_one == null){
			tv_wine_name_one = (TextView) good_cell_one.findViewById(R.id.tv_wine_name);
		}
		if(tv_wine_price_one == null){
			tv_wine_price_one = (TextView) good_cell_one.findViewById(R.id.tv_wine_price);
		}
		if(tv_original_price_one == null){
			tv_original_price_one = (TextView) good_cell_one.findViewById(R.id.tv_original_price);
			// This runs once per view, inside the null check, so the strike-through flag is OR'd
			// into the existing paint flags a single time and the market price is drawn crossed
			// out.
			tv_original_price_one.getPaint().setAntiAlias(true);
			tv_original_price_one.getPaint().setFlags(tv_original_price_one.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		}
		if(iv_wines_img_one == null){
			iv_wines_img_one = (ImageView) good_cell_one.findViewById(R.id.iv_wines_img);
		}
		if(tv_wine_title_two == null){
			tv_wine_title_two = (TextView) good_cell_two.findViewById(R.id.tv_wine_title);
		}
		if(tv_wine_name_two == null){
			tv_wine_name_two = (TextView) good_cell_two.findViewById(R.id.tv_wine_name);
		}
		if(tv_wine_price_two == null){
			tv_wine_price_two = (TextView) good_cell_two.findViewById(R.id.tv_wine_price);
		}
		if(tv_original_price_two == null){
			tv_original_price_two = (TextView) good_cell_two.findViewById(R.id.tv_original_price);
			tv_original_price_two.getPaint().setAntiAlias(true);
			tv_original_price_two.getPaint().setFlags(tv_original_price_two.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		}
		if(iv_wines_img_two == null){
			iv_wines_img_two = (ImageView) good_cell_two.findViewById(R.id.iv_wines_img);
		}
	}
	
	private void bindDataDelay(){
		init();
		// With an empty list nothing is touched, so both cards keep whatever they last showed.
		if(cellData.size() >0){
			final COMMANDWINES wineOne = cellData.get(0);
			if(TextUtils.isEmpty(wineOne.wine_title)){
				tv_wine_title_one.setVisibility(View.GONE);
			}else{
				tv_wine_title_one.setVisibility(View.VISIBLE);
				tv_wine_title_one.setText(wineOne.wine_title);
			}
			tv_wine_name_one.setText(wineOne.wine_name);
			// The promotional price wins when it is set. For example, promote_price "" with
			// shop_price "99" shows "99", while promote_price "79" shows "79".
			if(TextUtils.isEmpty(wineOne.promote_price)){
				tv_wine_price_one.setText(wineOne.shop_price);
			}else{
				tv_wine_price_one.setText(wineOne.promote_price);
			}
			tv_original_price_one.setText(wineOne.wine_market_price);
			tv_original_price_one.setVisibility(View.VISIBLE);
			
			imageLoader.displayImage(wineOne.wine_img.thumb, iv_wines_img_one, EcmobileApp.options);
			// Each bind sets a new listener that captures this entry, so a tap opens the detail
			// screen of the wine bound most recently, passing its wine_id as the "good_id" string
			// extra.
			good_cell_one.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,B2_ProductDetailActivity.class);
					intent.putExtra("good_id", String.valueOf(wineOne.wine_id));
					mContext.startActivity(intent);
				}
			});
			
			if(cellData.size() >1){
				final COMMANDWINES wineTwo = cellData.get(1);
				good_cell_two.setVisibility(View.VISIBLE);
				if(TextUtils.isEmpty(wineTwo.wine_title)){
					tv_wine_title_two.setVisibility(View.GONE);
				}else{
					tv_wine_title_two.setVisibility(View.VISIBLE);
					tv_wine_title_two.setText(wineTwo.wine_title);
				}
				
				tv_wine_name_two.setText(wineTwo.wine_name);
				if(TextUtils.isEmpty(wineTwo.promote_price)){
					tv_wine_price_two.setText(wineTwo.shop_price);
				}else{
					tv_wine_price_two.setText(wineTwo.promote_price);
				}
				tv_original_price_two.setText(wineTwo.wine_market_price);
				tv_original_price_two.setVisibility(View.VISIBLE);
				
				imageLoader.displayImage(wineTwo.wine_img.thumb, iv_wines_img_two, EcmobileApp.options);
				
				good_cell_two.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext,B2_ProductDetailActivity.class);
						intent.putExtra("good_id", String.valueOf(wineTwo.wine_id));
						mContext.startActivity(intent);
					}
				});
			}else{
				// INVISIBLE rather than GONE keeps the second card's space in the layout when only
				// one wine is bound.
				good_cell_two.setVisibility(View.INVISIBLE);
			}
			
		}
	}

	/**
	 * Copies the entries, so adding to or removing from listData later does not change what is
	 * shown. For example, calls at 0 ms and 10 ms give a single fill at about 40 ms with the
	 * second list.
	 */
	public void bindData(List<COMMANDWINES> listData) {
		cellData.clear();
		cellData.addAll(listData);
		
		// Coalesce rapid rebinds; the views are filled after a short delay
		mHandler.removeMessages(0);
		mHandler.sendEmptyMessageDelayed(0, 30);
	}



}
