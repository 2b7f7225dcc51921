/*
 * Stand-in for the WeChat SDK (payment service): nothing is ever paid. A PayReq is answered the way
 * WeChat answers it, by starting the app's <package>.wxapi.WXPayEntryActivity with the result, whose
 * handleIntent hands a BaseResp to its onResp: errCode ERR_COMM (not paid) always, ERR_OK only when
 * test code sets `paid` to true.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {

	/** Test switch: when true, a sent PayReq is answered as paid. Never set by this stand-in. */
	public static boolean paid = false;

	public static IWXAPI createWXAPI(final Context context, String appId) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				return true;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				if (!(req instanceof PayReq)) {
					return false;
				}
				Intent result = new Intent()
						.setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity")
						.putExtra("errCode", paid ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_COMM)
						.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(result);
				return true;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (!intent.hasExtra("errCode")) {
					return false;
				}
				BaseResp resp = new BaseResp();
				resp.errCode = intent.getIntExtra("errCode", BaseResp.ErrCode.ERR_COMM);
				handler.onResp(resp);
				return true;
			}
		};
	}
}
