/*
 * Fetches the wine filter options from "/wineFilter" with just the shared SESSION and keeps the
 * whole parsed reply.
 */
package com.lanvelix.jiuzhuanghui.model;

import android.content.Context;

import com.androidquery.callback.AjaxStatus;
import com.lanvelix.BeeFramework.model.BaseModel;
import com.lanvelix.BeeFramework.model.BeeCallback;
import com.lanvelix.jiuzhuanghui.protocol.SESSION;
import com.lanvelix.jiuzhuanghui.protocol.searchRequest;
import com.lanvelix.jiuzhuanghui.protocol.wineFilterResponse;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The wine filter options, kept whole as the last successful reply.
 */
public class WineFilterModel extends BaseModel {
	/**
	 * Starts as an empty response and is only ever replaced by a successfully parsed one, so it is
	 * never null. The field shares its name with its type; where the name stands in a type
	 * position it means the class.
	 */
	public wineFilterResponse wineFilterResponse = new wineFilterResponse();

	public WineFilterModel(Context context) {
		super(context);
	}

	public void getWineFilter() {
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				try {
					if (jo != null) {
						wineFilterResponse response = new wineFilterResponse();
						response.fromJson(jo);
						// A failed or unparsable reply keeps the previous options and tells no
						// listener.
						if (response.status.succeed == 1) {
							wineFilterResponse = response;
							OnMessageResponse(url, jo, status);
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
		cb.url("/wineFilter").type(JSONObject.class).params(params);
		aq.ajax(cb);
	}
}
