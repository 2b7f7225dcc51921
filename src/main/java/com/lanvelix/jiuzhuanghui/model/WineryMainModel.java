/*
 * Loads three unrelated replies, each through its own callback handed to one shared send. send
 * posts the session, and pagination when the page is above 0, as a single "json" parameter to the
 * given path. getWineryMain fills five public lists from page 1 of /wineryMain, and
 * getWineryMainMore then appends further pages to wineryList only. The page number comes from
 * wineryList's size, so the first load must come first. getWinerySearch replaces keywords, and
 * getWineryFilter swaps in its whole parsed reply. Each callback changes state and calls
 * OnMessageResponse only when status.succeed is 1.
 */
package com.lanvelix.jiuzhuanghui.model;

import android.content.Context;

import com.androidquery.callback.AjaxStatus;
import com.lanvelix.BeeFramework.model.BaseModel;
import com.lanvelix.BeeFramework.model.BeeCallback;
import com.lanvelix.jiuzhuanghui.protocol.PAGINATION;
import com.lanvelix.jiuzhuanghui.protocol.SEARCHKEYWORDS;
import com.lanvelix.jiuzhuanghui.protocol.SESSION;
import com.lanvelix.jiuzhuanghui.protocol.WINERY;
import com.lanvelix.jiuzhuanghui.protocol.WINERY_CATEGORY;
import com.lanvelix.jiuzhuanghui.protocol.WINE_REGION;
import com.lanvelix.jiuzhuanghui.protocol.searchKeywordsResponse;
import com.lanvelix.jiuzhuanghui.protocol.searchRequest;
import com.lanvelix.jiuzhuanghui.protocol.wineryMainResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves three replies: the winery tab (/wineryMain: region banner, shortcuts and the paged
 * winery list), the hot search keywords (/searchKeywords) and the winery filter options
 * (/wineryFilter, kept whole in wineryMainResponse).
 */
public class WineryMainModel extends BaseModel {
	/**
	 * These five lists are refilled together by getWineryMain; of them, only wineryList grows on
	 * later pages.
	 */
	public ArrayList<WINE_REGION> wineregion = new ArrayList<WINE_REGION>();
	public ArrayList<WINERY_CATEGORY> feature = new ArrayList<WINERY_CATEGORY>();
	public ArrayList<WINERY_CATEGORY> level = new ArrayList<WINERY_CATEGORY>();
	public ArrayList<WINERY_CATEGORY> type = new ArrayList<WINERY_CATEGORY>();
	public ArrayList<WINERY> wineryList = new ArrayList<WINERY>();
	/**
	 * Filled only by getWinerySearch.
	 */
	public ArrayList<SEARCHKEYWORDS> keywords = new ArrayList<SEARCHKEYWORDS>();
	/**
	 * Holds the last successful /wineryFilter reply, not a /wineryMain one. It starts as an empty
	 * response, so readers never find it null.
	 */
	public wineryMainResponse wineryMainResponse = new wineryMainResponse();
	public final static int PAGE_COUNT = 10;

	public WineryMainModel(Context context) {
		super(context);
	}

	/**
	 * Loads page 1 and replaces every list.
	 */
	public void getWineryMain() {
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				try {
					// A null body, a JSONException or a succeed other than 1 leaves every list as
					// it was and notifies nobody.
					if (jo != null) {
						wineryMainResponse response = new wineryMainResponse();
						response.fromJson(jo);
						if (response.status.succeed == 1) {
							// Each list is cleared before it is refilled, so a reload replaces the
							// data rather than doubling it.
							wineregion.clear();
							wineregion.addAll(response.wineregion);
							feature.clear();
							feature.addAll(response.feature);
							level.clear();
							level.addAll(response.level);
							type.clear();
							type.addAll(response.type);
							wineryList.clear();
							wineryList.addAll(response.wineryList);
							OnMessageResponse(url, jo, status);
						}
					}
				} catch (JSONException e) {
				}
			}
		};
		send("/wineryMain", 1, cb);
	}

	/**
	 * Appends the next page to wineryList only; the other lists stay as they are.
	 */
	public void getWineryMainMore() {
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				try {
					if (jo != null) {
						wineryMainResponse response = new wineryMainResponse();
						response.fromJson(jo);
						if (response.status.succeed == 1) {
							// Only the winery list is read from later pages; any region or
							// category data in them is ignored.
							wineryList.addAll(response.wineryList);
							OnMessageResponse(url, jo, status);
						}
					}
				} catch (JSONException e) {
				}
			}
		};
		// Same page rule: 10 held asks for page 2, and 15 asks for ceil(1.5) + 1 = 3.
		send("/wineryMain", (int) Math.ceil((wineryList.size() * 1.0 / PAGE_COUNT)) + 1, cb);
	}

	public void getWinerySearch() {
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				try {
					if (jo != null) {
						searchKeywordsResponse response = new searchKeywordsResponse();
						response.fromJson(jo);
						if (response.status.succeed == 1) {
							keywords.clear();
							keywords.addAll(response.data);
							OnMessageResponse(url, jo, status);
						}
					}
				} catch (JSONException e) {
				}
			}
		};
		// Page 0 makes send leave pagination off for this request.
		send("/searchKeywords", 0, cb);
	}

	public void getWineryFilter() {
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				try {
					if (jo != null) {
						wineryMainResponse response = new wineryMainResponse();
						response.fromJson(jo);
						if (response.status.succeed == 1) {
							// The field is pointed at the new object, so a reader still holding
							// the old reference keeps the earlier options.
							wineryMainResponse = response;
							OnMessageResponse(url, jo, status);
						}
					}
				} catch (JSONException e) {
				}
			}
		};
		send("/wineryFilter", 0, cb);
	}

	// A page number of 0 sends no pagination.
	private void send(String path, int pageNumber, BeeCallback<JSONObject> cb) {
		searchRequest request = new searchRequest();
		request.session = SESSION.getInstance();
		// Only a positive page number builds a PAGINATION; otherwise this method never sets
		// request.pagination.
		if (pageNumber > 0) {
			PAGINATION page = new PAGINATION();
			page.page = pageNumber;
			page.count = PAGE_COUNT;
			request.pagination = page;
		}
		Map<String, String> params = new HashMap<String, String>();
		try {
			// On a JSONException the trace is printed and the call still goes out, without the
			// json parameter.
			params.put("json", request.toJson().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The callback carries the path, which is how one send serves all three endpoints.
		cb.url(path).type(JSONObject.class).params(params);
		aq.ajax(cb);
	}
}
