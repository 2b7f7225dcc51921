/* Stand-in for the custom alert dialog library: its Builder is the platform AlertDialog.Builder. */
package com.external.dialog;

import android.app.AlertDialog;
import android.content.Context;

public class CustomAlertDialog {

	public static class Builder extends AlertDialog.Builder {
		public Builder(Context context) {
			super(context);
		}
	}
}
