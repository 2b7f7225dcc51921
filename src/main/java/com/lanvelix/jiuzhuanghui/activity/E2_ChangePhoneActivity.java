/*
 * Lets the user bind a new phone number with an SMS code. The get-code button asks
 * UserInfoModel.sendsms to send a code to the typed number, and the submit tap sends the number
 * and code through resetPhone. Replies arrive in OnMessageResponse because this activity registers
 * with the model in onCreate. The current number comes in the "phone" intent extra and is only
 * displayed. The countdown on the code button starts when the sendsms reply arrives, not on the
 * tap itself.
 */
package com.lanvelix.jiuzhuanghui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.lanvelix.BeeFramework.activity.BaseActivity;
import com.lanvelix.BeeFramework.model.BusinessResponse;
import com.lanvelix.BeeFramework.view.ToastView;
import com.lanvelix.jiuzhuanghui.R;
import com.lanvelix.jiuzhuanghui.component.TimeButton;
import com.lanvelix.jiuzhuanghui.model.UserInfoModel;

import org.json.JSONException;
import org.json.JSONObject;

public class E2_ChangePhoneActivity extends BaseActivity implements View.OnClickListener,BusinessResponse {

	private SharedPreferences shared;
	private SharedPreferences.Editor editor;
	
	private TextView title;
	private ImageView back;
	private TextView top_right_text;
	
	private TextView phone;
	private EditText et_phone;
	private EditText et_code;
	/**
	 * Countdown button, set up in onCreate with before and after labels and a length of 60 * 1000L
	 * = 60000 ms.
	 */
	private TimeButton btn_getcode;
	
	private UserInfoModel userInfoModel;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.e2_change_phone);
		
		shared = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		editor = shared.edit();
		
		this.title = (TextView) findViewById(R.id.top_view_text);
		this.title.setText("绑定手机");
		this.back = (ImageView) findViewById(R.id.top_view_back);
		this.back.setOnClickListener(this);
		this.top_right_text = (TextView) findViewById(R.id.top_right_text);
		this.top_right_text.setText("提交");
		this.top_right_text.setOnClickListener(this);
		
		this.phone = (TextView) findViewById(R.id.phone);
		this.et_phone = (EditText) findViewById(R.id.et_phone);
		this.et_code = (EditText) findViewById(R.id.et_code);
		this.btn_getcode = (TimeButton) findViewById(R.id.btn_getcode);
		// The setters can be chained because each returns the button. setLenght is used as it is
		// declared on TimeButton.
		this.btn_getcode.setTextAfter("s后再次获取").setTextBefore("获取验证码").setLenght(60 * 1000L);
		this.btn_getcode.setOnClickListener(this);
		
		if(this.userInfoModel == null){
			this.userInfoModel = new UserInfoModel(this);
		}
		this.userInfoModel.addResponseListener(this);
		
		// Read-only display of the number passed in by the caller; it plays no part in the
		// requests below.
		String phoneStr = getIntent().getStringExtra("phone");
		this.phone.setText(phoneStr);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_view_back:
			finish();
			break;
		// Only emptiness is checked before asking for a code, so any non-empty text is sent as the
		// number. The literal 4 is passed to sendsms unchanged.
		case R.id.btn_getcode:
			String new_phone = this.et_phone.getText().toString();
			if(TextUtils.isEmpty(new_phone)){
				ToastView toast = new ToastView(this, "请输入手机号码");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				this.et_phone.setFocusable(true);
				this.et_phone.setFocusableInTouchMode(true);
				this.et_phone.requestFocus();
			}else{
				this.userInfoModel.sendsms(new_phone, 4);
			}
			break;
		// Submit checks the number first, then the code, and an empty field gets a centred toast
		// and focus. The number is read again from et_phone, so editing it after requesting a code
		// submits the edited value.
		case R.id.top_right_text:
			String phone = this.et_phone.getText().toString();
			String code = this.et_code.getText().toString();
			if(TextUtils.isEmpty(phone)){
				ToastView toast = new ToastView(this, "请输入手机号码");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				this.et_phone.setFocusable(true);
				this.et_phone.setFocusableInTouchMode(true);
				this.et_phone.requestFocus();
			}else if(TextUtils.isEmpty(code)){
				ToastView toast = new ToastView(this, "请输入手机验证码");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				this.et_code.setFocusable(true);
				this.et_code.setFocusableInTouchMode(true);
				this.et_code.requestFocus();
			}else{
				this.userInfoModel.resetPhone(phone, code);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		// Replies are told apart only by URL suffix, and neither branch reads jo or status. A
		// resetPhone reply closes the screen.
		if (url.endsWith("/user/resetPhone")) {
			ToastView toast = new ToastView(this, "修改成功");
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			finish();
		}else if(url.endsWith("/user/sendsms")){
			// The countdown is started only from this branch, so a code tap that never gets a
			// sendsms reply leaves the button without a countdown.
			this.btn_getcode.startTimer();
			ToastView toast = new ToastView(this, "发送成功");
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


}
