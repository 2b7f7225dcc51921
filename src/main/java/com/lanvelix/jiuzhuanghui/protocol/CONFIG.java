/*
 * Carries seven string settings between server JSON and an ActiveAndroid row, with the same key
 * for each field in both directions. There is no parsing beyond reading strings, so screens
 * receive the values exactly as sent.
 */
package com.lanvelix.jiuzhuanghui.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shop settings from /config: the page addresses the screens open or share, and the shop description.
 */
@Table(name = "CONFIG")
public class CONFIG extends Model {
	@Column(name = "coupon_url")
	public String coupon_url;
	@Column(name = "shop_desc")
	public String shop_desc;
	@Column(name = "service_url")
	public String service_url;
	@Column(name = "index")
	public String index;
	@Column(name = "site_url")
	public String site_url;
	@Column(name = "wineregion_url")
	public String wineregion_url;
	@Column(name = "winery_url")
	public String winery_url;

	/**
	 * Every field is read with optString, so a missing key gives "" rather than null. A null
	 * argument keeps the previous values.
	 */
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			coupon_url = jsonObject.optString("coupon_url");
			shop_desc = jsonObject.optString("shop_desc");
			service_url = jsonObject.optString("service_url");
			index = jsonObject.optString("index");
			site_url = jsonObject.optString("site_url");
			wineregion_url = jsonObject.optString("wineregion_url");
			winery_url = jsonObject.optString("winery_url");
		}
	}

	/**
	 * Fields never loaded are still null, and they drop out of the result because put removes a
	 * key given null.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		JSONArray itemJSONArray = new JSONArray();
		localItemObject.put("coupon_url", coupon_url);
		localItemObject.put("shop_desc", shop_desc);
		localItemObject.put("service_url", service_url);
		localItemObject.put("index", index);
		localItemObject.put("site_url", site_url);
		localItemObject.put("wineregion_url", wineregion_url);
		localItemObject.put("winery_url", winery_url);
		return localItemObject;
	}
}
