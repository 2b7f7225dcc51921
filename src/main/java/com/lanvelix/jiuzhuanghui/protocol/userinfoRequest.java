/*
 * Builds a request body from a session, several string fields, an int type and one extra key/value
 * pair. Only session is a stored column, and only session is read back by fromJson, so the other
 * fields matter only for outgoing JSON.
 */
package com.lanvelix.jiuzhuanghui.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "userinfoRequest")
public class userinfoRequest extends Model {
	@Column(name = "session")
	public SESSION session;

	public String old_password;
	public String new_password;
	public String name;
	public String password;
	public String phone;
	public String code;
	public int type;
	public String key;
	public Object value;

	/**
	 * Only "session" is read; the string, type and key/value fields keep their current values.
	 */
	public void fromJson(final JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			SESSION tmpsession = new SESSION();
			tmpsession.fromJson(jsonObject.optJSONObject("session"));
			session = tmpsession;
		}
	}

	public JSONObject toJson() throws JSONException {
		final JSONObject localItemObject = new JSONObject();
		JSONArray itemJSONArray = null;
		itemJSONArray = new JSONArray();
		if (session != null) {
			localItemObject.put("session", session.toJson());
		}
		// Each null string is dropped from the output because put with null removes the name,
		// while type is always written, as 0 if never set.
		localItemObject.put("old_password", old_password);
		localItemObject.put("new_password", new_password);
		localItemObject.put("name", name);
		localItemObject.put("password", password);
		localItemObject.put("phone", phone);
		localItemObject.put("code", code);
		localItemObject.put("type", type);
		// The caller-chosen entry is written last, so a key such as "phone" would overwrite the
		// phone value put above.
		localItemObject.put(key, value);
		return localItemObject;
	}
}
