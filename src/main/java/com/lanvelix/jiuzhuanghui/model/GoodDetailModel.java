/*
 * Fetches one product's detail by id and keeps the last successful reply in goods. getGoodDetail
 * builds a goodsRequest carrying the shared SESSION, posts it as the form field "json" to the
 * goods path, and the callback parses the reply and notifies listeners only when status.succeed is
 * 1.
 */
package com.lanvelix.jiuzhuanghui.model;

import android.content.Context;

import com.androidquery.callback.AjaxStatus;
import com.lanvelix.BeeFramework.model.BaseModel;
import com.lanvelix.BeeFramework.model.BeeCallback;
import com.lanvelix.jiuzhuanghui.protocol.GOODS;
import com.lanvelix.jiuzhuanghui.protocol.SESSION;
import com.lanvelix.jiuzhuanghui.protocol.goodsRequest;
import com.lanvelix.jiuzhuanghui.protocol.goodsResponse;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One product with its pictures, rewards and related wines (/goods). Each reply brings a new
 * GOODS object, since GOODS.fromJson appends to its lists.
 */
public class GoodDetailModel extends BaseModel {
	/**
	 * Null until the first successful reply; a failed or unparsable reply leaves the previous
	 * product in place.
	 */
	public GOODS goods;

	public GoodDetailModel(Context context) {
		super(context);
	}

	public void getGoodDetail(String good_id) {
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				try {
					if (jo != null) {
						goodsResponse response = new goodsResponse();
						response.fromJson(jo);
						// Any other succeed value, and any JSONException while parsing, ends here
						// without notifying listeners.
						if (response.status.succeed == 1) {
							goods = response.data;
							OnMessageResponse(url, jo, status);
						}
					}
				} catch (JSONException e) {
				}
			}
		};
		goodsRequest request = new goodsRequest();
		request.session = SESSION.getInstance();
		request.goods_id = good_id;
		Map<String, String> params = new HashMap<String, String>();
		try {
			params.put("json", request.toJson().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url(ProtocolConst.GOODS).type(JSONObject.class).params(params);
		aq.ajax(cb);
	}
}
