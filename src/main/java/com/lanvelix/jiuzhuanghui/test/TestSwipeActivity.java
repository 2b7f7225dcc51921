/*
 * Shows the profile layout and sets up its swipe-refresh view with three theme colors and a
 * refresh listener that does nothing when triggered.
 */
package com.lanvelix.jiuzhuanghui.test;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.MySwipeRefreshLayout;

import com.lanvelix.jiuzhuanghui.R;

public class TestSwipeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.e0_profile);

		MySwipeRefreshLayout msrl = (MySwipeRefreshLayout) findViewById(R.id.msrl);
		msrl.setColorSchemeResources(R.color.appThemeColor, R.color.main_purple, R.color.main_red_80);
		msrl.setOnRefreshListener(new MySwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {

			}
		});

	}

}
