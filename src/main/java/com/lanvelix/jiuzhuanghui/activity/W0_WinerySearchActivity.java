/*
 * Search entry page for wineries. The user can type a keyword and press the search key, or tap a
 * hot keyword fetched from the server, and the page also lists stored search history. Hot keywords
 * come from WineryMainModel's "/searchKeywords" response and are rebuilt in the header's
 * FlowLayout on each response, including after pull-to-refresh. History rows come from the stored
 * SEARCHKEYWORDS records, shown through W0_WinerySearchAdapter with a footer whose button deletes
 * them all. isBack decides whether a chosen keyword goes back to the caller or opens
 * W0_AllWineryActivity.
 */
package com.lanvelix.jiuzhuanghui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.external.flowlayout.FlowLayout;
import com.external.maxwin.view.XListView;
import com.lanvelix.BeeFramework.activity.BaseActivity;
import com.lanvelix.BeeFramework.model.BusinessResponse;
import com.lanvelix.jiuzhuanghui.R;
import com.lanvelix.jiuzhuanghui.adapter.W0_WinerySearchAdapter;
import com.lanvelix.jiuzhuanghui.model.WineryMainModel;
import com.lanvelix.jiuzhuanghui.protocol.SEARCHKEYWORDS;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 酒庄搜索页
 */
public class W0_WinerySearchActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, BusinessResponse {
    private W0_WinerySearchAdapter winerySearchAdapter;
    private WineryMainModel wineryMainModel;
    private LinearLayout back;
    private EditText input;
    private String keywords = "";
    private XListView xlistView;
    private View headerView;
    private View footerView;
    private FlowLayout flowLayout;
    private LinearLayout searchHistoryView;
    private TextView cleanSearchKeywords;
    /**
     * Defaults to true; when false, a search opens W0_AllWineryActivity instead of returning a
     * result.
     */
    private boolean isBack = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.w0_winery_search);

        back = (LinearLayout) findViewById(R.id.top_right_button);
        back.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                finish();
            }
        });

        isBack = getIntent().getBooleanExtra("isBack", true);

        input = (EditText) findViewById(R.id.search_input);
        // The search IME action and a plain text input type give the keyboard a search key, whose
        // action is handled in the listener below.
        input.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = input.getText().toString();
                    // Empty input sends nothing, but the keyboard is still closed afterwards.
                    if (keyword != null && keyword.length() > 0) {
                        if (isBack) {
                            Intent intent = new Intent();
                            intent.putExtra("keywords", keyword);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            Intent intent = new Intent(W0_WinerySearchActivity.this, W0_AllWineryActivity.class);
                            intent.putExtra("keywords", keyword);
                            startActivity(intent);
                            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                        }
                    }
                    CloseKeyBoard();
                }
                // Returning false leaves the editor action to the default handling as well.
                return false;
            }
        });

        // The header holds the hot-keyword FlowLayout and the history title. The footer holds the
        // clear button and is added only when history exists.
        headerView = LayoutInflater.from(this).inflate(R.layout.w0_winery_search_header, null);
        flowLayout = (FlowLayout) headerView.findViewById(R.id.searchFlowLayout);
        searchHistoryView = (LinearLayout) headerView.findViewById(R.id.searchHistoryView);

        footerView = LayoutInflater.from(this).inflate(R.layout.w0_winery_search_footer, null);
        cleanSearchKeywords = (TextView) footerView.findViewById(R.id.cleanSearchKeywords);
        // This listener uses xlistView, which is assigned further down. That works because clicks
        // arrive only after onCreate has finished.
        cleanSearchKeywords.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes every stored history entry, and its rows, title and footer.
                SEARCHKEYWORDS.deleteAll(SEARCHKEYWORDS.class);
                searchHistoryView.setVisibility(View.GONE);
                xlistView.removeFooterView(footerView);
                xlistView.setAdapter(null);
            }
        });

        xlistView = (XListView) findViewById(R.id.search_list);
        xlistView.addHeaderView(headerView);
        // Pull-to-refresh reloads the hot keywords through onRefresh. Load-more is switched off,
        // so onLoadMore stays empty.
        xlistView.setPullRefreshEnable(true);
        xlistView.setPullLoadEnable(false);
        xlistView.setRefreshTime();
        xlistView.setXListViewListener(this, 1);
        xlistView.setAdapter(null);

        // Loads every stored history record before the network request is sent. This local list
        // shadows the keywords String field within onCreate.
        List<SEARCHKEYWORDS> keywords = SEARCHKEYWORDS.loadAll(SEARCHKEYWORDS.class);
        if (!keywords.isEmpty()) {
            searchHistoryView.setVisibility(View.VISIBLE);
            winerySearchAdapter = new W0_WinerySearchAdapter(this, keywords);
            xlistView.setAdapter(winerySearchAdapter);
            xlistView.addFooterView(footerView);
        } else {
            searchHistoryView.setVisibility(View.GONE);
        }

        wineryMainModel = new WineryMainModel(this);
        wineryMainModel.addResponseListener(this);
        wineryMainModel.getWinerySearch();

    }

    public void onRefresh(int id) {
        wineryMainModel.getWinerySearch();
    }

    public void onLoadMore(int id) {
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        // Refresh is stopped only for this URL, so the pull indicator ends when the keyword
        // response arrives.
        if (url.endsWith("/searchKeywords")) {
            xlistView.stopRefresh();
            xlistView.setRefreshTime();
            // An empty keyword list hides the FlowLayout but leaves the old chips in it. A
            // non-empty list replaces all chips.
            if (!wineryMainModel.keywords.isEmpty()) {
                flowLayout.removeAllViews();
                for (SEARCHKEYWORDS keyword : wineryMainModel.keywords) {
                    LinearLayout keywordLinearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.w0_winery_search_item, null);
                    TextView keywordTextView = (TextView) keywordLinearLayout.findViewById(R.id.keywordTextView);
                    keywordTextView.setText(keyword.name);
                    // The tag carries the keyword so onClick can read it without reading back the
                    // text view's contents.
                    keywordTextView.setTag(keyword.name);
                    keywordTextView.setOnClickListener(this);
                    flowLayout.addView(keywordLinearLayout);
                }
                flowLayout.setVisibility(View.VISIBLE);
            } else {
                flowLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Clears the input's focus, then hides the soft keyboard for the input's window.
     */
    public void CloseKeyBoard() {
        input.clearFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
    }

    @Override
    public void onClick(View view) {
        // Only the keyword chips register this activity as their click listener. The keyword comes
        // from the tag set in OnMessageResponse.
        switch (view.getId()) {
            case R.id.keywordTextView: {
                if (isBack) {
                    Intent intent = new Intent();
                    intent.putExtra("keywords", (String) view.getTag());
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Intent intent = new Intent(this, W0_AllWineryActivity.class);
                    intent.putExtra("keywords", (String) view.getTag());
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                }
                break;
            }
        }
    }
}
