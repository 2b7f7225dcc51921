/*
 * Builds a goods list request from a session, a FILTER and a PAGINATION block, each converted by
 * its own type, and reads one back with the same keys.
 */
package com.lanvelix.jiuzhuanghui.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * List request: the filter and paging are written only when set.
 */
@Table(name = "searchRequest")
public class searchRequest extends Model {
	@Column(name = "session")
	public SESSION session;
	@Column(name = "filter")
	public FILTER filter;
	@Column(name = "pagination")
	public PAGINATION pagination;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			SESSION tmpsession = new SESSION();
			tmpsession.fromJson(jsonObject.optJSONObject("session"));
			session = tmpsession;
			// fromJson always creates all three parts, so after a call that does not throw none of
			// them is null, even if a key was absent.
			FILTER tmpfilter = new FILTER();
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
		// Each part is written only when non-null; leaving filter or pagination unset drops that
		// key entirely.
		if (filter != null) {
			localItemObject.put("filter", filter.toJson());
		}
		if (pagination != null) {
			localItemObject.put("pagination", pagination.toJson());
		}
		return localItemObject;
	}
}
