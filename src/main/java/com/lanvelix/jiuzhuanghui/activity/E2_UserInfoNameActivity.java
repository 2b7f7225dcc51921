package com.lanvelix.jiuzhuanghui.activity;

import android.os.Bundle;

/**
 * Edits the user's 姓名 as E2_UserInfoNickNameActivity edits the 昵称, saved as "name" through /user/update.
 */
public class E2_UserInfoNameActivity extends E2_UserInfoNickNameActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		title.setText("修改姓名");
		key = "name";
	}
}
