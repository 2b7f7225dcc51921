/*
 * Holds a reward with an int type, a text and an int wine_id, mapped between JSON and a REWARD
 * row.
 */
package com.lanvelix.jiuzhuanghui.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "REWARD")
public class REWARD extends Model {
    @Column(name = "type")
    public int type;
    @Column(name = "text")
    public String text;
    @Column(name = "wine_id")
    public int wine_id;
    
    /**
     * An absent type or wine_id becomes 0 and an absent text becomes an empty string, so no
     * missing key throws here.
     */
    public void fromJson(JSONObject virtualItemObject) throws JSONException {
        if (virtualItemObject == null) {
            return ;
        }
        
        type = virtualItemObject.optInt("type");
        text = virtualItemObject.optString("text");
        wine_id = virtualItemObject.optInt("wine_id");
    }
    
    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        JSONArray itemJSONArray = new JSONArray();
        
        // type and wine_id are ints, so they are always written; text is dropped while it is null.
        localItemObject.put("type", type);
        localItemObject.put("text", text);
        localItemObject.put("wine_id", wine_id);
        
        return localItemObject;
    }

}
