/*
 * Shows a news list grouped under date header rows, with pull-to-refresh and paging. initView
 * creates the ConsultationListModel, requests the first page and registers this activity as its
 * listener; pull-to-refresh and load-more then call the model's first-page and next-page requests.
 * When a response URL ends in newsList, the list's spinners stop, load-more is switched by
 * paginated.more, and setConsultationList rebuilds the grouped rows. An EmptyLayout takes the
 * list's place when the model has no items and repeats the request when tapped.
 */
package com.lanvelix.jiuzhuanghui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;
import com.lanvelix.BeeFramework.activity.BaseActivity;
import com.lanvelix.BeeFramework.model.BusinessResponse;
import com.lanvelix.jiuzhuanghui.R;
import com.lanvelix.jiuzhuanghui.adapter.D0_ConsultationAdapter;
import com.lanvelix.jiuzhuanghui.model.ConsultationListModel;
import com.lanvelix.jiuzhuanghui.protocol.Consultation;
import com.lanvelix.jiuzhuanghui.ui.empty.EmptyLayout;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资讯
 */
public class D0_ConsultationActivity extends BaseActivity  implements BusinessResponse, XListView.IXListViewListener {

    private TextView top_view_text;
    private XListView xListView;
    private EmptyLayout mEl;
    /**
     * The distinct news_time values in first-seen order, one for each header row.
     */
    private ArrayList<String> devideTimes;
    private D0_ConsultationAdapter mAdapter;
    /**
     * Model items with header-only items inserted between them; getDevideTimes rebuilds it on each
     * response, and it is then handed to the adapter.
     */
    public ArrayList<Consultation> newHeadlineNewsArrayList;
    private ConsultationListModel consultationListModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consultation);
        initView();
    }

    private void initView() {
        top_view_text = (TextView) findViewById(R.id.top_view_text);
        top_view_text.setText(getResources().getText(R.string.information));
        findViewById(R.id.top_view_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                D0_ConsultationActivity.this.finish();
            }
        });

        xListView = (XListView) findViewById(R.id.consulation_list);
        xListView.setPullRefreshEnable(true);
        xListView.setPullLoadEnable(true);
        xListView.setRefreshTime();
        // The id 1 is passed back to onRefresh and onLoadMore, which ignore it.
        xListView.setXListViewListener(this, 1);
        mEl = (EmptyLayout) findViewById(R.id.el_consulation);
        mEl.setOnLayoutClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A tap shows the loading state and repeats the first-page request; the result
                // comes back through OnMessageResponse.
                mEl.setErrorType(EmptyLayout.NETWORK_LOADING);
                consultationListModel.getConsulationList();
            }

        });
        if(consultationListModel==null) {
            consultationListModel = new ConsultationListModel(D0_ConsultationActivity.this);
            consultationListModel.getConsulationList();
        }
        consultationListModel.addResponseListener(D0_ConsultationActivity.this);
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        if (url.endsWith("newsList")) {
            xListView.setRefreshTime();
            xListView.stopRefresh();
            xListView.stopLoadMore();
            // A more value of 0 means there is no further page, so pull-to-load is disabled; any
            // other value turns it back on.
            if (consultationListModel.paginated.more == 0) {
                xListView.setPullLoadEnable(false);
            } else {
                xListView.setPullLoadEnable(true);
            }
            setConsultationList();

        }
    }

    private void setConsultationList() {
        // The grouping is rebuilt from the model's headlineNewsArrayList on every response instead
        // of being appended to.
        if (consultationListModel.headlineNewsArrayList.size() > 0) {
            xListView.setVisibility(View.VISIBLE);
            mEl.setVisibility(View.GONE);
            // getDevideTimes must run first, because it also sets newHeadlineNewsArrayList, which
            // the adapter receives below.
            devideTimes = getDevideTimes(consultationListModel.headlineNewsArrayList);
            if (mAdapter == null) {
                mAdapter = new D0_ConsultationAdapter(D0_ConsultationActivity.this, newHeadlineNewsArrayList, devideTimes);
                xListView.setAdapter(mAdapter);
            } else {
                // Later responses swap the new lists into the adapter that is already attached and
                // then notify it.
                mAdapter.data = newHeadlineNewsArrayList;
                mAdapter.devideTimes = devideTimes;
                mAdapter.notifyDataSetChanged();
            }
        } else {
            xListView.setVisibility(View.GONE);
            mEl.setVisibility(View.VISIBLE);
            // With no items the empty layout switches to its no-data state, and a tap on it
            // retries the request.
            mEl.setErrorType(EmptyLayout.NODATA);
        }
    }


    /**
     * Walks the items in order and inserts a header item holding only news_time before the first
     * item of each new time. For times A, A, B the rows are header A, item 1, item 2, header B,
     * item 3, and the method returns [A, B]. Since contains checks every time seen so far, a later
     * repeat gets no new header: A, B, A gives header A, item 1, header B, item 2, item 3.
     */
    public ArrayList<String> getDevideTimes(ArrayList<Consultation> headlineNewsArrayList) {
        ArrayList<String> devides = new ArrayList<String>();
        // The field is replaced rather than cleared, so an adapter holding the old list sees the
        // new rows only after it is handed this list.
        newHeadlineNewsArrayList = new ArrayList<Consultation>();

        for (int i = 0; i < headlineNewsArrayList.size(); i++) {
            String split = headlineNewsArrayList.get(i).news_time;
            if (!devides.contains(split)) {
                devides.add(split);
                Consultation item = new Consultation();
                item.news_time = split;
                newHeadlineNewsArrayList.add(item);
            }
            newHeadlineNewsArrayList.add(headlineNewsArrayList.get(i));
        }
        return devides;
    }


    @Override
    public void onRefresh(int id) {
        consultationListModel.getConsulationList();
    }

    @Override
    public void onLoadMore(int id) {
        consultationListModel.getConsulationListMore();
    }
}
