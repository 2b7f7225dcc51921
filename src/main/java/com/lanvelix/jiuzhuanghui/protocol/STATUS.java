/*
 * Reads and writes the status part of a reply: an int flag and an error text.
 */
package com.lanvelix.jiuzhuanghui.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply status: succeed is 1 on success; otherwise error_desc tells why.
 */
@Table(name = "STATUS")
public class STATUS extends Model {
	@Column(name = "succeed")
	public int succeed;
	@Column(name = "error_desc")
	public String error_desc;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			// optInt makes a missing succeed 0, so a reply without a status reads as not
			// succeeded.
			succeed = jsonObject.optInt("succeed");
			error_desc = jsonObject.optString("error_desc");
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		JSONArray itemJSONArray = new JSONArray();
		// succeed is always written, even when it holds its default of 0.
		localItemObject.put("succeed", succeed);
		localItemObject.put("error_desc", error_desc);
		return localItemObject;
	}
}
