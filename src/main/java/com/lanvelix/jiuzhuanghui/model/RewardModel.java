/*
 * Loads reward lists for either a wine region or a winery into the one rewards list. Each getter
 * builds its own request: a wineRegionRequest with wineregion_id or a wineryRequest with
 * winery_id, both carrying the shared SESSION. It posts that request as "json" to its reward path
 * with a fresh callback from rewardCallback, which refills rewards and notifies listeners only
 * when status.succeed is 1.
 */
package com.lanvelix.jiuzhuanghui.model;

import android.content.Context;

import com.androidquery.callback.AjaxStatus;
import com.lanvelix.BeeFramework.model.BaseModel;
import com.lanvelix.BeeFramework.model.BeeCallback;
import com.lanvelix.jiuzhuanghui.protocol.REWARD;
import com.lanvelix.jiuzhuanghui.protocol.SESSION;
import com.lanvelix.jiuzhuanghui.protocol.rewardResponse;
import com.lanvelix.jiuzhuanghui.protocol.wineRegionRequest;
import com.lanvelix.jiuzhuanghui.protocol.wineryRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reward lists of a wine region or a winery. Both replies come from a path ending in "/reward".
 */
public class RewardModel extends BaseModel {
	/**
	 * Shared by both getters, so whichever successful reply arrives last decides the contents; a
	 * region list and a winery list never sit side by side.
	 */
	public List<REWARD> rewards = new ArrayList<REWARD>();

	public RewardModel(Context context) {
		super(context);
	}

	public void getRegionRewardList(int wineregion_id) {
		wineRegionRequest request = new wineRegionRequest();
		request.session = SESSION.getInstance();
		request.wineregion_id = wineregion_id;
		Map<String, String> params = new HashMap<String, String>();
		try {
			params.put("json", request.toJson().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		BeeCallback<JSONObject> cb = rewardCallback();
		cb.url(ProtocolConst.WINEREGION_REWARD).type(JSONObject.class).params(params);
		aq.ajax(cb);
	}

	public void getWineryRewardList(int winery_id) {
		wineryRequest request = new wineryRequest();
		request.session = SESSION.getInstance();
		request.winery_id = winery_id;
		Map<String, String> params = new HashMap<String, String>();
		try {
			params.put("json", request.toJson().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		BeeCallback<JSONObject> cb = rewardCallback();
		cb.url(ProtocolConst.WINERY_REWARD).type(JSONObject.class).params(params);
		aq.ajax(cb);
	}

	/**
	 * Returns a new callback for each request; it clears rewards only after a reply succeeds, so a
	 * failure keeps the previous list.
	 */
	private BeeCallback<JSONObject> rewardCallback() {
		return new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				try {
					if (jo != null) {
						rewardResponse response = new rewardResponse();
						response.fromJson(jo);
						if (response.status.succeed == 1) {
							rewards.clear();
							rewards.addAll(response.data);
							OnMessageResponse(url, jo, status);
						}
					}
				} catch (JSONException e) {
				}
			}
		};
	}
}
