package com.lanvelix.jiuzhuanghui;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanvelix.BeeFramework.BeeFrameworkApp;
import com.lanvelix.jiuzhuanghui.protocol.SESSION;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

/**
 * The application: sets up the image loader every screen uses and restores the saved login.
 */
public class EcmobileApp extends BeeFrameworkApp {
	// default_image stands in while a picture loads, and when it has no address or fails to load.
	public static DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.default_image)
			.showImageForEmptyUri(R.drawable.default_image)
			.showImageOnFail(R.drawable.default_image)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.build();

	// The same, drawn as a circle (category icons, winery thumbnails).
	public static DisplayImageOptions optionsRound = new DisplayImageOptions.Builder()
			.cloneFrom(options)
			.displayer(new CircleBitmapDisplayer())
			.build();

	@Override
	public void onCreate() {
		super.onCreate();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

		SharedPreferences shared = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		SESSION.getInstance().uid = shared.getString("uid", "");
		SESSION.getInstance().sid = shared.getString("sid", "");
	}
}
