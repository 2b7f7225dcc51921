/*
 * Shows a list of wines in a grid. bindData stores the caller's list and drops the old adapter.
 * After a 30 ms delay, bindDataDelay finds the grid and builds a new adapter over the stored list.
 */
package com.lanvelix.jiuzhuanghui.component;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.lanvelix.jiuzhuanghui.R;
import com.lanvelix.jiuzhuanghui.adapter.W0_WineFindWinesAdapter;
import com.lanvelix.jiuzhuanghui.protocol.COMMANDWINES;
import com.lanvelix.jiuzhuanghui.ui.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-wine block: a grid of the whole full-wine list. Unlike the other cells it keeps the
 * caller's list itself, not a copy.
 */
public class WineFindFullWineCell extends LinearLayout{

	private MyGridView mgv;
	private W0_WineFindWinesAdapter mAdapter;
	Context mContext;
	List<COMMANDWINES> cellData = new ArrayList<COMMANDWINES>();
	Handler mHandler;

	public WineFindFullWineCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		this.mHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				bindDataDelay();
				return false;
			}
		});
	}

	void init(){
		if ( mgv == null ){
			mgv = (MyGridView)findViewById(R.id.mgv_command_wines);
		}
	}

	private void bindDataDelay(){
		init();
		// This is reached only when no bindData came between two posted messages. In that case the
		// adapter already holds cellData and only needs a notify.
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		} else {
			mAdapter = new W0_WineFindWinesAdapter(mContext,cellData);
			mgv.setAdapter(mAdapter);
		}
	}

	public void bindData(List<COMMANDWINES> listData){
		cellData = listData;
		// The old adapter was built over the previous list, so it is discarded. The delayed bind
		// then creates one over the new list.
		mAdapter = null;
		mHandler.removeMessages(0);
		mHandler.sendEmptyMessageDelayed(0, 30);
	}
}
