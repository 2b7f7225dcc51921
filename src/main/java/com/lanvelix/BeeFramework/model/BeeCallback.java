package com.lanvelix.BeeFramework.model;

import com.androidquery.callback.AjaxCallback;
import com.lanvelix.BeeFramework.BeeFrameworkApp;
import com.lanvelix.jiuzhuanghui.R;

/**
 * Ajax callback for the shop API. url() takes the path ("/wineMain") and puts the server address
 * from the string resource server_url in front of it, so the url handed to callback() ends with
 * the path. With params set the request is a POST (multipart when a value is a File); on
 * failure callback() runs with a null object.
 */
public class BeeCallback<T> extends AjaxCallback<T> {

	@Override
	public AjaxCallback<T> url(String path) {
		return super.url(BeeFrameworkApp.context().getString(R.string.server_url) + path);
	}
}
