/*
 * Loads the wine discovery screen's data from the "/wineMain" endpoint into four public lists and
 * tells listeners through OnMessageResponse. fetchWineFindData asks for page 1 and replaces all
 * four lists. fetchWineFindDataMore works out the next page from how many wine2List items are
 * already held and appends only to wine2List. Both requests use the same searchRequest JSON with a
 * page size of PAGE_COUNT, so the first-page call must come before any load-more call for the page
 * number to line up.
 */
package com.lanvelix.jiuzhuanghui.model;

import android.content.Context;

import com.androidquery.callback.AjaxStatus;
import com.lanvelix.BeeFramework.model.BaseModel;
import com.lanvelix.BeeFramework.model.BeeCallback;
import com.lanvelix.jiuzhuanghui.protocol.CATEGORY;
import com.lanvelix.jiuzhuanghui.protocol.COMMANDWINES;
import com.lanvelix.jiuzhuanghui.protocol.PAGINATION;
import com.lanvelix.jiuzhuanghui.protocol.PLAYER;
import com.lanvelix.jiuzhuanghui.protocol.searchRequest;
import com.lanvelix.jiuzhuanghui.protocol.winefindResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WineFindModel extends BaseModel {
	/**
	 * Filled from response.data.players, wineList, wineryList and wine2List. Callers read these
	 * lists in place, since they are cleared and refilled rather than replaced.
	 */
	public ArrayList<PLAYER> players = new ArrayList<PLAYER>();
	public ArrayList<CATEGORY> onekeyList = new ArrayList<CATEGORY>();
	public ArrayList<COMMANDWINES> wineList = new ArrayList<COMMANDWINES>();
	public ArrayList<COMMANDWINES> wine2List = new ArrayList<COMMANDWINES>();
	/**
	 * Page size for both requests; the load-more page number is derived from it.
	 */
	public final static int PAGE_COUNT = 6;
	
	public WineFindModel(Context context) {
		super(context);
	}
	
	public void fetchWineFindData() {
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				try {
					winefindResponse response = new winefindResponse();
					response.fromJson(jo);
					// A null body does nothing: lists stay as they were and no listener is told.
					if(jo != null){
					if (response.status.succeed == 1) {
						ArrayList<PLAYER> newPlayers = response.data.players;
						ArrayList<COMMANDWINES> simplewines = response.data.wineList;
						ArrayList<CATEGORY> onekey = response.data.wineryList;
						ArrayList<COMMANDWINES> wines= response.data.wine2List;
						// The lists are replaced only if players, wineList or wineryList has
						// items. wine2List alone being non-empty does not count.
						if((newPlayers != null && newPlayers.size() > 0)||(simplewines != null && simplewines.size() > 0)||(onekey  != null && onekey.size() > 0)){
							players.clear();
							players.addAll(newPlayers);
							wineList.clear();
							wineList.addAll(simplewines);
							onekeyList.clear();
							onekeyList.addAll(onekey);
							wine2List.clear();
							wine2List.addAll(wines);
							OnMessageResponse(url, jo, status);
						}
					}else{
						players.clear();
						wineList.clear();
						onekeyList.clear();
						wine2List.clear();
					}
				}
				} catch (JSONException e) {
				}
			}
		};
		searchRequest request = new searchRequest();
		PAGINATION page = new PAGINATION();
		page.page = 1;
		page.count = PAGE_COUNT;
		request.pagination = page;
		Map<String, String> params = new HashMap<String, String>();
		try {
			params.put("json", request.toJson().toString());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		cb.url("/wineMain").type(JSONObject.class).params(params);
		aq.ajax(cb);
	}
	
	/**
	 * Fetches the next page of wine2List and appends it. A non-empty page triggers a notification;
	 * a failure status clears wine2List without one.
	 */
	public void fetchWineFindDataMore() {
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				try {
					winefindResponse response = new winefindResponse();
					response.fromJson(jo);
					if(jo != null){
					if (response.status.succeed == 1) {
						ArrayList<COMMANDWINES> wines= response.data.wine2List;
						if (wines != null && wines.size() > 0) {
							wine2List.addAll(wines);
							OnMessageResponse(url, jo, status);
						}
					} else {
						wine2List.clear();
					}
				}
				} catch (JSONException e) {
				}
				
			}
			
		};
		searchRequest request = new searchRequest();
		PAGINATION page = new PAGINATION();
		// next page after the items already loaded
		page.page = (int)Math.ceil((wine2List.size() * 1.0 / PAGE_COUNT)) + 1;
		page.count = PAGE_COUNT;
		request.pagination = page;
		Map<String, String> params = new HashMap<String, String>();
		try {
			params.put("json", request.toJson().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		cb.url("/wineMain").type(JSONObject.class).params(params);			
		aq.ajax(cb);
	}

}
