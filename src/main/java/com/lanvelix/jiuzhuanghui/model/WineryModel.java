/*
 * Fetches one winery by id from /winery, sending the session and winery_id as one "json" form
 * parameter. On a reply whose status.succeed is 1 it stores the parsed winery and calls
 * OnMessageResponse.
 */
package com.lanvelix.jiuzhuanghui.model;

import android.content.Context;

import com.androidquery.callback.AjaxStatus;
import com.lanvelix.BeeFramework.model.BaseModel;
import com.lanvelix.BeeFramework.model.BeeCallback;
import com.lanvelix.jiuzhuanghui.protocol.SESSION;
import com.lanvelix.jiuzhuanghui.protocol.WINERY;
import com.lanvelix.jiuzhuanghui.protocol.wineryRequest;
import com.lanvelix.jiuzhuanghui.protocol.wineryResponse;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One winery. Each reply brings a new WINERY object, since WINERY.fromJson appends to its lists.
 */
public class WineryModel extends BaseModel {
	public int winery_id;
	/**
	 * Null until the first successful reply. A failed reply or a JSONException leaves the previous
	 * winery in place.
	 */
	public WINERY winery;

	public WineryModel(Context context) {
		super(context);
	}

	public void getWinery(int id) {
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				try {
					if (jo != null) {
						wineryResponse response = new wineryResponse();
						response.fromJson(jo);
						if (response.status.succeed == 1) {
							// The reply's object is taken as it is, replacing any earlier winery
							// rather than merging into it.
							winery = response.data;
							OnMessageResponse(url, jo, status);
						}
					}
				} catch (JSONException e) {
				}
			}
		};
		wineryRequest request = new wineryRequest();
		request.session = SESSION.getInstance();
		request.winery_id = id;
		Map<String, String> params = new HashMap<String, String>();
		try {
			// If toJson throws, the trace is printed and the request is still sent, without the
			// json parameter.
			params.put("json", request.toJson().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url("/winery").type(JSONObject.class).params(params);
		aq.ajax(cb);
	}
}
