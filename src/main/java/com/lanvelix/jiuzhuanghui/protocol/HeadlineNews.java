/*
 * Maps one news item between a JSON object and a HeadlineNews row with five columns.
 */
package com.lanvelix.jiuzhuanghui.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "HeadlineNews")
public class HeadlineNews extends Model {

    @Column(name = "news_id")
    public int news_id;
    @Column(name = "news_title")
    public String news_title;
    @Column(name = "news_time")
    public String news_time;
    @Column(name = "news_img")
    public String news_img;
    @Column(name = "news_url")
    public String news_url;

    /**
     * news_id and news_title are read leniently, becoming 0 and an empty string when missing.
     * news_time, news_img and news_url go through getString, which throws JSONException when the
     * key is absent. By then the first two fields are already set, so a failed call leaves the
     * object partly updated.
     */
    public void fromJson(JSONObject virtualItemObject) throws JSONException {
        if (virtualItemObject == null) {
            return;
        }
        news_id = virtualItemObject.optInt("news_id");
        news_title = virtualItemObject.optString("news_title");
        news_time = virtualItemObject.getString("news_time");
        news_img = virtualItemObject.getString("news_img");
        news_url = virtualItemObject.getString("news_url");
    }

    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();

        localItemObject.put("news_id", news_id);
        localItemObject.put("news_title", news_title);
        localItemObject.put("news_time", news_time);
        localItemObject.put("news_img", news_img);
        localItemObject.put("news_url", news_url);

        return localItemObject;
    }
}
