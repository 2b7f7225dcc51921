/*
 * Carries an order's id, number and amount between a JSON object and this ActiveAndroid row, one
 * key per field in both directions.
 */
package com.lanvelix.jiuzhuanghui.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The order handed to the pay screens.
 */
@Table(name = "ORDER_INFO")
public class ORDER_INFO extends Model {
	@Column(name = "order_id")
	public String order_id;
	@Column(name = "order_sn")
	public String order_sn;
	@Column(name = "order_amount")
	public String order_amount;

	/**
	 * A null object leaves the fields as they were; any missing key sets its field to an empty
	 * string rather than null.
	 */
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			order_id = jsonObject.optString("order_id");
			order_sn = jsonObject.optString("order_sn");
			order_amount = jsonObject.optString("order_amount");
		}
	}

	/**
	 * All three values are strings, so the amount goes out as text, not as a JSON number.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		JSONArray itemJSONArray = new JSONArray();
		localItemObject.put("order_id", order_id);
		localItemObject.put("order_sn", order_sn);
		localItemObject.put("order_amount", order_amount);
		return localItemObject;
	}
}
