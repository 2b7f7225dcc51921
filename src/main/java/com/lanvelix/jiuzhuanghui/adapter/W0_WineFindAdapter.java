/*
 * Shows exactly three fixed sections, each a custom cell view bound to one list of a
 * WineFindModel: position 0 gets onekeyList, 1 gets wineList and 2 gets wine2List. getView handles
 * inflation and binding itself, so it never calls createCellHolder, bindData or createCellView,
 * which all return null. The base list is given players, but getCount ignores its size.
 */
package com.lanvelix.jiuzhuanghui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvelix.BeeFramework.adapter.BeeBaseAdapter;
import com.lanvelix.jiuzhuanghui.R;
import com.lanvelix.jiuzhuanghui.component.OneKeyCell;
import com.lanvelix.jiuzhuanghui.component.WineFindFullWineCell;
import com.lanvelix.jiuzhuanghui.component.WineFindWinesCell;
import com.lanvelix.jiuzhuanghui.model.WineFindModel;

import java.util.ArrayList;

public class W0_WineFindAdapter extends BeeBaseAdapter {
	 protected static final int TYPE_ONEKEY = 0;
	 protected static final int TYPE_WINES = 1;
	 protected static final int TYPE_FULL_WINES = 2;
	 private WineFindModel dataModel;
	 
	/**
	 * This constructor leaves dataModel null, and getView reads dataModel for every row.
	 */
	public W0_WineFindAdapter(Context c, ArrayList dataList) {
		super(c, dataList);
	}
	
	
		public W0_WineFindAdapter(Context c, WineFindModel dataModel) {
			super(c, dataModel.players);
			this.dataModel = dataModel;
		}

		@Override
		protected BeeCellHolder createCellHolder(View cellView) {
			return null;
		}

		@Override
		public int getViewTypeCount() {
				// Three types match the three positions, so the list recycles each section only
				// into its own slot.
				return 3;
		}

		@Override
		public int getCount() {
			return 3;
		}

		@Override
		public int getItemViewType(int position) {
			// Position and type are the same number, for example position 1 has type 1,
			// TYPE_WINES.
			return getItemViewRealType(position);
		}

		public int getItemViewRealType(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		protected View bindData(int position, View cellView, ViewGroup parent,
				BeeCellHolder h) {
			return null;
		}

		@Override
		public View createCellView() {
			return null;
		}

		@Override
		public View getView(int position, View cellView, ViewGroup parent) {
			
			if( getItemViewRealType(position) == TYPE_ONEKEY){
				// A recycled cell of the right class is reused, and every cell is bound again, so
				// later changes to dataModel lists appear. The cast assumes the layout root is that
				// cell class.
				if (cellView == null || cellView.getClass() != OneKeyCell.class) {
					cellView =  LayoutInflater.from(mContext).inflate(R.layout.w0_winefind_command_onekey, null);
				}
				((OneKeyCell)cellView).bindData(this.dataModel.onekeyList);
			}else if (TYPE_WINES == getItemViewRealType(position)) {
				if (cellView == null || cellView.getClass() != WineFindWinesCell.class) {
					cellView = LayoutInflater.from(mContext).inflate(R.layout.w0_winefind_command_wines, null);
				}
				((WineFindWinesCell)cellView).bindData(this.dataModel.wineList);
			}else if (TYPE_FULL_WINES == getItemViewRealType(position)) {
				if (cellView == null || cellView.getClass() != WineFindFullWineCell.class) {
					cellView = LayoutInflater.from(mContext).inflate(R.layout.w0_winefind_command_fullwine, null);
				}
				((WineFindFullWineCell)cellView).bindData(this.dataModel.wine2List);
			}
			
			// A position outside 0 to 2 matches no branch and returns cellView exactly as it was
			// passed in, which may be null.
			return cellView;
		}



}
