/*
 * Maps one delivery address between the server's JSON and an ActiveAndroid table row. fromJson
 * copies each key into its field, and toJson writes the fields back under the same keys, so a
 * parsed address round-trips. Missing keys become 0 or "" through optInt and optString instead of
 * throwing. A null object leaves every field unchanged.
 */
package com.lanvelix.jiuzhuanghui.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A delivery address. The JSON key "id" is stored in column ADDRESS_id.
 */
@Table(name = "ADDRESS")
public class ADDRESS extends Model {
	@Column(name = "ADDRESS_id")
	public int id;
	@Column(name = "consignee")
	public String consignee;
	@Column(name = "mobile")
	public String mobile;
	@Column(name = "country_name")
	public String country_name;
	@Column(name = "province_name")
	public String province_name;
	@Column(name = "city_name")
	public String city_name;
	@Column(name = "district_name")
	public String district_name;
	@Column(name = "address")
	public String address;
	/**
	 * Read with optInt, so an absent or non-numeric value gives 0.
	 */
	@Column(name = "default_address")
	public int default_address;

	/**
	 * Only opt accessors are used, so a wrongly typed value falls back to 0 or "" instead of
	 * raising an error.
	 */
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			id = jsonObject.optInt("id");
			consignee = jsonObject.optString("consignee");
			mobile = jsonObject.optString("mobile");
			country_name = jsonObject.optString("country_name");
			province_name = jsonObject.optString("province_name");
			city_name = jsonObject.optString("city_name");
			district_name = jsonObject.optString("district_name");
			address = jsonObject.optString("address");
			default_address = jsonObject.optInt("default_address");
		}
	}

	/**
	 * Any string field that is still null is left out, because JSONObject.put removes a key whose
	 * value is null.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		JSONArray itemJSONArray = new JSONArray();
		localItemObject.put("id", id);
		localItemObject.put("consignee", consignee);
		localItemObject.put("mobile", mobile);
		localItemObject.put("country_name", country_name);
		localItemObject.put("province_name", province_name);
		localItemObject.put("city_name", city_name);
		localItemObject.put("district_name", district_name);
		localItemObject.put("address", address);
		localItemObject.put("default_address", default_address);
		return localItemObject;
	}
}
