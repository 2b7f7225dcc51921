/*
 * Parses and writes a paged news reply: a status, a list of Consultation items kept in array
 * order, and a PAGINATED block. fromJson fills the list by appending, and toJson always emits a
 * data array, even an empty one.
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
 * Reply of /newsList: one page of news.
 */
@Table(name = "newsListResponse")
public class newsListResponse extends Model {
	@Column(name = "status")
	public STATUS status;
	public ArrayList<Consultation> data = new ArrayList<Consultation>();
	@Column(name = "paginated")
	public PAGINATED paginated;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			STATUS tmpstatus = new STATUS();
			tmpstatus.fromJson(jsonObject.optJSONObject("status"));
			status = tmpstatus;
			JSONArray data_array = jsonObject.optJSONArray("data");
			if (data_array != null) {
				// Items are appended to whatever data already holds, so calling fromJson twice on
				// one object holds each item twice; getJSONObject throws if an element is not an
				// object.
				for (int i = 0; i < data_array.length(); i++) {
					Consultation tmp = new Consultation();
					tmp.fromJson(data_array.getJSONObject(i));
					data.add(tmp);
				}
			}
			PAGINATED tmppaginated = new PAGINATED();
			tmppaginated.fromJson(jsonObject.optJSONObject("paginated"));
			paginated = tmppaginated;
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		JSONArray itemJSONArray = new JSONArray();
		if (status != null) {
			localItemObject.put("status", status.toJson());
		}
		itemJSONArray = new JSONArray();
		for (int i = 0; i < data.size(); i++) {
			itemJSONArray.put(data.get(i).toJson());
		}
		localItemObject.put("data", itemJSONArray);
		if (paginated != null) {
			localItemObject.put("paginated", paginated.toJson());
		}
		return localItemObject;
	}
}
