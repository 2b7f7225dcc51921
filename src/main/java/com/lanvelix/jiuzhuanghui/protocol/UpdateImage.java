/*
 * Holds one image or file record as fifteen String fields that are both mapped to table columns
 * and moved to and from JSON under the same key names. Every value, ids, sizes and times included,
 * is kept as text, so callers parse numbers themselves.
 */
package com.lanvelix.jiuzhuanghui.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "UpdateImage")
public class UpdateImage extends Model {

    @Column(name = "image_id")
    public String image_id;

    @Column(name = "goods_id")
    public String goods_id;


    @Column(name = "image_url")
    public String image_url;

    @Column(name = "thumbnail")
    public String thumbnail;

    @Column(name = "sort_order")
    public String sort_order;

    @Column(name = "file_id")
    public String file_id;

    @Column(name = "store_id")
    public String store_id;

    @Column(name = "file_type")
    public String file_type;

    @Column(name = "file_size")
    public String file_size;

    @Column(name = "file_name")
    public String file_name;

    @Column(name = "file_path")
    public String file_path;

    @Column(name = "add_time")
    public String add_time;

    @Column(name = "belong")
    public String belong;

    @Column(name = "item_id")
    public String item_id;

    @Column(name = "instance")
    public String instance;

    /**
     * A null object returns at once and leaves every field as it was. optString never yields null:
     * an absent key sets the field to an empty string, and a number such as 12 becomes the text
     * "12". Every field is overwritten, so a reused instance keeps nothing from an earlier call.
     */
    public void fromJson(JSONObject obj)throws JSONException {
        if(obj==null)
            return;
        image_id = obj.optString("image_id");
        goods_id = obj.optString("goods_id");
        image_url = obj.optString("image_url");
        thumbnail = obj.optString("thumbnail");
        sort_order = obj.optString("sort_order");
        file_id = obj.optString("file_id");
        store_id = obj.optString("store_id");
        file_type = obj.optString("file_type");
        file_size = obj.optString("file_size");
        file_name = obj.optString("file_name");
        file_path = obj.optString("file_path");
        add_time = obj.optString("add_time");
        belong = obj.optString("belong");
        item_id = obj.optString("item_id");
        instance = obj.optString("instance");
    }

    /**
     * A new object is built on each call. JSONObject.put drops a key whose value is null, so
     * fields never set, as on a fresh instance, are left out of the result rather than written as
     * JSON null.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        localItemObject.put("image_id", image_id);
        localItemObject.put("goods_id", goods_id);
        localItemObject.put("image_url", image_url);
        localItemObject.put("thumbnail", thumbnail);
        localItemObject.put("sort_order", sort_order);
        localItemObject.put("file_id", file_id);
        localItemObject.put("store_id", store_id);
        localItemObject.put("file_type", file_type);
        localItemObject.put("file_size", file_size);
        localItemObject.put("file_name", file_name);
        localItemObject.put("file_path", file_path);
        localItemObject.put("add_time", add_time);
        localItemObject.put("belong", belong);
        localItemObject.put("item_id", item_id);
        localItemObject.put("instance", instance);
        return localItemObject;
    }
}
