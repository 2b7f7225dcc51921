/*
 * Converts a winery-list reply between JSON and fields. fromJson reads status, a nested data block
 * with title, img and winery_list, and paginated. toJson writes the same shape back. Each list
 * entry becomes a WINERY through its own fromJson and keeps its array order.
 */
package com.lanvelix.jiuzhuanghui.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "wineryNewResponse")
public class wineryNewResponse extends Model {

	@Column(name = "status")
	public STATUS status;
	
	public String title;
	public String img;

	/**
	 * This list is never reassigned and fromJson only appends to it, so parsing twice into one
	 * instance keeps the earlier entries too.
	 */
	public ArrayList<WINERY> data = new ArrayList<WINERY>();

	@Column(name = "paginated")
	public PAGINATED paginated;

	public void fromJson(JSONObject item) throws JSONException {
		if (item != null) {
			// For a non-null item, status and paginated are always replaced by new objects, even
			// when their keys are absent; what they then hold is up to STATUS and PAGINATED.
			STATUS status = new STATUS();
			status.fromJson(item.optJSONObject("status"));
			this.status = status;

			// title, img and winery_list are read from the "data" object, not from the top level;
			// without it they stay unset.
			JSONObject dataJSONObject = item.optJSONObject("data");
			if (dataJSONObject != null) {
				title = dataJSONObject.optString("title");
				img = dataJSONObject.optString("img");
			
				JSONArray subItemArray = dataJSONObject.optJSONArray("winery_list");

				if (subItemArray != null) {

					for (int i = 0; i < subItemArray.length(); i++) {
						// getJSONObject throws JSONException if an element is not an object, which
						// leaves data partly filled.
						JSONObject subItemObject = subItemArray.getJSONObject(i);
						WINERY subItem = new WINERY();
						subItem.fromJson(subItemObject);
						data.add(subItem);
					}

				}
			}
			
			PAGINATED paginated = new PAGINATED();
			paginated.fromJson(item.optJSONObject("paginated"));
			this.paginated = paginated;
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		JSONArray itemJSONArray = new JSONArray();

		if (status != null) {
			localItemObject.put("status", status.toJson());
		}
		
		JSONObject dataJSONObject = new JSONObject();
		
		dataJSONObject.put("title", title);
		dataJSONObject.put("img", img);
		
		for (int i = 0; i < data.size(); i++) {
			WINERY itemData = data.get(i);
			JSONObject itemJSONObject = itemData.toJson();
			itemJSONArray.put(itemJSONObject);
		}

		dataJSONObject.put("winery_list", itemJSONArray);
		
		localItemObject.put("data", dataJSONObject);
		
		if (paginated != null) {
			localItemObject.put("paginated", paginated.toJson());
		}

		return localItemObject;
	}

}
