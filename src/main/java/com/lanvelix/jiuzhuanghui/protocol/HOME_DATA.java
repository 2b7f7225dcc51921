/*
 * Gathers five lists of nested records from one JSON object and can write them back out. fromJson
 * reads five named arrays and passes each element to that element type's own fromJson. toJson
 * rebuilds the same five arrays from the lists, calling each element's toJson, so the two methods
 * use matching keys and round-trip each other. Unlike the fields of the other models here, the
 * lists carry no @Column annotation.
 */
package com.lanvelix.jiuzhuanghui.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "HOME_DATA")
public class HOME_DATA extends Model {
	/**
	 * fromJson only appends to these lists and never replaces them, so each starts as an empty
	 * list rather than null.
	 */
	public ArrayList<RegionWeather> weatherList = new ArrayList<RegionWeather>();
    public ArrayList<CATEGORY> onekeyList = new ArrayList<CATEGORY>();
    public ArrayList<COMMANDWINES> wineList = new ArrayList<COMMANDWINES>();
    public ArrayList<PLAYER> playerList = new ArrayList<PLAYER>();
    public ArrayList<COMMANDWINES> fullWineList = new ArrayList<COMMANDWINES>();

    /**
     * A null argument leaves every list untouched. Parsed entries are added to whatever the lists
     * already hold, so calling this twice on the same object doubles them. A missing key, or a
     * value that is not an array, is skipped because optJSONArray returns null. An element that is
     * not an object makes getJSONObject throw, which leaves earlier lists filled and later ones
     * not.
     */
    public void fromJson(JSONObject virtualItemObject) throws JSONException {
        if (virtualItemObject == null) {
            return;
        }

        JSONArray subItemArray;
        JSONObject subItemObject;

        subItemArray = virtualItemObject.optJSONArray("weatherList");
        if (subItemArray != null) {
            for (int i = 0; i < subItemArray.length(); i++) {
                subItemObject = subItemArray.getJSONObject(i);
                RegionWeather subItem = new RegionWeather();
                subItem.fromJson(subItemObject);
                weatherList.add(subItem);
            }
        }

        // The JSON key is onekey while the field is onekeyList, and toJson writes the same key
        // back.
        subItemArray = virtualItemObject.optJSONArray("onekey");
        if (subItemArray != null) {
            for (int i = 0; i < subItemArray.length(); i++) {
                subItemObject = subItemArray.getJSONObject(i);
                CATEGORY subItem = new CATEGORY();
                subItem.fromJson(subItemObject);
                onekeyList.add(subItem);
            }
        }

        subItemArray = virtualItemObject.optJSONArray("wineList");
        if (subItemArray != null) {
            for (int i = 0; i < subItemArray.length(); i++) {
                subItemObject = subItemArray.getJSONObject(i);
                COMMANDWINES subItem = new COMMANDWINES();
                subItem.fromJson(subItemObject);
                wineList.add(subItem);
            }
        }

        subItemArray = virtualItemObject.optJSONArray("player");
        if (subItemArray != null) {
            for (int i = 0; i < subItemArray.length(); i++) {
                subItemObject = subItemArray.getJSONObject(i);
                PLAYER subItem = new PLAYER();
                subItem.fromJson(subItemObject);
                playerList.add(subItem);
            }
        }

        // Items here and in wineList are both COMMANDWINES, but they come from separate keys and
        // stay in separate lists.
        subItemArray = virtualItemObject.optJSONArray("fullwine");
        if (subItemArray != null) {
            for (int i = 0; i < subItemArray.length(); i++) {
                subItemObject = subItemArray.getJSONObject(i);
                COMMANDWINES subItem = new COMMANDWINES();
                subItem.fromJson(subItemObject);
                fullWineList.add(subItem);
            }
        }

    }

    /**
     * Always writes all five keys, with an empty array for an empty list, and keeps list order.
     * For example, an object built from {"player":[{},{}]} alone comes back with two player
     * entries and four empty arrays.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        JSONArray itemJSONArray = new JSONArray();
        JSONObject itemJSONObject = null;

        for (int j = 0; j < weatherList.size(); j++) {
        	RegionWeather itemData = weatherList.get(j);
            itemJSONObject = itemData.toJson();
            itemJSONArray.put(itemJSONObject);
        }
        localItemObject.put("weatherList", itemJSONArray);

        // A fresh array is needed before each list; reusing the previous one would put the earlier
        // entries under the next key as well.
        itemJSONArray = new JSONArray();
        for (int j = 0; j < onekeyList.size(); j++) {
        	CATEGORY itemData = onekeyList.get(j);
            itemJSONObject = itemData.toJson();
            itemJSONArray.put(itemJSONObject);
        }
        localItemObject.put("onekey", itemJSONArray);

        itemJSONArray = new JSONArray();
        for (int j = 0; j < wineList.size(); j++) {
        	COMMANDWINES itemData = wineList.get(j);
            itemJSONObject = itemData.toJson();
            itemJSONArray.put(itemJSONObject);
        }
        localItemObject.put("wineList", itemJSONArray);

        itemJSONArray = new JSONArray();
        for (int j = 0; j < playerList.size(); j++) {
        	PLAYER itemData = playerList.get(j);
            itemJSONObject = itemData.toJson();
            itemJSONArray.put(itemJSONObject);
        }
        localItemObject.put("player", itemJSONArray);

        itemJSONArray = new JSONArray();
        for (int j = 0; j < fullWineList.size(); j++) {
        	COMMANDWINES itemData = fullWineList.get(j);
            itemJSONObject = itemData.toJson();
            itemJSONArray.put(itemJSONObject);
        }
        localItemObject.put("fullwine", itemJSONArray);

        return localItemObject;
    }
}
