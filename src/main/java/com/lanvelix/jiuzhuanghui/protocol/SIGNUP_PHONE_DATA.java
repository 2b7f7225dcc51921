/*
 * Wraps the single sms string and converts it to and from JSON.
 */
package com.lanvelix.jiuzhuanghui.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "SIGNUP_PHONE_DATA")
public class SIGNUP_PHONE_DATA extends Model {
	@Column(name = "sms")
    public String sms;
    
    public void fromJson(JSONObject jObj) throws JSONException {
        if (jObj == null) {
            return;
        }
        
        sms = jObj.optString("sms");
    }
    
    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        // While sms is null, as before any fromJson call, the key is left out and an empty object
        // is returned.
        if (sms != null) {
            localItemObject.put("sms", sms);
        }
        
        return localItemObject;
    }
}
