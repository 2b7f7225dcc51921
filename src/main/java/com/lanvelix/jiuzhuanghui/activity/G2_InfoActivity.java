/*
 * Shows a help and about screen made of a help list filled by HelpModel, the installed version, a
 * shop description from ConfigModel, and rows that open the terms page, the feedback screen, the
 * app market or a share panel. onCreate starts the help fetch, then initView binds the rows to
 * onClick, and initData starts an update check. The update listener writes mIsCheckingUpdate and
 * mUpdateInfo, and onClick reads them to choose between a wait toast, the update dialog and a
 * no-update toast. OnMessageResponse refreshes the list when the help request returns, and
 * onDestroy clears the update listener.
 */
package com.lanvelix.jiuzhuanghui.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.androidquery.callback.AjaxStatus;
import com.lanvelix.BeeFramework.BeeFrameworkApp;
import com.lanvelix.BeeFramework.activity.BaseActivity;
import com.lanvelix.BeeFramework.model.BusinessResponse;
import com.lanvelix.BeeFramework.view.ToastView;
import com.lanvelix.jiuzhuanghui.R;
import com.lanvelix.jiuzhuanghui.adapter.G2_InfoAdapter;
import com.lanvelix.jiuzhuanghui.model.ConfigModel;
import com.lanvelix.jiuzhuanghui.model.HelpModel;
import com.lanvelix.jiuzhuanghui.utils.TDevice;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class G2_InfoActivity extends BaseActivity implements BusinessResponse,
		View.OnClickListener{
	private ImageView back;
	private TextView title;

    private TextView tv_version;

    /**
     * Built around dataModel instead of a copied list, so OnMessageResponse only has to call
     * notifyDataSetChanged on it.
     */
    G2_InfoAdapter listAdapter;
    HelpModel dataModel;

    private TextView tv_company_desc;
    LinearLayout ly_service;
	LinearLayout ly_command_friend;
	LinearLayout ly_open_market;
    LinearLayout ly_feedback;
	
	/**
	 * True from the moment checkUpdate starts the request until the listener is called, whatever
	 * status it reports.
	 */
	private boolean mIsCheckingUpdate;
	/**
	 * Holds a value only after the listener reports status 0, and stays null otherwise; onClick
	 * treats null as no update available.
	 */
	private UpdateResponse mUpdateInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.g2_info);

		dataModel = new HelpModel(this);
		// Registered before the fetch so that the /shopHelp response is delivered to
		// OnMessageResponse.
		dataModel.addResponseListener(this);
		dataModel.fetchShopHelp();

		listAdapter = new G2_InfoAdapter(this, dataModel);

		// initView has to run before initData, because initData writes into tv_version and
		// initView is what finds that view.
		initView();
		initData();
	}

	private void initData(){
		// This is the first text shown; the update listener replaces it with the found-version
		// message if a newer version is reported.
		tv_version.setText("当前版本：" + getVersionName());
		checkUpdate();
	}

	private void initView(){
		back = (ImageView) findViewById(R.id.top_view_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		title = (TextView) findViewById(R.id.top_view_text);
		title.setText(R.string.help);

		tv_version = (TextView) findViewById(R.id.tv_version);

        findViewById(R.id.ly_version_name).setOnClickListener(this);

        tv_company_desc = (TextView)findViewById(R.id.tv_company_desc);
        // Keeps the layout's own text when config is not loaded yet or shop_desc is empty.
        if(ConfigModel.getInstance().config != null
                && !TextUtils.isEmpty(ConfigModel.getInstance().config.shop_desc))
            tv_company_desc.setText(ConfigModel.getInstance().config.shop_desc);

		ly_service = (LinearLayout)findViewById(R.id.ly_service);
		ly_service.setOnClickListener(this);

		ly_command_friend = (LinearLayout)findViewById(R.id.ly_command_friend);
		ly_command_friend.setOnClickListener(this);

		ly_open_market = (LinearLayout)findViewById(R.id.ly_open_market);
		ly_open_market.setOnClickListener(this);

        ly_feedback = (LinearLayout)findViewById(R.id.ly_feedback);
        ly_feedback.setOnClickListener(this);

        ((ListView) findViewById(R.id.lv_help)).setAdapter(listAdapter);
	}

	private void checkUpdate() {
		// The listener is set through a static call, so onDestroy sets it back to null to stop
		// callbacks reaching this activity after it is gone.
		UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
			@Override
			public void onUpdateReturned(int updateStatus,
					UpdateResponse updateInfo) {
				// Cleared for every status, so a failed check or a check with no update also ends
				// the waiting state.
				mIsCheckingUpdate = false;
				switch (updateStatus) {
				case 0: // has update
					// Any status other than 0 leaves mUpdateInfo as it was, which is null unless
					// an earlier check found an update.
					mUpdateInfo = updateInfo;
					tv_version.setText(getString(R.string.found_new_version, updateInfo.version));
					break;
				default:
					break;
				}
			}
		});
		// Set after the listener is installed and before update() starts the request.
		mIsCheckingUpdate = true;
		UmengUpdateAgent.update(getApplicationContext());
	}

	/**
	 * Static and uses the app-wide context, so it can be called without an activity; it returns an
	 * empty string if the package lookup throws.
	 */
	public static String getVersionName() {
		// 获取packagemanager的实例
		String name = "";
		try {
			PackageManager packageManager = BeeFrameworkApp
					.context()
					.getPackageManager();
			PackageInfo packInfo = packageManager.getPackageInfo(BeeFrameworkApp
					.context()
					.getPackageName(), 0);
			name = packInfo.versionName;

		} catch (PackageManager.NameNotFoundException e) {

		}
		return name;
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) {
		// Only the help request refreshes the list; responses for other URLs are ignored.
		if(url.endsWith("/shopHelp")){
            listAdapter.notifyDataSetChanged();
        }
	}
	
	@Override
	protected void onDestroy() {
		UmengUpdateAgent.setUpdateListener(null);
		super.onDestroy();
	}


	@Override
	public void onClick(View view) {
		// One listener serves the version, market, feedback, service and recommend rows, so the
		// branch is chosen by view id.
		int id = view.getId();
		if (id == R.id.ly_version_name) {
			// While a check is running mUpdateInfo may still be null, so the user is asked to wait
			// instead of being told there is no update.
			if (mIsCheckingUpdate) {
				BeeFrameworkApp.showToastShort(R.string.tip_checking_update);
			} else {
				if (mUpdateInfo != null) {
					UmengUpdateAgent.showUpdateDialog(
							getApplicationContext(), mUpdateInfo);
				} else {
					BeeFrameworkApp.showToastShort(R.string.tip_has_not_update);
				}
			}

		}else if (id == R.id.ly_open_market) {
			TDevice.openAppInMarket(this);

		}else if (id == R.id.ly_feedback) {
			Intent mIntent = new Intent(this, G4_TucaoActivity.class);
			startActivity(mIntent);
			overridePendingTransition(R.anim.activity_open_enter_slide_in_left, R.anim.activity_open_exit_fade_back);

		}else if (id == R.id.ly_service) {
            // Fallback address, used when config or service_url is missing or empty.
            String url = "http://www.shop.example";
            if(ConfigModel.getInstance() != null
                    && ConfigModel.getInstance().config != null
                    && !TextUtils.isEmpty(ConfigModel.getInstance().config.service_url)){
                url = ConfigModel.getInstance().config.service_url;
            }
            Intent intent = new Intent(this, BannerWebActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", "服务条款");
            startActivity(intent);
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);

		}else if (id == R.id.ly_command_friend) {
            // The share link defaults to the shop address unless config.index is set and not
            // empty.
            String url = "http://www.shop.example";
            if(ConfigModel.getInstance() != null
                    && ConfigModel.getInstance().config != null
                    && !TextUtils.isEmpty(ConfigModel.getInstance().config.index)){
                url = ConfigModel.getInstance().config.index;
            }
            String title = "示例商城--只卖葡萄庄园酒";
            OnekeyShare oks = new OnekeyShare();
            oks.disableSSOWhenAuthorize();
            oks.setTitle(title);
            oks.setTitleUrl(url);
            // The share text is the title followed directly by the link, with no separator between
            // them.
            oks.setText(title + url);
            oks.setImageUrl("http://www.shop.example/logo.png");
            oks.setUrl(url);
            oks.setComment(title);
            oks.setSite("示例商城");
            // The site URL is set whenever config exists, even if site_url itself is null or
            // empty.
            if(ConfigModel.getInstance() != null
                    && ConfigModel.getInstance().config != null){
                oks.setSiteUrl(ConfigModel.getInstance().config.site_url);
            }
            // Each share outcome only shows a centered toast and changes no state in the activity.
            oks.setCallback(new PlatformActionListener() {

                @Override
                public void onError(Platform arg0, int arg1, Throwable arg2) {
                    ToastView toast = new ToastView(G2_InfoActivity.this, "分享失败");
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }

                @Override
                public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
                    ToastView toast = new ToastView(G2_InfoActivity.this, "分享成功");
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }

                @Override
                public void onCancel(Platform arg0, int arg1) {
                    ToastView toast = new ToastView(G2_InfoActivity.this, "分享取消");
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            });
            oks.show(this);
            overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
		}
	}
}
