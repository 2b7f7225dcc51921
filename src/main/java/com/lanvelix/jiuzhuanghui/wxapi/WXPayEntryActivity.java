package com.lanvelix.jiuzhuanghui.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;

import com.lanvelix.jiuzhuanghui.EcmobileManager;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

/**
 * WeChat's pay result comes back here (WeChat opens <package>.wxapi.WXPayEntryActivity). The result
 * is handed on to E2_OrderPayActivity as a Message what=4 carrying the BaseResp on the EventBus.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IWXAPI api = WXAPIFactory.createWXAPI(this, EcmobileManager.getWeixinAppId(this));
		api.handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Message message = new Message();
		message.what = 4;
		message.obj = resp;
		EventBus.getDefault().post(message);
		finish();
	}
}
