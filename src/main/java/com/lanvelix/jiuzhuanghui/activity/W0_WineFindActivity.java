/*
 * Shows a wine-discovery list with a swipeable banner header, driven by a WineFindModel that this
 * activity listens to. onCreate builds the views, registers for model responses, requests the
 * first page and then adds the banner as the list header. initView must run before initBannerView,
 * because the banner setup uses mListView. Each response for a URL ending in "/wineMain" ends the
 * list's refresh and load-more states, creates or refreshes the adapter, rebuilds the banner pages
 * from the model's players, and turns pull-to-load on or off from the paginated block.
 * Pull-to-refresh and load-more call back into the model's two fetch methods.
 */
package com.lanvelix.jiuzhuanghui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;
import com.external.viewpagerindicator.PageIndicator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvelix.BeeFramework.activity.BaseActivity;
import com.lanvelix.BeeFramework.model.BusinessResponse;
import com.lanvelix.BeeFramework.view.MyListView;
import com.lanvelix.jiuzhuanghui.EcmobileApp;
import com.lanvelix.jiuzhuanghui.R;
import com.lanvelix.jiuzhuanghui.adapter.Bee_PageAdapter;
import com.lanvelix.jiuzhuanghui.adapter.W0_WineFindAdapter;
import com.lanvelix.jiuzhuanghui.model.WineFindModel;
import com.lanvelix.jiuzhuanghui.protocol.PAGINATED;
import com.lanvelix.jiuzhuanghui.protocol.PLAYER;
import com.lanvelix.jiuzhuanghui.ui.empty.EmptyLayout;
import com.lanvelix.jiuzhuanghui.ui.widget.NoScrollViewPager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves both as the model's response listener and as the list's pull listener.
 */
