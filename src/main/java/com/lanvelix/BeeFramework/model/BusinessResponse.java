package com.lanvelix.BeeFramework.model;

import com.androidquery.callback.AjaxStatus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives server replies. url is the full request address, so listeners tell replies apart
 * with url.endsWith(path); jo is null when the request failed.
 */
public interface BusinessResponse {
	void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException;
}
