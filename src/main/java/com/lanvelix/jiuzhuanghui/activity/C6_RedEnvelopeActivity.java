/*
 * Lets the user pick a coupon at checkout and returns it to the screen that opened this one.
 * onCreate parses the "payment" intent extra as a flowcheckOrderResponse. It copies the bonus and
 * cannot_bonus lists into dataList and notCanUseList, writes their counts into the two tab labels,
 * and gives each list its own adapter. The tab listener switches which list frame is shown and
 * which underline uses the theme color. Tapping a usable coupon returns it as a JSON string under
 * "bonus" with RESULT_OK and closes the screen; the unusable list has no click handler.
 */
package com.lanvelix.jiuzhuanghui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;
import com.lanvelix.BeeFramework.activity.BaseActivity;
import com.lanvelix.BeeFramework.model.BusinessResponse;
import com.lanvelix.BeeFramework.view.ToastView;
import com.lanvelix.jiuzhuanghui.R;
import com.lanvelix.jiuzhuanghui.adapter.C6_RedEnvelopeAdapter;
import com.lanvelix.jiuzhuanghui.model.ConfigModel;
import com.lanvelix.jiuzhuanghui.model.ShoppingCartModel;
import com.lanvelix.jiuzhuanghui.protocol.BONUS;
import com.lanvelix.jiuzhuanghui.protocol.flowcheckOrderResponse;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers as a BusinessResponse listener on its ShoppingCartModel, but the coupon lists are
 * filled from the launching intent, not from network responses.
 */
