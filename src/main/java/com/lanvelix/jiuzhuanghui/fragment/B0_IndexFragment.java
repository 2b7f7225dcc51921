/*
 * Shows the home screen's list. On first creation it builds the list view and starts the home-data
 * request. When the HomeModel reply arrives, OnMessageResponse stops the refresh header. The first
 * reply creates the adapter over the model; later ones only notify it. A pull on the list asks for
 * the data again.
 */
package com.lanvelix.jiuzhuanghui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;
import com.lanvelix.BeeFramework.fragment.BeeBaseFragment;
import com.lanvelix.BeeFramework.model.BusinessResponse;
import com.lanvelix.BeeFramework.view.MyListView;
import com.lanvelix.jiuzhuanghui.R;
import com.lanvelix.jiuzhuanghui.adapter.B0_IndexNewAdapter;
import com.lanvelix.jiuzhuanghui.model.HomeModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home tab: the /home/data rows (one-key categories, wines, banner, full wines) through
 * B0_IndexNewAdapter, with pull-to-refresh.
 */
public class B0_IndexFragment extends BeeBaseFragment implements XListView.IXListViewListener, BusinessResponse {
	public static String FRAGMENT_TAG = B0_IndexFragment.class.getSimpleName();

	private View mainView;
	private TextView title;
	private MyListView index_listview;
	private HomeModel homeModel;
	private B0_IndexNewAdapter indexAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Built once; a later onCreateView hands back the same view tree.
		if (null == mainView) {
			// With the null check above, the inflate and first fetch happen once per fragment
			// instance. The view is inflated without a parent so it can be attached to whatever
			// container asks for it later.
			mainView = inflater.inflate(R.layout.b0_index, null);
			title = (TextView) mainView.findViewById(R.id.top_view_text);
			title.setText("酒庄惠");

			index_listview = (MyListView) mainView.findViewById(R.id.index_listview);
			index_listview.setPullRefreshEnable(true);
			index_listview.setPullLoadEnable(false);
			index_listview.setRefreshTime();
			// Sets this fragment as the listener, with id 0. onRefresh and onLoadMore receive that
			// id but ignore it.
			index_listview.setXListViewListener(this, 0);

			homeModel = new HomeModel(getActivity());
			homeModel.addResponseListener(this);
			homeModel.fetchHomeData();
		}
		// A View can have only one parent. The kept view may still be attached to the previous
		// container, so it is detached before being returned again.
		ViewGroup parent = (ViewGroup) mainView.getParent();
		if (parent != null) {
			parent.removeView(mainView);
		}
		return mainView;
	}

	@Override
	public void onRefresh(int id) {
		homeModel.fetchHomeData();
	}

	@Override
	public void onLoadMore(int id) {
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		// Replies for other requests are ignored. This screen reacts only to the home data.
		if (url.endsWith("/home/data")) {
			// Closes the pull-to-refresh header and stamps the time, both on the first load and on
			// later refreshes.
			index_listview.stopRefresh();
			index_listview.setRefreshTime();
			// The adapter reads the model's lists directly, so a refresh only notifies it.
			if (indexAdapter == null) {
				indexAdapter = new B0_IndexNewAdapter(getActivity(), homeModel);
				index_listview.setAdapter(indexAdapter);
			} else {
				indexAdapter.notifyDataSetChanged();
			}
		}
	}
}
