package com.lanvelix.BeeFramework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.external.maxwin.view.XListView;

/**
 * XListView whose header may hold a horizontally swiped banner. The screen puts that header in
 * bannerView; a drag that starts on it and goes more sideways than up or down is left to the
 * banner instead of scrolling the list.
 */
public class MyListView extends XListView {
	public View bannerView;
	private float downX;
	private float downY;
	private boolean downOnBanner;

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			downOnBanner = bannerView != null && bannerView.getParent() == this
					&& downY >= bannerView.getTop() && downY < bannerView.getBottom();
			break;
		case MotionEvent.ACTION_MOVE:
			if (downOnBanner && Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
				return false;
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
