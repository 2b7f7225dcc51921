/*
 * Requests one page of the order list: a session, a type string and a PAGINATION block, readable
 * from and writable to JSON with matching keys.
 */
package com.lanvelix.jiuzhuanghui.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * type is the order list's status flag: all, await_pay, shipped, await_comment or service.
 */
@Table(name = "orderlistRequest")
public class orderlistRequest extends Model {
	@Column(name = "session")
	public SESSION session;
	/**
	 * Passed through as given; neither method checks it against the values in the class comment.
	 */
	@Column(name = "type")
	public String type;
	@Column(name = "pagination")
	public PAGINATION pagination;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			SESSION tmpsession = new SESSION();
			tmpsession.fromJson(jsonObject.optJSONObject("session"));
			session = tmpsession;
			// A missing type becomes an empty string here.
			type = jsonObject.optString("type");
			PAGINATION tmppagination = new PAGINATION();
			tmppagination.fromJson(jsonObject.optJSONObject("pagination"));
			pagination = tmppagination;
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		JSONArray itemJSONArray = new JSONArray();
		if (session != null) {
			localItemObject.put("session", session.toJson());
		}
		// A null type is dropped from the output by put, while session and pagination are guarded
		// explicitly; either way, absent parts are omitted.
		localItemObject.put("type", type);
		if (pagination != null) {
			localItemObject.put("pagination", pagination.toJson());
		}
		return localItemObject;
	}
}
