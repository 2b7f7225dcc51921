/*
 * Stand-in for the WeChat SDK (payment service): nothing is ever paid. sendReq answers false, as when
 * WeChat is not installed, and nothing comes back. Only test code may set `paid` to true; then a
 * PayReq is answered the way the app receives WeChat's pay result (its pay-result callback posts an
 * android.os.Message what=4 with the BaseResp on the EventBus): a BaseResp with errCode 0, posted on
 * the main thread.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

import de.greenrobot.event.EventBus;

public class WXAPIFactory {

	/** Test switch: when true, a sent PayReq is answered as paid. Never set by this stand-in. */
	public static boolean paid = false;

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				return true;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				if (!paid || !(req instanceof PayReq)) {
					return false;
				}
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						BaseResp resp = new BaseResp();
						resp.errCode = BaseResp.ErrCode.ERR_OK;
						Message message = new Message();
						message.what = 4;
						message.obj = resp;
						EventBus.getDefault().post(message);
					}
				});
				return true;
			}
		};
	}
}
