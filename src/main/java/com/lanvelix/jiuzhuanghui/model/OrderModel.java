/*
 * Handles the signed-in user's orders against several order paths and keeps the results in public
 * fields: orderinfo for one order, orderList with paginated for a status list, expressList for
 * shipping steps, and pay_code, pay_url and upop_tn after payment. Requests that need only an
 * order id go through send, which wraps the id in an orderinfoRequest with the shared SESSION.
 * Paged lists go through sendOrderList, and payment builds its own orderpayRequest. A failed or
 * unparsable reply leaves every field as it was.
 */
package com.lanvelix.jiuzhuanghui.model;

import android.content.Context;

import com.androidquery.callback.AjaxStatus;
import com.lanvelix.BeeFramework.model.BaseModel;
import com.lanvelix.BeeFramework.model.BeeCallback;
import com.lanvelix.jiuzhuanghui.protocol.EXPRESS;
import com.lanvelix.jiuzhuanghui.protocol.ORDER_DETAIL;
import com.lanvelix.jiuzhuanghui.protocol.PAGINATED;
import com.lanvelix.jiuzhuanghui.protocol.PAGINATION;
import com.lanvelix.jiuzhuanghui.protocol.SESSION;
import com.lanvelix.jiuzhuanghui.protocol.baseResponse;
import com.lanvelix.jiuzhuanghui.protocol.orderexpressResponse;
import com.lanvelix.jiuzhuanghui.protocol.orderinfoRequest;
import com.lanvelix.jiuzhuanghui.protocol.orderinfoResponse;
import com.lanvelix.jiuzhuanghui.protocol.orderlistRequest;
import com.lanvelix.jiuzhuanghui.protocol.orderlistResponse;
import com.lanvelix.jiuzhuanghui.protocol.orderpayRequest;
import com.lanvelix.jiuzhuanghui.protocol.orderpayResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Orders of the signed-in user: the list per status, one order's detail, cancel, buy again,
 * payment and shipping steps. Listeners hear only of successful replies.
 */
public class OrderModel extends BaseModel {
	/**
	 * Null until getOrderInfo first succeeds; later successes replace it.
	 */
	public ORDER_DETAIL orderinfo;
	/**
	 * Filled only from a successful orderPay reply, together with pay_url and upop_tn; all three
	 * stay null before that.
	 */
	public String pay_code;
	public String pay_url;
	public String upop_tn;
	/**
	 * One list object for the model's life; getOrderList clears and refills it, and
	 * getOrderListMore appends to it.
	 */
	public ArrayList<ORDER_DETAIL> orderList = new ArrayList<ORDER_DETAIL>();
	/**
	 * Reassigned to the reply's object on each successful list page, so earlier references go
	 * stale.
	 */
	public PAGINATED paginated = new PAGINATED();
	public ArrayList<EXPRESS> expressList = new ArrayList<EXPRESS>();
	public final static int PAGE_COUNT = 10;

	public OrderModel(Context context) {
		super(context);
	}

