/*
 * Carries a winery id and a session for a winery query; fromJson reads them from JSON and toJson
 * writes them back.
 */
package com.lanvelix.jiuzhuanghui.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "wineryRequest")
public class wineryRequest extends Model {

	@Column(name = "session")
	public SESSION session;

	@Column(name = "winery_id")
	public int winery_id;


	public void fromJson(JSONObject item) throws JSONException {
		if (item != null) {
			// optInt yields 0 when winery_id is missing or not a number.
			winery_id = item.optInt("winery_id");
			SESSION session = new SESSION();
			session.fromJson(item.optJSONObject("session"));
			this.session = session;
			
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		JSONArray itemJSONArray = new JSONArray();

		localItemObject.put("winery_id", winery_id);
		
		// session is left out of the output when null, while winery_id is always written.
		if (session != null) {
			localItemObject.put("session", session.toJson());
		}

		return localItemObject;
	}

}
