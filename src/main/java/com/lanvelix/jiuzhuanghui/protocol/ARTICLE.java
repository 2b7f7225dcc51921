/*
 * Maps an article's id, title and short title between JSON and an ActiveAndroid table row.
 * fromJson and toJson use the same three keys, so a parsed article writes back to matching JSON.
 */
package com.lanvelix.jiuzhuanghui.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "ARTICLE")
public class ARTICLE extends Model{

	@Column(name = "short_title")
	public String short_title;
	/**
	 * Stored under the column "ARTICLE_id", while the JSON key is plain "id".
	 */
	@Column(name = "ARTICLE_id")
	public String id;
	@Column(name = "title")
	public String title;
	
	/**
	 * A null object leaves every field as it was. A missing key becomes an empty string through
	 * optString.
	 */
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if(null != jsonObject){

			short_title = jsonObject.optString("short_title");
			id = jsonObject.optString("id");
			title = jsonObject.optString("title");


		}
	}
	
	public JSONObject toJson() throws JSONException {
		
		JSONObject localItemObject = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		
		localItemObject.put("short_title", short_title);
		localItemObject.put("id", id);
		localItemObject.put("title", title);

		
		return localItemObject;
		
	}

	
}
