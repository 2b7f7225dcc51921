/*
 * Loads the new-wineries page from /wineryNew, ten at a time. getNewWineryList fetches page 1 and
 * replaces the header and the list, while getWineryNewListMore appends the page that follows. Both
 * pass their callback to send, which posts only the session and pagination as one "json"
 * parameter. The next page number comes from the count already held, so the first load must come
 * first. Fields change, and OnMessageResponse runs, only when status.succeed is 1.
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
import com.lanvelix.jiuzhuanghui.protocol.searchRequest;
import com.lanvelix.jiuzhuanghui.protocol.wineryNewResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The new-wineries page: a header text and picture over a paged winery list.
 */
public class WineryNewListModel extends BaseModel {
	public String title = "";
	/**
	 * Null until the first successful page-1 reply; getWineryNewListMore never touches it or
	 * title.
	 */
	public String img;
	public ArrayList<WINERY> wineryArrayList = new ArrayList<WINERY>();
	public PAGINATED paginated = new PAGINATED();
	public final static int PAGE_COUNT = 10;

	public WineryNewListModel(Context context) {
		super(context);
	}

	/**
	 * Loads page 1 and replaces the header and the list.
	 */
	public void getNewWineryList() {
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				try {
					// A null body, a JSONException or a succeed other than 1 leaves the header and
					// the list untouched.
					if (jo != null) {
						wineryNewResponse response = new wineryNewResponse();
						response.fromJson(jo);
						if (response.status.succeed == 1) {
							title = response.title;
							img = response.img;
							// Clearing first makes a reload replace the old list instead of
							// extending it.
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
		send(1, cb);
	}

	/**
	 * Appends the page after the wineries already loaded.
	 */
	public void getWineryNewListMore() {
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				try {
					if (jo != null) {
						wineryNewResponse response = new wineryNewResponse();
						response.fromJson(jo);
						if (response.status.succeed == 1) {
							wineryArrayList.addAll(response.data);
							// paginated is replaced whole on each page, so it always describes the
							// most recent reply.
							paginated = response.paginated;
							OnMessageResponse(url, jo, status);
						}
					}
				} catch (JSONException e) {
				}
			}
		};
		// Page is ceil(size / 10) + 1: 30 held gives page 4, and 31 gives ceil(3.1) + 1 = 5.
		send((int) Math.ceil((wineryArrayList.size() * 1.0 / PAGE_COUNT)) + 1, cb);
	}

	private void send(int pageNumber, BeeCallback<JSONObject> cb) {
		// Only the session and pagination are set; no filter is sent.
		searchRequest request = new searchRequest();
		request.session = SESSION.getInstance();
		PAGINATION page = new PAGINATION();
		page.page = pageNumber;
		page.count = PAGE_COUNT;
		request.pagination = page;
		Map<String, String> params = new HashMap<String, String>();
		try {
			params.put("json", request.toJson().toString());
		} catch (JSONException e) {
			// On failure the trace is printed and the request still goes out, without the json
			// parameter.
			e.printStackTrace();
		}
		cb.url("/wineryNew").type(JSONObject.class).params(params);
		aq.ajax(cb);
	}
}
