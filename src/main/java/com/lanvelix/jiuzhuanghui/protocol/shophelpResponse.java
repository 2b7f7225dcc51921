/*
 * Reads a help-article reply into a status and a list of ARTICLE entries, and writes them back as
 * a status plus a data array.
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
 * Reply of /shopHelp: the help articles.
 */
@Table(name = "shophelpResponse")
public class shophelpResponse extends Model {
	@Column(name = "status")
	public STATUS status;
	/**
	 * Not annotated as a column; filled by fromJson.
	 */
	public ArrayList<ARTICLE> data = new ArrayList<ARTICLE>();

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			STATUS tmpstatus = new STATUS();
			tmpstatus.fromJson(jsonObject.optJSONObject("status"));
			status = tmpstatus;
			JSONArray data_array = jsonObject.optJSONArray("data");
			if (data_array != null) {
				// Articles are appended in array order; calling fromJson again on the same object
				// adds them a second time.
				for (int i = 0; i < data_array.length(); i++) {
					ARTICLE tmp = new ARTICLE();
					tmp.fromJson(data_array.getJSONObject(i));
					data.add(tmp);
				}
			}
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		JSONArray itemJSONArray = new JSONArray();
		if (status != null) {
			localItemObject.put("status", status.toJson());
		}
		// The array is emitted even when the list is empty, giving data: [].
		itemJSONArray = new JSONArray();
		for (int i = 0; i < data.size(); i++) {
			itemJSONArray.put(data.get(i).toJson());
		}
		localItemObject.put("data", itemJSONArray);
		return localItemObject;
	}
}
