/*
 * Holds a name/value pair plus a group label and converts it to and from JSON.
 */
package com.lanvelix.jiuzhuanghui.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "PROPERTY")
public class PROPERTY extends Model{
    @Column(name = "name")
    public String name;
    @Column(name = "value")
    public String value;
    
    public String group;
    
    public void fromJson(JSONObject virtualItemObject) throws JSONException{
        if (virtualItemObject == null) {
            return;
        }
        
        // All three keys are optional and default to empty strings.
        name = virtualItemObject.optString("name");
        value = virtualItemObject.optString("value");
        group = virtualItemObject.optString("group");
    }
    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        JSONArray itemJSONArray = new JSONArray();
        // group is written back alongside name and value, so a JSON round trip keeps it even
        // though it has no column.
        localItemObject.put("name", name);
        localItemObject.put("value", value);
        localItemObject.put("group", group);
        
        return localItemObject;
    }
}
