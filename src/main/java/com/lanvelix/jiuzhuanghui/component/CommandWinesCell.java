/*
 * Shows a grid of recommended wines under a title and a tappable description. bindData copies the
 * given items into cellData, the list the grid's adapter shares, and then posts a 30 ms delayed
 * message. The message runs bindDataDelay, which looks up the child views and creates the adapter
 * the first time the data is not empty. Tapping the description opens the product list sorted by
 * "is_best".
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
import com.lanvelix.jiuzhuanghui.activity.B1_ProductListActivity;
import com.lanvelix.jiuzhuanghui.adapter.B0_CommandwinesAdapter;
import com.lanvelix.jiuzhuanghui.protocol.COMMANDWINES;
import com.lanvelix.jiuzhuanghui.protocol.FILTER;
import com.lanvelix.jiuzhuanghui.ui.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class CommandWinesCell extends LinearLayout{

    private TextView tv_command_title;      // 推荐商品标题
    private TextView tv_command_desc;
    private MyGridView mgv;                 // 推荐商品列表
    private B0_CommandwinesAdapter mAdapter;
    Context mContext;
    /**
     * The same list object is kept for the cell's whole life and handed to the adapter, so
     * bindData changes it in place instead of replacing it.
     */
    ArrayList<COMMANDWINES> cellData =
            new ArrayList<COMMANDWINES>();
    Handler mHandler;

    public CommandWinesCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;

        this.mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                bindDataDelay();
                // Returning false lets the Handler go on to its own handleMessage, which does
                // nothing here.
                return false;
            }
        });
    }

    /**
     * Each view is looked up only while its field is null, so the click listener is attached once
     * even though init runs on every bind.
     */
    void init(){
        if ( tv_command_title == null ){
            tv_command_title = (TextView)findViewById(R.id.tv_command_title);
        }

        if ( tv_command_desc == null ){
            tv_command_desc = (TextView)findViewById(R.id.tv_command_desc);
            tv_command_desc.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, B1_ProductListActivity.class);
                    FILTER f = new FILTER();
                    f.sort_by = "is_best";
                    try {
                        intent.putExtra("filter", f.toJson().toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mContext.startActivity(intent);
                }
            });
        }

        if ( mgv == null ){
            mgv = (MyGridView)findViewById(R.id.mgv_command_wines);
        }
    }

    private void bindDataDelay(){
        init();
        // With empty data no adapter is created; bindData has already notified an existing one.
        if( cellData.size() > 0 ) {
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            } else {
                mAdapter = new B0_CommandwinesAdapter(mContext,cellData);
                mgv.setAdapter(mAdapter);
            }
        }
    }

    public void bindData(List<COMMANDWINES> listData){
        cellData.clear();
        // listData must not be null, or addAll throws before anything is posted.
        cellData.addAll(listData);
        // The adapter shares cellData, so it hears of the change at once, an empty list too.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        mHandler.removeMessages(0);
        // Dropping a pending message first makes several calls within 30 ms lead to a single
        // delayed bind.
        mHandler.sendEmptyMessageDelayed(0, 30);
    }



}
