/*
 * Fetches wineries for a caller-given filter from /wineries, ten per page, into a public list that
 * screens read. getWineryList and getWineryListMore each build a callback and pass it, with a page
 * number, to send. send packs the session, filter and pagination into one "json" form parameter
 * and fires the request through aq. Page 1 replaces the list and later pages are appended. The
 * next page number is derived from the count already held, so a first load has to come before
 * asking for more.
 */
package com.lanvelix.jiuzhuanghui.model;

import android.content.Context;

import com.androidquery.callback.AjaxStatus;
import com.lanvelix.BeeFramework.model.BaseModel;
import com.lanvelix.BeeFramework.model.BeeCallback;
import com.lanvelix.jiuzhuanghui.protocol.PAGINATED;
import com.lanvelix.jiuzhuanghui.protocol.PAGINATION;
import com.lanvelix.jiuzhuanghui.protocol.SESSION;
import com.lanvelix.jiuzhuanghui.protocol.WINERY;
import com.lanvelix.jiuzhuanghui.protocol.WINERY_FILTER;
import com.lanvelix.jiuzhuanghui.protocol.wineriesRequest;
import com.lanvelix.jiuzhuanghui.protocol.wineriesResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The paged winery list for a filter.
 */
public class WineryListModel extends BaseModel {
	/**
	 * Filled only by successful replies; its size decides which page getWineryListMore asks for.
	 */
	public ArrayList<WINERY> wineryArrayList = new ArrayList<WINERY>();
	/**
	 * Swapped for each successful reply's object rather than merged into it.
	 */
	public PAGINATED paginated = new PAGINATED();
	public final static int PAGE_COUNT = 10;

	public WineryListModel(Context context) {
		super(context);
	}

	/**
	 * Loads page 1 and replaces the list.
	 */
	public void getWineryList(WINERY_FILTER filter) {
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				try {
					// A null body, a JSONException or a succeed other than 1 leaves the list and
					// paginated as they were and skips OnMessageResponse.
					if (jo != null) {
						wineriesResponse response = new wineriesResponse();
						response.fromJson(jo);
						if (response.status.succeed == 1) {
							// Clearing first makes a fresh page 1 replace earlier results instead
							// of stacking on them.
							wineryArrayList.clear();
							wineryArrayList.addAll(response.data);
							paginated = response.paginated;
							OnMessageResponse(url, jo, status);
						}
					}
				} catch (JSONException e) {
				}
			}
		};
		send(filter, 1, cb);
	}

	/**
	 * Appends the page after the wineries already loaded.
	 */
	public void getWineryListMore(WINERY_FILTER filter) {
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				try {
					if (jo != null) {
						wineriesResponse response = new wineriesResponse();
						response.fromJson(jo);
						if (response.status.succeed == 1) {
							wineryArrayList.addAll(response.data);
							paginated = response.paginated;
							OnMessageResponse(url, jo, status);
						}
					}
				} catch (JSONException e) {
				}
			}
		};
		// Page is ceil(size / 10) + 1: 0 held gives page 1, 20 gives 3, and 23 gives ceil(2.3) + 1
		// = 4.
		send(filter, (int) Math.ceil((wineryArrayList.size() * 1.0 / PAGE_COUNT)) + 1, cb);
	}

	private void send(WINERY_FILTER filter, int pageNumber, BeeCallback<JSONObject> cb) {
		wineriesRequest request = new wineriesRequest();
		request.session = SESSION.getInstance();
		request.filter = filter;
		PAGINATION page = new PAGINATION();
		page.page = pageNumber;
		page.count = PAGE_COUNT;
		request.pagination = page;
		Map<String, String> params = new HashMap<String, String>();
		try {
			// If toJson throws, the trace is printed and the request still goes out, without the
			// json parameter.
			params.put("json", request.toJson().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url("/wineries").type(JSONObject.class).params(params);
		aq.ajax(cb);
	}
}
