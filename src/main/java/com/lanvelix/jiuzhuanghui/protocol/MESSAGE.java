/*
 * Maps a message record, with its content, action, parameter, times and custom data, between a
 * JSON object and a MESSAGE row.
 */
package com.lanvelix.jiuzhuanghui.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "MESSAGE")
public class MESSAGE extends Model {

    /**
     * No-argument constructor: the string fields stay null and id stays 0 until fromJson fills
     * them.
     */
    public MESSAGE() {
    }

    @Column(name = "content")
    public String content;
    @Column(name = "action")
    public String action;
    @Column(name = "parameter")
    public String parameter;
    @Column(name = "time")
    public String time;
    /**
     * Named id in Java and in JSON, but stored in the message_id column.
     */
    @Column(name = "message_id")
    public int id;
    @Column(name = "custom_data")
    public String custom_data;
    @Column(name = "created_at")
    public String created_at;

    /**
     * Every key is optional. Absent strings become empty strings and an absent id becomes 0, so no
     * missing key makes this throw.
     */
    public void fromJson(JSONObject virtualItemObject) throws JSONException {
        if (virtualItemObject == null) {
            return;
        }
        content = virtualItemObject.optString("content");
        action = virtualItemObject.optString("action");
        parameter = virtualItemObject.optString("parameter");
        time = virtualItemObject.optString("time");
        id = virtualItemObject.optInt("id");
        custom_data = virtualItemObject.optString("custom_data");
        created_at = virtualItemObject.optString("created_at");
    }

    /**
     * JSONObject.put drops a key whose value is null, so an object never passed through fromJson
     * serializes only its id.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        localItemObject.put("content", content);
        localItemObject.put("action", action);
        localItemObject.put("parameter", parameter);
        localItemObject.put("time", time);
        localItemObject.put("id", id);
        localItemObject.put("custom_data", custom_data);
        localItemObject.put("created_at", created_at);


        return localItemObject;
    }
}