	/**
	 * On success the parsed detail replaces orderinfo before listeners run.
	 */
	public void getOrderInfo(String order_id) {
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				try {
					if (jo != null) {
						orderinfoResponse response = new orderinfoResponse();
						response.fromJson(jo);
						if (response.status.succeed == 1) {
							orderinfo = response.data;
							OnMessageResponse(url, jo, status);
						}
					}
				} catch (JSONException e) {
				}
			}
		};
		send("/order/info", order_id, cb);
	}

	/**
	 * The int id is sent as a string because send carries order_id as a String; statusCallback
	 * only checks the status and stores nothing.
	 */
	public void orderCancle(int order_id) {
		send("/order/cancel", String.valueOf(order_id), statusCallback());
	}

	/**
	 * The caller reads ok_num and error_num from the reply's data itself, so a reply without
	 * data is not passed on.
	 */
	public void againbuy(int order_id) {
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				try {
					if (jo != null) {
						baseResponse response = new baseResponse();
						response.fromJson(jo);
						// optJSONObject returns null both when data is missing and when it is not
						// a JSON object, so either case is dropped.
						if (response.status.succeed == 1 && jo.optJSONObject("data") != null) {
							OnMessageResponse(url, jo, status);
						}
					}
				} catch (JSONException e) {
				}
			}
		};
		send("/order/againbuy", String.valueOf(order_id), cb);
	}

	public void orderPay(String order_id, String pay_code) {
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				try {
					if (jo != null) {
						orderpayResponse response = new orderpayResponse();
						response.fromJson(jo);
						if (response.status.succeed == 1) {
							// The parameter pay_code is captured by this inner class and shadows
							// the field, so the qualifier is needed to assign the field rather
							// than the captured local.
							OrderModel.this.pay_code = response.data.pay_code;
							pay_url = response.data.pay_url;
							upop_tn = response.data.upop_tn;
							OnMessageResponse(url, jo, status);
						}
					}
				} catch (JSONException e) {
				}
			}
		};
		orderpayRequest request = new orderpayRequest();
		request.session = SESSION.getInstance();
		request.order_id = order_id;
		// Here pay_code is the parameter; the field is set only from the reply.
		request.pay_code = pay_code;
		Map<String, String> params = new HashMap<String, String>();
		try {
			params.put("json", request.toJson().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url("/order/pay").type(JSONObject.class).params(params);
		aq.ajax(cb);
	}

	/**
	 * First page of the orders with the given status flag; replaces orderList.
	 */
	public void getOrderList(String flag) {
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				try {
					if (jo != null) {
						orderlistResponse response = new orderlistResponse();
						response.fromJson(jo);
						if (response.status.succeed == 1) {
							orderList.clear();
							// Cleared only after a successful reply, so a failed refresh keeps the
							// previous orders.
							orderList.addAll(response.data);
							paginated = response.paginated;
							OnMessageResponse(url, jo, status);
						}
					}
				} catch (JSONException e) {
				}
			}
		};
		sendOrderList(flag, 1, cb);
	}

	/**
	 * Appends the page after the orders already loaded.
	 */
	public void getOrderListMore(String flag) {
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				try {
					if (jo != null) {
						orderlistResponse response = new orderlistResponse();
						response.fromJson(jo);
						if (response.status.succeed == 1) {
							orderList.addAll(response.data);
							paginated = response.paginated;
							OnMessageResponse(url, jo, status);
						}
					}
				} catch (JSONException e) {
				}
			}
		};
		// The next page is the number of pages held plus one: 0 orders gives page 1, 10 gives
		// ceil(1.0)+1 = 2, and 15 gives ceil(1.5)+1 = 3. The count comes from orderList, whatever
		// flag it was loaded with.
		sendOrderList(flag, (int) Math.ceil((orderList.size() * 1.0 / PAGE_COUNT)) + 1, cb);
	}

	/**
	 * Shipping steps of one order; replaces expressList.
	 */
	public void getExpress(String order_id) {
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				try {
					if (jo != null) {
						orderexpressResponse response = new orderexpressResponse();
						response.fromJson(jo);
						if (response.status.succeed == 1) {
							expressList.clear();
							expressList.addAll(response.data);
							OnMessageResponse(url, jo, status);
						}
					}
				} catch (JSONException e) {
				}
			}
		};
		// Uses the same orderinfoRequest as the info and cancel calls; only the path differs.
		send(ProtocolConst.ORDER_EXPRESS, order_id, cb);
	}

	/**
	 * Builds an orderlistRequest whose type is the status flag and whose pagination asks for
	 * pageNumber with PAGE_COUNT items, then posts it as "json" to the order list path.
	 */
	private void sendOrderList(String flag, int pageNumber, BeeCallback<JSONObject> cb) {
		orderlistRequest request = new orderlistRequest();
		request.session = SESSION.getInstance();
		request.type = flag;
		PAGINATION page = new PAGINATION();
		page.page = pageNumber;
		page.count = PAGE_COUNT;
		request.pagination = page;
		Map<String, String> params = new HashMap<String, String>();
		try {
			params.put("json", request.toJson().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url(ProtocolConst.ORDER_LIST).type(JSONObject.class).params(params);
		aq.ajax(cb);
	}

	/**
	 * For replies whose data is not kept: it notifies listeners on success and does nothing
	 * otherwise, with no error shown.
	 */
	private BeeCallback<JSONObject> statusCallback() {
		return new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				try {
					if (jo != null) {
						baseResponse response = new baseResponse();
						response.fromJson(jo);
						if (response.status.succeed == 1) {
							OnMessageResponse(url, jo, status);
						}
					}
				} catch (JSONException e) {
				}
			}
		};
	}

	/**
	 * Shared by every call that needs just the session and an order id; the path picks the
	 * operation.
	 */
	private void send(String path, String order_id, BeeCallback<JSONObject> cb) {
		orderinfoRequest request = new orderinfoRequest();
		request.session = SESSION.getInstance();
		request.order_id = order_id;
		Map<String, String> params = new HashMap<String, String>();
		try {
			params.put("json", request.toJson().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url(path).type(JSONObject.class).params(params);
		aq.ajax(cb);
	}
}
