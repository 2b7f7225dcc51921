/*
 * Holds one push message as a persisted row. fromJson and toJson map each field to a JSON key of
 * the same name, and only the id field uses a different column name, message_id.
 */
package com.lanvelix.jiuzhuanghui.service;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "PushMessage")
public class PushMessage extends Model {

	@Column(name = "message_id")
	public String id;

	@Column(name = "taskid")
	public String taskid;

	@Column(name = "title")
	public String title;

	@Column(name = "content")
	public String content;

	@Column(name = "action")
	public String action;

	@Column(name = "parameter")
	public String parameter;

	@Column(name = "custom_data")
	public String custom_data;

	@Column(name = "msgid")
	public String msgid;

	@Column(name = "created_at")
	public String created_at;

	/**
	 * Starts false for a new message; fromJson overwrites it, and optBoolean gives false when the
	 * key is missing.
	 */
	@Column(name = "isRead")
	public boolean isRead = false;

	public void fromJson(JSONObject item) throws JSONException {

		if (item != null) {
			// optString turns a missing key into an empty string rather than null.
			id = item.optString("id");
			taskid = item.optString("taskid");
			msgid = item.optString("msgid");
			title = item.optString("title");
			content = item.optString("content");
			action = item.optString("action");
			parameter = item.optString("parameter");
			custom_data = item.optString("custom_data");
			created_at = item.optString("created_at");
			isRead = item.optBoolean("isRead");

		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();

		// JSONObject.put with a null value removes the key, so unset fields are left out of the
		// output.
		localItemObject.put("id", id);
		localItemObject.put("taskid", taskid);
		localItemObject.put("msgid", msgid);
		localItemObject.put("title", title);
		localItemObject.put("content", content);
		localItemObject.put("action", action);
		localItemObject.put("parameter", parameter);
		localItemObject.put("custom_data", custom_data);
		localItemObject.put("created_at", created_at);
		localItemObject.put("isRead", isRead);

		return localItemObject;
	}

}
