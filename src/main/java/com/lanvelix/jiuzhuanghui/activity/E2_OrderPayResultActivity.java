/*
 * Shows a paid order after a successful payment. It parses the "orderinfo" JSON extra passed by
 * the payment screen, shows the amount, and links to E3_OrderInfoActivity for the order's id. It
 * creates no model of its own, and its OnMessageResponse does nothing.
 */
package com.lanvelix.jiuzhuanghui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.lanvelix.BeeFramework.activity.BaseActivity;
import com.lanvelix.BeeFramework.model.BusinessResponse;
import com.lanvelix.jiuzhuanghui.R;
import com.lanvelix.jiuzhuanghui.protocol.ORDER_INFO;

import org.json.JSONException;
import org.json.JSONObject;

public class E2_OrderPayResultActivity extends BaseActivity implements
		BusinessResponse {
	private ImageView back;
	private TextView top_view_text;
	
	private TextView to_order;
	private TextView order_money;
	private TextView now_pay;
	/**
	 * Filled only from the intent extra; nothing here fetches the order again.
	 */
	private ORDER_INFO orderInfo = new ORDER_INFO();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.e2_order_pay_result);
        
        this.back = (ImageView) findViewById(R.id.top_view_back);
        this.back.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
			}
        	
        });
        this.top_view_text = (TextView) findViewById(R.id.top_view_text);
        this.top_view_text.setText("订单支付成功");
        
        
        this.to_order = (TextView) findViewById(R.id.to_order);
        this.order_money = (TextView) findViewById(R.id.order_money);
        this.now_pay = (TextView) findViewById(R.id.now_pay);
        String orderinfoString = this.getIntent().getStringExtra("orderinfo");
        // The amount label and the order link are set only when the extra parses; otherwise both
        // keep their layout state and tapping the link does nothing. For example, an order_amount
        // of 88.00 puts 88.00 between the label prefix and the currency suffix.
        if(!TextUtils.isEmpty(orderinfoString)){
        	try {
				orderInfo.fromJson(new JSONObject(orderinfoString));
				this.order_money.setText("订单金额："+orderInfo.order_amount+"元");
				this.to_order.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(E2_OrderPayResultActivity.this,E3_OrderInfoActivity.class);
						// Passes order_id on under the same key the payment screen uses for its
						// own view-order link.
						intent.putExtra("order_id", orderInfo.order_id);
						startActivity(intent);
					}
					
				});
			} catch (JSONException e) {
				e.printStackTrace();
			}
        }
        
        
    }

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		
	}
	
    @Override  
    public void onActivityResult(int requestCode, int resultCode, Intent data) {  
        super.onActivityResult(requestCode, resultCode, data);  
    }
}
