/*
 * Asks AddressModel for the user's addresses on creation. On the model's /address/list reply, it
 * shows either the list or the empty placeholder. AddressAdapter reads addressModel.addressList
 * directly, so a new adapter always reflects the model's current list. Each row combines the
 * consignee with a default marker, the mobile number, and the region names followed by the street
 * address.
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
import com.lanvelix.jiuzhuanghui.model.AddressModel;
import com.lanvelix.jiuzhuanghui.protocol.ADDRESS;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's delivery addresses from /address/list.
 */
public class F0_AddressListActivity extends BaseActivity implements BusinessResponse {

	private TextView title;
	private ImageView back;
	private View address_null;
	private ListView address_list;

	private AddressModel addressModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.f0_address_list);

		title = (TextView) findViewById(R.id.top_view_text);
		title.setText("收货地址");
		back = (ImageView) findViewById(R.id.top_view_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		address_null = findViewById(R.id.address_null);
		address_list = (ListView) findViewById(R.id.address_list);

		addressModel = new AddressModel(this);
		addressModel.addResponseListener(this);
		// The activity is registered as listener just before this request, and the reply is
		// handled in OnMessageResponse.
		addressModel.getAddressList();
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		if (url.endsWith("/address/list")) {
			// After each reply exactly one of the list and the placeholder is visible, and a
			// non-empty reply installs a fresh adapter over the current list.
			if (addressModel.addressList.isEmpty()) {
				address_list.setVisibility(View.GONE);
				address_null.setVisibility(View.VISIBLE);
			} else {
				address_null.setVisibility(View.GONE);
				address_list.setVisibility(View.VISIBLE);
				address_list.setAdapter(new AddressAdapter());
			}
		}
	}

	private class AddressAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return addressModel.addressList.size();
		}

		@Override
		public Object getItem(int position) {
			return addressModel.addressList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Addresses get no id here; the position serves as the id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(F0_AddressListActivity.this).inflate(R.layout.f0_address_cell, null);
			}
			// Only default_address equal to 1 adds the marker; any other value shows the plain
			// name. The detail line joins country, province, city, district and street with single
			// spaces, e.g. "A B C D street".
			ADDRESS address = addressModel.addressList.get(position);
			// The default address is marked after the name.
			((TextView) convertView.findViewById(R.id.address_consignee)).setText(
					address.default_address == 1 ? address.consignee + "  [默认]" : address.consignee);
			((TextView) convertView.findViewById(R.id.address_mobile)).setText(address.mobile);
			((TextView) convertView.findViewById(R.id.address_detail)).setText(address.country_name + " "
					+ address.province_name + " " + address.city_name + " " + address.district_name + " "
					+ address.address);
			return convertView;
		}
	}
}
