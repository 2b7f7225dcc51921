/*
 * Holds one pie chart slice for a winery as a types label and an int area, read from and written
 * to the JSON keys of the same names.
 */
package com.lanvelix.jiuzhuanghui.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "WINERY_PIECHART_AREA")
public class WINERY_PIECHART_AREA extends Model {

    public WINERY_PIECHART_AREA() {
        super();


    }


    @Column(name = "types")
    public String types;

    @Column(name = "area")
    public int area;


    /**
     * For {"types":"x","area":"35"}, area becomes 35 through optInt's string coercion; a missing
     * or non-numeric area gives 0.
     */
    public void fromJson(JSONObject obj)throws JSONException {
        if(obj==null)
            return;

        types = obj.optString("types");
        area = obj.optInt("area",0);
    }
    /**
     * area is always written, while types is left out if it is null.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        JSONArray localJSONIndexArray = new JSONArray();

        localItemObject.put("types", types);
        localItemObject.put("area", area);

        return localItemObject;
    }
}
