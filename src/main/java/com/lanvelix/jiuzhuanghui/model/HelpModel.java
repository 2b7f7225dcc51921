/*
 * Fetches the shop's help articles into articleList. fetchShopHelp posts a searchRequest that
 * carries only the shared SESSION, as the form field "json", to "/shopHelp". The callback refills
 * the list and notifies listeners only when status.succeed is 1.
 */
package com.lanvelix.jiuzhuanghui.model;

import android.content.Context;

import com.androidquery.callback.AjaxStatus;
import com.lanvelix.BeeFramework.model.BaseModel;
import com.lanvelix.BeeFramework.model.BeeCallback;
import com.lanvelix.jiuzhuanghui.protocol.ARTICLE;
import com.lanvelix.jiuzhuanghui.protocol.SESSION;
import com.lanvelix.jiuzhuanghui.protocol.searchRequest;
import com.lanvelix.jiuzhuanghui.protocol.shophelpResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The shop's help articles.
 */
public class HelpModel extends BaseModel {
	/**
	 * The same list object throughout; a successful reply clears and refills it, while a failed or
	 * unparsable one leaves the old articles and tells no listener.
	 */
	public ArrayList<ARTICLE> articleList = new ArrayList<ARTICLE>();

	public HelpModel(Context context) {
		super(context);
	}

	public void fetchShopHelp() {
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				try {
					if (jo != null) {
						shophelpResponse response = new shophelpResponse();
						response.fromJson(jo);
						if (response.status.succeed == 1) {
							articleList.clear();
							articleList.addAll(response.data);
							OnMessageResponse(url, jo, status);
						}
					}
				} catch (JSONException e) {
				}
			}
		};
		// No filter or pagination is set, so only the session goes out.
		searchRequest request = new searchRequest();
		request.session = SESSION.getInstance();
		Map<String, String> params = new HashMap<String, String>();
		try {
			params.put("json", request.toJson().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url("/shopHelp").type(JSONObject.class).params(params);
		aq.ajax(cb);
	}
}
