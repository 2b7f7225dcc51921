/*
 * Lists products matching a FILTER that onCreate reads from the "filter" extra and the screen
 * keeps as its state. The first load, pull-to-refresh, a search result and a new filter all go
 * through fetchGoodsList, while load-more uses fetchGoodsListMore. Each /search reply reaches
 * OnMessageResponse, which ends the pull gestures, sets load-more from paginated.more, and shows
 * either the list through GoodsAdapter, which reads goodsListModel.goodsList directly, or the
 * empty view. Typed keywords are also kept in a local search history.
 */
package com.lanvelix.jiuzhuanghui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvelix.BeeFramework.activity.BaseActivity;
import com.lanvelix.BeeFramework.model.BusinessResponse;
import com.lanvelix.jiuzhuanghui.EcmobileApp;
import com.lanvelix.jiuzhuanghui.R;
import com.lanvelix.jiuzhuanghui.model.GoodsListModel;
import com.lanvelix.jiuzhuanghui.protocol.COMMANDWINES;
import com.lanvelix.jiuzhuanghui.protocol.FILTER;
import com.lanvelix.jiuzhuanghui.protocol.SEARCHKEYWORDS;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Product list for the "filter" extra (FILTER as JSON), from /search, with refresh and load-more.
 * The search and filter buttons open their screens for a result and reload with it.
 */
