/*
 * Runs a wine search screen with a text input, a list header of keyword tags fetched from the
 * server, and a list of search history loaded from local storage. A keyboard search or a tag tap
 * sends the term to one of two places. If the activity was started with the isBack extra, the term
 * goes back to the caller as the result. Otherwise B1_ProductListActivity opens with a FILTER
 * whose keywords field holds the term, passed as a JSON string. WineryMainModel fetches the tags
 * on create and on pull-to-refresh, and OnMessageResponse rebuilds the tag layout from the model's
 * keywords list.
 */
package com.lanvelix.jiuzhuanghui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.androidquery.callback.AjaxStatus;
import com.external.flowlayout.FlowLayout;
import com.external.maxwin.view.XListView;
import com.external.maxwin.view.XListView.IXListViewListener;
import com.lanvelix.BeeFramework.activity.BaseActivity;
import com.lanvelix.BeeFramework.model.BusinessResponse;
import com.lanvelix.jiuzhuanghui.R;
import com.lanvelix.jiuzhuanghui.adapter.W0_WineSearchAdapter;
import com.lanvelix.jiuzhuanghui.model.WineryMainModel;
import com.lanvelix.jiuzhuanghui.protocol.FILTER;
import com.lanvelix.jiuzhuanghui.protocol.SEARCHKEYWORDS;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener for tag taps, IXListViewListener for pull-to-refresh, and
 * BusinessResponse to receive WineryMainModel's network replies.
 */
