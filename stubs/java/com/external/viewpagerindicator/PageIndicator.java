/*
 * Stand-in for the ViewPagerIndicator library's page indicator: a row of dots, one per page of the bound
 * ViewPager's adapter, the current page's dot filled. It follows the pager's page changes and
 * setCurrentItem; it does not move the pager itself.
 */
package com.external.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class PageIndicator extends View {

	private ViewPager mViewPager;
	private int mCurrentPage;
	private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mPagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float mRadius;
	private final float mSpacing;

	public PageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		mRadius = 3 * density;
		mSpacing = 12 * density;
		mFillPaint.setColor(Color.WHITE);
		mPagePaint.setColor(0x88FFFFFF);
	}

	public void setViewPager(ViewPager view) {
		mViewPager = view;
		mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				setCurrentItem(position);
			}
		});
		notifyDataSetChanged();
	}

	public void setCurrentItem(int item) {
		mCurrentPage = item;
		invalidate();
	}

	public void notifyDataSetChanged() {
		requestLayout();
		invalidate();
	}

	private int getPageCount() {
		if (mViewPager == null || mViewPager.getAdapter() == null) {
			return 0;
		}
		return mViewPager.getAdapter().getCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = (int) (getPaddingLeft() + getPaddingRight() + getPageCount() * mSpacing);
		int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * mRadius + 1);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getPageCount();
		if (count == 0) {
			return;
		}
		float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - count * mSpacing) / 2f;
		int current = mCurrentPage % count;
		for (int i = 0; i < count; i++) {
			float cx = left + i * mSpacing + mSpacing / 2f;
			canvas.drawCircle(cx, cy, mRadius, i == current ? mFillPaint : mPagePaint);
		}
	}
}
