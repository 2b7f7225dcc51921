/*
 * Describes one signup field by id, name and need, all strings, mapped between JSON and a
 * SIGNUPFILEDS row.
 */
package com.lanvelix.jiuzhuanghui.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "SIGNUPFILEDS")
public class SIGNUPFILEDS extends Model {
    @Column(name = "need")
    public String need;
    /**
     * A string id read from the JSON key id but stored in the SIGNUPFILEDS_id column.
     */
    @Column(name = "SIGNUPFILEDS_id")
    public String id;
    @Column(name = "name")
    public String name;
    
    public void fromJson(JSONObject virtualItemObject) throws JSONException{
        if (virtualItemObject == null) {
            return;
        }
        
        // All three values are read with optString, so a numeric id or need in the JSON is kept in
        // its text form, and absent keys become empty strings.
        need = virtualItemObject.optString("need");
        id = virtualItemObject.optString("id");
        name = virtualItemObject.optString("name");
    }
    
    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        JSONArray itemJSONArray = new JSONArray();
        localItemObject.put("need", need);
        localItemObject.put("id", id);
        localItemObject.put("name", name);
        
        return localItemObject;
    }
}
