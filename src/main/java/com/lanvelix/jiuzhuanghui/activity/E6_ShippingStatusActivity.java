/*
 * Requests the express steps for the order_id extra through OrderModel, and shows the order_sn
 * extra in the header in the meantime. When the model's /order/express reply arrives, either the
 * list or the empty placeholder is shown, depending on whether orderModel.expressList is empty.
 * ExpressAdapter reads that list from the model on every call instead of keeping its own copy.
 */
package com.lanvelix.jiuzhuanghui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.lanvelix.BeeFramework.activity.BaseActivity;
import com.lanvelix.BeeFramework.model.BusinessResponse;
import com.lanvelix.jiuzhuanghui.R;
import com.lanvelix.jiuzhuanghui.model.OrderModel;
import com.lanvelix.jiuzhuanghui.protocol.EXPRESS;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shipping steps of one order ("order_sn", "order_id" extras) from /order/express.
 */
public class E6_ShippingStatusActivity extends BaseActivity implements BusinessResponse {

	private TextView title;
	private ImageView back;
	private TextView shipping_order_sn;
	private View shipping_null;
	private ListView shipping_list;

	private OrderModel orderModel;
	/**
	 * order_sn is only displayed; the request itself uses the order_id extra.
	 */
	private String order_sn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.e6_shipping_status);

		title = (TextView) findViewById(R.id.top_view_text);
		title.setText("物流信息");
		back = (ImageView) findViewById(R.id.top_view_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		order_sn = getIntent().getStringExtra("order_sn");
		shipping_order_sn = (TextView) findViewById(R.id.shipping_order_sn);
		// A missing extra shows as "订单号：null", because string concatenation turns null into
		// "null".
		shipping_order_sn.setText("订单号：" + order_sn);
		shipping_null = findViewById(R.id.shipping_null);
		shipping_list = (ListView) findViewById(R.id.shipping_list);

		orderModel = new OrderModel(this);
		orderModel.addResponseListener(this);
		orderModel.getExpress(getIntent().getStringExtra("order_id"));
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		if (url.endsWith("/order/express")) {
			// After each reply exactly one of the list and the placeholder is visible. A new
			// adapter is set each time, so the rows rebuild from the current expressList.
			if (orderModel.expressList.isEmpty()) {
				shipping_list.setVisibility(View.GONE);
				shipping_null.setVisibility(View.VISIBLE);
			} else {
				shipping_null.setVisibility(View.GONE);
				shipping_list.setVisibility(View.VISIBLE);
				shipping_list.setAdapter(new ExpressAdapter());
			}
		}
	}

	private class ExpressAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return orderModel.expressList.size();
		}

		@Override
		public Object getItem(int position) {
			return orderModel.expressList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Rows have no ids of their own, so the position serves as the id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// The cell is inflated without a parent, so its root's layout attributes are not
				// taken from the ListView; a recycled cell is reused as it is.
				convertView = LayoutInflater.from(E6_ShippingStatusActivity.this).inflate(R.layout.e6_shipping_status_cell, null);
			}
			// Each row shows the step's context text and its time exactly as stored on EXPRESS.
			EXPRESS express = orderModel.expressList.get(position);
			((TextView) convertView.findViewById(R.id.shipping_context)).setText(express.context);
			((TextView) convertView.findViewById(R.id.shipping_time)).setText(express.time);
			return convertView;
		}
	}
}
