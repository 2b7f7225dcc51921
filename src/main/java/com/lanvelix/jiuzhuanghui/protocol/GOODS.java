/*
 * Converts a wine between JSON and its fields: scalars, a nested PHOTO main picture, and three
 * lists of pictures, rewards and related wines. The scalars map to ActiveAndroid columns; the
 * lists carry no @Column. fromJson adds to the lists rather than replacing them, so each reply
 * needs a new GOODS. toJson writes all three list keys, using [] for empty ones, and writes the
 * main picture only when it is set.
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
 * A wine on sale. A winery's wine list carries the plain fields; the product detail (/goods) also
 * carries its pictures, rewards and related wines. The JSON key "id" is stored in column GOODS_id.
 */
@Table(name = "GOODS")
public class GOODS extends Model {
	@Column(name = "GOODS_id")
	public int id;
	@Column(name = "goods_name")
	public String goods_name;
	@Column(name = "img")
	public PHOTO img;
	@Column(name = "promote_price")
	public float promote_price;
	@Column(name = "formated_promote_price")
	public String formated_promote_price;
	/**
	 * Unlike promote_price, this value is kept as the server's string and not parsed.
	 */
	@Column(name = "shop_price")
	public String shop_price;
	public ArrayList<PHOTO> pictures = new ArrayList<PHOTO>();
	public ArrayList<REWARD> rewards = new ArrayList<REWARD>();
	public ArrayList<COMMANDWINES> wineList = new ArrayList<COMMANDWINES>();

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			id = jsonObject.optInt("id");
			goods_name = jsonObject.optString("goods_name");
			// A new PHOTO is built and assigned even when "img" is absent; in that case it
			// receives whatever PHOTO.fromJson makes of null.
			PHOTO tmpimg = new PHOTO();
			tmpimg.fromJson(jsonObject.optJSONObject("img"));
			img = tmpimg;
			// A missing or non-numeric value gives 0. The double is narrowed to float, so 19.99 is
			// held as the nearest float value.
			promote_price = (float) jsonObject.optDouble("promote_price", 0);
			formated_promote_price = jsonObject.optString("formated_promote_price");
			shop_price = jsonObject.optString("shop_price");
			// A missing array leaves its list unchanged. An element that is not an object makes
			// getJSONObject throw, ending the parse with earlier items already added; the same
			// holds for rewards and wineList.
			JSONArray pictures_array = jsonObject.optJSONArray("pictures");
			if (pictures_array != null) {
				for (int i = 0; i < pictures_array.length(); i++) {
					PHOTO tmp = new PHOTO();
					tmp.fromJson(pictures_array.getJSONObject(i));
					pictures.add(tmp);
				}
			}
			JSONArray rewards_array = jsonObject.optJSONArray("rewards");
			if (rewards_array != null) {
				for (int i = 0; i < rewards_array.length(); i++) {
					REWARD tmp = new REWARD();
					tmp.fromJson(rewards_array.getJSONObject(i));
					rewards.add(tmp);
				}
			}
			JSONArray wineList_array = jsonObject.optJSONArray("wineList");
			if (wineList_array != null) {
				for (int i = 0; i < wineList_array.length(); i++) {
					COMMANDWINES tmp = new COMMANDWINES();
					tmp.fromJson(wineList_array.getJSONObject(i));
					wineList.add(tmp);
				}
			}
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		JSONArray itemJSONArray = new JSONArray();
		localItemObject.put("id", id);
		localItemObject.put("goods_name", goods_name);
		// After fromJson with a non-null object img is never null, so this check matters only for
		// a GOODS filled by hand.
		if (img != null) {
			localItemObject.put("img", img.toJson());
		}
		localItemObject.put("promote_price", promote_price);
		localItemObject.put("formated_promote_price", formated_promote_price);
		localItemObject.put("shop_price", shop_price);
		// Each list gets its own new array; reusing one would pile all three lists into the same
		// JSON array.
		itemJSONArray = new JSONArray();
		for (int i = 0; i < pictures.size(); i++) {
			itemJSONArray.put(pictures.get(i).toJson());
		}
		localItemObject.put("pictures", itemJSONArray);
		itemJSONArray = new JSONArray();
		for (int i = 0; i < rewards.size(); i++) {
			itemJSONArray.put(rewards.get(i).toJson());
		}
		localItemObject.put("rewards", itemJSONArray);
		itemJSONArray = new JSONArray();
		for (int i = 0; i < wineList.size(); i++) {
			itemJSONArray.put(wineList.get(i).toJson());
		}
		localItemObject.put("wineList", itemJSONArray);
		return localItemObject;
	}
}
