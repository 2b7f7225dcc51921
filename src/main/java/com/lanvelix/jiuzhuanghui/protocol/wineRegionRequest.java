/*
 * Carries a session object and an integer region id as stored model columns, mapped to and from
 * the JSON keys "session" and "wineregion_id".
 */
package com.lanvelix.jiuzhuanghui.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "wineRegionRequest")
public class wineRegionRequest extends Model {
	@Column(name = "session")
	public SESSION session;

	@Column(name = "wineregion_id")
	public int wineregion_id;


    public void fromJson(final JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
        	// optInt yields 0 when the id is missing or not numeric, so an absent id reads back as
        	// 0.
        	wineregion_id = jsonObject.optInt("wineregion_id");
        	SESSION tmpsession = new SESSION();
        	tmpsession.fromJson(jsonObject.optJSONObject("session"));

        	session = tmpsession;
        }
	}

   	public JSONObject toJson() throws JSONException {
		final JSONObject localItemObject = new JSONObject();
        JSONArray itemJSONArray = null;
        itemJSONArray = new JSONArray();
        // The id is always written, 0 included, while session is added only when it is non-null.
        localItemObject.put("wineregion_id", wineregion_id);
        if (session != null) {
        	localItemObject.put("session", session.toJson());
        }
        return localItemObject;
   	}
}
