package com.lanvelix.jiuzhuanghui.ui.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * The dialog type DialogControl.showWaitDialog hands out; nothing shows one yet.
 */
public class WaitDialog extends Dialog {

	public WaitDialog(Context context) {
		super(context);
	}
}