@SuppressWarnings("deprecation")
public class C6_RedEnvelopeActivity extends BaseActivity implements
        BusinessResponse {

    private LinearLayout btn_status1;
    private LinearLayout btn_status2;
    private TextView tv_tabname_1;
    private TextView tv_tabname_2;
    private View v_status_1;
    private View v_status_2;
    private TextView title;
    private TextView right;
    private ImageView back;
    private EditText input;

    private FrameLayout not_null_pager;
    private FrameLayout can_null_pager;

    private FrameLayout notFrameLayout;
    private FrameLayout canFrameLayout;

    private XListView notCanUseRedPacketsList;
    private XListView redPacketsList;

    /**
     * Backs the usable-coupon list; filled once in onCreate before its adapter is created, and
     * read by the item click handler.
     */
    private ArrayList<BONUS> dataList = new ArrayList<BONUS>();

    private C6_RedEnvelopeAdapter redPacketsAdapter;
    // 不能使用
    private C6_RedEnvelopeAdapter notCanUseredPacketsAdapter;
    /**
     * Backs the unusable-coupon list; its rows can be viewed but have no click handler.
     */
    private ArrayList<BONUS> notCanUseList = new ArrayList<BONUS>();

    /**
     * Set from dataList on each tap of a usable row and read only inside that click handler.
     */
    private BONUS selectedBONUS = null;

    private ShoppingCartModel shoppingCartModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.c6_red_envelope);

        shoppingCartModel = new ShoppingCartModel(this);
        shoppingCartModel.addResponseListener(this);

        title = (TextView) findViewById(R.id.top_view_text);
        title.setText("使用优惠券");

        right = (TextView) findViewById(R.id.top_right_text);
        right.setText("使用说明");
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads coupon_url at tap time instead of caching it; the check below hides this
                // button when the config or the URL is missing.
                String guide = ConfigModel.getInstance().config.coupon_url;

                Intent intent = new Intent(C6_RedEnvelopeActivity.this,
                        BannerWebActivity.class);
                intent.putExtra("url", guide);
                intent.putExtra("title", "使用说明");
                startActivity(intent);
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        });

        // Checks each level for null before reading the URL; with a null or empty guide URL there
        // is nothing to open, so GONE takes the button out of the layout.
        if (ConfigModel.getInstance() == null
                || ConfigModel.getInstance().config == null
                || TextUtils.isEmpty(ConfigModel.getInstance().config.coupon_url)) {
            right.setVisibility(View.GONE);
        }

        back = (ImageView) findViewById(R.id.top_view_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                C6_RedEnvelopeActivity.this.finish();
            }
        });

        // 状态切换
        btn_status1 = (LinearLayout) findViewById(R.id.btn_status1);
        btn_status2 = (LinearLayout) findViewById(R.id.btn_status2);
        tv_tabname_1 = (TextView) findViewById(R.id.tv_tabname_1);
        tv_tabname_2 = (TextView) findViewById(R.id.tv_tabname_2);

        v_status_1 = findViewById(R.id.v_status_1);
        v_status_2 = findViewById(R.id.v_status_2);
        btn_status1.setOnClickListener(TabBtnOnClick);
        btn_status2.setOnClickListener(TabBtnOnClick);

        input = (EditText) findViewById(R.id.red_paper_input);

        notFrameLayout = (FrameLayout) findViewById(R.id.notFrameLayout);
        canFrameLayout = (FrameLayout) findViewById(R.id.canFrameLayout);
        not_null_pager = (FrameLayout) findViewById(R.id.not_null_pager);
        can_null_pager = (FrameLayout) findViewById(R.id.can_null_pager);

        // 不能使用
        notCanUseRedPacketsList = (XListView) findViewById(R.id.not_can_use_list);
        // Both lists show a fixed set taken from the intent, so XListView pull-to-refresh and
        // load-more are turned off.
        notCanUseRedPacketsList.setPullLoadEnable(false);
        notCanUseRedPacketsList.setPullRefreshEnable(false);

        redPacketsList = (XListView) findViewById(R.id.red_packet_list);
        redPacketsList.setPullLoadEnable(false);
        redPacketsList.setPullRefreshEnable(false);

        redPacketsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int position, long l) {

                // The handler treats position 0 as the XListView header row and shifts by one, so
                // tapping position 3 selects dataList index 2; a tap on position 0 does nothing.
                if (position > 0) {
                    selectedBONUS = dataList.get(position - 1);
                    // A null entry shows the redpaper string as a centered toast and leaves the
                    // screen open.
                    if (selectedBONUS == null) {
                        String message = C6_RedEnvelopeActivity.this
                                .getBaseContext().getResources()
                                .getString(R.string.redpaper);
                        ToastView toast = new ToastView(
                                C6_RedEnvelopeActivity.this, message);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } else {
                        // If toJson throws, the empty catch leaves no result set and the screen
                        // stays open.
                        try {
                            Intent intent = new Intent();
                            if (selectedBONUS != null) {
                                // The caller receives the coupon as JSON text and has to parse it
                                // back into BONUS fields itself.
                                intent.putExtra("bonus",
                                        selectedBONUS.toJson().toString());
                            }
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        } catch (JSONException j) {
                        }
                    }
                }
            }
        });

        // Without this extra both lists stay empty, neither empty pager is shown, and the tab
        // labels keep their layout text.
        String payment = getIntent().getStringExtra("payment");
        if (payment != null) {
            try {
                JSONObject paymentJson = new JSONObject(payment);
                flowcheckOrderResponse response = new flowcheckOrderResponse();
                response.fromJson(paymentJson);
                // A null or empty bonus list hides the usable list and shows can_null_pager in its
                // place.
                if (response.data.bonus != null
                        && response.data.bonus.size() > 0) {
                    dataList.clear();
                    dataList.addAll(response.data.bonus);
                } else {
                    redPacketsList.setVisibility(View.GONE);
                    can_null_pager.setVisibility(View.VISIBLE);
                }
                // A null list counts as 0; for example, 3 usable coupons give the label 可用优惠券(3).
                int bonusCount = response.data.bonus == null ? 0 : response.data.bonus.size();
                tv_tabname_1.setText("可用优惠券("+bonusCount+")");

                if (response.data.cannot_bonus != null
                        && response.data.cannot_bonus.size() > 0) {
                    notCanUseList.clear();
                    notCanUseList.addAll(response.data.cannot_bonus);
                } else {
                    notCanUseRedPacketsList.setVisibility(View.GONE);
                    not_null_pager.setVisibility(View.VISIBLE);
                }
                int cannotBonusCount = response.data.cannot_bonus == null ? 0 : response.data.cannot_bonus.size();
                tv_tabname_2.setText("不可用优惠券("+cannotBonusCount+")");

            } catch (JSONException e) {
                // A malformed extra only logs the stack trace; anything already copied into the
                // lists before the failure stays there.
                e.printStackTrace();
            }
        }

        // The adapters are built after the lists are filled, so the first layout shows the parsed
        // coupons without a data-change notification.
        redPacketsAdapter = new C6_RedEnvelopeAdapter(this, dataList);
        notCanUseredPacketsAdapter = new C6_RedEnvelopeAdapter(this, notCanUseList);
        redPacketsList.setAdapter(redPacketsAdapter);
        notCanUseRedPacketsList.setAdapter(notCanUseredPacketsAdapter);
    }

    /**
     * Shared by both tab buttons, which it tells apart by view id.
     */
    private View.OnClickListener TabBtnOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_status1: {
                    // The theme-colored underline marks the active tab, and the other underline is
                    // reset to white.
                    v_status_1.setBackgroundColor(getResources().getColor(R.color.appThemeColor));
                    v_status_2.setBackgroundColor(getResources().getColor(R.color.white));

                    canFrameLayout.setVisibility(View.VISIBLE);
                    notFrameLayout.setVisibility(View.GONE);
                    break;
                }
                // Shows the unusable-coupon frame; this case has no break and falls into default,
                // which only breaks.
                case R.id.btn_status2: {
                    v_status_1.setBackgroundColor(getResources().getColor(R.color.white));
                    v_status_2.setBackgroundColor(getResources().getColor(R.color.appThemeColor));

                    canFrameLayout.setVisibility(View.GONE);
                    notFrameLayout.setVisibility(View.VISIBLE);
                }
                default: {
                    break;
                }
            }
        }
    };

    /**
     * Receives responses from shoppingCartModel, which this activity registered with in onCreate.
     */
    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
            throws JSONException {
        if (url.endsWith("/validate/bonus")) {
        }
    }
}
