/*
 * Requests /bonus/list for the session user. It checks only the reply's status. On success the raw
 * JSON goes to the listeners, which read the coupon lists themselves. On failure error_desc is
 * shown.
 */
package com.lanvelix.jiuzhuanghui.model;

import android.content.Context;

import com.androidquery.callback.AjaxStatus;
import com.lanvelix.BeeFramework.model.BaseModel;
import com.lanvelix.BeeFramework.model.BeeCallback;
import com.lanvelix.jiuzhuanghui.protocol.SESSION;
import com.lanvelix.jiuzhuanghui.protocol.STATUS;
import com.lanvelix.jiuzhuanghui.protocol.searchRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the user's coupons. The screen parses the lists from the reply itself.
 */
public class BonusModel extends BaseModel {

	public BonusModel(Context context) {
		super(context);
	}

	public void getBonusList() {
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				try {
					if (jo != null) {
						STATUS responseStatus = new STATUS();
						// Only the "status" object is parsed. The model keeps no coupon data.
						responseStatus.fromJson(jo.optJSONObject("status"));
						if (responseStatus.succeed == 1) {
							// Listeners get the whole reply object and must parse the lists from
							// jo.
							OnMessageResponse(url, jo, status);
						} else {
							showError(responseStatus.error_desc);
						}
					}
				} catch (JSONException e) {
				}
			}
		};
		searchRequest request = new searchRequest();
		request.session = SESSION.getInstance();
		Map<String, String> params = new HashMap<String, String>();
		try {
			params.put("json", request.toJson().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url("/bonus/list").type(JSONObject.class).params(params);
		aq.ajax(cb);
	}
}
