/*
 * Parses a coupon reply whose lists sit inside a nested "data" object. The status goes through
 * STATUS, and each element of data.can_bonus and data.not_bonus becomes a BONUS. toJson rebuilds
 * the same nesting, so its output has the shape fromJson reads.
 */
package com.lanvelix.jiuzhuanghui.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's coupons, read from data: usable ones and expired ones.
 */
@Table(name = "bonusListResponse")
public class bonusListResponse extends Model {
	@Column(name = "status")
	public STATUS status;
	public ArrayList<BONUS> can_bonus = new ArrayList<BONUS>();
	public ArrayList<BONUS> not_bonus = new ArrayList<BONUS>();

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			STATUS tmpstatus = new STATUS();
			tmpstatus.fromJson(jsonObject.optJSONObject("status"));
			status = tmpstatus;
			// Without a "data" object both lists stay as they were, while status is still
			// replaced.
			JSONObject dataJSONObject = jsonObject.optJSONObject("data");
			if (dataJSONObject != null) {
				JSONArray can_bonus_array = dataJSONObject.optJSONArray("can_bonus");
				if (can_bonus_array != null) {
					for (int i = 0; i < can_bonus_array.length(); i++) {
						BONUS tmp = new BONUS();
						tmp.fromJson(can_bonus_array.getJSONObject(i));
						can_bonus.add(tmp);
					}
				}
				// This list is read independently of can_bonus, so one list may be filled while
				// the other's key is missing.
				JSONArray not_bonus_array = dataJSONObject.optJSONArray("not_bonus");
				if (not_bonus_array != null) {
					for (int i = 0; i < not_bonus_array.length(); i++) {
						BONUS tmp = new BONUS();
						tmp.fromJson(not_bonus_array.getJSONObject(i));
						not_bonus.add(tmp);
					}
				}
			}
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		JSONArray itemJSONArray = new JSONArray();
		if (status != null) {
			localItemObject.put("status", status.toJson());
		}
		// The "data" key is always written, holding both keys as arrays even when both lists are
		// empty, e.g. {"can_bonus":[],"not_bonus":[]}.
		JSONObject dataJSONObject = new JSONObject();
		itemJSONArray = new JSONArray();
		for (int i = 0; i < can_bonus.size(); i++) {
			itemJSONArray.put(can_bonus.get(i).toJson());
		}
		dataJSONObject.put("can_bonus", itemJSONArray);
		itemJSONArray = new JSONArray();
		for (int i = 0; i < not_bonus.size(); i++) {
			itemJSONArray.put(not_bonus.get(i).toJson());
		}
		dataJSONObject.put("not_bonus", itemJSONArray);
		localItemObject.put("data", dataJSONObject);
		return localItemObject;
	}
}
