/*
 * Builds a pay request from a session, order_id and pay_code, and reads one back from JSON using
 * those keys.
 */
package com.lanvelix.jiuzhuanghui.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * pay_code is "alipay", "wxpay" or "upop".
 */
@Table(name = "orderpayRequest")
public class orderpayRequest extends Model {
	@Column(name = "session")
	public SESSION session;
	@Column(name = "order_id")
	public String order_id;
	/**
	 * Sent exactly as set; nothing here limits it to the values named in the class comment.
	 */
	@Column(name = "pay_code")
	public String pay_code;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			SESSION tmpsession = new SESSION();
			tmpsession.fromJson(jsonObject.optJSONObject("session"));
			session = tmpsession;
			order_id = jsonObject.optString("order_id");
			// A missing order_id or pay_code becomes an empty string.
			pay_code = jsonObject.optString("pay_code");
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		JSONArray itemJSONArray = new JSONArray();
		if (session != null) {
			localItemObject.put("session", session.toJson());
		}
		// put removes a key whose value is null, so an unset order_id or pay_code simply does not
		// appear.
		localItemObject.put("order_id", order_id);
		localItemObject.put("pay_code", pay_code);
		return localItemObject;
	}
}
