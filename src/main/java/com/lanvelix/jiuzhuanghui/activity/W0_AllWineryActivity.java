/*
 * Lists wineries in a pull-to-refresh XListView, filtered by one WINERY_FILTER that starts from
 * the launching intent and is then updated from the filter and search screens. onCreate, each pull
 * to refresh and each accepted filter or search result call getWineryList, while a pull up calls
 * getWineryListMore with the same filter. WineryListModel reports each finished /wineries request
 * to OnMessageResponse, which stops the list's spinners, turns load-more on or off from
 * paginated.more, and calls setWineryList. setWineryList switches between the list and an empty
 * view and keeps reusing one adapter once it has been created.
 */
package com.lanvelix.jiuzhuanghui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;
import com.lanvelix.BeeFramework.activity.BaseActivity;
import com.lanvelix.BeeFramework.model.BusinessResponse;
import com.lanvelix.jiuzhuanghui.R;
import com.lanvelix.jiuzhuanghui.adapter.W0_AllWineryAdapter;
import com.lanvelix.jiuzhuanghui.model.WineryListModel;
import com.lanvelix.jiuzhuanghui.protocol.WINERY_FILTER;

import org.json.JSONException;
import org.json.JSONObject;

public class W0_AllWineryActivity extends BaseActivity implements XListView.IXListViewListener,
        BusinessResponse {
    private ImageView back;
    private TextView title;
    private TextView top_right_filter;
    private ImageView top_view_search;
    private XListView xlistView;
    private View nullView;

    private WineryListModel wineryListModel;
    private W0_AllWineryAdapter allWineryAdapter;

    /**
     * Request codes that let onActivityResult tell filter results apart from search results.
     */
    private static final int REQUEST_FILTER = 1;
    private static final int REQUEST_SEARCH = 2;
    /**
     * Shared by every request, so a search keeps the current filter fields and a new filter keeps
     * the current keywords.
     */
    private WINERY_FILTER filter = new WINERY_FILTER();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.w0_all_winery);

        title = (TextView) findViewById(R.id.top_view_text);
        title.setText(getString(R.string.winery));
        back = (ImageView) findViewById(R.id.top_view_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        top_right_filter = (TextView) findViewById(R.id.top_right_filter);
        top_right_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(W0_AllWineryActivity.this, W0_WineryFilterActivity.class);
                // Sends the current filter so the filter screen can open with it; this uses the
                // key "wineregion", while onCreate reads "wineregion_id" from its launching
                // intent.
                intent.putExtra("wineregion", filter.wineregionid);
                intent.putExtra("level", filter.level);
                intent.putExtra("feature", filter.feature);
                intent.putExtra("type", filter.type);
                startActivityForResult(intent, REQUEST_FILTER);
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        });
        top_view_search = (ImageView) findViewById(R.id.top_view_search);
        top_view_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(W0_AllWineryActivity.this, W0_WinerySearchActivity.class);
                startActivityForResult(intent, REQUEST_SEARCH);
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        });

        nullView = findViewById(R.id.w0_all_winery_null);

        xlistView = (XListView)findViewById(R.id.winery_list);
        xlistView.setPullRefreshEnable(true);
        xlistView.setPullLoadEnable(true);
        xlistView.setRefreshTime();
        // The same listener handles both refresh and load more, and onRefresh and onLoadMore
        // ignore the id argument.
        xlistView.setXListViewListener(this, 1);

        // Missing extras fall back to 0, and keywords falls back to null.
        filter.wineregionid = getIntent().getIntExtra("wineregion_id", 0);
        filter.feature = getIntent().getIntExtra("feature", 0);
        filter.level = getIntent().getIntExtra("level", 0);
        filter.type = getIntent().getIntExtra("type", 0);
        filter.keywords = getIntent().getStringExtra("keywords");
        wineryListModel = new WineryListModel(this);
        wineryListModel.addResponseListener(this);
        wineryListModel.getWineryList(filter);
    }

    @Override
    public void onRefresh(int id) {
        wineryListModel.getWineryList(filter);
    }

    @Override
    public void onLoadMore(int id) {
        wineryListModel.getWineryListMore(filter);
    }

    public void setWineryList(){
        // An empty result hides the list and shows nullView; a non-empty result does the opposite.
        if(wineryListModel.wineryArrayList.size() > 0) {
            xlistView.removeHeaderView(nullView);
            nullView.setVisibility(View.GONE);
            xlistView.setVisibility(View.VISIBLE);
            // The adapter is built on the first non-empty result; later results swap its list
            // reference and notify it, so the same adapter stays attached.
            if(allWineryAdapter == null){
                allWineryAdapter = new W0_AllWineryAdapter(this, wineryListModel.wineryArrayList);
                xlistView.setAdapter(allWineryAdapter);
            } else {
                allWineryAdapter.list = wineryListModel.wineryArrayList;
                allWineryAdapter.notifyDataSetChanged();
            }
        } else {
            xlistView.setVisibility(View.GONE);
            nullView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, or results with no data, leave the filter unchanged and skip the
        // reload.
        if(requestCode == REQUEST_FILTER && resultCode == RESULT_OK
                && data != null){
            filter.wineregionid = data.getIntExtra("wineregion", 0);
            filter.level = data.getIntExtra("level", 0);
            filter.feature = data.getIntExtra("feature", 0);
            filter.type = data.getIntExtra("type", 0);
            wineryListModel.getWineryList(filter);
        } else if(requestCode == REQUEST_SEARCH && resultCode == RESULT_OK
                && data != null) {
            // Only keywords change, so the search runs within whatever filter is already set.
            filter.keywords = data.getStringExtra("keywords");
            wineryListModel.getWineryList(filter);
        }
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        if(url.endsWith("/wineries")){
            // Both spinners are stopped, since the response does not say whether a refresh or a
            // load-more started it.
            xlistView.setRefreshTime();
            xlistView.stopRefresh();
            xlistView.stopLoadMore();
            // When more is 0, pulling up is turned off; any other value turns it back on, for
            // example after a new filter reloads the first page.
            if (wineryListModel.paginated.more == 0) {
                xlistView.setPullLoadEnable(false);
            } else {
                xlistView.setPullLoadEnable(true);
            }
            setWineryList();
        }
    }


}
