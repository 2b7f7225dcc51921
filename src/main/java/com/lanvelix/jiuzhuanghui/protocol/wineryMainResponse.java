/*
 * Holds a response with a status object and five lists taken from a nested "data" object:
 * WINE_REGION entries under "wineregion", WINERY_CATEGORY entries under "feature", "level" and
 * "type", and WINERY entries under "wineryList". Only status is a stored column. fromJson walks
 * each array in turn and appends the parsed items to the matching list. toJson rebuilds the same
 * "data" nesting with the same keys, so its output can be fed back to fromJson.
 */
package com.lanvelix.jiuzhuanghui.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "wineryMainResponse")
public class wineryMainResponse extends Model {
	@Column(name = "status")
	public STATUS status;

	/**
	 * Each list starts empty, so a key that is missing or is not an array in the input leaves an
	 * empty, non-null list rather than null.
	 */
	public ArrayList<WINE_REGION> wineregion = new ArrayList<WINE_REGION>();
	public ArrayList<WINERY_CATEGORY> feature = new ArrayList<WINERY_CATEGORY>();
	public ArrayList<WINERY_CATEGORY> level = new ArrayList<WINERY_CATEGORY>();
	public ArrayList<WINERY_CATEGORY> type = new ArrayList<WINERY_CATEGORY>();
	public ArrayList<WINERY> wineryList = new ArrayList<WINERY>();

    public void fromJson(final JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
            STATUS tmpstatus = new STATUS();
            tmpstatus.fromJson(jsonObject.optJSONObject("status"));

            status = tmpstatus;
            // If "data" is absent or not an object, only status is updated and every list keeps
            // its earlier contents.
            JSONObject dataJSONObject = jsonObject.optJSONObject("data");
            if (dataJSONObject != null) {
            	// Each of the five arrays is optional on its own; a missing one is skipped while
            	// the others are still read.
            	JSONArray wineregion_arrayObject = dataJSONObject.optJSONArray("wineregion");
            	if ( wineregion_arrayObject != null) {
                    // Items are appended in array order and nothing is cleared first, so a second
                    // fromJson call on the same instance adds to the earlier items. An element
                    // that is not an object makes getJSONObject throw JSONException, which ends
                    // parsing and leaves the lists partly filled.
                    for (int i = 0; i < wineregion_arrayObject.length(); i++) {
                        JSONObject tmpJSONObject = wineregion_arrayObject.getJSONObject(i);
                        WINE_REGION tmp = new WINE_REGION();
                        tmp.fromJson(tmpJSONObject);
                        wineregion.add(tmp);
                    }
            	}
                JSONArray feature_arrayObject = dataJSONObject.optJSONArray("feature");
            	if (feature_arrayObject != null) {
                    for (int i = 0; i < feature_arrayObject.length(); i++) {
                        JSONObject tmpJSONObject = feature_arrayObject.getJSONObject(i);
                        WINERY_CATEGORY tmp = new WINERY_CATEGORY();
                        tmp.fromJson(tmpJSONObject);
                        feature.add(tmp);
                    }
            	}
                // Level and type use the same WINERY_CATEGORY parser as feature, so each of the
                // three lists holds that one item type.
                JSONArray level_arrayObject = dataJSONObject.optJSONArray("level");
            	if (level_arrayObject != null) {
                    for (int i = 0; i < level_arrayObject.length(); i++) {
                        JSONObject tmpJSONObject = level_arrayObject.getJSONObject(i);
                        WINERY_CATEGORY tmp = new WINERY_CATEGORY();
                        tmp.fromJson(tmpJSONObject);
                        level.add(tmp);
                    }
            	}
                JSONArray type_arrayObject = dataJSONObject.optJSONArray("type");
            	if (type_arrayObject != null) {
                    for (int i = 0; i < type_arrayObject.length(); i++) {
                        JSONObject tmpJSONObject = type_arrayObject.getJSONObject(i);
                        WINERY_CATEGORY tmp = new WINERY_CATEGORY();
                        tmp.fromJson(tmpJSONObject);
                        type.add(tmp);
                    }
            	}
                // The winery list is read last, so an exception in any earlier array leaves it
                // untouched.
                JSONArray wineryList_arrayObject = dataJSONObject.optJSONArray("wineryList");
            	if (wineryList_arrayObject != null) {
                    for (int i = 0; i < wineryList_arrayObject.length(); i++) {
                        JSONObject tmpJSONObject = wineryList_arrayObject.getJSONObject(i);
                        WINERY tmp = new WINERY();
                        tmp.fromJson(tmpJSONObject);
                        wineryList.add(tmp);
                    }
            	}
            }
        }
    }

	public JSONObject toJson() throws JSONException {
		final JSONObject localItemObject = new JSONObject();
        // This first array is filled for wineregion directly. Each later list gets its own new
        // array before its loop, because reusing one array would put earlier items under later
        // keys.
        JSONArray itemJSONArray = new JSONArray();
		if (status != null) {
			localItemObject.put("status", status.toJson());
		}
		// The data object is always written with all five keys, even when every list is empty; an
		// empty instance gives five empty arrays.
		JSONObject dataJSONObject = new JSONObject();
        
        for (int i=0; i<wineregion.size(); i++) {
        	WINE_REGION itemData = wineregion.get(i);
        	JSONObject itemJSONObject = itemData.toJson();
        	itemJSONArray.put(itemJSONObject);
        }
        dataJSONObject.put("wineregion", itemJSONArray);
        
        // A fresh array here keeps the feature items apart from the regions already placed under
        // "wineregion".
        itemJSONArray = new JSONArray();
        for (int i=0; i<feature.size(); i++) {
        	WINERY_CATEGORY itemData = feature.get(i);
        	JSONObject itemJSONObject = itemData.toJson();
        	itemJSONArray.put(itemJSONObject);
        }
        dataJSONObject.put("feature", itemJSONArray);
        
        itemJSONArray = new JSONArray();
        for (int i=0; i<level.size(); i++) {
        	WINERY_CATEGORY itemData = level.get(i);
        	JSONObject itemJSONObject = itemData.toJson();
        	itemJSONArray.put(itemJSONObject);
        }
        dataJSONObject.put("level", itemJSONArray);
        
        // The same reset before type ensures its array holds only type entries, e.g. two level
        // items and one type item give arrays of length 2 and 1.
        itemJSONArray = new JSONArray();
        for (int i=0; i<type.size(); i++) {
        	WINERY_CATEGORY itemData = type.get(i);
        	JSONObject itemJSONObject = itemData.toJson();
        	itemJSONArray.put(itemJSONObject);
        }
        dataJSONObject.put("type", itemJSONArray);

        itemJSONArray = new JSONArray();
        for (int i=0; i<wineryList.size(); i++) {
        	WINERY itemData = wineryList.get(i);
        	JSONObject itemJSONObject = itemData.toJson();
        	itemJSONArray.put(itemJSONObject);
        }
        // These key names must match the ones read in fromJson, or a round trip would lose the
        // lists.
        dataJSONObject.put("wineryList", itemJSONArray);
        
		// The data object is added after status, and status is included only when it is non-null.
		localItemObject.put("data", dataJSONObject);
		return localItemObject;
	}
}
