/*
 * Parses the /wineMain data into four lists and writes them back: banner entries as PLAYER, two
 * wine lists as COMMANDWINES and the category list as CATEGORY. Each array is walked in order, and
 * every element is handed to a new item's fromJson. toJson reverses this, building one JSON array
 * per list from each item's toJson. None of the lists is a @Column, so they live only in memory
 * and in JSON.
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
 * Data of the /wineMain reply: banner, recommended wines, one-key categories and the paged wine list.
 */
@Table(name = "WINEFIND_DATA")
public class WINEFIND_DATA extends Model {
	/**
	 * The lists start empty and this class only appends to them, so they are never null.
	 */
	public ArrayList<PLAYER> players = new ArrayList<PLAYER>();
	public ArrayList<COMMANDWINES> wineList = new ArrayList<COMMANDWINES>();
	public ArrayList<CATEGORY> wineryList = new ArrayList<CATEGORY>();
	public ArrayList<COMMANDWINES> wine2List = new ArrayList<COMMANDWINES>();

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			// A missing or non-array key skips that list and leaves it empty; the other lists are
			// still read.
			JSONArray players_array = jsonObject.optJSONArray("players");
			if (players_array != null) {
				for (int i = 0; i < players_array.length(); i++) {
					PLAYER tmp = new PLAYER();
					tmp.fromJson(players_array.getJSONObject(i));
					players.add(tmp);
				}
			}
			JSONArray wineList_array = jsonObject.optJSONArray("wineList");
			if (wineList_array != null) {
				for (int i = 0; i < wineList_array.length(); i++) {
					COMMANDWINES tmp = new COMMANDWINES();
					tmp.fromJson(wineList_array.getJSONObject(i));
					wineList.add(tmp);
				}
			}
			JSONArray wineryList_array = jsonObject.optJSONArray("wineryList");
			if (wineryList_array != null) {
				for (int i = 0; i < wineryList_array.length(); i++) {
					CATEGORY tmp = new CATEGORY();
					tmp.fromJson(wineryList_array.getJSONObject(i));
					wineryList.add(tmp);
				}
			}
			JSONArray wine2List_array = jsonObject.optJSONArray("wine2List");
			if (wine2List_array != null) {
				for (int i = 0; i < wine2List_array.length(); i++) {
					COMMANDWINES tmp = new COMMANDWINES();
					tmp.fromJson(wine2List_array.getJSONObject(i));
					wine2List.add(tmp);
				}
			}
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		JSONArray itemJSONArray = new JSONArray();
		// Each list gets a new JSONArray before its loop, so items never carry over into the next
		// key. An empty list is written as [].
		itemJSONArray = new JSONArray();
		for (int i = 0; i < players.size(); i++) {
			itemJSONArray.put(players.get(i).toJson());
		}
		localItemObject.put("players", itemJSONArray);
		itemJSONArray = new JSONArray();
		for (int i = 0; i < wineList.size(); i++) {
			itemJSONArray.put(wineList.get(i).toJson());
		}
		localItemObject.put("wineList", itemJSONArray);
		itemJSONArray = new JSONArray();
		for (int i = 0; i < wineryList.size(); i++) {
			itemJSONArray.put(wineryList.get(i).toJson());
		}
		localItemObject.put("wineryList", itemJSONArray);
		itemJSONArray = new JSONArray();
		for (int i = 0; i < wine2List.size(); i++) {
			itemJSONArray.put(wine2List.get(i).toJson());
		}
		localItemObject.put("wine2List", itemJSONArray);
		return localItemObject;
	}
}
