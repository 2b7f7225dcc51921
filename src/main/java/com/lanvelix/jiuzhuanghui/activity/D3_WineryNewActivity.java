/*
 * Shows a list of new wineries below a header made of an HTML-formatted info text and an image,
 * with an empty-state layout for loading and no-data. initView builds the list's header and
 * footer, starts the first request on WineryNewListModel and registers this activity as its
 * listener. Replies whose URL ends in "wineryNew" go through OnMessageResponse to
 * setWineryNewList. That method fills the header and then shows either the list or the no-data
 * layout.
 */
package com.lanvelix.jiuzhuanghui.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvelix.BeeFramework.activity.BaseActivity;
import com.lanvelix.BeeFramework.model.BusinessResponse;
import com.lanvelix.jiuzhuanghui.R;
import com.lanvelix.jiuzhuanghui.adapter.W0_WineryNewAdapter;
import com.lanvelix.jiuzhuanghui.model.WineryNewListModel;
import com.lanvelix.jiuzhuanghui.ui.empty.EmptyLayout;

import org.json.JSONException;
import org.json.JSONObject;

public class D3_WineryNewActivity extends BaseActivity implements
		BusinessResponse, XListView.IXListViewListener {

	private EmptyLayout mEl;
	private XListView xListView;
	private View headerView;
	/**
	 * Holds title, img and wineryArrayList, which this activity reads after each reply.
	 */
	private WineryNewListModel wineryNewListModel;
	private W0_WineryNewAdapter mAdapter;
	private ImageView new_winery_img;
	private TextView new_winery_info;
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.d3_winery_new);
		initView();
	}

	private void initView() {
		headerView = getLayoutInflater().inflate(
				R.layout.d3_winery_new_header, null);

		// 初始化layout
		findViewById(R.id.top_view_back).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						D3_WineryNewActivity.this.finish();
					}
				});
		// 设置title
		TextView tv_title = (TextView) findViewById(R.id.top_view_text);
		tv_title.setText("新生酒庄");

		new_winery_info = (TextView) headerView
				.findViewById(R.id.new_winery_info);
		new_winery_img = (ImageView) headerView
				.findViewById(R.id.new_winery_img);

		View footerView = getLayoutInflater().inflate(R.layout.w0_nomore_footer, null);

		xListView = (XListView) findViewById(R.id.winery_new_list);
		// Header and footer are added here, before setWineryNewList sets the adapter, because
		// older ListView versions only accept headers before setAdapter.
		xListView.addHeaderView(headerView);
		xListView.addFooterView(footerView);
		// 设置上下拉更新
		xListView.setPullRefreshEnable(false);
		xListView.setPullLoadEnable(false);
		xListView.setRefreshTime();
		xListView.setXListViewListener(this, 1);

		mEl = (EmptyLayout) findViewById(R.id.winery_new_empty);
		mEl.setOnLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the empty layout shows the loading state and repeats the first-page
				// request.
				mEl.setErrorType(EmptyLayout.NETWORK_LOADING);
				wineryNewListModel.getNewWineryList();
			}
		});

		// 生成数据模型
		if (wineryNewListModel == null) {
			wineryNewListModel = new WineryNewListModel(this);
			wineryNewListModel.getNewWineryList();
		}
		wineryNewListModel.addResponseListener(this);
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		if (url.endsWith("wineryNew")) {
			xListView.setRefreshTime();
			xListView.stopRefresh();
			xListView.stopLoadMore();
			setWineryNewList();
		}
	}

	/**
	 * 设置列表
	 */
	private void setWineryNewList() {

		// The title is HTML markup, so Html.fromHtml renders it instead of showing raw tags.
		new_winery_info.setText(Html.fromHtml(wineryNewListModel.title));
		imageLoader.displayImage(wineryNewListModel.img, new_winery_img);
		if (wineryNewListModel.wineryArrayList.size() > 0) {
			xListView.removeHeaderView(mEl);
			xListView.setVisibility(View.VISIBLE);
			mEl.setVisibility(View.GONE);

			// The first non-empty reply creates the adapter; later replies point its data at the
			// model's current list and notify it.
			if (mAdapter == null) {
				mAdapter = new W0_WineryNewAdapter(this,
						wineryNewListModel.wineryArrayList);
				xListView.setAdapter(mAdapter);
			} else {
				mAdapter.data = wineryNewListModel.wineryArrayList;
				mAdapter.notifyDataSetChanged();
			}
		} else {
			// With an empty list, the list view is hidden and the empty layout switches to its
			// no-data state.
			xListView.setVisibility(View.GONE);
			mEl.setVisibility(View.VISIBLE);
			mEl.setErrorType(EmptyLayout.NODATA);
		}
	}

	@Override
	public void onRefresh(int id) {
		wineryNewListModel.getNewWineryList();
	}

	@Override
	public void onLoadMore(int id) {
		// Asks the model for the next page rather than reloading the first.
		wineryNewListModel.getWineryNewListMore();
	}
}