public class W0_WineFindActivity extends BaseActivity implements
		BusinessResponse, XListView.IXListViewListener {
	//基本信息标题名称
	private TextView title;
	private ImageView back;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private ArrayList<View> bannerListView;

	private EmptyLayout mErrorLayout;
	private Bee_PageAdapter bannerPageAdapter;
	private NoScrollViewPager bannerViewPager;
	private FrameLayout bannerView;
	private PageIndicator mIndicator;
	private MyListView mListView;
	private WineFindModel dataModel;
	private W0_WineFindAdapter listAdapter;
	/**
	 * Holds the banner pager while the user is dragging it and null otherwise; in this class it is
	 * only written, never read.
	 */
	private View mTouchTarget;

	private LinearLayout b0_topview;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.w0_winefind);
		initView();
		dataModel = new WineFindModel(this);
		// The listener is registered before the fetch so that the fetch's response is delivered to
		// OnMessageResponse.
		dataModel.addResponseListener(this);
		dataModel.fetchWineFindData();
		initBannerView();
	}

	private void initBannerView() {
		bannerView = (FrameLayout) LayoutInflater.from(this).inflate(
				R.layout.w0_winefind_banner, null);
		bannerViewPager = (NoScrollViewPager) bannerView
				.findViewById(R.id.banner_viewpager); 
		ViewGroup.LayoutParams layoutParams = bannerViewPager.getLayoutParams();
		layoutParams.width = getDisplayMetricsWidth();
		// 设置宽度
		layoutParams.height = (int) (1.0 * layoutParams.width / 750.0 * 360);// 根据比例计算高度
		bannerViewPager.setLayoutParams(layoutParams);
		bannerListView = new ArrayList<View>();
		// The adapter starts with an empty page list; addBannerView fills the list once data
		// arrives.
		bannerPageAdapter = new Bee_PageAdapter(bannerListView);
		bannerViewPager.setAdapter(bannerPageAdapter);
		bannerViewPager.setCurrentItem(0);
		bannerViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {

			}

			private int mPreviousState = ViewPager.SCROLL_STATE_IDLE;

			// Tracks the pager as touch target while the user drags it
			@Override
			public void onPageScrollStateChanged(int state) {

				// The pager becomes the touch target only when a drag starts from idle.
				if (mPreviousState == ViewPager.SCROLL_STATE_IDLE) {
					if (state == ViewPager.SCROLL_STATE_DRAGGING) {
						mTouchTarget = bannerViewPager;
					}
				} else if (state == ViewPager.SCROLL_STATE_IDLE || state == ViewPager.SCROLL_STATE_SETTLING) {
					// A drag that starts while the pager is settling does not set the target,
					// because the previous state was not idle.
					mTouchTarget = null;
				}
				// The state is saved so the next call can tell whether this drag began from idle.
				mPreviousState = state;
			}
		});
		mIndicator = (PageIndicator) bannerView.findViewById(R.id.indicator);
		mIndicator.setViewPager(bannerViewPager);
		mListView.addHeaderView(bannerView);
		mListView.bannerView = bannerView;
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(true);
		// The id 0 is handed back to onRefresh and onLoadMore, which ignore it.
		mListView.setXListViewListener(this, 0);
		mListView.setRefreshTime();

	}

	private void initView() {
		mErrorLayout = (EmptyLayout) findViewById(R.id.error_layout_index);
		mListView = (MyListView) findViewById(R.id.home_listview);
		b0_topview = (LinearLayout)findViewById(R.id.b0_topview);
		back = (ImageView) findViewById(R.id.top_view_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				W0_WineFindActivity.this.finish();
			}
		});
		title = (TextView) findViewById(R.id.top_view_text);
		title.setText(R.string.find_wine);

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("WineFind");
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		// Responses for any other URL are ignored.
		if (url.endsWith("/wineMain")) {
			mListView.stopRefresh();
			mListView.stopLoadMore();
			mListView.setRefreshTime();
			// The adapter is created on the first response and only notified on later ones, so the
			// list keeps its adapter.
			if (listAdapter == null) {
				listAdapter = new W0_WineFindAdapter(this, dataModel);
				mListView.setAdapter(listAdapter);
			} else {
				listAdapter.notifyDataSetChanged();
			}
			// The banner is rebuilt on every response, including load-more responses.
			addBannerView();
			PAGINATED paginated = new PAGINATED();
			paginated.fromJson(jo.optJSONObject("paginated"));
			// A value of 0 stops further pull-to-load, and any other value allows it.
			if (paginated.more == 0) {
				mListView.setPullLoadEnable(false);
			} else {
				mListView.setPullLoadEnable(true);
			}

		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters so the model no longer calls back into this activity after it is destroyed.
		dataModel.removeResponseListener(this);
	}

	@Override
	public void onRefresh(int id) {
		dataModel.fetchWineFindData();

	}

	@Override
	public void onLoadMore(int id) {
		dataModel.fetchWineFindDataMore();

	}

	public void addBannerView() {
		// Clearing first keeps pages from piling up when the banner is rebuilt on a refresh.
		bannerListView.clear();
		PLAYER player;

		for (int i = 0; i < dataModel.players.size(); i++) {
			// Each page needs its own cell view
			RelativeLayout mRelativeLayout = (RelativeLayout) LayoutInflater.from(
					this).inflate(R.layout.w0_winefind_banner_cell_one, null);
			ImageView iv_img_url = (ImageView) mRelativeLayout
					.findViewById(R.id.iv_img_url);
			player = dataModel.players.get(i);
			imageLoader.displayImage(
					player.photo.thumb,
					iv_img_url, EcmobileApp.options);

			try {
				// If toJson throws, the view is still added, but neither the cell nor the image
				// receives a tag.
				mRelativeLayout.setTag(player.toJson()
						.toString());
				iv_img_url.setTag(player.photo.thumb
						.toString());

			} catch (JSONException e) {
			}
 
			bannerListView.add(mRelativeLayout);
		}
		mIndicator.notifyDataSetChanged();
		mIndicator.setCurrentItem(0);
		bannerPageAdapter.mListViews = bannerListView;
		// Setting the adapter again makes the pager rebuild its pages from the refreshed list.
		bannerViewPager.setAdapter(bannerPageAdapter);

	}

	public int getDisplayMetricsWidth() {
		// 获取手机分辨率
		int width = getWindowManager().getDefaultDisplay().getWidth();
		int height = getWindowManager().getDefaultDisplay().getHeight();
		// Taking the smaller side gives the portrait width in either orientation, so a 1920x1080
		// landscape display yields 1080.
		return Math.min(width, height);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Ends the analytics page record that onResume started.
		MobclickAgent.onPageEnd("WineFind");
	}

	@Override
	public void onStop() {
		super.onStop();
	}

}
