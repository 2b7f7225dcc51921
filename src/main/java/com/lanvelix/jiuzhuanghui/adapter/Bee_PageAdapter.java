package com.lanvelix.jiuzhuanghui.adapter;

import android.view.View;

import java.util.ArrayList;

/**
 * One pager page per view of mListViews, as Bee_NewPageAdapter; the callers hand it an ArrayList.
 */
public class Bee_PageAdapter extends Bee_NewPageAdapter {

	public Bee_PageAdapter(ArrayList<View> mListViews) {
		super(mListViews);
	}
}
