package com.lanvelix.BeeFramework.model;

import android.content.Context;
import android.view.Gravity;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.lanvelix.BeeFramework.view.ToastView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the models. Subclasses send requests through aq with a BeeCallback and, after storing
 * a reply, call OnMessageResponse, which hands it to every registered listener.
 */
public class BaseModel implements BusinessResponse {
	protected AQuery aq;
	protected ArrayList<BusinessResponse> businessResponseList = new ArrayList<BusinessResponse>();

	public BaseModel(Context context) {
		aq = new AQuery(context);
	}

	public void addResponseListener(BusinessResponse listener) {
		if (!businessResponseList.contains(listener)) {
			businessResponseList.add(listener);
		}
	}

	public void removeResponseListener(BusinessResponse listener) {
		businessResponseList.remove(listener);
	}

	/** Shows a refused reply's error_desc once, centred, for the screens that act only on success. */
	protected void showError(String error_desc) {
		ToastView toast = new ToastView(aq.getContext(), error_desc);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		// A copy, so a listener may add or remove listeners while the reply is handed out.
		for (BusinessResponse listener : new ArrayList<BusinessResponse>(businessResponseList)) {
			listener.OnMessageResponse(url, jo, status);
		}
	}
}
