/*
 * Loads the session user's address list from ADDRESS_LIST. On success the reply replaces
 * addressList, then listeners get OnMessageResponse. On failure the server's error text is shown
 * and the list stays as it was.
 */
package com.lanvelix.jiuzhuanghui.model;

import android.content.Context;

import com.androidquery.callback.AjaxStatus;
import com.lanvelix.BeeFramework.model.BaseModel;
import com.lanvelix.BeeFramework.model.BeeCallback;
import com.lanvelix.jiuzhuanghui.protocol.ADDRESS;
import com.lanvelix.jiuzhuanghui.protocol.SESSION;
import com.lanvelix.jiuzhuanghui.protocol.addresslistResponse;
import com.lanvelix.jiuzhuanghui.protocol.searchRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in user's delivery addresses.
 */
public class AddressModel extends BaseModel {
	/**
	 * Holds the same ArrayList object for the model's whole life. Screens that keep a reference to
	 * it see each reload.
	 */
	public ArrayList<ADDRESS> addressList = new ArrayList<ADDRESS>();

	public AddressModel(Context context) {
		super(context);
	}

	public void getAddressList() {
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				try {
					if (jo != null) {
						addresslistResponse response = new addresslistResponse();
						response.fromJson(jo);
						// A null reply does nothing. A failure shows error_desc and leaves
						// addressList untouched.
						if (response.status.succeed == 1) {
							addressList.clear();
							// Replaces the whole list, so an address removed on the server also
							// disappears here.
							addressList.addAll(response.data);
							OnMessageResponse(url, jo, status);
						} else {
							showError(response.status.error_desc);
						}
					}
				} catch (JSONException e) {
				}
			}
		};
		searchRequest request = new searchRequest();
		// The request carries only the session, so the server chooses the addresses by that user.
		request.session = SESSION.getInstance();
		Map<String, String> params = new HashMap<String, String>();
		try {
			params.put("json", request.toJson().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The request JSON is sent as the form field "json".
		cb.url(ProtocolConst.ADDRESS_LIST).type(JSONObject.class).params(params);
		aq.ajax(cb);
	}
}
