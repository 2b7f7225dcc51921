/*
 * Shows one order's details and the actions allowed for its status. onCreate binds the views and
 * reads the order id from the intent. It then creates an OrderModel, registers this activity as
 * its listener and requests the order info. OnMessageResponse branches on the request URL: order
 * info fills the screen and sets which buttons show, a finished cancel fetches the info again, and
 * a repeat purchase posts an EventBus message and shows a toast. The shipping and pay clicks read
 * orderModel.orderinfo, so they rely on the info response having arrived first.
 */
package com.lanvelix.jiuzhuanghui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import de.greenrobot.event.EventBus;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvelix.BeeFramework.activity.BaseActivity;
import com.lanvelix.BeeFramework.model.BusinessResponse;
import com.lanvelix.BeeFramework.view.MyDialog;
import com.lanvelix.BeeFramework.view.ToastView;
import com.lanvelix.jiuzhuanghui.EcmobileApp;
import com.lanvelix.jiuzhuanghui.R;
import com.lanvelix.jiuzhuanghui.model.OrderModel;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class E3_OrderInfoActivity extends BaseActivity implements
		BusinessResponse, View.OnClickListener {
	private ImageView back;
	private TextView top_view_text;

	private TextView order_to_pay;
	private TextView order_to_comment;
	private TextView order_cancel;
	private TextView order_again_buy;
	private LinearLayout order_action;
	private TextView order_to_service;

	private TextView order_sn;
	private TextView order_status;

	private TextView order_consignee;
	private TextView order_mobile;
	private TextView order_address;

	private LinearLayout order_body;

	private TextView order_goods_num;

	private TextView order_goods_total;
	private TextView order_bonus_money;
	private TextView order_shipping_fee;
	private TextView order_total;

	private TextView order_time;
	private TextView order_pay_type;
	private TextView order_invoice_type;
	private TextView order_invoice_title;
	private TextView order_invoice_context;

	private TextView order_delete;
	private TextView order_remark;

	private LinearLayout order_to_shipping;
	/**
	 * Created only in onCreate. Its orderinfo holds the last loaded order, which both the response
	 * handler and the click handlers read.
	 */
	private OrderModel orderModel;

	/**
	 * Replaced in onCreate by the id from the intent. The cancel and again-buy clicks pass it
	 * through Integer.parseInt, so it must hold integer text.
	 */
	private String order_id = "0";
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.e2_order_info);

		back = (ImageView) findViewById(R.id.top_view_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		top_view_text = (TextView) findViewById(R.id.top_view_text);
		top_view_text.setText("订单详情");

		order_sn = (TextView) findViewById(R.id.order_sn);
		order_status = (TextView) findViewById(R.id.order_status);
		order_to_shipping = (LinearLayout) findViewById(R.id.order_to_shipping);

		order_consignee = (TextView) findViewById(R.id.order_consignee);
		order_mobile = (TextView) findViewById(R.id.order_mobile);
		order_address = (TextView) findViewById(R.id.order_address);

		order_body = (LinearLayout) findViewById(R.id.order_body);

		order_goods_num = (TextView) findViewById(R.id.order_goods_num);

		order_goods_total = (TextView) findViewById(R.id.order_goods_total);
		order_bonus_money = (TextView) findViewById(R.id.order_bonus_money);
		order_shipping_fee = (TextView) findViewById(R.id.order_shipping_fee);
		order_total = (TextView) findViewById(R.id.order_total);

		order_time = (TextView) findViewById(R.id.order_time);
		order_pay_type = (TextView) findViewById(R.id.order_pay_type);
		order_invoice_type = (TextView) findViewById(R.id.order_invoice_type);
		order_invoice_title = (TextView) findViewById(R.id.order_invoice_title);
		order_invoice_context = (TextView) findViewById(R.id.order_invoice_context);

		order_remark = (TextView) findViewById(R.id.order_remark);

		order_delete = (TextView) findViewById(R.id.order_delete);
		order_cancel = (TextView) findViewById(R.id.order_cancel);
		order_to_comment = (TextView) findViewById(R.id.order_to_comment);
		order_again_buy = (TextView) findViewById(R.id.order_again_buy);
		order_to_pay = (TextView) findViewById(R.id.order_to_pay);
		order_to_service = (TextView) findViewById(R.id.order_to_service);
		order_action = (LinearLayout) findViewById(R.id.order_action);

		order_delete.setOnClickListener(this);
		order_cancel.setOnClickListener(this);
		order_to_comment.setOnClickListener(this);
		order_again_buy.setOnClickListener(this);
		order_to_pay.setOnClickListener(this);
		order_to_service.setOnClickListener(this);

		// The id may arrive as a String or an int extra. When the string extra is missing or
		// empty, the int extra is read with default 0, which gives "0". That fallback is never
		// empty text, so the check below passes and an info request is sent even when no id was
		// supplied.
		String order_id = getIntent().getStringExtra("order_id");
		if (TextUtils.isEmpty(order_id)) {
			order_id = getIntent().getIntExtra("order_id", 0) + "";
		}
		if (!TextUtils.isEmpty(order_id)) {
			this.order_id = order_id;
			orderModel = new OrderModel(this);
			// The listener is registered before the request is sent, so the response reaches
			// OnMessageResponse.
			orderModel.addResponseListener(this);
			orderModel.getOrderInfo(this.order_id);
		}

	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		// One callback receives every request made through orderModel, so the URL suffix decides
		// which kind of response this is.
		if (url.endsWith("/order/info")) {
			order_sn.setText(orderModel.orderinfo.order_sn);
			order_status.setText(orderModel.orderinfo.order_status_name);

			order_consignee.setText(orderModel.orderinfo.consignee);
			order_mobile.setText(orderModel.orderinfo.mobile);
			// The address parts are joined with no separators: country, province, city, district,
			// then the street address.
			order_address.setText(orderModel.orderinfo.country_name
					+ orderModel.orderinfo.province_name
					+ orderModel.orderinfo.city_name
					+ orderModel.orderinfo.district_name
					+ orderModel.orderinfo.address);

			int goodsNum = 0;
			BigDecimal totalGoodsPrice = BigDecimal.ZERO;
			// The info is loaded again after a cancel. Clearing first keeps the goods rows from
			// being added a second time.
			order_body.removeAllViews();
			for (int i = 0; i < orderModel.orderinfo.goods_list.size(); i++) {
				View view = LayoutInflater.from(this).inflate(
						R.layout.e2_order_info_body_item, null);
				TextView goods_name = (TextView) view
						.findViewById(R.id.body_goods_name);
				TextView goods_num = (TextView) view
						.findViewById(R.id.body_goods_num);
				TextView goods_total = (TextView) view
						.findViewById(R.id.body_goods_total);
				ImageView goods_img = (ImageView) view
						.findViewById(R.id.body_goods_img);

				goods_name.setText(orderModel.orderinfo.goods_list.get(i).name);
				goods_num.setText("X "
						+ orderModel.orderinfo.goods_list.get(i).goods_number);
				goods_total
						.setText("￥"
								+ orderModel.orderinfo.goods_list.get(i).subtotal);

				// The thumbnail loads asynchronously into the row's ImageView, using the app-wide
				// display options.
				imageLoader.displayImage(
						orderModel.orderinfo.goods_list.get(i).img.thumb,
						goods_img, EcmobileApp.options);
				order_body.addView(view);

				// goods_number must be an integer string and subtotal a decimal string; a
				// non-numeric value throws out of the loop and the summary fields below stay
				// unfilled.
				goodsNum += Integer
						.parseInt(orderModel.orderinfo.goods_list.get(i).goods_number);
				totalGoodsPrice = totalGoodsPrice.add(new BigDecimal(
						orderModel.orderinfo.goods_list.get(i).subtotal));
			}
			// Example: quantities "2" and "3" with subtotals "12.50" and "7.50" give "共5件商品" and
			// "￥20.00". The goods total is summed here from item subtotals, while bonus, shipping
			// and grand total are the server's formatted strings.
			order_goods_num.setText("共" + goodsNum + "件商品");

			order_goods_total.setText("￥" + totalGoodsPrice);
			order_bonus_money.setText(orderModel.orderinfo.formated_bonus);
			order_shipping_fee.setText(orderModel.orderinfo.formated_shipping_fee);
			order_total.setText(orderModel.orderinfo.formated_total_fee);

			order_time.setText(orderModel.orderinfo.formated_add_time);
			order_pay_type.setText(orderModel.orderinfo.pay_name);
			order_invoice_type.setText(orderModel.orderinfo.inv_type);
			order_invoice_title.setText(orderModel.orderinfo.inv_title);
			order_invoice_context.setText(orderModel.orderinfo.inv_content);

			order_remark.setText(orderModel.orderinfo.postscript);
			// The status code picks the buttons. "1" shows cancel and pay. "3" hides the action
			// row and makes the shipping row clickable. "4" shows buy-again, makes shipping
			// clickable and shows the service button only when service_id is not above 0. Any
			// other code hides the action row.
			if ("1".equals(orderModel.orderinfo.order_status)) {
				// 待付款
				order_cancel.setVisibility(View.VISIBLE);
				order_to_pay.setVisibility(View.VISIBLE);
			} else if ("3".equals(orderModel.orderinfo.order_status)) {
				// 已发货
				order_action.setVisibility(View.GONE);
				// The shipping row gets its click listener only in the "3" and "4" branches, so
				// for other statuses tapping it does nothing.
				order_to_shipping.setOnClickListener(this);
			} else if ("4".equals(orderModel.orderinfo.order_status)) {
				// 确认收货
				order_again_buy.setVisibility(View.VISIBLE);
				order_to_shipping.setOnClickListener(this);
				if (orderModel.orderinfo.service_id > 0) {
					order_to_service.setVisibility(View.GONE);
				} else {
					order_to_service.setVisibility(View.VISIBLE);
				}
			} else {
				order_action.setVisibility(View.GONE);
			}
		} else if (url.endsWith("/order/cancel")) {
			// A finished cancel triggers a fresh info request, and the "/order/info" branch then
			// redraws the status, goods and buttons.
			orderModel.getOrderInfo(order_id);
		} else if (url.endsWith("/order/againbuy")) {
			// Posts a Message whose what is 6 on the default EventBus for any registered
			// subscribers, before the result toast.
			Message msg = new Message();
			msg.what = 6;
			EventBus.getDefault().post(msg);

			JSONObject dataJSONObject = jo.optJSONObject("data");
			int ok_num = dataJSONObject.optInt("ok_num");
			int error_num = dataJSONObject.optInt("error_num");
			// ok_num and error_num choose the toast. For example, ok 2 and error 1 gives the
			// partial-success text, and ok 0 and error 3 gives the failure text. Any case with
			// error_num at 0, including ok 0 and error 0, gives the success text.
			if (error_num > 0 && ok_num > 0) {
				ToastView toast = new ToastView(this, "部分商品成功添加到购物车");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else if (error_num > 0 && ok_num == 0) {
				ToastView toast = new ToastView(this, "再次购买失败");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else {
				ToastView toast = new ToastView(this, "已成功添加到购物车");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		}

	}

	@Override
	public void onClick(View view) {
		// These buttons are handled here, and the back arrow and dialog buttons have their own
		// listeners. The shipping and pay cases read orderModel.orderinfo, while the cancel and
		// again-buy cases parse order_id.
		switch (view.getId()) {
		case R.id.order_to_shipping:
			Intent shipping = new Intent(this, E6_ShippingStatusActivity.class);
			shipping.putExtra("order_sn", orderModel.orderinfo.order_sn);
			shipping.putExtra("order_id", orderModel.orderinfo.order_id);
			startActivity(shipping);
			break;
		case R.id.order_cancel:
			String message = getString(R.string.balance_cancel_or_not);
			String title = getString(R.string.prompt);
			// The cancel request is sent only from the dialog's positive button. Its result comes
			// back through the "/order/cancel" branch, which reloads the order.
			final MyDialog cancelOrders = new MyDialog(this,title,message);
			cancelOrders.show();
			cancelOrders.positive.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					cancelOrders.dismiss();
					orderModel.orderCancle(Integer.parseInt(order_id));
				}
			});
			cancelOrders.negative.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					cancelOrders.dismiss();	
				}
			});
			break;
		case R.id.order_again_buy:
			// The result arrives in the "/order/againbuy" branch of OnMessageResponse.
			orderModel.againbuy(Integer.parseInt(order_id));
			break;
		case R.id.order_to_pay:
			Intent pay = new Intent(this, E2_OrderPayActivity.class);
			// The payment screen receives the order as JSON text under "orderinfo". If serialising
			// fails, the stack trace is printed and the screen still starts without that extra.
			try {
				pay.putExtra("orderinfo", orderModel.orderinfo.order_info
						.toJson().toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			startActivity(pay);
			break;
		case R.id.order_to_service:
			Intent service = new Intent(this, E3_OrderServiceActivity.class);
			// order_id is passed as a String, and the service screen reads a string extra first.
			service.putExtra("order_id", order_id);
			startActivity(service);
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

}
