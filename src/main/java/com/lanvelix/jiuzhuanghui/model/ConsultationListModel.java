/*
 * Loads the news list ten items at a time from /newsList. The first-page call replaces the list,
 * and the more call appends the following page. The page number comes from how many items are
 * already held. After each success paginated takes the reply's value, and listeners are notified.
 */
package com.lanvelix.jiuzhuanghui.model;

import android.content.Context;

import com.androidquery.callback.AjaxStatus;
import com.lanvelix.BeeFramework.model.BaseModel;
import com.lanvelix.BeeFramework.model.BeeCallback;
import com.lanvelix.jiuzhuanghui.protocol.Consultation;
import com.lanvelix.jiuzhuanghui.protocol.PAGINATED;
import com.lanvelix.jiuzhuanghui.protocol.PAGINATION;
import com.lanvelix.jiuzhuanghui.protocol.SESSION;
import com.lanvelix.jiuzhuanghui.protocol.newsListResponse;
import com.lanvelix.jiuzhuanghui.protocol.searchRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The paged news list.
 */
public class ConsultationListModel extends BaseModel {
	/**
	 * The same list object is kept, and only its contents are cleared or extended, so adapters
	 * holding it see the changes.
	 */
	public ArrayList<Consultation> headlineNewsArrayList = new ArrayList<Consultation>();
	/**
	 * Replaced on each successful reply. Screens read its more value to decide whether to offer
	 * load more.
	 */
	public PAGINATED paginated = new PAGINATED();
	/**
	 * Page size sent with every request. It is also the divisor for the next page number.
	 */
	public final static int PAGE_COUNT = 10;

	public ConsultationListModel(Context context) {
		super(context);
	}

	/**
	 * Loads page 1 and replaces the list.
	 */
	public void getConsulationList() {
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				try {
					if (jo != null) {
						newsListResponse response = new newsListResponse();
						response.fromJson(jo);
						if (response.status.succeed == 1) {
							headlineNewsArrayList.clear();
							headlineNewsArrayList.addAll(response.data);
							// A refresh also resets the pagination to the first page's answer.
							paginated = response.paginated;
							OnMessageResponse(url, jo, status);
						}
					}
				} catch (JSONException e) {
				}
			}
		};
		send(1, cb);
	}

	/**
	 * Appends the page after the items already loaded.
	 */
	public void getConsulationListMore() {
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				try {
					if (jo != null) {
						newsListResponse response = new newsListResponse();
						response.fromJson(jo);
						if (response.status.succeed == 1) {
							// Appends without checking for repeats. If the server list shifted
							// between calls, the same item can appear twice.
							headlineNewsArrayList.addAll(response.data);
							paginated = response.paginated;
							OnMessageResponse(url, jo, status);
						}
					}
				} catch (JSONException e) {
				}
			}
		};
		// Next page = ceil(held / 10) + 1. With 10 items, ceil(1.0) + 1 = 2. With 15 items (a
		// short last page), ceil(1.5) + 1 = 3. With 0 items, ceil(0) + 1 = 1.
		send((int) Math.ceil((headlineNewsArrayList.size() * 1.0 / PAGE_COUNT)) + 1, cb);
	}

	private void send(int pageNumber, BeeCallback<JSONObject> cb) {
		searchRequest request = new searchRequest();
		request.session = SESSION.getInstance();
		PAGINATION page = new PAGINATION();
		// The page is 1-based, with PAGE_COUNT items per page.
		page.page = pageNumber;
		page.count = PAGE_COUNT;
		request.pagination = page;
		Map<String, String> params = new HashMap<String, String>();
		try {
			params.put("json", request.toJson().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url("/newsList").type(JSONObject.class).params(params);
		aq.ajax(cb);
	}
}
