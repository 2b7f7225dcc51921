/*
 * Holds one specification value, with its id, label, raw price and formatted price all kept as
 * strings, mapped between JSON and a SPECIFICATION_VALUE row.
 */
package com.lanvelix.jiuzhuanghui.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "SPECIFICATION_VALUE")
public class SPECIFICATION_VALUE extends Model {
    /**
     * Stored in the SPECIFICATION_VALUE_id column, while the JSON key stays id.
     */
    @Column(name = "SPECIFICATION_VALUE_id")
    public String id;
    @Column(name = "price")
    public String price;
    @Column(name = "label")
    public String label;
    @Column(name = "format_price")
    public String format_price;
    public SPECIFICATION specification;

    public void fromJson(JSONObject virtualItemObject) throws JSONException {
        if (virtualItemObject == null) {
            return;
        }

        id = virtualItemObject.optString("id");
        price = virtualItemObject.optString("price");
        label = virtualItemObject.optString("label");
        format_price = virtualItemObject.optString("format_price");
    }

    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        JSONArray itemJSONArray = new JSONArray();
        localItemObject.put("id", id);
        localItemObject.put("price", price);
        localItemObject.put("label", label);
        localItemObject.put("format_price", format_price);

        return localItemObject;
    }
}
