/*
 * Holds a winery category as an int id, a name and an image string, stored through the table
 * mapping and converted to and from JSON.
 */
package com.lanvelix.jiuzhuanghui.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "WINERY_CATEGORY")
public class WINERY_CATEGORY extends Model {

    public WINERY_CATEGORY() {
        super();


    }

    /**
     * The field is stored in the winery_catid column but read from and written to the JSON key id,
     * so the column name and the JSON key are set separately.
     */
    @Column(name = "winery_catid")
    public int id;

    @Column(name = "name")
    public String name;



    @Column(name = "img")
    public String img;



    /**
     * A null object leaves the fields unchanged; an absent or non-numeric id parses as 0, and an
     * absent name or img as an empty string.
     */
    public void fromJson(JSONObject obj)throws JSONException {
        if(obj==null)
            return;
        id = obj.optInt("id");
        name = obj.optString("name");
        img = obj.optString("img");

    }

    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        JSONArray localJSONIndexArray = new JSONArray();
        localItemObject.put("id", id);
        localItemObject.put("name", name);
        localItemObject.put("img", img);
        return localItemObject;
    }
}