public class W0_WineSearchActivity extends BaseActivity implements OnClickListener, IXListViewListener,
        BusinessResponse {

    private XListView xlistView;

    // 返回按钮
    private LinearLayout back;
    // 输入框
    private EditText input;
    // 标签头
    private View headerView;
    // 标签列表
    private FlowLayout flowLayout;
    private String keywords = "";

    // 为true时把所选关键词返回给调用方
    private boolean isBack = false;

    /**
     * Does the tag request and holds the resulting keywords list that OnMessageResponse reads.
     */
    private WineryMainModel wineryMainModel;
    private W0_WineSearchAdapter wineSearchAdapter;
    // 历史搜索View
    private LinearLayout searchHistoryView;

    // 清空搜索历史
    private TextView cleanSearchKeywords;
    /**
     * Holds the clear-history button and is attached to the list only while stored history exists.
     */
    private View footerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.w0_wine_search);

        back = (LinearLayout) findViewById(R.id.top_right_button);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Read once at creation and defaults to false, so a plain launch opens the product list
        // instead of returning a result.
        isBack = getIntent().getBooleanExtra("isBack", false);

        input = (EditText) findViewById(R.id.search_input);
        // Gives the soft keyboard a search key, whose action id the listener below checks for.
        input.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        input.setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String value = input.getText().toString();
                    // An empty input skips both navigation paths, but the keyboard is still closed
                    // below.
                    if (value != null && value.length() > 0) {
                        if (isBack) {
                            // The caller gets the raw text under the "keywords" extra with
                            // RESULT_OK.
                            Intent i = new Intent();
                            i.putExtra("keywords", value);
                            setResult(RESULT_OK, i);
                            finish();
                        } else {
                            try {
                                Intent intent = new Intent(W0_WineSearchActivity.this, B1_ProductListActivity.class);
                                FILTER filter = new FILTER();
                                filter.keywords = value;
                                // Only the keywords field of the filter is set before it is
                                // serialized for the product list.
                                intent.putExtra("filter", filter.toJson().toString());
                                startActivity(intent);
                                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    CloseKeyBoard();
                }
                // Returning false marks the action as not consumed, so the editor's default
                // handling still runs.
                return false;
            }
        });

        // The header and footer are inflated without a parent because the list they attach to is
        // looked up further down.
        headerView = LayoutInflater.from(this).inflate(R.layout.w0_wine_search_header, null);
        flowLayout = (FlowLayout) headerView.findViewById(R.id.searchFlowLayout);
        searchHistoryView = (LinearLayout) headerView.findViewById(R.id.searchHistoryView);

        footerView = LayoutInflater.from(this).inflate(R.layout.w0_wine_search_footer, null);
        cleanSearchKeywords = (TextView) footerView.findViewById(R.id.cleanSearchKeywords);
        cleanSearchKeywords.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes every stored history row, then hides the history section, removes the
                // footer and drops the adapter so no history rows remain on screen.
                SEARCHKEYWORDS.deleteAll(SEARCHKEYWORDS.class);
                searchHistoryView.setVisibility(View.GONE);
                // xlistView is assigned later in onCreate, but this line runs only on a click,
                // which happens after setup is done.
                xlistView.removeFooterView(footerView);
                xlistView.setAdapter(null);
            }
        });

        xlistView = (XListView) findViewById(R.id.search_list);
        xlistView.addHeaderView(headerView);
        xlistView.setPullRefreshEnable(true);
        // Loading more is disabled, which is why onLoadMore does nothing.
        xlistView.setPullLoadEnable(false);
        xlistView.setRefreshTime();
        // The id 1 is the value handed back as id in onRefresh and onLoadMore.
        xlistView.setXListViewListener(this, 1);
        xlistView.setAdapter(null);

        // This local list shadows the keywords field. For example, with three stored rows, the
        // history section is shown, the adapter lists three rows, and the clear footer is added.
        List<SEARCHKEYWORDS> keywords = SEARCHKEYWORDS.loadAll(SEARCHKEYWORDS.class);
        if (!keywords.isEmpty()) {
            searchHistoryView.setVisibility(View.VISIBLE);
            wineSearchAdapter = new W0_WineSearchAdapter(this, keywords);
            xlistView.setAdapter(wineSearchAdapter);
            xlistView.addFooterView(footerView);
        } else {
            searchHistoryView.setVisibility(View.GONE);
        }

        wineryMainModel = new WineryMainModel(this);
        wineryMainModel.addResponseListener(this);
        // The reply arrives asynchronously in OnMessageResponse.
        wineryMainModel.getWinerySearch();
    }

    @Override
    public void onRefresh(int id) {
        // A pull re-requests the tags, and OnMessageResponse stops the refresh indicator when the
        // reply comes back.
        wineryMainModel.getWinerySearch();
    }

    @Override
    public void onLoadMore(int id) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        // Only replies whose URL ends with /searchKeywords are handled here.
        if (url.endsWith("/searchKeywords")) {
            xlistView.stopRefresh();
            xlistView.setRefreshTime();
            // A non-empty list replaces all existing tags, while an empty one only hides the
            // layout and leaves the old tags inside it.
            if (!wineryMainModel.keywords.isEmpty()) {
                flowLayout.removeAllViews();
                for (SEARCHKEYWORDS keyword : wineryMainModel.keywords) {
                    LinearLayout keywordLinearLayout = (LinearLayout) LayoutInflater.from(this).inflate(
                            R.layout.w0_winery_search_item, null);
                    TextView keywordTextView = (TextView) keywordLinearLayout.findViewById(R.id.keywordTextView);
                    keywordTextView.setText(keyword.name);
                    // The name is stored as the tag so onClick can read the keyword straight from
                    // the clicked view.
                    keywordTextView.setTag(keyword.name);
                    // Each tag routes to this activity's onClick, which picks it out by the
                    // keywordTextView id.
                    keywordTextView.setOnClickListener(this);
                    flowLayout.addView(keywordLinearLayout);
                }
                flowLayout.setVisibility(View.VISIBLE);
            } else {
                flowLayout.setVisibility(View.GONE);
            }
        }
    }

    // 关闭键盘
    public void CloseKeyBoard() {
        // Focus is cleared first so the input is no longer focused when the keyboard is hidden.
        input.clearFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
    }

    @Override
    public void onClick(View v) {
        // Only keywordTextView clicks are handled, and any other id falls through. The back button
        // has its own listener.
        switch (v.getId()) {
            // 流式布局中的标签按钮
            case R.id.keywordTextView:
                if (isBack) {
                    Intent i = new Intent();
                    // Follows the same result path as a keyboard search, using the tag's stored
                    // name.
                    i.putExtra("keywords", (String) v.getTag());
                    setResult(RESULT_OK, i);
                    finish();
                } else {
                    try {
                        Intent intent = new Intent(this, B1_ProductListActivity.class);
                        FILTER filter = new FILTER();
                        filter.keywords = (String) v.getTag();
                        intent.putExtra("filter", filter.toJson().toString());
                        startActivity(intent);
                        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }
}
