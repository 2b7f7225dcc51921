/*
 * Loads a filtered product list from the search path in pages of PAGE_COUNT and gathers it in
 * goodsList. fetchGoodsList asks for page 1 and replaces the list; fetchGoodsListMore works out
 * the next page number from how many items are already held and appends. Both hand their callback
 * to send, which builds the searchRequest with the shared SESSION, the filter and the pagination.
 */
package com.lanvelix.jiuzhuanghui.model;

import android.content.Context;

import com.androidquery.callback.AjaxStatus;
import com.lanvelix.BeeFramework.model.BaseModel;
import com.lanvelix.BeeFramework.model.BeeCallback;
import com.lanvelix.jiuzhuanghui.protocol.COMMANDWINES;
import com.lanvelix.jiuzhuanghui.protocol.FILTER;
import com.lanvelix.jiuzhuanghui.protocol.PAGINATED;
import com.lanvelix.jiuzhuanghui.protocol.PAGINATION;
import com.lanvelix.jiuzhuanghui.protocol.SESSION;
import com.lanvelix.jiuzhuanghui.protocol.searchRequest;
import com.lanvelix.jiuzhuanghui.protocol.searchResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The paged product list for a filter (/search).
 */
public class GoodsListModel extends BaseModel {
	/**
	 * Kept as one list object for the model's life: replies clear and refill it rather than
	 * reassigning it.
	 */
	public ArrayList<COMMANDWINES> goodsList = new ArrayList<COMMANDWINES>();
	/**
	 * Unlike goodsList, this is reassigned on every successful reply, so a reference taken earlier
	 * goes stale.
	 */
	public PAGINATED paginated = new PAGINATED();
	public final static int PAGE_COUNT = 10;

	public GoodsListModel(Context context) {
		super(context);
	}

	/**
	 * Loads page 1 and replaces the list.
	 */
	public void fetchGoodsList(FILTER filter) {
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				try {
					if (jo != null) {
						searchResponse response = new searchResponse();
						response.fromJson(jo);
						if (response.status.succeed == 1) {
							// Cleared only once the reply has succeeded, so a failed refresh keeps
							// the old items.
							goodsList.clear();
							goodsList.addAll(response.data);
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
	 * Appends the page after the goods already loaded.
	 */
	public void fetchGoodsListMore(FILTER filter) {
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				try {
					if (jo != null) {
						searchResponse response = new searchResponse();
						response.fromJson(jo);
						if (response.status.succeed == 1) {
							goodsList.addAll(response.data);
							paginated = response.paginated;
							OnMessageResponse(url, jo, status);
						}
					}
				} catch (JSONException e) {
				}
			}
		};
		// The next page is the number of full or partial pages held plus one: 0 items gives page
		// 1, 20 gives ceil(2.0)+1 = 3, and 25 gives ceil(2.5)+1 = 4.
		send(filter, (int) Math.ceil((goodsList.size() * 1.0 / PAGE_COUNT)) + 1, cb);
	}

	private void send(FILTER filter, int pageNumber, BeeCallback<JSONObject> cb) {
		searchRequest request = new searchRequest();
		request.session = SESSION.getInstance();
		request.filter = filter;
		PAGINATION page = new PAGINATION();
		page.page = pageNumber;
		page.count = PAGE_COUNT;
		request.pagination = page;
		Map<String, String> params = new HashMap<String, String>();
		try {
			params.put("json", request.toJson().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url(ProtocolConst.SEARCH).type(JSONObject.class).params(params);
		aq.ajax(cb);
	}
}
