/*
 * Carries the session and goods_id of a product-detail request to and from a JSONObject; fromJson
 * and toJson use the same two keys, so an object written by one can be read back by the other.
 */
package com.lanvelix.jiuzhuanghui.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Product detail request (/goods).
 */
@Table(name = "goodsRequest")
public class goodsRequest extends Model {
	@Column(name = "session")
	public SESSION session;
	@Column(name = "goods_id")
	public String goods_id;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			SESSION tmpsession = new SESSION();
			tmpsession.fromJson(jsonObject.optJSONObject("session"));
			session = tmpsession;
			// optString yields an empty string, not null, when goods_id is absent.
			goods_id = jsonObject.optString("goods_id");
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		JSONArray itemJSONArray = new JSONArray();
		if (session != null) {
			localItemObject.put("session", session.toJson());
		}
		localItemObject.put("goods_id", goods_id);
		return localItemObject;
	}
}
