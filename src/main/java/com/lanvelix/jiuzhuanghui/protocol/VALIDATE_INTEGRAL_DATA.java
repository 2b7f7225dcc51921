/*
 * Carries two String values, bouns and bonus_formated, mapped to table columns and read from and
 * written to the JSON keys of the same names.
 */
package com.lanvelix.jiuzhuanghui.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "VALIDATE_INTEGRAL_DATA")
public class VALIDATE_INTEGRAL_DATA extends Model {

    public VALIDATE_INTEGRAL_DATA() {
        super();


    }

    @Column(name = "bouns")
    public String bouns;

    @Column(name = "bonus_formated")
    public String bonus_formated;


    /**
     * A null object leaves both fields untouched; for a present object, each absent key becomes an
     * empty string.
     */
    public void fromJson(JSONObject obj)throws JSONException {
        if(obj==null)
            return;

        bouns = obj.optString("bouns");
        bonus_formated = obj.optString("bonus_formated");
    }

    /**
     * Each call builds a new object, and put leaves out any field that is null.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        JSONArray localJSONIndexArray = new JSONArray();

        localItemObject.put("bouns", bouns);
        localItemObject.put("bonus_formated", bonus_formated);

        return localItemObject;
    }
}
