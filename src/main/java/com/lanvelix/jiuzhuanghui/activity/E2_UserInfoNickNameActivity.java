/*
 * A one-field editor that sends the trimmed text to UserInfoModel.updateUserInfo under the key
 * field, then closes on the model's /user/update reply. key and title are protected so a subclass
 * can change the field and the heading after super.onCreate sets the defaults. The activity
 * registers itself as the model's response listener, so the reply arrives in OnMessageResponse.
 */
package com.lanvelix.jiuzhuanghui.activity;

import android.os.Bundle;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Edits the user's 昵称: one field pre-filled from the "info" extra, saved as "nickname" through
 * /user/update. The account screen reloads the user when it comes back. E2_UserInfoNameActivity
 * edits the 姓名 the same way.
 */
public class E2_UserInfoNickNameActivity extends BaseActivity implements View.OnClickListener, BusinessResponse {

	protected TextView title;
	private ImageView back;
	private TextView top_right_text;
	private EditText et_info;

	private UserInfoModel userInfoModel;
	/**
	 * Defaults to "nickname". A subclass overwrites it after super.onCreate, before any submit
	 * click can happen.
	 */
	protected String key = "nickname";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.e2_userinfo_edit);

		title = (TextView) findViewById(R.id.top_view_text);
		title.setText("修改昵称");
		back = (ImageView) findViewById(R.id.top_view_back);
		back.setOnClickListener(this);
		top_right_text = (TextView) findViewById(R.id.top_right_text);
		top_right_text.setText("提交");
		top_right_text.setOnClickListener(this);

		et_info = (EditText) findViewById(R.id.et_info);
		String info = getIntent().getStringExtra("info");
		if (info != null) {
			et_info.setText(info);
			// Puts the cursor at the end of the pre-filled text.
			et_info.setSelection(info.length());
		}

		userInfoModel = new UserInfoModel(this);
		userInfoModel.addResponseListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_view_back:
			finish();
			break;
		case R.id.top_right_text:
			// The trimmed value is sent as it is, so an empty field is still submitted.
			userInfoModel.updateUserInfo(key, et_info.getText().toString().trim());
			break;
		}
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		// The success toast and finish follow any /user/update reply that reaches this listener.
		if (url.endsWith("/user/update")) {
			ToastView toast = new ToastView(this, "修改成功");
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			finish();
		}
	}
}
