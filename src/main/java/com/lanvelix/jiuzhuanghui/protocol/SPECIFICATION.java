/*
 * Converts one specification group, a name plus a list of SPECIFICATION_VALUE entries, between
 * JSON and this ActiveAndroid row.
 */
package com.lanvelix.jiuzhuanghui.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A specification group of a product and its values.
 */
@Table(name = "SPECIFICATION")
public class SPECIFICATION extends Model {
	@Column(name = "name")
	public String name;
	public ArrayList<SPECIFICATION_VALUE> value = new ArrayList<SPECIFICATION_VALUE>();

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			name = jsonObject.optString("name");
			// Entries are appended, so a second fromJson on the same object adds to the earlier
			// values. A non-object element in the array makes getJSONObject throw.
			JSONArray value_array = jsonObject.optJSONArray("value");
			if (value_array != null) {
				for (int i = 0; i < value_array.length(); i++) {
					SPECIFICATION_VALUE tmp = new SPECIFICATION_VALUE();
					tmp.fromJson(value_array.getJSONObject(i));
					value.add(tmp);
				}
			}
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		JSONArray itemJSONArray = new JSONArray();
		localItemObject.put("name", name);
		itemJSONArray = new JSONArray();
		for (int i = 0; i < value.size(); i++) {
			itemJSONArray.put(value.get(i).toJson());
		}
		// The "value" key is always written, as an empty array when the list is empty.
		localItemObject.put("value", itemJSONArray);
		return localItemObject;
	}
}
