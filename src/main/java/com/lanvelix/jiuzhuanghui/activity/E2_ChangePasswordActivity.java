/*
 * Lets the signed-in user change their password. The submit tap checks a three-field form, then
 * UserInfoModel.resetPassword sends the old and new values. In onCreate this activity registers as
 * the model's response listener, and it closes itself once a reply for the reset URL arrives.
 * Checks run top-down and stop at the first failing field, so each tap gives at most one toast and
 * one focus move.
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
import com.lanvelix.jiuzhuanghui.model.UserInfoModel;
import com.lanvelix.jiuzhuanghui.protocol.USER;

import org.json.JSONException;
import org.json.JSONObject;

public class E2_ChangePasswordActivity extends BaseActivity implements View.OnClickListener,BusinessResponse {

	/**
	 * Handle on the private "userInfo" preferences file, opened in onCreate together with its
	 * editor.
	 */
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;
	
	private TextView title;
	private ImageView back;
	private TextView top_right_text;
	
	private EditText et_old_password;
	private EditText et_new_password;
	private EditText et_new_password2;
	
	/**
	 * Created once in onCreate and kept for the life of the activity, so every submit goes through
	 * the same model and listener.
	 */
	private UserInfoModel userInfoModel;
	private USER user;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.e2_change_password);
		
		shared = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		editor = shared.edit();
		
		this.title = (TextView) findViewById(R.id.top_view_text);
		this.title.setText("修改密码");
		this.back = (ImageView) findViewById(R.id.top_view_back);
		this.back.setOnClickListener(this);
		this.top_right_text = (TextView) findViewById(R.id.top_right_text);
		this.top_right_text.setText("提交");
		this.top_right_text.setOnClickListener(this);
		
		this.et_old_password = (EditText) findViewById(R.id.et_old_password);
		this.et_new_password = (EditText) findViewById(R.id.et_new_password);
		this.et_new_password2 = (EditText) findViewById(R.id.et_new_password2);
		
		if(this.userInfoModel == null){
			this.userInfoModel = new UserInfoModel(this);
		}
		// Registers this activity so replies to the model's requests reach OnMessageResponse.
		this.userInfoModel.addResponseListener(this);
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_view_back:
			finish();
			break;
		// Submit tap. Fields are checked in a fixed order: old password, new password, the repeat,
		// then equality. The first failure shows a centred toast and moves focus to the field that
		// needs fixing.
		case R.id.top_right_text:
			String old_password = this.et_old_password.getText().toString();
			String new_password = this.et_new_password.getText().toString();
			String new_password2 = this.et_new_password2.getText().toString();
			if(TextUtils.isEmpty(old_password)){
				ToastView toast = new ToastView(this, "请输入旧密码");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				// Making the field focusable in touch mode before requestFocus lets focus land on
				// it even while the user is working by touch.
				this.et_old_password.setFocusable(true);
				this.et_old_password.setFocusableInTouchMode(true);
				this.et_old_password.requestFocus();
			}else if(TextUtils.isEmpty(new_password)){
				ToastView toast = new ToastView(this, "请输入新密码");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				this.et_new_password.setFocusable(true);
				this.et_new_password.setFocusableInTouchMode(true);
				this.et_new_password.requestFocus();
			}else if(TextUtils.isEmpty(new_password2)){
				ToastView toast = new ToastView(this, "请重复新密码");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				this.et_new_password2.setFocusable(true);
				this.et_new_password2.setFocusableInTouchMode(true);
				this.et_new_password2.requestFocus();
			}else if(!new_password.equals(new_password2)){
				ToastView toast = new ToastView(this, "两次输入的新密码不一致");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				this.et_new_password.setFocusable(true);
				this.et_new_password.setFocusableInTouchMode(true);
				this.et_new_password.requestFocus();
			}else{
				// No length or strength rule is applied here. The old password is sent as typed,
				// without being compared to anything locally.
				this.userInfoModel.resetPassword(old_password, new_password);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		// Any reply whose URL ends with the reset path is taken as success: neither jo nor status
		// is read before the success toast and finish().
		if (url.endsWith("/user/resetPassword")) {
			ToastView toast = new ToastView(this, "修改成功");
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			finish();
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
