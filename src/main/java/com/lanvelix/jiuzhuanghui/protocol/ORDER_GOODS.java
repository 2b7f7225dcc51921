/*
 * Maps one order line between its JSON form and this ActiveAndroid row: fromJson fills the fields
 * from the object's keys, and toJson builds a fresh object from them, with the picture passed
 * through PHOTO's own fromJson and toJson.
 */
package com.lanvelix.jiuzhuanghui.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One line of an order: goods_number and subtotal are numeric strings.
 */
@Table(name = "ORDER_GOODS")
public class ORDER_GOODS extends Model {
	@Column(name = "name")
	public String name;
	@Column(name = "goods_number")
	public String goods_number;
	@Column(name = "subtotal")
	public String subtotal;
	@Column(name = "img")
	public PHOTO img;

	/**
	 * A null object changes nothing. A missing text key becomes an empty string, and img is always
	 * replaced by a new PHOTO, even when "img" is absent.
	 */
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			name = jsonObject.optString("name");
			goods_number = jsonObject.optString("goods_number");
			subtotal = jsonObject.optString("subtotal");
			PHOTO tmpimg = new PHOTO();
			tmpimg.fromJson(jsonObject.optJSONObject("img"));
			img = tmpimg;
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		JSONArray itemJSONArray = new JSONArray();
		localItemObject.put("name", name);
		localItemObject.put("goods_number", goods_number);
		localItemObject.put("subtotal", subtotal);
		if (img != null) {
			localItemObject.put("img", img.toJson());
		}
		return localItemObject;
	}
}
