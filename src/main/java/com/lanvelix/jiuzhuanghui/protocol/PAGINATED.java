/*
 * Holds three paging counters, total, more and count, as ints that are read from and written to
 * JSON and stored in a PAGINATED row.
 */
package com.lanvelix.jiuzhuanghui.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "PAGINATED")
public class PAGINATED extends Model {
    @Column(name = "total")
    public int total;
    @Column(name = "more")
    public int more;
    @Column(name = "count")
    public int count;
    
    public void fromJson(JSONObject virtualItemObject) throws JSONException{
        if (virtualItemObject == null) {
            return;
        }
        
        // optInt turns an absent or non-numeric value into 0, so a response without paging data
        // reads as all zeros.
        total = virtualItemObject.optInt("total");
        more = virtualItemObject.optInt("more");
        count = virtualItemObject.optInt("count");
    }
    
    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        JSONArray itemJSONArray = new JSONArray();
        // As primitives, all three keys are always written, even when fromJson never ran.
        localItemObject.put("total", total);
        localItemObject.put("more", more);
        localItemObject.put("count", count);
        
        return localItemObject;
    }

}
