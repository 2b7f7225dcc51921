/*
 * Holds three image address strings, small, thumb and url, converting them to and from JSON and
 * storing them in a PHOTO row.
 */
package com.lanvelix.jiuzhuanghui.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "PHOTO")
public class PHOTO extends Model {
    @Column(name = "small")
    public String small;
    @Column(name = "thumb")
    public String thumb;
    @Column(name = "url")
    public String url;
    
    public void fromJson(JSONObject virtualItemObject) throws JSONException{
        if (virtualItemObject == null) {
            return;
        }
        
        // Each key is read on its own, so a photo may carry only some sizes; the absent ones
        // become empty strings.
        small = virtualItemObject.optString("small");
        thumb = virtualItemObject.optString("thumb");
        url = virtualItemObject.optString("url");
    }
    
    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        JSONArray itemJSONArray = new JSONArray();
        // A field that is still null is left out of the output instead of being written as a JSON
        // null.
        localItemObject.put("small", small);
        localItemObject.put("thumb", thumb);
        localItemObject.put("url", url);
        
        return localItemObject;
    }
}