public class B1_ProductListActivity extends BaseActivity implements XListView.IXListViewListener,
		BusinessResponse {

	/**
	 * Request codes that tell the two child screens' results apart in onActivityResult.
	 */
	private static final int REQUEST_SEARCH = 1;
	private static final int REQUEST_FILTER = 2;

	private TextView title;
	private ImageView back;
	private ImageView top_view_search;
	private TextView top_right_filter;
	private XListView xlistView;
	private View nullView;

	private GoodsListModel goodsListModel;
	private GoodsAdapter goodsAdapter;
	/**
	 * Starts empty, so the screen still works without a "filter" extra.
	 */
	private FILTER filter = new FILTER();
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.b1_product_list);

		title = (TextView) findViewById(R.id.top_view_text);
		title.setText("商品列表");
		back = (ImageView) findViewById(R.id.top_view_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		top_view_search = (ImageView) findViewById(R.id.top_view_search);
		top_view_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(B1_ProductListActivity.this, W0_WineSearchActivity.class);
				intent.putExtra("isBack", true);
				startActivityForResult(intent, REQUEST_SEARCH);
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});
		top_right_filter = (TextView) findViewById(R.id.top_right_filter);
		top_right_filter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(B1_ProductListActivity.this, W0_WineFilterActivity.class);
				intent.putExtra("isBack", true);
				try {
					// The current filter goes along so the filter screen can start from it; if it
					// cannot be serialised, the screen opens without it.
					intent.putExtra("filter", filter.toJson().toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				startActivityForResult(intent, REQUEST_FILTER);
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});

		nullView = findViewById(R.id.product_list_null);

		xlistView = (XListView) findViewById(R.id.product_list);
		xlistView.setPullRefreshEnable(true);
		xlistView.setPullLoadEnable(true);
		xlistView.setRefreshTime();
		xlistView.setXListViewListener(this, 1);

		try {
			String filterString = getIntent().getStringExtra("filter");
			if (filterString != null) {
				// A malformed extra is logged, and the fetch below goes ahead with whatever filter
				// holds.
				filter.fromJson(new JSONObject(filterString));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// A list opened from the search screen carries the typed keyword.
		saveKeywords(filter.keywords);

		goodsListModel = new GoodsListModel(this);
		goodsListModel.addResponseListener(this);
		// The listener is registered before the first fetch so that fetch's reply reaches this
		// screen.
		goodsListModel.fetchGoodsList(filter);
	}

	/** Adds a typed keyword to the local search history that the search screens list. */
	private void saveKeywords(String keywords) {
		if (TextUtils.isEmpty(keywords)) {
			return;
		}
		// An exact, case-sensitive match with any saved entry means the keyword is already stored,
		// so no duplicate row is written; "wine" and "Wine" would both be kept.
		for (SEARCHKEYWORDS saved : SEARCHKEYWORDS.loadAll(SEARCHKEYWORDS.class)) {
			if (keywords.equals(saved.name)) {
				return;
			}
		}
		SEARCHKEYWORDS keyword = new SEARCHKEYWORDS();
		keyword.name = keywords;
		keyword.save();
	}

	@Override
	public void onRefresh(int id) {
		// Refresh repeats a plain fetch with the current filter; load-more uses the model's
		// separate More call.
		goodsListModel.fetchGoodsList(filter);
	}

	@Override
	public void onLoadMore(int id) {
		goodsListModel.fetchGoodsListMore(filter);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled child screen, or one that returns no data, leaves the list as it is.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		if (requestCode == REQUEST_SEARCH) {
			// A search replaces only the keywords and keeps the rest of the filter.
			filter.keywords = data.getStringExtra("keywords");
			// A missing keyword clears filter.keywords but adds nothing to the history.
			saveKeywords(filter.keywords);
			goodsListModel.fetchGoodsList(filter);
		} else if (requestCode == REQUEST_FILTER) {
			// The filter screen hands back the whole filter, keywords included.
			String filterString = data.getStringExtra("filter");
			if (filterString != null) {
				try {
					FILTER newFilter = new FILTER();
					newFilter.fromJson(new JSONObject(filterString));
					// Assigned only after a full parse, so a malformed reply keeps the old filter,
					// which is still refetched.
					filter = newFilter;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			goodsListModel.fetchGoodsList(filter);
		}
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		if (url.endsWith("/search")) {
			xlistView.setRefreshTime();
			// Both are stopped because the reply does not say which gesture started the request.
			xlistView.stopRefresh();
			xlistView.stopLoadMore();
			// more == 0 switches pulling up to load more off; any other value switches it back on,
			// for example after a refresh.
			if (goodsListModel.paginated.more == 0) {
				xlistView.setPullLoadEnable(false);
			} else {
				xlistView.setPullLoadEnable(true);
			}
			if (goodsListModel.goodsList.size() > 0) {
				nullView.setVisibility(View.GONE);
				xlistView.setVisibility(View.VISIBLE);
				// Created on the first non-empty reply and only notified afterwards, since it
				// reads goodsListModel.goodsList live.
				if (goodsAdapter == null) {
					goodsAdapter = new GoodsAdapter();
					xlistView.setAdapter(goodsAdapter);
				} else {
					goodsAdapter.notifyDataSetChanged();
				}
			} else {
				// An empty result hides the list and shows nullView in its place.
				xlistView.setVisibility(View.GONE);
				nullView.setVisibility(View.VISIBLE);
			}
		}
	}

	private class GoodsAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return goodsListModel.goodsList.size();
		}

		@Override
		public Object getItem(int position) {
			return goodsListModel.goodsList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(B1_ProductListActivity.this).inflate(R.layout.b1_product_list_cell, null);
				holder = new ViewHolder();
				holder.goods_img = (ImageView) convertView.findViewById(R.id.goods_img);
				holder.goods_name = (TextView) convertView.findViewById(R.id.goods_name);
				holder.goods_price = (TextView) convertView.findViewById(R.id.goods_price);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final COMMANDWINES wine = goodsListModel.goodsList.get(position);
			imageLoader.displayImage(wine.wine_img.thumb, holder.goods_img, EcmobileApp.options);
			holder.goods_name.setText(wine.wine_name);
			// A positive promotion price is shown instead of the shop price.
			if (wine.wine_promote_price > 0) {
				// The numeric wine_promote_price decides, but the texts promote_price and
				// shop_price are what is shown.
				holder.goods_price.setText(wine.promote_price);
			} else {
				holder.goods_price.setText(wine.shop_price);
			}
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(B1_ProductListActivity.this, B2_ProductDetailActivity.class);
					// The detail screen reads good_id as a String, so the id is converted to text
					// here.
					intent.putExtra("good_id", String.valueOf(wine.wine_id));
					startActivity(intent);
					overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				}
			});
			return convertView;
		}
	}

	class ViewHolder {
		ImageView goods_img;
		TextView goods_name;
		TextView goods_price;
	}
}
