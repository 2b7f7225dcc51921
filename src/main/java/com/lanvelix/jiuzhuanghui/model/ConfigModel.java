/*
 * Holds the shop configuration for the app. getInstance creates the single model on first use,
 * with the application context. getConfig asks /config, and on success it stores the reply's data
 * and notifies listeners. A failed or empty reply leaves config as it was and sends no notice.
 */
package com.lanvelix.jiuzhuanghui.model;

import android.content.Context;

import com.androidquery.callback.AjaxStatus;
import com.lanvelix.BeeFramework.BeeFrameworkApp;
import com.lanvelix.BeeFramework.model.BaseModel;
import com.lanvelix.BeeFramework.model.BeeCallback;
import com.lanvelix.jiuzhuanghui.protocol.CONFIG;
import com.lanvelix.jiuzhuanghui.protocol.SESSION;
import com.lanvelix.jiuzhuanghui.protocol.configResponse;
import com.lanvelix.jiuzhuanghui.protocol.searchRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The shop configuration, one instance for the whole app. config stays null until /config has
 * answered with success.
 */
public class ConfigModel extends BaseModel {
	/**
	 * Created on the first getInstance call and kept for the life of the process.
	 */
	private static ConfigModel instance;
	public CONFIG config;

	public ConfigModel(Context context) {
		super(context);
	}

	public static ConfigModel getInstance() {
		if (instance == null) {
			// Built with the application context, not a screen's, so the shared instance never
			// refers to an activity.
			instance = new ConfigModel(BeeFrameworkApp.context());
		}
		return instance;
	}

	public void getConfig() {
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				try {
					if (jo != null) {
						configResponse response = new configResponse();
						response.fromJson(jo);
						// On failure no error is shown and no listener is told, so a waiting
						// screen gets no callback.
						if (response.status.succeed == 1) {
							config = response.data;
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
		cb.url(ProtocolConst.CONFIG).type(JSONObject.class).params(params);
		aq.ajax(cb);
	}
}
