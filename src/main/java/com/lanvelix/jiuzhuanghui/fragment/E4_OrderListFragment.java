/*
 * Shows one tab of orders. The first onCreateView builds the list and its adapter and requests the
 * orders for flag. Refresh asks for the first page again, and load more asks for the next one.
 * Each /order list reply updates the header and footer state and the empty text, and notifies the
 * adapter. The adapter reads OrderModel's list directly, so the model and the list always show the
 * same data.
 */
package com.lanvelix.jiuzhuanghui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;
import com.lanvelix.BeeFramework.model.BusinessResponse;
import com.lanvelix.jiuzhuanghui.R;
import com.lanvelix.jiuzhuanghui.activity.E3_OrderInfoActivity;
import com.lanvelix.jiuzhuanghui.base.BaseFragment;
import com.lanvelix.jiuzhuanghui.model.OrderModel;
import com.lanvelix.jiuzhuanghui.model.ProtocolConst;
import com.lanvelix.jiuzhuanghui.protocol.ORDER_DETAIL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One tab of the order list: the orders whose status matches flag ("all", "await_pay",
 * "shipped", "await_comment", "service"), with pull to refresh and load more. A row opens the
 * order's details.
 */
public class E4_OrderListFragment extends BaseFragment implements BusinessResponse, XListView.IXListViewListener {
	/**
	 * Must be set before the first onCreateView, which uses it for the first request. Every
	 * refresh and load more sends it too.
	 */
	public String flag;

	private View mainView;
	private XListView xlistView;
	private TextView tv_empty;
	private OrderModel orderModel;
	private OrderListAdapter listAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is built once, so leaving and coming back to the tab does not load again.
		if (mainView == null) {
			mainView = inflater.inflate(R.layout.e4_order_list_fragment, null);
			tv_empty = (TextView) mainView.findViewById(R.id.tv_order_empty);
			xlistView = (XListView) mainView.findViewById(R.id.order_list);
			xlistView.setPullRefreshEnable(true);
			xlistView.setPullLoadEnable(false);
			xlistView.setRefreshTime();
			// Registers with id 1, which the callbacks receive but do not use.
			xlistView.setXListViewListener(this, 1);

			orderModel = new OrderModel(getActivity());
			orderModel.addResponseListener(this);
			listAdapter = new OrderListAdapter();
			xlistView.setAdapter(listAdapter);
			// Loads only on the first creation. When the tab is shown again, it keeps the orders
			// it already has until the user pulls to refresh.
			orderModel.getOrderList(flag);
		}
		ViewGroup parent = (ViewGroup) mainView.getParent();
		if (parent != null) {
			parent.removeView(mainView);
		}
		return mainView;
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		// Handles only order-list replies. Both refresh and load more end here, so both indicators
		// are stopped.
		if (url.endsWith(ProtocolConst.ORDER_LIST)) {
			xlistView.stopRefresh();
			xlistView.stopLoadMore();
			xlistView.setRefreshTime();
			// Load more stays on only while the reply's pagination reports more pages. A value of
			// 0 hides the footer.
			xlistView.setPullLoadEnable(orderModel.paginated.more != 0);
			// Checked after each reply. The empty notice appears only when the model's list has no
			// orders at all.
			tv_empty.setVisibility(orderModel.orderList.isEmpty() ? View.VISIBLE : View.GONE);
			listAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onRefresh(int id) {
		orderModel.getOrderList(flag);
	}

	@Override
	public void onLoadMore(int id) {
		orderModel.getOrderListMore(flag);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (orderModel != null) {
			// Detaches from the model so a reply that arrives after destruction does not reach
			// this fragment's views.
			orderModel.removeResponseListener(this);
		}
	}

	/**
	 * Holds no data of its own. Its count and rows come from orderModel.orderList, so it is
	 * accurate only after notifyDataSetChanged runs for each change to the model.
	 */
	private class OrderListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return orderModel.orderList.size();
		}

		@Override
		public Object getItem(int position) {
			return orderModel.orderList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// New rows keep their four TextViews in a ViewHolder stored as the tag, and recycled
			// rows reuse them without looking them up again.
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.e4_order_list_item, null);
				holder = new ViewHolder();
				holder.tv_order_sn = (TextView) convertView.findViewById(R.id.tv_order_sn);
				holder.tv_order_status = (TextView) convertView.findViewById(R.id.tv_order_status);
				holder.tv_order_time = (TextView) convertView.findViewById(R.id.tv_order_time);
				holder.tv_order_total = (TextView) convertView.findViewById(R.id.tv_order_total);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final ORDER_DETAIL order = orderModel.orderList.get(position);
			holder.tv_order_sn.setText("订单号：" + order.order_sn);
			holder.tv_order_status.setText(order.order_status_name);
			holder.tv_order_time.setText(order.formated_add_time);
			holder.tv_order_total.setText("合计：" + order.formated_total_fee);
			// A new listener is set on each bind and captures this position's order. A recycled
			// row therefore opens the order it currently shows.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(), E3_OrderInfoActivity.class);
					// Passes order_id to the detail screen under "order_id".
					intent.putExtra("order_id", order.order_id);
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				}
			});
			return convertView;
		}
	}

	class ViewHolder {
		private TextView tv_order_sn;
		private TextView tv_order_status;
		private TextView tv_order_time;
		private TextView tv_order_total;
	}
}
