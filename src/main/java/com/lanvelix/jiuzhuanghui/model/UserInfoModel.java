/*
 * Signs the user in and reads or changes the signed-in user's profile, avatar, password and phone.
 * Every call builds a userinfoRequest, and all but signin attach the shared SESSION. Most go out
 * through send as the form field "json", while updateHeadImg builds its own map so it can add a
 * file. Replies that return the user go through userCallback, which stores it in user; replies
 * that return only a status go through statusCallback.
 */
package com.lanvelix.jiuzhuanghui.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.androidquery.callback.AjaxStatus;
import com.lanvelix.BeeFramework.model.BaseModel;
import com.lanvelix.BeeFramework.model.BeeCallback;
import com.lanvelix.jiuzhuanghui.protocol.SESSION;
import com.lanvelix.jiuzhuanghui.protocol.USER;
import com.lanvelix.jiuzhuanghui.protocol.baseResponse;
import com.lanvelix.jiuzhuanghui.protocol.userinfoRequest;
import com.lanvelix.jiuzhuanghui.protocol.userinfoResponse;
import com.lanvelix.jiuzhuanghui.protocol.usersigninResponse;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sign-in and the signed-in user's profile, password and phone. Listeners hear of a reply only
 * when it succeeded (a refusal's error is shown here), except /user/signin, whose failures are
 * passed on too so the sign-in screen can show the server's error.
 */
public class UserInfoModel extends BaseModel {
	/**
	 * Set by a successful signin from the reply's user, and by /user/info or /user/update from the
	 * reply's data; null before any of these.
	 */
	public USER user;

	public UserInfoModel(Context context) {
		super(context);
	}

	/**
	 * On success stores the new session in SESSION and in the "userInfo" preferences before the
	 * listeners are told.
	 */
	public void signin(String name, String password) {
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				try {
					if (jo != null) {
						usersigninResponse response = new usersigninResponse();
						response.fromJson(jo);
						if (response.status.succeed == 1) {
							SESSION session = response.data.session;
							// The singleton is updated in place rather than replaced, so requests
							// built after this carry the new uid and sid.
							SESSION.getInstance().uid = session.uid;
							SESSION.getInstance().sid = session.sid;
							SharedPreferences.Editor editor = aq.getContext()
									.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit();
							editor.putString("uid", session.uid);
							editor.putString("sid", session.sid);
							// commit writes the preferences synchronously, so the stored session
							// is saved before listeners run.
							editor.commit();
							user = response.data.user;
						}
						// This sits outside the succeed check; on failure, user, SESSION and the
						// stored preferences keep their old values.
						OnMessageResponse(url, jo, status);
					}
				} catch (JSONException e) {
				}
			}
		};
		// No session is attached: the request carries only name and password.
		userinfoRequest request = new userinfoRequest();
		request.name = name;
		request.password = password;
		send("/user/signin", request, cb);
	}

	public void getUserInfo() {
		userinfoRequest request = new userinfoRequest();
		request.session = SESSION.getInstance();
		send("/user/info", request, userCallback());
	}

	/**
	 * Sends one field as a key and value pair; userCallback stores the returned user.
	 */
	public void updateUserInfo(String key, String value) {
		userinfoRequest request = new userinfoRequest();
		request.session = SESSION.getInstance();
		request.key = key;
		request.value = value;
		send("/user/update", request, userCallback());
	}

	/**
	 * Uploads the picture as the multipart field "avatar"; the reply is the updated user, like
	 * updateUserInfo's.
	 */
	public void updateHeadImg(File file) {
		userinfoRequest request = new userinfoRequest();
		request.session = SESSION.getInstance();
		BeeCallback<JSONObject> cb = userCallback();
		// send builds a string-only map, so this call builds its own to add the File under
		// "avatar".
		Map<String, Object> params = new HashMap<String, Object>();
		try {
			params.put("json", request.toJson().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		params.put("avatar", file);
		cb.url("/user/update").type(JSONObject.class).params(params);
		aq.ajax(cb);
	}

	public void resetPassword(String old_password, String new_password) {
		userinfoRequest request = new userinfoRequest();
		request.session = SESSION.getInstance();
		request.old_password = old_password;
		request.new_password = new_password;
		send("/user/resetPassword", request, statusCallback());
	}

	/**
	 * Uses statusCallback, so listeners learn only that the send succeeded and nothing is stored.
	 */
	public void sendsms(String phone, int type) {
		userinfoRequest request = new userinfoRequest();
		request.session = SESSION.getInstance();
		request.phone = phone;
		request.type = type;
		send("/user/sendsms", request, statusCallback());
	}

	public void resetPhone(String phone, String code) {
		userinfoRequest request = new userinfoRequest();
		request.session = SESSION.getInstance();
		request.phone = phone;
		request.code = code;
		send("/user/resetPhone", request, statusCallback());
	}

	// Replies whose data is the user: /user/info and /user/update.
	private BeeCallback<JSONObject> userCallback() {
		return new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				try {
					if (jo != null) {
						userinfoResponse response = new userinfoResponse();
						response.fromJson(jo);
						if (response.status.succeed == 1) {
							// Replaced by the reply's user object on each success; on a refusal
							// showError runs instead and user stays as it was.
							user = response.data;
							OnMessageResponse(url, jo, status);
						} else {
							showError(response.status.error_desc);
						}
					}
				} catch (JSONException e) {
				}
			}
		};
	}

	/**
	 * Like userCallback but keeps nothing: success notifies listeners, and a refusal shows
	 * error_desc.
	 */
	private BeeCallback<JSONObject> statusCallback() {
		return new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				try {
					if (jo != null) {
						baseResponse response = new baseResponse();
						response.fromJson(jo);
						if (response.status.succeed == 1) {
							OnMessageResponse(url, jo, status);
						} else {
							showError(response.status.error_desc);
						}
					}
				} catch (JSONException e) {
				}
			}
		};
	}

	/**
	 * Encodes the request as the form field "json" and posts it to path; the caller picks the
	 * callback.
	 */
	private void send(String path, userinfoRequest request, BeeCallback<JSONObject> cb) {
		Map<String, String> params = new HashMap<String, String>();
		try {
			params.put("json", request.toJson().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url(path).type(JSONObject.class).params(params);
		aq.ajax(cb);
	}
}
