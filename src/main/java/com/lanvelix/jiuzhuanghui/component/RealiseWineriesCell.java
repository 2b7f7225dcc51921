/*
 * Shows a titled grid of wineries and a "more" link that opens the full winery list. bindData
 * refills cellData, notifies any existing adapter and schedules bindDataDelay. That method calls
 * init to find the views and set the fixed title and link text, then creates the grid adapter on
 * the first non-empty bind.
 */
package com.lanvelix.jiuzhuanghui.component;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvelix.jiuzhuanghui.R;
import com.lanvelix.jiuzhuanghui.activity.B0_RealiseWineryAdapter;
import com.lanvelix.jiuzhuanghui.activity.MainActivity;
import com.lanvelix.jiuzhuanghui.activity.W0_AllWineryActivity;
import com.lanvelix.jiuzhuanghui.protocol.COMMANDWINERY;
import com.lanvelix.jiuzhuanghui.ui.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class RealiseWineriesCell extends LinearLayout{

	private List<COMMANDWINERY> cellData = new ArrayList<COMMANDWINERY>();
	private Context mContext;
	Handler mHandler;
	public RealiseWineriesCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		 mContext = context;
		 // The handler is tied to the constructing thread's looper, so the grid is set up on that
		 // thread after the delay.
		 mHandler = new Handler(new Handler.Callback() {

	            @Override
	            public boolean handleMessage(Message msg) {
	                bindDataDelay();
	                return false;
	            }
	        });
	}
	
	private B0_RealiseWineryAdapter mAdapter;
	private TextView tv_command_title;
	private TextView tv_command_desc;
	private MyGridView mgv_realise;

	/**
	 * The texts and the link listener are set only when a view is first found, so they are applied
	 * once per cell.
	 */
	void init(){
		if(tv_command_title == null){
			tv_command_title = (TextView) this.findViewById(R.id.tv_command_title);
			tv_command_title.setText(getResources().getText(R.string.realise_winery));
		}
		if(tv_command_desc == null){
			tv_command_desc = (TextView) this.findViewById(R.id.tv_command_desc);
			tv_command_desc.setText(getResources().getText(R.string.more));
			tv_command_desc.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The transition call that follows casts the context to MainActivity, so this
					// cell must be inflated with that activity as its context.
					mContext.startActivity(new Intent(mContext, W0_AllWineryActivity.class));
					((MainActivity)mContext).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				}
			});
		}
		if(mgv_realise == null){
			mgv_realise = (MyGridView) this.findViewById(R.id.mgv_realise);
		}
		
	}
	
	private void bindDataDelay(){
		init();
		if(cellData.size() > 0){
		// The adapter is created once with this cellData list. Later binds refill the same list
		// and notify; an empty list creates no adapter.
		if(mAdapter == null){
			mAdapter = new B0_RealiseWineryAdapter(mContext, cellData);
			mgv_realise.setAdapter(mAdapter);
		}else{
			mAdapter.notifyDataSetChanged();
		}
		}
	}

	public void bindData(List<COMMANDWINERY> listData) {
		cellData.clear();
		cellData.addAll(listData);
		// The adapter shares cellData, so it hears of the change at once, an empty list too.
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
		// Coalesce rapid rebinds; the views are filled after a short delay
		mHandler.removeMessages(0);
	    mHandler.sendEmptyMessageDelayed(0, 30);
	}
}
