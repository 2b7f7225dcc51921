package com.lanvelix.jiuzhuanghui.component;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Wines block of the wine-find screen: a grid of the given wines, shown as WineFindFullWineCell
 * shows the full-wine list.
 */
public class WineFindWinesCell extends WineFindFullWineCell {

	public WineFindWinesCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
