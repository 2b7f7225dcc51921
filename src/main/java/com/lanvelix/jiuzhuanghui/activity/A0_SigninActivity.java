/*
 * Signs the user in: the login button sends the name and password through UserInfoModel, which
 * calls back OnMessageResponse because onCreate registers the screen as a listener. Only replies
 * whose url ends with /user/signin are handled; other replies are ignored.
 */
package com.lanvelix.jiuzhuanghui.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.lanvelix.BeeFramework.activity.BaseActivity;
import com.lanvelix.BeeFramework.model.BusinessResponse;
import com.lanvelix.BeeFramework.view.ToastView;
import com.lanvelix.jiuzhuanghui.R;
import com.lanvelix.jiuzhuanghui.model.UserInfoModel;
import com.lanvelix.jiuzhuanghui.protocol.usersigninResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sign-in screen. On success UserInfoModel has already put uid and sid into SESSION and the
 * "userInfo" preferences; the screen then returns RESULT_OK. A refusal shows the server's text.
 */
public class A0_SigninActivity extends BaseActivity implements View.OnClickListener, BusinessResponse {

	private TextView title;
	private ImageView back;
	private EditText login_name;
	private EditText login_password;
	private Button login_login;

	private UserInfoModel userInfoModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a0_signin);

		title = (TextView) findViewById(R.id.top_view_text);
		title.setText("登录");
		back = (ImageView) findViewById(R.id.top_view_back);
		back.setOnClickListener(this);

		login_name = (EditText) findViewById(R.id.login_name);
		login_password = (EditText) findViewById(R.id.login_password);
		login_login = (Button) findViewById(R.id.login_login);
		login_login.setOnClickListener(this);

		userInfoModel = new UserInfoModel(this);
		// Without this registration the sign-in reply never reaches OnMessageResponse, and the
		// screen stays open.
		userInfoModel.addResponseListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_view_back:
			finish();
			break;
		case R.id.login_login:
			// Only the name is trimmed; spaces in the password are sent as typed.
			userInfoModel.signin(login_name.getText().toString().trim(), login_password.getText().toString());
			break;
		}
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		if (url.endsWith("/user/signin")) {
			// The model forwards refusals too, so the reply's own status decides.
			usersigninResponse response = new usersigninResponse();
			response.fromJson(jo);
			if (response.status.succeed == 1) {
				// setResult comes before finish so the caller receives RESULT_OK in its
				// onActivityResult.
				setResult(RESULT_OK);
				finish();
			} else {
				// The toast shows the refusal's error_desc, and the screen stays open for another
				// try.
				ToastView toast = new ToastView(this, response.status.error_desc);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		}
	}
}
