package com.lanvelix.BeeFramework.view;

import android.content.Context;
import android.widget.Toast;

/**
 * A short toast with the given text; the screens place it with setGravity(Gravity.CENTER, 0, 0)
 * before show(). A null text (a reply without error_desc) shows an empty toast.
 */
public class ToastView {
	private Toast toast;

	public ToastView(Context context, String text) {
		toast = Toast.makeText(context, text == null ? "" : text, Toast.LENGTH_SHORT);
	}

	public void setGravity(int gravity, int xOffset, int yOffset) {
		toast.setGravity(gravity, xOffset, yOffset);
	}

	public void show() {
		toast.show();
	}
}
