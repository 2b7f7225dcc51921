/*
 * Copies the seven pay-request values between the reply's JSON and this ActiveAndroid row, each
 * under its own key, with wx_package mapped to "package" in both directions.
 */
package com.lanvelix.jiuzhuanghui.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WeChat pay parameters from the "data" of the /order/pay reply. The JSON key "package" is a Java
 * keyword, so its field is wx_package.
 */
@Table(name = "WXPAY")
public class WXPAY extends Model {
	@Column(name = "appid")
	public String appid;
	@Column(name = "partnerid")
	public String partnerid;
	@Column(name = "prepayid")
	public String prepayid;
	@Column(name = "noncestr")
	public String noncestr;
	@Column(name = "timestamp")
	public String timestamp;
	/**
	 * The column name stays "package", so the table and the JSON use the same key even though the
	 * field name differs.
	 */
	@Column(name = "package")
	public String wx_package;
	@Column(name = "sign")
	public String sign;

	/**
	 * Every value is read as a string, including timestamp, so no number conversion happens;
	 * missing keys become empty strings.
	 */
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			appid = jsonObject.optString("appid");
			partnerid = jsonObject.optString("partnerid");
			prepayid = jsonObject.optString("prepayid");
			noncestr = jsonObject.optString("noncestr");
			timestamp = jsonObject.optString("timestamp");
			wx_package = jsonObject.optString("package");
			sign = jsonObject.optString("sign");
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("appid", appid);
		localItemObject.put("partnerid", partnerid);
		localItemObject.put("prepayid", prepayid);
		localItemObject.put("noncestr", noncestr);
		localItemObject.put("timestamp", timestamp);
		// This must write "package" rather than the field name, matching fromJson, or a round trip
		// would lose the value.
		localItemObject.put("package", wx_package);
		localItemObject.put("sign", sign);
		return localItemObject;
	}
}
