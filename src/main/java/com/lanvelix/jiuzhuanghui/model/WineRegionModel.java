/*
 * Fetches one wine region by id from "/wineregion", sending a wineRegionRequest with the shared
 * SESSION as the form field "json". It keeps the parsed region in wineryRegion after a successful
 * reply.
 */
package com.lanvelix.jiuzhuanghui.model;

import android.content.Context;

import com.androidquery.callback.AjaxStatus;
import com.lanvelix.BeeFramework.model.BaseModel;
import com.lanvelix.BeeFramework.model.BeeCallback;
import com.lanvelix.jiuzhuanghui.protocol.SESSION;
import com.lanvelix.jiuzhuanghui.protocol.WINE_REGION;
import com.lanvelix.jiuzhuanghui.protocol.wineRegionRequest;
import com.lanvelix.jiuzhuanghui.protocol.wineRegionResponse;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One wine region. The screen keeps the region's id in wineregion_id.
 */
public class WineRegionModel extends BaseModel {
	/**
	 * This class neither sets nor reads it.
	 */
	public int wineregion_id;
	/**
	 * Null until the first success; a failed reply leaves the last region in place.
	 */
	public WINE_REGION wineryRegion;

	public WineRegionModel(Context context) {
		super(context);
	}

	/**
	 * Each call makes its own callback, so overlapping calls end with whichever successful reply
	 * arrives last.
	 */
	public void getWineRegion(int id) {
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				try {
					if (jo != null) {
						wineRegionResponse response = new wineRegionResponse();
						response.fromJson(jo);
						if (response.status.succeed == 1) {
							wineryRegion = response.data;
							OnMessageResponse(url, jo, status);
						}
					}
				} catch (JSONException e) {
				}
			}
		};
		wineRegionRequest request = new wineRegionRequest();
		request.session = SESSION.getInstance();
		request.wineregion_id = id;
		Map<String, String> params = new HashMap<String, String>();
		try {
			params.put("json", request.toJson().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url("/wineregion").type(JSONObject.class).params(params);
		aq.ajax(cb);
	}
}
