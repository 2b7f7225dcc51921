/*
 * Carries three payment strings, pay_code, pay_url and upop_tn, between a JSON object and an
 * ORDER_PAY_DATA row.
 */
package com.lanvelix.jiuzhuanghui.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "ORDER_PAY_DATA")
public class ORDER_PAY_DATA extends Model {
    @Column(name = "pay_code")
    public String pay_code;
    @Column(name = "pay_url")
    public String pay_url;
    @Column(name = "upop_tn")
    public String upop_tn;
    
    /**
     * Absent keys give empty strings, so after this call none of the three fields is null.
     */
    public void fromJson(JSONObject virtualItemObject) throws JSONException{
        if (virtualItemObject == null) {
            return;
        } 
        
        pay_code = virtualItemObject.optString("pay_code");
        pay_url = virtualItemObject.optString("pay_url");
        upop_tn = virtualItemObject.optString("upop_tn");
    }
    
    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        JSONArray itemJSONArray = new JSONArray();
        // The key order differs from fromJson, which does not matter because JSON object keys are
        // unordered. A field that is still null is left out rather than written.
        localItemObject.put("pay_code", pay_code);
        localItemObject.put("upop_tn", upop_tn);
        localItemObject.put("pay_url", pay_url);
        
        return localItemObject;
    }
}
