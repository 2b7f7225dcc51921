/*
 * Stand-in for the Umeng update SDK (update service): there is never an update. update() reports
 * status 1 ("no update"; 0 would mean an update is available) with no UpdateResponse to the listener.
 */
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

	private static final int STATUS_NO_UPDATE = 1;

	private static UmengUpdateListener sListener;

	public static void setUpdateListener(UmengUpdateListener listener) {
		sListener = listener;
	}

	public static void update(Context context) {
		if (sListener != null) {
			sListener.onUpdateReturned(STATUS_NO_UPDATE, null);
		}
	}

	public static void showUpdateDialog(Context context, UpdateResponse updateInfo) {
	}
}
