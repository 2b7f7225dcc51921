package com.lanvelix.BeeFramework;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;

/**
 * Application base that keeps the running instance, so code without an Activity (models,
 * static helpers) can reach a Context.
 */
public class BeeFrameworkApp extends Application {
	private static BeeFrameworkApp instance;

	public BeeFrameworkApp() {
		instance = this;
	}

	public static Context context() {
		return instance;
	}

	public static void showToastShort(int resId) {
		Toast.makeText(instance, resId, Toast.LENGTH_SHORT).show();
	}
}
