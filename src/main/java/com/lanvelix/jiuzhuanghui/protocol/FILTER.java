/*
 * Round-trips the product filter between JSON and its fields, with an ActiveAndroid table mapping.
 * price_range is the only nested value. It is read only when the key holds an object and written
 * only when it is set, so an absent range stays null in both directions.
 */
package com.lanvelix.jiuzhuanghui.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The product filter, passed between screens as JSON under the "filter" extra and sent with
 * /search. type and onekey are category ids (0 = any); price_range stays null for any price.
 */
@Table(name = "FILTER")
public class FILTER extends Model {
	@Column(name = "keywords")
	public String keywords;
	@Column(name = "category_id")
	public String category_id;
	@Column(name = "brand_id")
	public String brand_id;
	@Column(name = "sort_by")
	public String sort_by;
	@Column(name = "price_range")
	public PRICE_RANGE price_range;
	@Column(name = "type")
	public int type;
	@Column(name = "onekey")
	public int onekey;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			keywords = jsonObject.optString("keywords");
			category_id = jsonObject.optString("category_id");
			brand_id = jsonObject.optString("brand_id");
			sort_by = jsonObject.optString("sort_by");
			// optJSONObject gives null for a missing or non-object value. In that case price_range
			// keeps whatever it held, which is null on a fresh filter.
			JSONObject priceObject = jsonObject.optJSONObject("price_range");
			if (priceObject != null) {
				PRICE_RANGE tmpprice_range = new PRICE_RANGE();
				tmpprice_range.fromJson(priceObject);
				price_range = tmpprice_range;
			}
			// Missing keys give 0, the "any" value, for type and onekey.
			type = jsonObject.optInt("type");
			onekey = jsonObject.optInt("onekey");
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("keywords", keywords);
		localItemObject.put("category_id", category_id);
		localItemObject.put("brand_id", brand_id);
		localItemObject.put("sort_by", sort_by);
		// Skipping a null range keeps the key out of the JSON, so reading the result back with
		// fromJson leaves price_range null again.
		if (price_range != null) {
			localItemObject.put("price_range", price_range.toJson());
		}
		localItemObject.put("type", type);
		localItemObject.put("onekey", onekey);
		return localItemObject;
	}
}
