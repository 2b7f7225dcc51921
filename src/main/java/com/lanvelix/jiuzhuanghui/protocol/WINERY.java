/*
 * Models one winery record: ids, descriptive text about the estate, its vineyard and its cellar,
 * ranking flags, media links, and three nested lists. fromJson fills the scalar fields from
 * same-named JSON keys, then appends parsed children to wineList, pictures and area, handing each
 * child to its own fromJson. toJson mirrors this, writing the scalars and rebuilding the three
 * arrays through each child's toJson. Only the scalar fields carry @Column; the lists have no
 * column and travel only through JSON.
 */
package com.lanvelix.jiuzhuanghui.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Scalar columns are either int or String; the int ones are read with optInt and so end up 0
 * rather than null when a key is absent.
 */
@Table(name = "WINERY")
public class WINERY extends Model {

    public WINERY() {
        super();

    }

    /**
     * optInt turns both 12 and "12" into 12, and gives 0 for a missing or non-numeric value.
     */
    @Column(name = "winery_id")
    public int winery_id;

    @Column(name = "wineregion_id")
    public int wineregion_id;

    @Column(name = "wineregion_name")
    public String wineregion_name;

    @Column(name = "reward")
    public String reward;




    @Column(name = "name")
    public String name;

    @Column(name = "name_en")
    public String name_en;

    @Column(name = "info")
    public String info	;

    @Column(name = "type")
    public String type	;

    @Column(name = "series")
    public String series;

    @Column(name = "buildingtime")
    public String buildingtime;

    @Column(name = "totalarea")
    public String totalarea;

    @Column(name = "owner")
    public String owner;

    @Column(name = "maker")
    public String maker;

    @Column(name = "adviser")
    public String adviser;

    @Column(name = "address")
    public String address;


    @Column(name = "vineyard_buildingtime")
    public String vineyard_buildingtime;

    @Column(name = "vineyard_area")
    public String vineyard_area;

    @Column(name = "vineyard_logo")
    public String vineyard_logo;

    @Column(name = "vineyard_seed")
    public String vineyard_seed;

    @Column(name = "vineyard_sheif")
    public String vineyard_sheif;

    @Column(name = "vineyard_age")
    public String vineyard_age;

    @Column(name = "vineyard_areapie")
    public String vineyard_areapie;

    @Column(name = "vineyard_types")
    public String vineyard_types;

    @Column(name = "cellar_area")
    public String cellar_area;

    @Column(name = "cellar_th")
    public String cellar_th;

    @Column(name = "cellar_feature")
    public String cellar_feature;

    @Column(name = "cellar_fermentationvessel")
    public String cellar_fermentationvessel;

    @Column(name = "cellar_winetank")
    public String cellar_winetank;

    @Column(name = "cellar_oakbarrel")
    public String cellar_oakbarrel;

    @Column(name = "cellar_method")
    public String cellar_method;

    @Column(name = "cellar_equip")
    public String cellar_equip;


    /**
     * The five int fields from winery_feature to best_order read as 0 when their key is absent, so
     * after parsing a real 0 cannot be told apart from a missing key.
     */
    @Column(name = "winery_feature")
    public int winery_feature;

    @Column(name = "winery_level")
    public int winery_level;

    @Column(name = "is_new")
    public int is_new;

    @Column(name = "is_best")
    public int is_best;

    @Column(name = "best_order")
    public int best_order;




    @Column(name = "video_img_url")
    public String video_img_url;



    @Column(name = "video_url")
    public String video_url;

    @Column(name = "img_url")
    public String img_url;


    @Column(name = "thumb_url")
    public String thumb_url;

    @Column(name = "original_url")
    public String original_url;

    @Column(name = "topwine_name")
    public String topwine_name;

    @Column(name = "topwine_id")
    public int topwine_id;


    /**
     * The three lists start empty with each instance and are never cleared in this class, so they
     * grow only through fromJson or through callers adding to them.
     */
    public ArrayList<GOODS> wineList = new ArrayList<>();
    public ArrayList<PHOTO> pictures = new ArrayList<PHOTO>();
    public ArrayList<WINERY_PIECHART_AREA> area = new ArrayList<WINERY_PIECHART_AREA>();

