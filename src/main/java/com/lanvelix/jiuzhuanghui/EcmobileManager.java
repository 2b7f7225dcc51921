package com.lanvelix.jiuzhuanghui;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The app's keys for outside services, read from the manifest's application meta-data. A key that
 * is not set there gives null.
 */
public class EcmobileManager {

	public static String getWeixinAppId(Context context) {
		return getMetaData(context, "WEIXIN_APPID");
	}

	public static String getUmengKey(Context context) {
		return getMetaData(context, "UMENG_APPKEY");
	}

	private static String getMetaData(Context context, String name) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle metaData = info.metaData;
			return metaData == null ? null : metaData.getString(name);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
