/*
 * Fetches the home page data in one request and spreads it over weatherList, onekeyList, wineList,
 * playerList and fullWineList. fetchHomeData posts a searchRequest carrying just the shared
 * SESSION to the home data path. The callback parses a homedataResponse and, only when
 * status.succeed is 1, refills every list before notifying listeners.
 */
package com.lanvelix.jiuzhuanghui.model;

import android.content.Context;

import com.androidquery.callback.AjaxStatus;
import com.lanvelix.BeeFramework.model.BaseModel;
import com.lanvelix.BeeFramework.model.BeeCallback;
import com.lanvelix.jiuzhuanghui.protocol.CATEGORY;
import com.lanvelix.jiuzhuanghui.protocol.COMMANDWINES;
import com.lanvelix.jiuzhuanghui.protocol.PLAYER;
import com.lanvelix.jiuzhuanghui.protocol.RegionWeather;
import com.lanvelix.jiuzhuanghui.protocol.SESSION;
import com.lanvelix.jiuzhuanghui.protocol.homedataResponse;
import com.lanvelix.jiuzhuanghui.protocol.searchRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The home page lists. A successful reply replaces all five; the list objects stay the same, so
 * adapters built on them see the new items.
 */
public class HomeModel extends BaseModel {
	public ArrayList<RegionWeather> weatherList = new ArrayList<RegionWeather>();
	public ArrayList<CATEGORY> onekeyList = new ArrayList<CATEGORY>();
	public ArrayList<COMMANDWINES> wineList = new ArrayList<COMMANDWINES>();
	public ArrayList<PLAYER> playerList = new ArrayList<PLAYER>();
	/**
	 * Same element type as wineList, but filled from the reply's separate fullWineList field.
	 */
	public ArrayList<COMMANDWINES> fullWineList = new ArrayList<COMMANDWINES>();

	public HomeModel(Context context) {
		super(context);
	}

	/**
	 * Each call makes a fresh callback, so two overlapping calls each refill the lists when their
	 * reply arrives and the later reply wins.
	 */
	public void fetchHomeData() {
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				try {
					if (jo != null) {
						homedataResponse response = new homedataResponse();
						response.fromJson(jo);
						// All five lists are refilled before OnMessageResponse, so a listener
						// reads one reply's data across all of them; on failure none is touched.
						if (response.status.succeed == 1) {
							weatherList.clear();
							weatherList.addAll(response.data.weatherList);
							onekeyList.clear();
							onekeyList.addAll(response.data.onekeyList);
							wineList.clear();
							wineList.addAll(response.data.wineList);
							playerList.clear();
							playerList.addAll(response.data.playerList);
							fullWineList.clear();
							fullWineList.addAll(response.data.fullWineList);
							OnMessageResponse(url, jo, status);
						}
					}
				} catch (JSONException e) {
				}
			}
		};
		// No filter or pagination: the home data path is asked with the session alone.
		searchRequest request = new searchRequest();
		request.session = SESSION.getInstance();
		Map<String, String> params = new HashMap<String, String>();
		try {
			params.put("json", request.toJson().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url(ProtocolConst.HOME_DATA).type(JSONObject.class).params(params);
		aq.ajax(cb);
	}
}
