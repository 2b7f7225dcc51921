/*
 * Holds a keyword string and four int criteria, region, level, feature and type, each mapped to a
 * table column and to the JSON key of the same name.
 */
package com.lanvelix.jiuzhuanghui.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "WINERY_FILTER")
public class WINERY_FILTER extends Model {

    public WINERY_FILTER() {
        super();

    }


    @Column(name = "keywords")
    public String keywords;
    @Column(name = "wineregionid")
    public int wineregionid;

    @Column(name = "level")
    public int level;

    @Column(name = "feature")
    public int feature;

    @Column(name = "type")
    public int type;


    /**
     * Each int takes an explicit fallback of 0. For example, {"level":"2"} sets level to 2 through
     * optInt's string coercion, sets the other three ints to 0, and sets keywords to an empty
     * string.
     */
    public void fromJson(JSONObject obj)throws JSONException {
        if(obj==null)
            return;

        keywords = obj.optString("keywords");
        wineregionid = obj.optInt("wineregionid",0);
        level = obj.optInt("level",0);
        feature = obj.optInt("feature",0);
        type = obj.optInt("type",0);
    }
    /**
     * The four ints are always written, while keywords is left out when it is null, because put
     * drops null values.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        JSONArray localJSONIndexArray = new JSONArray();

        localItemObject.put("keywords", keywords);
        localItemObject.put("wineregionid", wineregionid);
        localItemObject.put("level", level);
        localItemObject.put("feature", feature);
        localItemObject.put("type", type);

        return localItemObject;
    }
}
