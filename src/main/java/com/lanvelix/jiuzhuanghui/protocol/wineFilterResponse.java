/*
 * Holds a response with a status object and three lists read from a nested "data" object:
 * PRICE_RANGE entries under "price" and CATEGORY entries under "type" and "onekey". Only status is
 * a stored column; the lists are plain fields. fromJson spreads "data" into the lists, and toJson
 * rebuilds the same nesting, so toJson output can be read back by fromJson.
 */
package com.lanvelix.jiuzhuanghui.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "wineFilterResponse")
public class wineFilterResponse extends Model {
	@Column(name = "status")
	public STATUS status;

	/**
	 * The lists start empty, so a response without "data" still yields empty, non-null lists.
	 */
	public ArrayList<PRICE_RANGE> price = new ArrayList<PRICE_RANGE>();
	public ArrayList<CATEGORY> type = new ArrayList<CATEGORY>();
	public ArrayList<CATEGORY> onekey = new ArrayList<CATEGORY>();

    public void fromJson(final JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
            STATUS tmpstatus = new STATUS();
            tmpstatus.fromJson(jsonObject.optJSONObject("status"));

            status = tmpstatus;
            // When "data" is missing or not an object, status is still replaced and the lists keep
            // whatever they already held.
            JSONObject dataJSONObject = jsonObject.optJSONObject("data");
            if (dataJSONObject != null) {
            	JSONArray price_arrayObject = dataJSONObject.optJSONArray("price");
            	if ( price_arrayObject != null) {
                    // Entries are appended in array order without clearing first, so a second
                    // fromJson call on the same instance adds to the earlier entries; an element
                    // that is not an object makes getJSONObject throw JSONException.
                    for (int i = 0; i < price_arrayObject.length(); i++) {
                        JSONObject tmpJSONObject = price_arrayObject.getJSONObject(i);
                        PRICE_RANGE tmp = new PRICE_RANGE();
                        tmp.fromJson(tmpJSONObject);
                        price.add(tmp);
                    }
            	}
                // Each array is optional on its own: a missing "type" is skipped while "onekey" is
                // still read.
                JSONArray arrayObject = dataJSONObject.optJSONArray("type");
            	if (arrayObject != null) {
                    for (int i = 0; i < arrayObject.length(); i++) {
                        JSONObject tmpJSONObject = arrayObject.getJSONObject(i);
                        CATEGORY tmp = new CATEGORY();
                        tmp.fromJson(tmpJSONObject);
                        type.add(tmp);
                    }
            	}
                JSONArray onekey_arrayObject = dataJSONObject.optJSONArray("onekey");
            	if (onekey_arrayObject != null) {
                    for (int i = 0; i < onekey_arrayObject.length(); i++) {
                        JSONObject tmpJSONObject = onekey_arrayObject.getJSONObject(i);
                        CATEGORY tmp = new CATEGORY();
                        tmp.fromJson(tmpJSONObject);
                        onekey.add(tmp);
                    }
            	}
            }
        }
    }

	public JSONObject toJson() throws JSONException {
		final JSONObject localItemObject = new JSONObject();
        JSONArray itemJSONArray = null;
		itemJSONArray = new JSONArray();
		if (status != null) {
			localItemObject.put("status", status.toJson());
		}
		// The data object and all three arrays are always written, empty when the lists are empty;
		// for example, no prices gives "price": [].
		JSONObject dataJSONObject = new JSONObject();
        itemJSONArray = new JSONArray();
        for (int i=0; i<price.size(); i++) {
        	PRICE_RANGE itemData = price.get(i);
        	JSONObject itemJSONObject = itemData.toJson();
        	itemJSONArray.put(itemJSONObject);
        }
        dataJSONObject.put("price", itemJSONArray);

        // A fresh array per list keeps the type entries from landing in the array already stored
        // under "price".
        itemJSONArray = new JSONArray();
        for (int i=0; i<type.size(); i++) {
        	CATEGORY itemData = type.get(i);
        	JSONObject itemJSONObject = itemData.toJson();
        	itemJSONArray.put(itemJSONObject);
        }
        dataJSONObject.put("type", itemJSONArray);
        
        itemJSONArray = new JSONArray();
        for (int i=0; i<onekey.size(); i++) {
        	CATEGORY itemData = onekey.get(i);
        	JSONObject itemJSONObject = itemData.toJson();
        	itemJSONArray.put(itemJSONObject);
        }
        dataJSONObject.put("onekey", itemJSONArray);

		localItemObject.put("data", dataJSONObject);
		return localItemObject;
	}
}
