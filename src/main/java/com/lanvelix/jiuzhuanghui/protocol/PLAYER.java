/*
 * Reads and writes one banner entry. Its picture goes through PHOTO, and the action word, numeric
 * target id, page address and text each map to one key.
 */
package com.lanvelix.jiuzhuanghui.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A banner item. action "goods" opens the product action_id, "category" the product list of
 * category action_id, anything else the web page url.
 */
@Table(name = "PLAYER")
public class PLAYER extends Model {
	@Column(name = "photo")
	public PHOTO photo;
	@Column(name = "action")
	public String action;
	@Column(name = "action_id")
	public int action_id;
	@Column(name = "url")
	public String url;
	@Column(name = "description")
	public String description;

	/**
	 * photo is always replaced by a new PHOTO, even when the "photo" key is missing; action_id
	 * falls back to 0 and the text fields to empty strings.
	 */
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			PHOTO tmpphoto = new PHOTO();
			tmpphoto.fromJson(jsonObject.optJSONObject("photo"));
			photo = tmpphoto;
			action = jsonObject.optString("action");
			action_id = jsonObject.optInt("action_id");
			url = jsonObject.optString("url");
			description = jsonObject.optString("description");
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		JSONArray itemJSONArray = new JSONArray();
		// The photo key is written only when a picture is set, while action_id, being an int, is
		// always present.
		if (photo != null) {
			localItemObject.put("photo", photo.toJson());
		}
		localItemObject.put("action", action);
		localItemObject.put("action_id", action_id);
		localItemObject.put("url", url);
		localItemObject.put("description", description);
		return localItemObject;
	}
}
