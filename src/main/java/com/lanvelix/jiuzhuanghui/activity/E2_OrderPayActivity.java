/*
 * Runs checkout for an existing order. The order arrives as JSON in the "orderinfo" extra, the
 * user picks a payment method, and OrderModel.orderPay asks the server to prepare that payment.
 * OnMessageResponse then hands the server's answer to the matching client SDK. An Alipay payment
 * runs on a worker thread and reports back through alipayHandler, while a WeChat payment is sent
 * through mWeixinAPI and its outcome comes back as an EventBus event to onEvent. Both success
 * paths open E2_OrderPayResultActivity with the same order JSON.
 */
package com.lanvelix.jiuzhuanghui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.external.alipay.Result;
import com.androidquery.callback.AjaxStatus;
import de.greenrobot.event.EventBus;
import com.lanvelix.BeeFramework.activity.BaseActivity;
import com.lanvelix.BeeFramework.model.BusinessResponse;
import com.lanvelix.BeeFramework.view.ToastView;
import com.lanvelix.jiuzhuanghui.EcmobileManager;
import com.lanvelix.jiuzhuanghui.R;
import com.lanvelix.jiuzhuanghui.model.OrderModel;
import com.lanvelix.jiuzhuanghui.protocol.ORDER_INFO;
import com.lanvelix.jiuzhuanghui.protocol.WXPAY;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class E2_OrderPayActivity extends BaseActivity implements BusinessResponse,View.OnClickListener{

    private OrderModel orderModel;

    private ImageView back;
    private TextView top_view_text;
    private TextView top_right_text;
    
    private TextView order_no;
    private TextView order_money;
    
    private LinearLayout alipay;
    private LinearLayout wxpay;
    private LinearLayout bankcard;
    
    /**
     * Set to the chosen method on each tap; the response handler branches on orderModel.pay_code
     * instead.
     */
    private String pay_code;
    
    /**
     * Starts as a fresh ORDER_INFO and is filled from the intent extra. If parsing fails its
     * fields stay as constructed, and later reads of order_id or order_sn see those values.
     */
    private ORDER_INFO orderInfo = new ORDER_INFO();
    
    @Override
    protected void onCreate(Bundle savedInstanceState){
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.e2_order_pay);
        
        // Created and registered with the app id from EcmobileManager before any payment can be
        // chosen, since the wxpay branch of OnMessageResponse sends through it.
        mWeixinAPI=WXAPIFactory.createWXAPI(this, EcmobileManager.getWeixinAppId(this));
        mWeixinAPI.registerApp(EcmobileManager.getWeixinAppId(this));
        
        this.back = (ImageView) findViewById(R.id.top_view_back);
        this.back.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
			}
        	
        });
        this.top_view_text = (TextView) findViewById(R.id.top_view_text);
        this.top_view_text.setText("收银台");
        this.top_right_text = (TextView) findViewById(R.id.top_right_text);
        this.top_right_text.setText("查看订单");
        
        this.order_no = (TextView) findViewById(R.id.order_no);
        this.order_money = (TextView) findViewById(R.id.order_money);
        String orderinfoString = this.getIntent().getStringExtra("orderinfo");
        // The "view order" link gets its listener only when the JSON parses. With a missing or bad
        // extra the link does nothing, while the payment buttons stay active.
        if(!TextUtils.isEmpty(orderinfoString)){
        	try {
				orderInfo.fromJson(new JSONObject(orderinfoString));
				this.order_no.setText(orderInfo.order_sn);
				this.order_money.setText(orderInfo.order_amount);
				this.top_right_text.setOnClickListener(this);
			} catch (JSONException e) {
				e.printStackTrace();
			}
        }
        
       
        this.orderModel = new OrderModel(this);
        this.orderModel.addResponseListener(this);
        
        this.alipay = (LinearLayout) findViewById(R.id.alipay);
        this.wxpay = (LinearLayout) findViewById(R.id.wxpay);
        this.bankcard = (LinearLayout) findViewById(R.id.bankcard);
        this.alipay.setOnClickListener(this);
        this.wxpay.setOnClickListener(this);
        this.bankcard.setOnClickListener(this);
        
        // Subscribes onEvent to the default bus so it can receive the message carrying the WeChat
        // BaseResp. This is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this); 
    }

    /**
	 * 收到网络回应后调用
	 * 
	 * @param url
	 *            请求的地址url
	 * @param jo
	 *            回应的消息，一个JSONObject对象
	 * @param status
	 *            网络状态对象AjaxStatus
	 */
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		if (url.endsWith("/order/pay")) {
			// These values come from the model's state after the pay request, not from this
			// activity's pay_code field. Only "alipay" and "wxpay" lead to a client payment step
			// here.
			final String pay_code = this.orderModel.pay_code;
			final String pay_url = this.orderModel.pay_url;
			final String upop_tn = this.orderModel.upop_tn;
			if("alipay".equals(pay_code)){
			    // PayTask.pay blocks until the Alipay flow ends, so it runs on its own thread. The
			    // result string is posted to alipayHandler with what = 1 so it is handled on the
			    // main thread.
			    Runnable payRunnable = new Runnable() {  
		            @Override  
		            public void run() {  
		                PayTask alipay = new PayTask(E2_OrderPayActivity.this);  
		                String result = alipay.pay(pay_url);  
		               
		                Message msg = new Message();  
		                msg.what = 1;  
		                msg.obj = result;
		                alipayHandler.sendMessage(msg);  
		            }  
		        };  
		          
		        // 必须异步调用  
		        Thread payThread = new Thread(payRunnable);  
		        payThread.start();  				
			}else if("wxpay".equals(pay_code)){
				WXPAY response = new WXPAY();
				// The WeChat fields are read from the "data" object of the raw reply rather than
				// from the model, and each maps one-to-one onto a PayReq field.
				response.fromJson(jo.optJSONObject("data"));
				PayReq req = new PayReq();
				req.appId			= response.appid;  
				req.partnerId		= response.partnerid;
				req.prepayId		= response.prepayid;
				req.nonceStr		= response.noncestr;
				req.timeStamp		= response.timestamp;
				req.packageValue	= response.wx_package;
				req.sign			= response.sign;
				// The order serial number travels with the request as extData.
				req.extData			= orderInfo.order_sn; // optional
				mWeixinAPI.sendReq(req);
			}
		}
	}

	@Override  
    public void onActivityResult(int requestCode, int resultCode, Intent data) {  
        super.onActivityResult(requestCode, resultCode, data);  
     }  
	
	
	/**
	 * Built by a field initializer while the activity is constructed on the main thread, so the
	 * no-argument Handler binds to the main looper and handleMessage may touch views.
	 */
	private Handler alipayHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				Result result = new Result((String) msg.obj);
				switch (msg.what) {
				case 1:
					// Only the status string "9000" opens the result screen, and unlike the WeChat
					// path this activity stays open. Any other status shows the pay_failed string,
					// and exceptions raised while handling are caught and printed below.
					if (result.resultStatus.equals("9000")) {
						Intent intent = new Intent(E2_OrderPayActivity.this,
								E2_OrderPayResultActivity.class);
						try {
							intent.putExtra("orderinfo",orderInfo.toJson().toString());
						} catch (JSONException e) {
							e.printStackTrace();
						}
						startActivity(intent);
					} else {
						ToastView toast = new ToastView(
								E2_OrderPayActivity.this,
								getResources()
										.getString(R.string.pay_failed));
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}
					break;
				default:
					break;
				}
				super.handleMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}; 
	
	/**
	 * Each payment tap sends a fresh orderPay request for the same order_id, so repeated taps send
	 * repeated requests.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.top_right_text:
			Intent intent = new Intent(this,E3_OrderInfoActivity.class);
			intent.putExtra("order_id", orderInfo.order_id);
			startActivity(intent);
			break;
		case R.id.alipay:
			this.pay_code = "alipay";
			this.orderModel.orderPay(orderInfo.order_id, "alipay");
			break;
		case R.id.wxpay:
			this.pay_code = "wxpay";
			this.orderModel.orderPay(orderInfo.order_id, "wxpay");
			break;
		case R.id.bankcard:
			this.pay_code = "upop";
			this.orderModel.orderPay(orderInfo.order_id, "upop");
			break;
		}
	}
	
	
    /**
     * Assigned in onCreate, before any click can reach the wxpay branch that uses it.
     */
    private IWXAPI mWeixinAPI = null;
    
    /**
     * Handles bus messages whose what is 4 and whose obj is a BaseResp. errCode 0 opens the result
     * screen and closes this one, and a user cancel shows nothing. Any other code toasts errStr,
     * or a generic failure text when errStr is empty.
     */
    public void onEvent(Object event) {
    	Message message = (Message) event;
    	if(message.what == 4 && message.obj instanceof BaseResp){
    		BaseResp resp = (BaseResp) message.obj;
    		if(resp.errCode == 0 ){
    			Intent intent = new Intent(this,E2_OrderPayResultActivity.class);
            	try {
    				intent.putExtra("orderinfo", orderInfo.toJson().toString());
    			} catch (JSONException e) {
    				e.printStackTrace();
    			}
            	startActivity(intent);
    			this.finish();
    		}else if(resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL){
    			// cancelled by the user: nothing to show
    		}else{
    			if(TextUtils.isEmpty(resp.errStr)){
    				ToastView toast = new ToastView(this, "支付失败");
    				toast.setGravity(Gravity.CENTER, 0, 0);
    				toast.show();
    			}else{
    				ToastView toast = new ToastView(this, resp.errStr);
    				toast.setGravity(Gravity.CENTER, 0, 0);
    				toast.show();
    			}
    		}
    	}
    	
    }
    
    @Override
    protected void onDestroy() {
        // Unregistering matches the register in onCreate, so the bus stops calling onEvent on a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    	super.onDestroy();
    }
}
