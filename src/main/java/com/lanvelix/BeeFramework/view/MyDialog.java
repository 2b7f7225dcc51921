/*
 * Builds a white, rounded-corner dialog in code, without a layout file: a vertical stack of title,
 * message, a one-pixel rule and a row of two equal-width text buttons split by a one-pixel
 * divider. Callers change the button texts and handlers through setPositiveButton and
 * setNegativeButton, or reach the public fields directly.
 */
package com.lanvelix.BeeFramework.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Confirm dialog with a title, a message and two buttons (negative left, positive right). The
 * buttons do not close the dialog: their listeners call dismiss() themselves.
 */
public class MyDialog extends Dialog {
	public TextView positive;
	public TextView negative;
	/**
	 * Kept as a field so GoneCanCle can hide it along with the negative button; otherwise a stray
	 * line would stay beside the positive button.
	 */
	private View divider;

	public MyDialog(Context context, String title, String message) {
		super(context);
		// Must run before setContentView, because window features cannot be requested once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		// The minimum width keeps the dialog from shrinking to fit short texts.
		root.setMinimumWidth(dp(280));
		GradientDrawable background = new GradientDrawable();
		background.setColor(Color.WHITE);
		background.setCornerRadius(dp(6));
		root.setBackgroundDrawable(background);

		TextView titleView = new TextView(context);
		titleView.setText(title);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		titleView.setTextColor(Color.BLACK);
		titleView.setGravity(Gravity.CENTER);
		titleView.setPadding(dp(16), dp(16), dp(16), dp(8));
		root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		TextView messageView = new TextView(context);
		messageView.setText(message);
		messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		messageView.setTextColor(Color.DKGRAY);
		messageView.setGravity(Gravity.CENTER);
		messageView.setPadding(dp(16), dp(8), dp(16), dp(16));
		root.addView(messageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		View line = new View(context);
		line.setBackgroundColor(Color.LTGRAY);
		root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		negative = button(context, "取消");
		// Width 0 with weight 1 on both buttons splits the row evenly after the 1-pixel divider.
		buttons.addView(negative, new LinearLayout.LayoutParams(0, dp(46), 1));
		divider = new View(context);
		divider.setBackgroundColor(Color.LTGRAY);
		buttons.addView(divider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
		positive = button(context, "确定");
		buttons.addView(positive, new LinearLayout.LayoutParams(0, dp(46), 1));
		root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		setContentView(root);
		// A transparent window background lets only the rounded white drawable show, so the
		// corners are not filled by the default window frame.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	public MyDialog(Context context, String title, String message, boolean cancelable) {
		this(context, title, message);
		// With false, the back key and outside taps do not cancel the dialog.
		setCancelable(cancelable);
	}

	public void setPositiveButton(String text, View.OnClickListener listener) {
		positive.setText(text);
		positive.setOnClickListener(listener);
	}

	public void setNegativeButton(String text, View.OnClickListener listener) {
		negative.setText(text);
		negative.setOnClickListener(listener);
	}

	/** Hides the negative button, leaving the positive one alone. */
	public void GoneCanCle() {
		negative.setVisibility(View.GONE);
		// GONE views take no space, so the positive button's weight then fills the whole row.
		divider.setVisibility(View.GONE);
	}

	private TextView button(Context context, String text) {
		TextView button = new TextView(context);
		button.setText(text);
		button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		button.setTextColor(Color.BLACK);
		button.setGravity(Gravity.CENTER);
		button.setClickable(true);
		return button;
	}

	/**
	 * Converts dp to whole pixels for the screen's density, truncating; at density 1.5, dp(46)
	 * gives 69 and dp(6) gives 9.
	 */
	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				getContext().getResources().getDisplayMetrics());
	}
}
