package com.lanvelix.jiuzhuanghui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Headline-news cell of the wine-region detail list. The list adapter only compares a recycled
 * view's class with this one.
 */
public class HeadnewsCell extends LinearLayout {

	public HeadnewsCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
