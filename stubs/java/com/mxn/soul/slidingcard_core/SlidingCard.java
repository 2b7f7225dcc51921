/* Stand-in for the slidingcard-core library: one card of a ContainerView, holding the card layout. */
package com.mxn.soul.slidingcard_core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingCard extends FrameLayout {

	private final View mContentView;

	SlidingCard(Context context, int cardLayoutResId, int contentViewId) {
		super(context);
		LayoutInflater.from(context).inflate(cardLayoutResId, this, true);
		View content = findViewById(contentViewId);
		mContentView = content != null ? content : getChildAt(0);
	}

	/** The card layout's root, the view that moves when the card is dragged. */
	View getContentView() {
		return mContentView;
	}
}
