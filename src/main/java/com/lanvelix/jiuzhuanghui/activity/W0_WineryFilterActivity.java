/*
 * Lets the user pick one winery region, level, feature and type from options supplied by the
 * server. It then either hands the four ids back to the caller or opens W0_AllWineryActivity with
 * them. onCreate reads any preselected ids and the isBack mode from the launching intent. It wires
 * each FlowRadioGroup so that the Integer tag of the checked button becomes the matching field,
 * and it asks WineryMainModel for the filter options. When the "/wineryFilter" response arrives,
 * OnMessageResponse builds one radio button per option and checks the one matching the preselected
 * id. The submit button reads the four int fields as shared state.
 */
package com.lanvelix.jiuzhuanghui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.external.flowradiogroup.FlowRadioGroup;
import com.external.maxwin.view.XListView;
import com.lanvelix.BeeFramework.activity.BaseActivity;
import com.lanvelix.BeeFramework.model.BusinessResponse;
import com.lanvelix.jiuzhuanghui.R;
import com.lanvelix.jiuzhuanghui.model.WineryMainModel;
import com.lanvelix.jiuzhuanghui.protocol.WINERY_CATEGORY;
import com.lanvelix.jiuzhuanghui.protocol.WINE_REGION;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 酒庄筛选
 */
public class W0_WineryFilterActivity extends BaseActivity implements XListView.IXListViewListener, BusinessResponse {
    private ImageView back;
    private TextView title;
    private WineryMainModel wineryMainModel;
    private FlowRadioGroup wineregionFlowLayout;
    private FlowRadioGroup levelFlowLayout;
    private FlowRadioGroup featureFlowLayout;
    private FlowRadioGroup typeFlowLayout;

