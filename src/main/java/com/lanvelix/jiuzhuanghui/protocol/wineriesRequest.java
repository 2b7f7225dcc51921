/*
 * Builds a winery list request from a session, a WINERY_FILTER and a PAGINATION block, handing
 * each to its own type, and reads it back with the same keys.
 */
package com.lanvelix.jiuzhuanghui.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Winery list request (/wineries): filter values and paging.
 */
@Table(name = "wineriesRequest")
public class wineriesRequest extends Model {
	@Column(name = "session")
	public SESSION session;
	/**
	 * Uses WINERY_FILTER, not the FILTER that searchRequest sends, under the same filter key.
	 */
	@Column(name = "filter")
	public WINERY_FILTER filter;
	@Column(name = "pagination")
	public PAGINATION pagination;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			SESSION tmpsession = new SESSION();
			tmpsession.fromJson(jsonObject.optJSONObject("session"));
			session = tmpsession;
			// On each non-null input, all three parts are replaced by new objects, even for absent
			// keys.
			WINERY_FILTER tmpfilter = new WINERY_FILTER();
			tmpfilter.fromJson(jsonObject.optJSONObject("filter"));
			filter = tmpfilter;
			PAGINATION tmppagination = new PAGINATION();
			tmppagination.fromJson(jsonObject.optJSONObject("pagination"));
			pagination = tmppagination;
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		JSONArray itemJSONArray = new JSONArray();
		if (session != null) {
			localItemObject.put("session", session.toJson());
		}
		// Unset parts are not written, so a request with no filter carries only session and
		// pagination.
		if (filter != null) {
			localItemObject.put("filter", filter.toJson());
		}
		if (pagination != null) {
			localItemObject.put("pagination", pagination.toJson());
		}
		return localItemObject;
	}
}
