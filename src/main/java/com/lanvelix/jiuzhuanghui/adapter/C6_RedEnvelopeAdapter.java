/*
 * Binds each BONUS in the base adapter's list to one cell showing amount, name, limit and validity
 * date. The base adapter calls createCellView to inflate a cell. It calls createCellHolder to
 * cache that cell's four text views, then bindData per position to fill them from the BONUS at
 * that index.
 */
package com.lanvelix.jiuzhuanghui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvelix.BeeFramework.adapter.BeeBaseAdapter;
import com.lanvelix.jiuzhuanghui.R;
import com.lanvelix.jiuzhuanghui.protocol.BONUS;

import java.util.ArrayList;

public class C6_RedEnvelopeAdapter extends BeeBaseAdapter {
	/**
	 * Starts at -1 for no selection; setSelectedPosition only stores the value and nothing in this
	 * class reads it.
	 */
	private int selectedPosition = -1;

	public C6_RedEnvelopeAdapter(Context c, ArrayList dataList) {
		super(c, dataList);
	}

	@Override
	protected BeeCellHolder createCellHolder(View cellView) {
		RedPacketsHolder cellHolder = new RedPacketsHolder();
		cellHolder.changeMoneyTextView = (TextView) cellView
				.findViewById(R.id.change_money);
		cellHolder.redNameTextView = (TextView) cellView.findViewById(R.id.red_name);
		cellHolder.redMinTextView = (TextView) cellView.findViewById(R.id.red_min);
		cellHolder.redDateTextView = (TextView) cellView.findViewById(R.id.red_date);
		return cellHolder;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	public class RedPacketsHolder extends BeeCellHolder {

		public TextView changeMoneyTextView;
		public TextView redNameTextView;
		public TextView redMinTextView;
		public TextView redDateTextView;

	}

	@Override
	protected View bindData(int position, View cellView, ViewGroup parent,
			BeeCellHolder h) {
		BONUS bonus = (BONUS) dataList.get(position);
		RedPacketsHolder holder = (RedPacketsHolder) h;
		
		// Only the literal ".00" is removed, so "50.00" shows as "50" while "50.50" stays as it
		// is; a null type_money would throw here.
		holder.changeMoneyTextView.setText(bonus.type_money.replace(".00", ""));
		holder.redNameTextView.setText(bonus.type_name);
		holder.redMinTextView.setText(bonus.bonus_limit);
		// The date is shown after a fixed label prefix, so an empty bonus_date leaves just the
		// label.
		holder.redDateTextView.setText("有效时间：" + bonus.bonus_date);
		return null;
	}

	@Override
	public View createCellView() {
		return LayoutInflater.from(mContext).inflate(
				R.layout.c6_red_envelope_cell, null);
	}
}
