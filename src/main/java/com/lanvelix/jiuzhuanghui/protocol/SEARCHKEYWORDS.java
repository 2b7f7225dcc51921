package com.lanvelix.jiuzhuanghui.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A search keyword: the hot keywords of the /searchKeywords reply, and the rows of the local
 * search history table (one row per keyword; read with loadAll, cleared with deleteAll).
 */
@Table(name = "SEARCHKEYWORDS")
public class SEARCHKEYWORDS extends Model {
	@Column(name = "name", unique = true)
	public String name;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			name = jsonObject.optString("name");
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("name", name);
		return localItemObject;
	}
}
