package com.lanvelix.jiuzhuanghui.adapter;

import android.content.Context;

import com.lanvelix.jiuzhuanghui.protocol.SEARCHKEYWORDS;

import java.util.List;

/**
 * Search-history rows of the winery search, shown as W0_WineSearchAdapter shows the wine search's: a
 * tap goes to the screen's own keyword handler. The context must be that screen.
 */
public class W0_WinerySearchAdapter extends W0_WineSearchAdapter {

	public W0_WinerySearchAdapter(Context mContext, List<SEARCHKEYWORDS> listData) {
		super(mContext, listData);
	}
}
