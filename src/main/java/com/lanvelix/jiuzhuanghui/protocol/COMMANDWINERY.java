package com.lanvelix.jiuzhuanghui.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Maps a recommended winery, meaning its id, name and image, between JSON and an ActiveAndroid
 * row. The image is handled by the nested PHOTO type.
 */
@Table(name = "COMMANDWINERY")
public class COMMANDWINERY extends Model {
	
	@Column(name = "winery_id")
	public int winery_id;
	@Column(name = "winery_name")
	public String winery_name;
	@Column(name = "winery_img")
	public PHOTO winery_img;

	/**
	 * A missing winery_id becomes 0 and a missing winery_name becomes "".
	 */
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if(null != jsonObject){
			winery_id = jsonObject.optInt("winery_id");
			winery_name = jsonObject.optString("winery_name");
			// If winery_img is absent or not an object, PHOTO.fromJson gets null. A new PHOTO is
			// still assigned, so winery_img is non-null after parsing.
			JSONObject thumbObject = jsonObject.optJSONObject("winery_img");
			PHOTO thumb = new PHOTO();
			thumb.fromJson(thumbObject);
			winery_img = thumb;
			
		}
	}
	
	public JSONObject toJson() throws JSONException {
		
		JSONObject localItem = new JSONObject();
		
		localItem.put("winery_id", winery_id);
		localItem.put("winery_name", winery_name);
		// The image key is left out only while winery_img is null, that is, before fromJson has
		// set it.
		if(null != winery_img){
			localItem.put("winery_img", winery_img.toJson());
		}
		
		return localItem;
		
	}
	
}
