package com.lanvelix.jiuzhuanghui.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Maps a recommended wine between JSON and an ActiveAndroid row, including its prices and a nested
 * PHOTO image. Each price key read by fromJson fills both a float field and a string field. toJson
 * writes the floats under both the original keys and the shop_price and promote_price keys.
 */
@Table(name = "COMMANDWINES")
public class COMMANDWINES extends Model {
	
	/**
	 * The column is unique, so two rows cannot share a wine_id.
	 */
	@Column(name = "wine_id", unique = true)
	public String wine_id;
	@Column(name = "wine_name")
	public String wine_name;
	@Column(name = "wine_price")
	public float wine_price;
	@Column(name = "shop_price")
	public String shop_price;
	@Column(name = "wine_promote_price")
	public float wine_promote_price;
	@Column(name = "promote_price")
	public String promote_price;
	@Column(name = "wine_market_price")
	public String wine_market_price;
	@Column(name = "wine_img")
	public PHOTO wine_img;
	@Column(name = "wine_title")
	public String wine_title;
	

	/**
	 * A null object leaves all fields unchanged.
	 */
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if(null != jsonObject){
			wine_id = jsonObject.optString("wine_id");
			wine_name = jsonObject.optString("wine_name");
			// The same key gives the number, "12.5" as 12.5 in wine_price, and the text "12.5" in
			// shop_price.
			wine_price = (float) jsonObject.optDouble("wine_price", 0);
			shop_price = jsonObject.optString("wine_price");
			// Same split as the price: the number goes to wine_promote_price and the text to
			// promote_price.
			wine_promote_price = (float) jsonObject.optDouble("wine_promote_price", 0);
			promote_price = jsonObject.optString("wine_promote_price");
			wine_market_price = jsonObject.optString("wine_market_price");
			// A new PHOTO is assigned even when wine_img is absent; PHOTO.fromJson then gets null.
			JSONObject thumbObject = jsonObject.optJSONObject("wine_img");
			PHOTO thumb = new PHOTO();
			thumb.fromJson(thumbObject);
			wine_img = thumb;
			wine_title = jsonObject.optString("wine_title");
		}
	}
	
	public JSONObject toJson() throws JSONException {
		
		JSONObject localItemObject = new JSONObject();
		
		localItemObject.put("wine_id", wine_id);
		localItemObject.put("wine_name", wine_name);
		// wine_market_price goes out as a string, while the two other prices go out as floats.
		localItemObject.put("wine_price", wine_price);
		// shop_price and promote_price are written from the float fields rather than the string
		// copies.
		localItemObject.put("shop_price", wine_price);
		localItemObject.put("wine_promote_price", wine_promote_price);
		localItemObject.put("promote_price", wine_promote_price);
		localItemObject.put("wine_market_price", wine_market_price);
		if(null != wine_img){
			localItemObject.put("wine_img", wine_img.toJson());
		}
        localItemObject.put("wine_title", wine_title);
		return localItemObject;
		
	}

	
}
