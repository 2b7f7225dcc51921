/*
 * Posts the user's feedback text and phone number to "/tucao" with the shared SESSION, as the form
 * field "json".
 */
package com.lanvelix.jiuzhuanghui.model;

import android.content.Context;

import com.androidquery.callback.AjaxStatus;
import com.lanvelix.BeeFramework.model.BaseModel;
import com.lanvelix.BeeFramework.model.BeeCallback;
import com.lanvelix.jiuzhuanghui.protocol.SESSION;
import com.lanvelix.jiuzhuanghui.protocol.tucaoRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends feedback. Every reply is passed on, failures included: the screen shows the server's
 * error text itself.
 */
public class TucaoModel extends BaseModel {

	public TucaoModel(Context context) {
		super(context);
	}

	/**
	 * Each call posts once and makes its own callback; nothing is stored on the model.
	 */
	public void tucao(String content, String phone) {
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				try {
					if (jo != null) {
						// The reply is not parsed here; only a null body, as when no JSON came
						// back, keeps listeners from hearing of it.
						OnMessageResponse(url, jo, status);
					}
				} catch (JSONException e) {
				}
			}
		};
		// Both content and phone go out as given; nothing here checks them.
		tucaoRequest request = new tucaoRequest();
		request.session = SESSION.getInstance();
		request.content = content;
		request.phone = phone;
		Map<String, String> params = new HashMap<String, String>();
		try {
			params.put("json", request.toJson().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url("/tucao").type(JSONObject.class).params(params);
		aq.ajax(cb);
	}
}
