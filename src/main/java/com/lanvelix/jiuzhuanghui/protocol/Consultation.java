package com.lanvelix.jiuzhuanghui.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Maps a news item's id, title, subtitle, time, image and link between JSON and an ActiveAndroid
 * row. toJson writes the same six keys fromJson reads.
 */
@Table(name = "Consultation")
public class Consultation extends Model {
	
	@Column(name = "news_img")
	public String news_img;
	@Column(name = "news_title")
	public String news_title;
	@Column(name = "news_subtitle")
	public String news_subtitle;
	@Column(name = "news_time")
	public String news_time;
	@Column(name = "news_url")
	public String news_url;
	@Column(name = "news_id")
	public int news_id;
	
		
	/**
	 * A null object leaves the fields unchanged. news_id, news_title and news_subtitle fall back
	 * to 0 or "" when missing. The last three use getString, so a missing key throws
	 * JSONException. Fields assigned before that point keep their new values: a missing news_img
	 * leaves news_time already updated.
	 */
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if(null != jsonObject){
			news_id = jsonObject.optInt("news_id");
			news_title = jsonObject.optString("news_title");
			news_subtitle = jsonObject.optString("news_subtitle");
			news_time = jsonObject.getString("news_time");
			news_img = jsonObject.getString("news_img");	
			news_url = jsonObject.getString("news_url");
		}
	}

	public JSONObject toJson() throws JSONException {
		
		JSONObject localItemObject = new JSONObject();
		
		localItemObject.put("news_id", news_id);
		localItemObject.put("news_title", news_title);
		localItemObject.put("news_subtitle", news_subtitle);
		localItemObject.put("news_time", news_time);
		localItemObject.put("news_img", news_img);
		localItemObject.put("news_url", news_url);

		
		return localItemObject;
		
	}

	
	
}
