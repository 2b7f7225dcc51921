package com.lanvelix.jiuzhuanghui.component;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvelix.jiuzhuanghui.R;
import com.lanvelix.jiuzhuanghui.adapter.W0_OneKeyAdapter;
import com.lanvelix.jiuzhuanghui.protocol.CATEGORY;
import com.lanvelix.jiuzhuanghui.ui.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * Cell that shows the given categories in a grid through W0_OneKeyAdapter.
 */
public class OneKeyCell extends LinearLayout{

	private List<CATEGORY> cellData = new ArrayList<CATEGORY>();
	private Context mContext;
	Handler mHandler;
	public OneKeyCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		 mContext = context;
		 mHandler = new Handler(new Handler.Callback() {

	            @Override
	            public boolean handleMessage(Message msg) {
	                bindDataDelay();
	                return false;
	            }
	        });
	}
	
	private W0_OneKeyAdapter mAdapter;
	private TextView tv_command_title;
	private MyGridView mgv_realise;

	void init(){
		if(tv_command_title == null){
			tv_command_title = (TextView) this.findViewById(R.id.tv_command_title);
		}
		if(mgv_realise == null){
			mgv_realise = (MyGridView) this.findViewById(R.id.mgv_realise);
		}
		
	}
	
	private void bindDataDelay(){
		init();
		// An empty list creates no adapter; bindData has already notified an existing one.
		if(cellData.size() > 0){
		// The adapter is created once with this cellData list. Later binds refill the same list
		// and only notify.
		if(mAdapter == null){
			mAdapter = new W0_OneKeyAdapter(mContext, cellData);
			mgv_realise.setAdapter(mAdapter);
		}else{
			mAdapter.notifyDataSetChanged();
		}
		}
	}

	public void bindData(List<CATEGORY> listData) {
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
