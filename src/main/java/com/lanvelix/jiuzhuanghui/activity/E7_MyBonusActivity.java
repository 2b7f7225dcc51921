/*
 * Shows the user's coupons split into an unused tab and an expired tab, each with its own
 * XListView and empty-state placeholder. onCreate wires the views and asks BonusModel for the
 * list; the reply arrives in OnMessageResponse, which fills the two backing lists, writes each
 * count into its tab label and attaches a new adapter to each list. The tab listener only switches
 * which of the two frames is visible and recolours the indicator strips, so both lists are filled
 * by the one response. A top-right link opens the coupon usage page whose URL comes from
 * ConfigModel.
 */
package com.lanvelix.jiuzhuanghui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;
import com.lanvelix.BeeFramework.activity.BaseActivity;
import com.lanvelix.BeeFramework.model.BusinessResponse;
import com.lanvelix.jiuzhuanghui.R;
import com.lanvelix.jiuzhuanghui.adapter.C6_RedEnvelopeAdapter;
import com.lanvelix.jiuzhuanghui.model.BonusModel;
import com.lanvelix.jiuzhuanghui.model.ConfigModel;
import com.lanvelix.jiuzhuanghui.model.ShoppingCartModel;
import com.lanvelix.jiuzhuanghui.protocol.BONUS;
import com.lanvelix.jiuzhuanghui.protocol.bonusListResponse;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class E7_MyBonusActivity extends BaseActivity implements BusinessResponse {

    /**
     * Backing list for the unused tab; cleared and refilled from can_bonus when a non-empty list
     * arrives.
     */
    private ArrayList<BONUS> dataList = new ArrayList<BONUS>();
    /**
     * Backing list for the expired tab, filled the same way from not_bonus.
     */
    private ArrayList<BONUS> notCanUseList = new ArrayList<BONUS>();
    private BONUS selectedBONUS = null;
    private FrameLayout can_null_pager, not_null_pager;

    private C6_RedEnvelopeAdapter notCanUseredPacketsAdapter;

    private BonusModel bonusModel;
    private ShoppingCartModel shoppingCartModel;

    private FrameLayout notFrameLayout;
    private FrameLayout canFrameLayout;
    private XListView redPacketsList; //未使用的页面列表
    private XListView notCanUseRedPacketsList; //不可使用的页面列表
    private C6_RedEnvelopeAdapter redPacketsAdapter;

    private TextView title, right; //导航
    private ImageView back;
    private EditText input;
    private LinearLayout btn_status1, btn_status2; //选项卡“未使用”和“已过期”按钮
    private TextView tv_tabname_1, tv_tabname_2; //选项卡上显示的内容
    private View v_status_1, v_status_2; //选中状态的显示线页面


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.e7_mybonus);
        shoppingCartModel = new ShoppingCartModel(this);
        shoppingCartModel.addResponseListener(this);

        title = (TextView) findViewById(R.id.top_view_text);
        title.setText("我的优惠券");

        right = (TextView) findViewById(R.id.top_right_text);
        right.setText("使用说明");
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reached only while the button is visible, and the check below hides it unless
                // config exists and coupon_url is non-empty.
                String url = ConfigModel.getInstance().config.coupon_url;
                Intent intent = new Intent(E7_MyBonusActivity.this, BannerWebActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", "使用说明");
                startActivity(intent);
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        });
        if(ConfigModel.getInstance() == null || ConfigModel.getInstance().config == null || TextUtils.isEmpty(ConfigModel.getInstance().config.coupon_url)) {
            right.setVisibility(View.GONE);
        }

        back = (ImageView) findViewById(R.id.top_view_back);
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        btn_status1 = (LinearLayout) this.findViewById(R.id.btn_status1);
        btn_status2 = (LinearLayout) this.findViewById(R.id.btn_status2);

        tv_tabname_1 = (TextView) this.findViewById(R.id.tv_tabname_1);
        tv_tabname_2 = (TextView) this.findViewById(R.id.tv_tabname_2);

        v_status_1 = this.findViewById(R.id.v_status_1);
        v_status_2 = this.findViewById(R.id.v_status_2);

        btn_status1.setOnClickListener(TabBtnOnClick);
        btn_status2.setOnClickListener(TabBtnOnClick);

        input = (EditText) this.findViewById(R.id.red_paper_input);

        notFrameLayout = (FrameLayout) findViewById(R.id.notFrameLayout);
        canFrameLayout = (FrameLayout) findViewById(R.id.canFrameLayout);


        not_null_pager = (FrameLayout) findViewById(R.id.not_null_pager);
        can_null_pager = (FrameLayout) findViewById(R.id.can_null_pager);

        notCanUseRedPacketsList = (XListView) findViewById(R.id.not_can_use_list);
        // Both pull gestures are off on each list, so their content comes only from the
        // getBonusList request below.
        notCanUseRedPacketsList.setPullLoadEnable(false);
        notCanUseRedPacketsList.setPullRefreshEnable(false);

        redPacketsList = (XListView) findViewById(R.id.red_packet_list);
        redPacketsList.setPullLoadEnable(false);
        redPacketsList.setPullRefreshEnable(false);

        // The activity registers as listener before sending the request so the reply is delivered
        // to OnMessageResponse.
        bonusModel = new BonusModel(this);
        bonusModel.addResponseListener(this);
        bonusModel.getBonusList();
    }

    /**
     * 按钮触发的事件
     */
    private View.OnClickListener TabBtnOnClick = new View.OnClickListener() {
        // Shows one frame and hides the other, with the selected tab's strip in appThemeColor and
        // the other white; no data is reloaded.
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_status1:
                    v_status_1.setBackgroundColor(getResources().getColor(R.color.appThemeColor)); //按钮选中时背景变色
                    v_status_2.setBackgroundColor(getResources().getColor(R.color.white));
                    canFrameLayout.setVisibility(View.VISIBLE);
                    notFrameLayout.setVisibility(View.GONE);
                    break;
                case R.id.btn_status2:
                    v_status_1.setBackgroundColor(getResources().getColor(R.color.white));
                    v_status_2.setBackgroundColor(getResources().getColor(R.color.appThemeColor));
                    canFrameLayout.setVisibility(View.GONE);
                    notFrameLayout.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
            throws JSONException {
        // Picks the coupon list reply by URL suffix; replies with other suffixes change nothing
        // here.
        if (url.endsWith("/bonus/list")) {
            bonusListResponse response = new bonusListResponse();
            response.fromJson(jo);
            // A missing or empty can_bonus leaves dataList as it was and swaps the list for the
            // can_null_pager placeholder; not_bonus below is handled the same way with
            // not_null_pager.
            if (response.can_bonus != null && response.can_bonus.size() > 0) {
                dataList.clear();
                dataList.addAll(response.can_bonus);
            } else {
                redPacketsList.setVisibility(View.GONE);
                can_null_pager.setVisibility(View.VISIBLE);
            }

            // The label shows the received count, treating null as zero: three coupons give "未使用
            // (3)", a null list gives "未使用 (0)".
            tv_tabname_1.setText("未使用" + " (" + (response.can_bonus != null ? response.can_bonus.size() : 0) + ")");

            if (response.not_bonus != null && response.not_bonus.size() > 0) {
                notCanUseList.clear();
                notCanUseList.addAll(response.not_bonus);
            } else {
                notCanUseRedPacketsList.setVisibility(View.GONE);
                not_null_pager.setVisibility(View.VISIBLE);
            }

            tv_tabname_2.setText("已过期" + " (" + (response.not_bonus != null ? response.not_bonus.size() : 0) + ")");

            // New adapters are built on every reply over the same backing lists, so each list
            // shows whatever the branches above left in it.
            redPacketsAdapter = new C6_RedEnvelopeAdapter(this, dataList);
            notCanUseredPacketsAdapter = new C6_RedEnvelopeAdapter(this, notCanUseList);
            redPacketsList.setAdapter(redPacketsAdapter);
            notCanUseRedPacketsList.setAdapter(notCanUseredPacketsAdapter);
        } else if (url.endsWith("/validate/bonus")) {
        }

    }


}
