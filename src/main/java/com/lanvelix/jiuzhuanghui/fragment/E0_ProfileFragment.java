/*
 * Shows the profile tab. onResume sets the account row and name from the session, and when a user
 * is signed in it asks UserInfoModel for the user. The /user/info reply fills the name and ends
 * the swipe spinner. Taps on the rows open their screens. The account row opens either sign-in or
 * account management, depending on the session at the moment of the tap.
 */
package com.lanvelix.jiuzhuanghui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.MySwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.lanvelix.BeeFramework.fragment.BeeBaseFragment;
import com.lanvelix.BeeFramework.model.BusinessResponse;
import com.lanvelix.jiuzhuanghui.R;
import com.lanvelix.jiuzhuanghui.activity.A0_SigninActivity;
import com.lanvelix.jiuzhuanghui.activity.D0_ConsultationActivity;
import com.lanvelix.jiuzhuanghui.activity.E1_AccountManageActivity;
import com.lanvelix.jiuzhuanghui.activity.E4_HistoryActivity;
import com.lanvelix.jiuzhuanghui.activity.E7_MyBonusActivity;
import com.lanvelix.jiuzhuanghui.activity.G2_InfoActivity;
import com.lanvelix.jiuzhuanghui.model.UserInfoModel;
import com.lanvelix.jiuzhuanghui.protocol.SESSION;
import com.lanvelix.jiuzhuanghui.protocol.USER;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "我的" tab on e0_profile: the user's name, a sign-in or account row, orders, coupons, news and
 * help. A pull on msrl reloads the user.
 */
public class E0_ProfileFragment extends BeeBaseFragment implements View.OnClickListener,
		MySwipeRefreshLayout.OnRefreshListener, BusinessResponse {
	public static String FRAGMENT_TAG = E0_ProfileFragment.class.getSimpleName();

	private View mainView;
	private MySwipeRefreshLayout msrl;
	private TextView profile_name;
	private TextView profile_account;

	private UserInfoModel userInfoModel;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (null == mainView) {
			mainView = inflater.inflate(R.layout.e0_profile, null);
			msrl = (MySwipeRefreshLayout) mainView.findViewById(R.id.msrl);
			// Sets the colours the swipe spinner cycles through while a reload runs.
			msrl.setColorSchemeResources(R.color.appThemeColor, R.color.main_gray, R.color.main_black, R.color.main_purple);
			msrl.setOnRefreshListener(this);

			profile_name = (TextView) mainView.findViewById(R.id.profile_name);
			profile_account = (TextView) mainView.findViewById(R.id.profile_account);
			profile_account.setOnClickListener(this);
			mainView.findViewById(R.id.profile_orders).setOnClickListener(this);
			mainView.findViewById(R.id.profile_bonus).setOnClickListener(this);
			mainView.findViewById(R.id.profile_news).setOnClickListener(this);
			mainView.findViewById(R.id.profile_help).setOnClickListener(this);

			userInfoModel = new UserInfoModel(getActivity());
			// Nothing is requested here. onResume asks for the user each time the tab comes back,
			// and only when signed in.
			userInfoModel.addResponseListener(this);
		}
		ViewGroup parent = (ViewGroup) mainView.getParent();
		if (parent != null) {
			parent.removeView(mainView);
		}
		return mainView;
	}

	/**
	 * A session counts as signed in when its uid is non-empty. Both null and "" count as signed
	 * out.
	 */
	private boolean isSignedIn() {
		return !TextUtils.isEmpty(SESSION.getInstance().uid);
	}

	/** Comes back here after signing in or out, so the rows follow the session. */
	@Override
	public void onResume() {
		super.onResume();
		// This is checked again on every resume, so signing in or out on another screen changes
		// the rows when the user returns to the tab.
		if (isSignedIn()) {
			profile_account.setText("账户管理");
			userInfoModel.getUserInfo();
		} else {
			profile_account.setText("登录");
			profile_name.setText("未登录");
		}
	}

	@Override
	public void onRefresh() {
		if (isSignedIn()) {
			userInfoModel.getUserInfo();
		} else {
			// No request is sent while signed out, so the spinner is stopped here. Otherwise
			// nothing would ever stop it.
			msrl.setRefreshing(false);
		}
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		if (url.endsWith("/user/info")) {
			msrl.setRefreshing(false);
			USER user = userInfoModel.user;
			// Shows the nickname when it has one, otherwise the user name. For example, an empty
			// nickname with user_name "abc" shows "abc".
			profile_name.setText(TextUtils.isEmpty(user.nickname) ? user.user_name : user.nickname);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.profile_account:
			// The session is read at tap time, not when the row text was set.
			if (isSignedIn()) {
				intent = new Intent(getActivity(), E1_AccountManageActivity.class);
			} else {
				intent = new Intent(getActivity(), A0_SigninActivity.class);
			}
			break;
		case R.id.profile_orders:
			intent = new Intent(getActivity(), E4_HistoryActivity.class);
			// Opens the order history with the "all" tab.
			intent.putExtra("flag", "all");
			break;
		case R.id.profile_bonus:
			intent = new Intent(getActivity(), E7_MyBonusActivity.class);
			break;
		case R.id.profile_news:
			intent = new Intent(getActivity(), D0_ConsultationActivity.class);
			break;
		case R.id.profile_help:
			intent = new Intent(getActivity(), G2_InfoActivity.class);
			break;
		}
		startActivity(intent);
		// Slides the new screen in from the right. This must follow startActivity to apply to that
		// start.
		getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}
}
