package com.lanvelix.jiuzhuanghui.adapter;

import android.content.Context;

import com.lanvelix.jiuzhuanghui.protocol.WINERY;

import java.util.ArrayList;

/**
 * Rows of new wineries, shown as W0_AllWineryAdapter shows its wineries. The caller may replace data
 * and notify.
 */
public class W0_WineryNewAdapter extends W0_AllWineryAdapter {
	public ArrayList<WINERY> data;

	public W0_WineryNewAdapter(Context context, ArrayList<WINERY> data) {
		super(context, data);
		this.data = data;
	}

	@Override
	public void notifyDataSetChanged() {
		list = data;
		super.notifyDataSetChanged();
	}
}
