package com.lanvelix.jiuzhuanghui.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Device helpers.
 */
public class TDevice {

	/**
	 * Opens this app's page in the installed market app; does nothing when there is none.
	 */
	public static void openAppInMarket(Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + context.getPackageName()));
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
		}
	}
}
