/*
 * Builds a centred vertical layout holding a spinner above a text line, and switches them between
 * a loading state and a no-data state. setErrorType records the state that onClick checks, so taps
 * reach the caller's listener in every state except loading.
 */
package com.lanvelix.jiuzhuanghui.ui.empty;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Placeholder shown in place of an empty list: a message, or a spinner while loading. A tap is
 * handed to the listener set with setOnLayoutClickListener, except while loading.
 */
public class EmptyLayout extends LinearLayout implements View.OnClickListener {
	/**
	 * Only NETWORK_LOADING has its own branch; NODATA and any other value fall to the no-data
	 * display.
	 */
	public static final int NETWORK_LOADING = 2;
	public static final int NODATA = 3;

	private ProgressBar progressBar;
	private TextView tvMessage;
	private int errorType;
	private View.OnClickListener listener;

	public EmptyLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		progressBar = new ProgressBar(context);
		addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		tvMessage = new TextView(context);
		tvMessage.setGravity(Gravity.CENTER);
		addView(tvMessage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		// The layout is its own click listener so it can filter taps through onClick before
		// passing them on.
		setOnClickListener(this);
		// Must run after both views exist, since setErrorType touches them; the layout starts in
		// the no-data state.
		setErrorType(NODATA);
	}

	public void setOnLayoutClickListener(View.OnClickListener listener) {
		this.listener = listener;
	}

	public void setErrorType(int type) {
		errorType = type;
		switch (type) {
		case NETWORK_LOADING:
			progressBar.setVisibility(View.VISIBLE);
			tvMessage.setText("加载中…");
			break;
		default:
			progressBar.setVisibility(View.GONE);
			tvMessage.setText("暂无数据");
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// With no listener set, a tap does nothing; the listener receives this layout as the
		// clicked view.
		if (errorType != NETWORK_LOADING && listener != null) {
			listener.onClick(v);
		}
	}
}
