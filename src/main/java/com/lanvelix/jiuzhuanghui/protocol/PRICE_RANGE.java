/*
 * Holds a minimum and a maximum price as ints, read from and written to JSON.
 */
package com.lanvelix.jiuzhuanghui.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PRICE_RANGE extends Model {
    @Column(name = "price_min")
    public int price_min;
    @Column(name = "price_max")
    public int price_max;

    public void fromJson(JSONObject virtualItemObject) throws JSONException{
        if (virtualItemObject == null) {
            return;
        }
        
        // Absent bounds become 0. The two values are read independently, with no ordering enforced
        // between them.
        price_min = virtualItemObject.optInt("price_min");
        price_max = virtualItemObject.optInt("price_max");
    }
    
    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        JSONArray itemJSONArray = new JSONArray();
        localItemObject.put("price_min", price_min);
        localItemObject.put("price_max", price_max);
        
        return localItemObject;
    }
}
