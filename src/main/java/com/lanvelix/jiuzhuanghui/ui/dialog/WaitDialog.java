package com.lanvelix.jiuzhuanghui.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Modal progress dialog with a message, as handed out by DialogControl.showWaitDialog.
 */
public class WaitDialog extends Dialog {
	private TextView tvMessage;

	public WaitDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCancelable(false);
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setGravity(Gravity.CENTER);
		int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
		content.setPadding(padding, padding, padding, padding);
		content.addView(new ProgressBar(context));
		tvMessage = new TextView(context);
		tvMessage.setText("加载中…");
		content.addView(tvMessage);
		setContentView(content);
	}

	public void setMessage(CharSequence message) {
		tvMessage.setText(message);
	}
}
