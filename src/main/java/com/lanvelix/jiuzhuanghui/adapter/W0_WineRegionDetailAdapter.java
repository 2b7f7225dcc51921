/*
 * Shows four fixed sections of a wine region page: the top, weather, soil and wine layouts at
 * positions 0 to 3. getView inflates each section's layout itself and binds no data to it, so the
 * base adapter's holder methods all return null.
 */
package com.lanvelix.jiuzhuanghui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvelix.BeeFramework.adapter.BeeBaseAdapter;
import com.lanvelix.jiuzhuanghui.R;
import com.lanvelix.jiuzhuanghui.component.CommandWinesCell;
import com.lanvelix.jiuzhuanghui.component.HeadnewsCell;
import com.lanvelix.jiuzhuanghui.component.RealiseWineriesCell;
import com.lanvelix.jiuzhuanghui.protocol.WINE_REGION;

import java.util.ArrayList;

public class W0_WineRegionDetailAdapter extends BeeBaseAdapter {
	
	/**
	 * Set by the constructor; it is public, so code holding the adapter can read or replace it.
	 */
	public WINE_REGION wineryRegion;
		public W0_WineRegionDetailAdapter(Context c, ArrayList dataList,WINE_REGION wineryRegion) {
			super(c, dataList);
			this.wineryRegion = wineryRegion;
		}

		@Override
		protected BeeCellHolder createCellHolder(View cellView) {
			return null;
		}

		@Override
		public int getViewTypeCount() {
				// Ten types are declared, while only 0 to 3 are ever returned, so each position's
				// type is within the range the list accepts.
				return 10;
		}

		@Override
		public int getCount() {
			return 4;
		}

		@Override
		public int getItemViewType(int position) {
			return getItemViewRealType(position);
		}

		/**
		 * Identity mapping: a row's index is also its view type.
		 */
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
			
			if( getItemViewRealType(position) == 0){
				// A recycled view is kept only when its runtime class equals the class named in
				// the test; otherwise that section's layout is inflated fresh.
				if (cellView == null || cellView.getClass() != HeadnewsCell.class) {
					cellView =  LayoutInflater.from(mContext).inflate(R.layout.w0_wineregion_detail_top, null);
				}
			}else if (1 == getItemViewRealType(position)) {
				if (cellView == null || cellView.getClass() != CommandWinesCell.class) {
					cellView =  LayoutInflater.from(mContext).inflate(R.layout.w0_wineregion_detail_weather, null);
					
				}
			}else if (2 == getItemViewRealType(position)) {
				if (cellView == null || cellView.getClass() != RealiseWineriesCell.class) {
					cellView =  LayoutInflater.from(mContext).inflate(R.layout.w0_wineregion_detail_soil, null);

				}
			}else if (3 == getItemViewRealType(position)) {
				if (cellView == null || cellView.getClass() != RealiseWineriesCell.class) {
					cellView =  LayoutInflater.from(mContext).inflate(R.layout.w0_wineregion_detail_wine, null);

				
				}
			}
			
			// Any position past 3 matches no branch and returns cellView as passed in.
			return cellView;
		}

	}
