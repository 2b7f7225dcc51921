package com.lanvelix.BeeFramework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Adapter over dataList. getView makes a cell with createCellView, keeps the holder from
 * createCellHolder in the cell's tag, and fills it with bindData; the cell itself is returned,
 * whatever bindData returns.
 */
public abstract class BeeBaseAdapter extends BaseAdapter {
	protected Context mContext;
	protected LayoutInflater mInflater;
	protected ArrayList dataList;

	public BeeBaseAdapter(Context c, ArrayList dataList) {
		mContext = c;
		mInflater = LayoutInflater.from(c);
		this.dataList = dataList;
	}

	public static class BeeCellHolder {
	}

	protected abstract BeeCellHolder createCellHolder(View cellView);

	protected abstract View bindData(int position, View cellView, ViewGroup parent, BeeCellHolder h);

	public abstract View createCellView();

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View cellView, ViewGroup parent) {
		BeeCellHolder holder;
		if (cellView == null) {
			cellView = createCellView();
			holder = createCellHolder(cellView);
			cellView.setTag(holder);
		} else {
			holder = (BeeCellHolder) cellView.getTag();
		}
		bindData(position, cellView, parent, holder);
		return cellView;
	}
}
