/*
 * Maps the user's profile between JSON and this ActiveAndroid row: six text fields, each copied
 * under a key of the same name in both fromJson and toJson.
 */
package com.lanvelix.jiuzhuanghui.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in user's profile. birthday is yyyy-MM-dd ("0000-00-00" when unset), sex "1" for male.
 */
@Table(name = "USER")
public class USER extends Model {
	@Column(name = "user_img")
	public String user_img;
	@Column(name = "nickname")
	public String nickname;
	@Column(name = "name")
	public String name;
	@Column(name = "birthday")
	public String birthday;
	@Column(name = "user_name")
	public String user_name;
	@Column(name = "sex")
	public String sex;

	/**
	 * A null object changes nothing. A missing key becomes an empty string, so birthday may be ""
	 * as well as the unset form "0000-00-00".
	 */
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			user_img = jsonObject.optString("user_img");
			nickname = jsonObject.optString("nickname");
			name = jsonObject.optString("name");
			birthday = jsonObject.optString("birthday");
			user_name = jsonObject.optString("user_name");
			sex = jsonObject.optString("sex");
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		JSONArray itemJSONArray = new JSONArray();
		// sex and birthday are passed through as strings, with no parsing or checks here.
		localItemObject.put("user_img", user_img);
		localItemObject.put("nickname", nickname);
		localItemObject.put("name", name);
		localItemObject.put("birthday", birthday);
		localItemObject.put("user_name", user_name);
		localItemObject.put("sex", sex);
		return localItemObject;
	}
}
