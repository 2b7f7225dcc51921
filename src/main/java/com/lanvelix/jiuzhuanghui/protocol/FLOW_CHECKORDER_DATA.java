/*
 * Parses the checkout reply's two coupon arrays into BONUS lists and writes them back out. The
 * lists have no @Column, so the table mapping stores none of their contents; they exist only in
 * memory and in JSON.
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
 * Data of the checkout reply: the coupons usable on this order and those that are not.
 */
@Table(name = "FLOW_CHECKORDER_DATA")
public class FLOW_CHECKORDER_DATA extends Model {
	public ArrayList<BONUS> bonus = new ArrayList<BONUS>();
	public ArrayList<BONUS> cannot_bonus = new ArrayList<BONUS>();

	/**
	 * Items are appended without clearing, so each reply needs a new object. A missing array
	 * leaves its list as it is. A non-object element makes getJSONObject throw, keeping the items
	 * read before it.
	 */
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			JSONArray bonus_array = jsonObject.optJSONArray("bonus");
			if (bonus_array != null) {
				for (int i = 0; i < bonus_array.length(); i++) {
					BONUS tmp = new BONUS();
					tmp.fromJson(bonus_array.getJSONObject(i));
					bonus.add(tmp);
				}
			}
			JSONArray cannot_bonus_array = jsonObject.optJSONArray("cannot_bonus");
			if (cannot_bonus_array != null) {
				for (int i = 0; i < cannot_bonus_array.length(); i++) {
					BONUS tmp = new BONUS();
					tmp.fromJson(cannot_bonus_array.getJSONObject(i));
					cannot_bonus.add(tmp);
				}
			}
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		JSONArray itemJSONArray = new JSONArray();
		// A fresh array for each list keeps the two keys from sharing elements.
		itemJSONArray = new JSONArray();
		for (int i = 0; i < bonus.size(); i++) {
			itemJSONArray.put(bonus.get(i).toJson());
		}
		// Both keys are always written, as [] when a list is empty.
		localItemObject.put("bonus", itemJSONArray);
		itemJSONArray = new JSONArray();
		for (int i = 0; i < cannot_bonus.size(); i++) {
			itemJSONArray.put(cannot_bonus.get(i).toJson());
		}
		localItemObject.put("cannot_bonus", itemJSONArray);
		return localItemObject;
	}
}