    /**
     * Selected ids for the four groups. 0 stands for a button without a tag, and it is also the
     * default when the intent carries no value.
     */
    private int wineregion = 0;
    private int level = 0;
    private int feature = 0;
    private int type = 0;
    private TextView submitButton;
    /**
     * True returns the selection to the caller through setResult; false starts a new
     * W0_AllWineryActivity instead.
     */
    private boolean isBack = true;
    private TextView cleanButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.w0_winery_filter);
        title = (TextView) findViewById(R.id.top_view_text);
        title.setText(getString(R.string.winery));
        back = (ImageView) findViewById(R.id.top_view_back);
        back.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                finish();
            }
        });

        // The caller can pass the previous choice so reopening the screen restores it. These
        // values are applied to buttons only in OnMessageResponse, because the option buttons do
        // not exist until the response arrives.
        isBack = getIntent().getBooleanExtra("isBack", true);
        wineregion = getIntent().getIntExtra("wineregion", 0);
        feature = getIntent().getIntExtra("feature", 0);
        level = getIntent().getIntExtra("level", 0);
        type = getIntent().getIntExtra("type", 0);

        wineregionFlowLayout = (FlowRadioGroup) findViewById(R.id.wineregionFlowLayout);
        wineregionFlowLayout.setOnCheckedChangeListener(new FlowRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(FlowRadioGroup group, int checkedId) {
                // Each generated option button carries its id as an Integer tag. A checked button
                // without a tag maps the field back to 0.
                RadioButton rb = (RadioButton) findViewById(checkedId);
                if (rb.getTag() != null) {
                    wineregion = (Integer) rb.getTag();
                } else {
                    wineregion = 0;
                }
            }
        });

        // The level, feature and type groups use the same mapping from tag to field as the region
        // group, each writing its own field.
        levelFlowLayout = (FlowRadioGroup) findViewById(R.id.levelFlowLayout);
        levelFlowLayout.setOnCheckedChangeListener(new FlowRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(FlowRadioGroup group, int checkedId) {
                RadioButton rb = (RadioButton) findViewById(checkedId);
                if (rb.getTag() != null) {
                    level = (Integer) rb.getTag();
                } else {
                    level = 0;
                }
            }
        });

        featureFlowLayout = (FlowRadioGroup) findViewById(R.id.featureFlowLayout);
        featureFlowLayout.setOnCheckedChangeListener(new FlowRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(FlowRadioGroup group, int checkedId) {
                RadioButton rb = (RadioButton) findViewById(checkedId);
                if (rb.getTag() != null) {
                    feature = (Integer) rb.getTag();
                } else {
                    feature = 0;
                }
            }
        });

        typeFlowLayout = (FlowRadioGroup) findViewById(R.id.typeFlowLayout);
        typeFlowLayout.setOnCheckedChangeListener(new FlowRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(FlowRadioGroup group, int checkedId) {
                RadioButton rb = (RadioButton) findViewById(checkedId);
                if (rb.getTag() != null) {
                    type = (Integer) rb.getTag();
                } else {
                    type = 0;
                }
            }
        });

        // The listener is registered before the request is sent so that the response reaches
        // OnMessageResponse, which is the only place the option lists are filled.
        wineryMainModel = new WineryMainModel(this);
        wineryMainModel.addResponseListener(this);
        wineryMainModel.getWineryFilter();

        submitButton = (TextView) findViewById(R.id.submitButton);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With isBack the caller receives the ids under "wineregion", "level", "feature"
                // and "type". The other path passes the region under "wineregion_id", so the two
                // receivers read different keys for it.
                if (isBack) {
                    Intent intent = new Intent();
                    intent.putExtra("wineregion", wineregion);
                    intent.putExtra("level", level);
                    intent.putExtra("feature", feature);
                    intent.putExtra("type", type);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Intent intent = new Intent(W0_WineryFilterActivity.this, W0_AllWineryActivity.class);
                    intent.putExtra("wineregion_id", wineregion);
                    intent.putExtra("level", level);
                    intent.putExtra("feature", feature);
                    intent.putExtra("type", type);
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                }
            }
        });

        cleanButton = (TextView) findViewById(R.id.cleanButton);
        cleanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resetting calls setChecked(0) on each group. The four fields change only through
                // the groups' checked-change listeners, not directly here.
                wineregionFlowLayout.setChecked(0);
                levelFlowLayout.setChecked(0);
                featureFlowLayout.setChecked(0);
                typeFlowLayout.setChecked(0);
            }
        });

    }

    /**
     * Callbacks required by IXListViewListener; this screen does nothing on refresh or load-more.
     */
    @Override
    public void onRefresh(int id) {

    }

    @Override
    public void onLoadMore(int id) {

    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        // Only the filter response is handled; responses for any other URL from the model are
        // ignored.
        if (url.endsWith("/wineryFilter")) {
            // The layout's wineregionRadioButton serves as a size template. Buttons inflated with
            // a null parent lose their XML layout_ attributes, so its width, height and margins
            // are copied into new LayoutParams for every generated button. Only the right and top
            // margins are applied.
            RadioButton rb = (RadioButton) findViewById(R.id.wineregionRadioButton);
            FlowRadioGroup.LayoutParams lps = (FlowRadioGroup.LayoutParams) rb.getLayoutParams();
            int mWidth = lps.width;
            int mHeidht = lps.height;
            int mMarginLeft = lps.leftMargin;
            int mMarginRight = lps.rightMargin;
            int mMarginTop = lps.topMargin;
            int mMarginBottom = lps.bottomMargin;

            // Example: the intent carried wineregion 3 and the response lists regions with ids 1,
            // 3 and 5. Three buttons are added, and the one tagged 3 is checked.
            for (WINE_REGION region : wineryMainModel.wineryMainResponse.wineregion) {
                RadioButton wineregionRadioButton = (RadioButton) LayoutInflater.from(this).inflate(R.layout.w0_winery_filter_radiobutton, null);
                wineregionRadioButton.setText(region.name);
                FlowRadioGroup.LayoutParams lp = new FlowRadioGroup.LayoutParams(mWidth, mHeidht);
                lp.rightMargin = mMarginRight;
                lp.topMargin = mMarginTop;
                wineregionRadioButton.setLayoutParams(lp);
                wineregionRadioButton.setTag(region.wineregion_id);
                wineregionFlowLayout.addView(wineregionRadioButton);
                if (wineregion == region.wineregion_id) {
                    wineregionFlowLayout.check(wineregionRadioButton.getId());
                }
            }

            // -1 means no option matched the preselected id, including when the region list is
            // empty. In that case the group falls back to setChecked(0).
            if (wineregionFlowLayout.getCheckedRadioButtonId() == -1) {
                wineregionFlowLayout.setChecked(0);
            }

            // Level options reuse the template sizes and are tagged with WINERY_CATEGORY.id.
            // Feature and type below follow the same build-then-fallback steps.
            for (WINERY_CATEGORY category : wineryMainModel.wineryMainResponse.level) {
                RadioButton levelRadioButton = (RadioButton) LayoutInflater.from(this).inflate(R.layout.w0_winery_filter_radiobutton, null);
                levelRadioButton.setText(category.name);
                FlowRadioGroup.LayoutParams lp = new FlowRadioGroup.LayoutParams(mWidth, mHeidht);
                lp.rightMargin = mMarginRight;
                lp.topMargin = mMarginTop;
                levelRadioButton.setLayoutParams(lp);
                levelRadioButton.setTag(category.id);
                levelFlowLayout.addView(levelRadioButton);
                if (level == category.id) {
                    levelFlowLayout.check(levelRadioButton.getId());
                }
            }

            if (levelFlowLayout.getCheckedRadioButtonId() == -1) {
                levelFlowLayout.setChecked(0);
            }

            for (WINERY_CATEGORY category : wineryMainModel.wineryMainResponse.feature) {
                RadioButton featureRadioButton = (RadioButton) LayoutInflater.from(this).inflate(R.layout.w0_winery_filter_radiobutton, null);
                featureRadioButton.setText(category.name);
                FlowRadioGroup.LayoutParams lp = new FlowRadioGroup.LayoutParams(mWidth, mHeidht);
                lp.rightMargin = mMarginRight;
                lp.topMargin = mMarginTop;
                featureRadioButton.setLayoutParams(lp);
                featureRadioButton.setTag(category.id);
                featureFlowLayout.addView(featureRadioButton);
                if (feature == category.id) {
                    featureFlowLayout.check(featureRadioButton.getId());
                }
            }

            if (featureFlowLayout.getCheckedRadioButtonId() == -1) {
                featureFlowLayout.setChecked(0);
            }

            for (WINERY_CATEGORY category : wineryMainModel.wineryMainResponse.type) {
                RadioButton typeRadioButton = (RadioButton) LayoutInflater.from(this).inflate(R.layout.w0_winery_filter_radiobutton, null);
                typeRadioButton.setText(category.name);
                FlowRadioGroup.LayoutParams lp = new FlowRadioGroup.LayoutParams(mWidth, mHeidht);
                lp.rightMargin = mMarginRight;
                lp.topMargin = mMarginTop;
                typeRadioButton.setLayoutParams(lp);
                typeRadioButton.setTag(category.id);
                typeFlowLayout.addView(typeRadioButton);
                if (type == category.id) {
                    typeFlowLayout.check(typeRadioButton.getId());
                }
            }

            if(typeFlowLayout.getCheckedRadioButtonId() == -1){
                typeFlowLayout.setChecked(0);
            }
        }
    }
}
