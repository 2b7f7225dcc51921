/*
 * Stand-in for the Alipay SDK's PayTask (payment service): no payment is ever made. pay() answers the
 * result string of a cancelled payment; only test code may set `paid` to true, and then pay() answers
 * a successful one (resultStatus 9000).
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	/** Test switch: when true, pay() reports the order as paid. Never set by this stand-in. */
	public static boolean paid = false;

	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo) {
		if (paid) {
			return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
		}
		return "resultStatus={6001};memo={用户取消};result={}";
	}
}