    /**
     * Null input returns before any field changes. Scalar fields are overwritten on each call, but
     * the loops below add to the existing lists; parsing a response with two wineList entries
     * twice into one instance leaves four entries.
     */
    public void fromJson(JSONObject obj)throws JSONException {
        if(obj==null)
            return;
        winery_id = obj.optInt("winery_id");
        wineregion_id = obj.optInt("wineregion_id");
        wineregion_name = obj.optString("wineregion_name");
        reward = obj.optString("reward");

        name = obj.optString("name");
        name_en = obj.optString("name_en");
        info = obj.optString("info");
        type = obj.optString("type");
        series = obj.optString("series");
        buildingtime = obj.optString("buildingtime");
        totalarea = obj.optString("totalarea");
        owner = obj.optString("owner");
        maker = obj.optString("maker");
        adviser = obj.optString("adviser");
        address = obj.optString("address");


        vineyard_buildingtime = obj.optString("vineyard_buildingtime");
        vineyard_area = obj.optString("vineyard_area");
        vineyard_logo = obj.optString("vineyard_logo");
        vineyard_seed = obj.optString("vineyard_seed");
        vineyard_sheif = obj.optString("vineyard_sheif");
        vineyard_age = obj.optString("vineyard_age");
        vineyard_areapie = obj.optString("vineyard_areapie");
        vineyard_types = obj.optString("vineyard_types");


        cellar_area = obj.optString("cellar_area");
        cellar_th = obj.optString("cellar_th");
        cellar_feature = obj.optString("cellar_feature");
        cellar_fermentationvessel = obj.optString("cellar_fermentationvessel");
        cellar_winetank = obj.optString("cellar_winetank");
        cellar_oakbarrel = obj.optString("cellar_oakbarrel");
        cellar_method = obj.optString("cellar_method");
        cellar_equip = obj.optString("cellar_equip");


        winery_feature = obj.optInt("winery_feature");
        winery_level = obj.optInt("winery_level");
        is_new = obj.optInt("is_new");
        is_best = obj.optInt("is_best");
        best_order = obj.optInt("best_order");

        video_img_url = obj.optString("video_img_url");
        video_url = obj.optString("video_url");
        img_url = obj.optString("img_url");
        thumb_url = obj.optString("thumb_url");
        original_url = obj.optString("original_url");
        topwine_name = obj.optString("topwine_name");
        // The explicit fallback 0 matches optInt's own default, so an absent topwine_id reads as 0
        // like the other ints.
        topwine_id = obj.optInt("topwine_id",0);


        // optJSONArray gives null when the key is absent or holds something other than an array,
        // and the null check then leaves wineList as it was.
        JSONArray subItemArray = obj.optJSONArray("wineList");

        if(subItemArray != null) {
            for(int i=0; i<subItemArray.length(); ++i) {
                // getJSONObject throws JSONException if an entry is not an object; that exception
                // leaves fromJson with the scalar fields set and the lists only partly filled.
                JSONObject subItemObject = subItemArray.getJSONObject(i);
                GOODS subItem = new GOODS();
                subItem.fromJson(subItemObject);
                wineList.add(subItem);
            }
        }

        // The same local is reused for each nested array and checked for null again, so a missing
        // pictures key does not stop area from being read.
        subItemArray = obj.optJSONArray("pictures");

        if(subItemArray != null) {
            for(int i=0; i<subItemArray.length(); ++i) {
                JSONObject subItemObject = subItemArray.getJSONObject(i);
                PHOTO subItem = new PHOTO();
                subItem.fromJson(subItemObject);
                pictures.add(subItem);
            }
        }

        // Each area entry becomes a WINERY_PIECHART_AREA holding a types label and an int area.
        subItemArray = obj.optJSONArray("area");

        if(subItemArray != null) {
            for(int i=0; i<subItemArray.length(); ++i) {
                JSONObject subItemObject = subItemArray.getJSONObject(i);
                WINERY_PIECHART_AREA subItem = new WINERY_PIECHART_AREA();
                subItem.fromJson(subItemObject);
                area.add(subItem);
            }
        }
    }
    /**
     * A fresh object is built on each call. String fields that are null are dropped by put, while
     * int fields are always written, so a fresh instance yields every int as 0 plus three empty
     * arrays.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        // This array collects wineList only; pictures and area get their own arrays below, so the
        // three keys never share entries.
        JSONArray itemJSONArray = new JSONArray();

        localItemObject.put("winery_id", winery_id);
        localItemObject.put("wineregion_id", wineregion_id);
        localItemObject.put("wineregion_name", wineregion_name);
        localItemObject.put("reward", reward);
        localItemObject.put("name", name);
        localItemObject.put("name_en", name_en);
        localItemObject.put("info", info);
        localItemObject.put("type", type);
        localItemObject.put("series", series);
        localItemObject.put("buildingtime", buildingtime);
        localItemObject.put("totalarea", totalarea);
        localItemObject.put("owner", owner);
        localItemObject.put("maker", maker);
        localItemObject.put("adviser", adviser);
        localItemObject.put("address", address);



        localItemObject.put("vineyard_buildingtime", vineyard_buildingtime);
        localItemObject.put("vineyard_area", vineyard_area);
        localItemObject.put("vineyard_logo", vineyard_logo);
        localItemObject.put("vineyard_seed", vineyard_seed);
        localItemObject.put("vineyard_sheif", vineyard_sheif);
        localItemObject.put("vineyard_age", vineyard_age);
        localItemObject.put("vineyard_areapie", vineyard_areapie);
        localItemObject.put("vineyard_types", vineyard_types);

        localItemObject.put("cellar_area", cellar_area);
        localItemObject.put("cellar_th", cellar_th);
        localItemObject.put("cellar_feature", cellar_feature);
        localItemObject.put("cellar_fermentationvessel", cellar_fermentationvessel);
        localItemObject.put("cellar_winetank", cellar_winetank);
        localItemObject.put("cellar_oakbarrel", cellar_oakbarrel);
        localItemObject.put("cellar_method", cellar_method);
        localItemObject.put("cellar_equip", cellar_equip);


        localItemObject.put("winery_feature", winery_feature);
        localItemObject.put("winery_level", winery_level);
        localItemObject.put("is_new", is_new);
        localItemObject.put("is_best", is_best);
        localItemObject.put("best_order", best_order);

        localItemObject.put("video_img_url", video_img_url);
        localItemObject.put("video_url", video_url);
        localItemObject.put("img_url", img_url);
        localItemObject.put("thumb_url", thumb_url);
        localItemObject.put("original_url", original_url);
        localItemObject.put("topwine_name", topwine_name);
        localItemObject.put("topwine_id", topwine_id);

        // Children are serialized in list order, so the array keeps the order in which fromJson
        // appended them.
        for(int i=0; i<wineList.size(); ++i) {
            GOODS itemData = wineList.get(i);
            JSONObject itemJSONObject = itemData.toJson();
            itemJSONArray.put(itemJSONObject);
        }

        // The key is written even when wineList is empty, giving an empty array rather than an
        // absent key; the same holds for pictures and area.
        localItemObject.put("wineList", itemJSONArray);



        JSONArray picturesJSONArray = new JSONArray();
        for(int i=0; i<pictures.size(); ++i) {
            PHOTO itemData = pictures.get(i);
            JSONObject itemJSONObject = itemData.toJson();
            picturesJSONArray.put(itemJSONObject);
        }

        localItemObject.put("pictures", picturesJSONArray);


        JSONArray areaJSONArray = new JSONArray();
        for(int i=0; i<area.size(); ++i) {
            WINERY_PIECHART_AREA itemData = area.get(i);
            JSONObject itemJSONObject = itemData.toJson();
            areaJSONArray.put(itemJSONObject);
        }

        localItemObject.put("area", areaJSONArray);

        // Feeding the result to fromJson on a new instance restores the int fields and the list
        // lengths, since each array entry is a JSONObject; String fields that were null come back
        // as empty strings.
        return localItemObject;
    }
}
