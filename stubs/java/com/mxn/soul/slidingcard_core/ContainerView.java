/*
 * Stand-in for the slidingcard-core library: a stack of cards built from one layout. The owner fills
 * the card at each stack position (0 = front) in initCard. Dragging the front card sideways past a
 * quarter of the width moves it to the back: the owner's exChangeCard is called and every card is
 * filled again for its position.
 */
package com.mxn.soul.slidingcard_core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class ContainerView extends FrameLayout {

	public interface ContainerInterface {
		void initCard(SlidingCard card, int position);

		void exChangeCard();
	}

	private static final int CARD_COUNT = 3;

	private ContainerInterface mOwner;
	private SlidingCard[] mCards;
	private final int mTouchSlop;
	private float mDownX;
	private boolean mDragging;

	public ContainerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void initCardView(ContainerInterface owner, int cardLayoutResId, int contentViewId) {
		mOwner = owner;
		removeAllViews();
		mCards = new SlidingCard[CARD_COUNT];
		// Added back to front, so the card at position 0 is drawn on top.
		for (int i = CARD_COUNT - 1; i >= 0; i--) {
			mCards[i] = new SlidingCard(getContext(), cardLayoutResId, contentViewId);
			addView(mCards[i], new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
		fillCards();
	}

	private void fillCards() {
		float density = getResources().getDisplayMetrics().density;
		for (int i = 0; i < mCards.length; i++) {
			View content = mCards[i].getContentView();
			content.setTranslationX(0);
			content.setTranslationY(i * 8 * density);
			content.setScaleX(1f - i * 0.05f);
			content.setScaleY(1f - i * 0.05f);
			mOwner.initCard(mCards[i], i);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (mCards == null) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(ev.getX() - mDownX) > mTouchSlop) {
				mDragging = true;
			}
			break;
		default:
			break;
		}
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mCards == null) {
			return false;
		}
		View front = mCards[0].getContentView();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			return true;
		case MotionEvent.ACTION_MOVE:
			front.setTranslationX(ev.getX() - mDownX);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mDragging = false;
			if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(ev.getX() - mDownX) > getWidth() / 4f) {
				// The front card goes to the back: the owner rotates its data and the cards show it.
				mOwner.exChangeCard();
				fillCards();
			} else {
				front.setTranslationX(0);
			}
			return true;
		default:
			return true;
		}
	}
}
