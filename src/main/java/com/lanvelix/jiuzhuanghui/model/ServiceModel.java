/*
 * Submits an after-sales request for one order item, with a text and optional photos. addService
 * puts type, order_id, rec_id and content in an orderserviceRequest with the shared SESSION and
 * posts it as "json" to "/order/service" together with the photo files. The callback notifies
 * listeners on success or shows the server's error_desc otherwise.
 */
package com.lanvelix.jiuzhuanghui.model;

import android.content.Context;

import com.androidquery.callback.AjaxStatus;
import com.lanvelix.BeeFramework.model.BaseModel;
import com.lanvelix.BeeFramework.model.BeeCallback;
import com.lanvelix.jiuzhuanghui.protocol.SESSION;
import com.lanvelix.jiuzhuanghui.protocol.UpdateImage;
import com.lanvelix.jiuzhuanghui.protocol.baseResponse;
import com.lanvelix.jiuzhuanghui.protocol.orderserviceRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * After-sales requests. The picked photos go up as multipart files "image0", "image1", ...
 */
public class ServiceModel extends BaseModel {

	public ServiceModel(Context context) {
		super(context);
	}

	/**
	 * images must not be null; an empty list sends the JSON alone.
	 */
	public void addService(String type, String order_id, String rec_id, String content, ArrayList<UpdateImage> images) {
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				try {
					if (jo != null) {
						baseResponse response = new baseResponse();
						response.fromJson(jo);
						if (response.status.succeed == 1) {
							OnMessageResponse(url, jo, status);
						} else {
							showError(response.status.error_desc);
						}
					}
				} catch (JSONException e) {
				}
			}
		};
		orderserviceRequest request = new orderserviceRequest();
		request.session = SESSION.getInstance();
		request.type = type;
		request.order_id = order_id;
		request.rec_id = rec_id;
		request.content = content;
		// Object values are needed because the photos go in as File objects next to the JSON
		// string.
		Map<String, Object> params = new HashMap<String, Object>();
		try {
			params.put("json", request.toJson().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		for (int i = 0; i < images.size(); i++) {
			// The index follows the list order, so the first photo is "image0"; image_url is used
			// as a local file path.
			params.put("image" + i, new File(images.get(i).image_url));
		}
		cb.url("/order/service").type(JSONObject.class).params(params);
		aq.ajax(cb);
	}
}
