/*
 * Shows up to three recommended wines in fixed slots. bindData copies the list and posts a 30 ms
 * message. bindDataDelay then runs on the handler and fills each slot. Calls that come quickly one
 * after another cancel the pending message, so only the last list is drawn. Each filled slot gets
 * a click listener that opens that wine's product page.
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

/**
 * Home-page row of up to three wines side by side, filled like IndexFullWineNewCell. Slots past
 * the last wine are made INVISIBLE so the row keeps its three columns.
 */
public class CommandWinesNewCell extends LinearLayout{

	/**
	 * The row's own copy of the wines. bindDataDelay reads from it, and the caller's list is never
	 * read after bindData returns.
	 */
	ArrayList<COMMANDWINES> cellData = new ArrayList<COMMANDWINES>();
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Runs bindDataDelay on the thread that built the view, after the 30 ms delay set in bindData.
	 */
	Handler mHandler;
	Context mContext;

	/**
	 * The order of these ids sets the column order. Index i of every view array below belongs to
	 * the slot with SLOT_IDS[i].
	 */
	private static final int[] SLOT_IDS = {R.id.good_item_one, R.id.good_item_two, R.id.good_item_three};
	private LinearLayout[] good_cells;
	private TextView[] tv_wine_titles;
	private TextView[] tv_wine_names;
	private TextView[] tv_wine_prices;
	private TextView[] tv_original_prices;
	private ImageView[] iv_wines_imgs;

	public CommandWinesNewCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				bindDataDelay();
				return false;
			}
		});
	}

	/**
	 * Looks the three slots up once. Every slot holds the same child ids, so they are searched
	 * inside their slot.
	 */
	void init(){
		// The null check on good_cells keeps the lookups to the first bind. It runs from
		// bindDataDelay, not the constructor, because an XML-inflated view has no children yet
		// while its constructor runs.
		if(good_cells == null){
			int n = SLOT_IDS.length;
			good_cells = new LinearLayout[n];
			tv_wine_titles = new TextView[n];
			tv_wine_names = new TextView[n];
			tv_wine_prices = new TextView[n];
			tv_original_prices = new TextView[n];
			iv_wines_imgs = new ImageView[n];
			for(int i = 0; i < n; i++){
				good_cells[i] = (LinearLayout) this.findViewById(SLOT_IDS[i]);
				tv_wine_titles[i] = (TextView) good_cells[i].findViewById(R.id.tv_wine_title);
				tv_wine_names[i] = (TextView) good_cells[i].findViewById(R.id.tv_wine_name);
				tv_wine_prices[i] = (TextView) good_cells[i].findViewById(R.id.tv_wine_price);
				tv_original_prices[i] = (TextView) good_cells[i].findViewById(R.id.tv_original_price);
				tv_original_prices[i].getPaint().setAntiAlias(true);
				// Draws the market price struck through, so it reads as the old price next to the
				// selling price.
				tv_original_prices[i].getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				iv_wines_imgs[i] = (ImageView) good_cells[i].findViewById(R.id.iv_wines_img);
			}
		}
	}

	private void bindDataDelay(){
		init();
		for(int i = 0; i < good_cells.length; i++){
			// Unused slots are hidden but still take their space. With two wines, slots 0 and 1
			// show them and slot 2 is INVISIBLE, so the first two columns keep their width.
			if(i >= cellData.size()){
				good_cells[i].setVisibility(View.INVISIBLE);
				continue;
			}
			final COMMANDWINES wine = cellData.get(i);
			good_cells[i].setVisibility(View.VISIBLE);
			// A slot that had a title in an earlier bind can lose it here, so both branches set
			// the visibility explicitly for recycled rows.
			if(TextUtils.isEmpty(wine.wine_title)){
				tv_wine_titles[i].setVisibility(View.GONE);
			}else{
				tv_wine_titles[i].setVisibility(View.VISIBLE);
				tv_wine_titles[i].setText(wine.wine_title);
			}
			tv_wine_names[i].setText(wine.wine_name);
			// The promotional price wins over the shop price when it is set.
			if(TextUtils.isEmpty(wine.promote_price)){
				tv_wine_prices[i].setText(wine.shop_price);
			}else{
				tv_wine_prices[i].setText(wine.promote_price);
			}
			tv_original_prices[i].setText(wine.wine_market_price);
			tv_original_prices[i].setVisibility(View.VISIBLE);
			imageLoader.displayImage(wine.wine_img.thumb, iv_wines_imgs[i], EcmobileApp.options);
			// A new listener replaces the slot's old one on each bind. It captures this slot's
			// wine, so a tap always opens the wine drawn there, passing wine_id as a string under
			// "good_id".
			good_cells[i].setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,B2_ProductDetailActivity.class);
					intent.putExtra("good_id", String.valueOf(wine.wine_id));
					mContext.startActivity(intent);
				}
			});
		}
	}

	/**
	 * Copies the caller's list (a subList of the model's list) into cellData.
	 */
	public void bindData(List<COMMANDWINES> listData) {
		cellData.clear();
		cellData.addAll(listData);
		// Drops any bind still waiting, so after several calls inside 30 ms only one redraw runs,
		// and it uses the newest data.
		mHandler.removeMessages(0);
		mHandler.sendEmptyMessageDelayed(0, 30);
	}
}
