package com.lanvelix.jiuzhuanghui.component;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Pager of the banner cell. The cell itself wraps the auto-advance from the last page back to the
 * first.
 */
public class LoopViewPager extends ViewPager {

	public LoopViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
