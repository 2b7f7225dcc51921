/*
 * Drives a bottom tab bar in which three tabs swap fragments inside main_content and the find tab
 * starts a separate activity. showTab is the only path for switching fragments. currentTag records
 * the visible fragment, lets a repeated tap return early, and names the fragment to hide on the
 * next switch. Each fragment is created on its first selection and afterwards only hidden or
 * shown, so it keeps its state between switches. The shop config request is fired once per
 * onCreate through ConfigModel's shared instance.
 */
package com.lanvelix.jiuzhuanghui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.lanvelix.BeeFramework.activity.BaseActivity;
import com.lanvelix.jiuzhuanghui.R;
import com.lanvelix.jiuzhuanghui.fragment.B0_IndexFragment;
import com.lanvelix.jiuzhuanghui.fragment.E0_ProfileFragment;
import com.lanvelix.jiuzhuanghui.fragment.W0_WineryFragment;
import com.lanvelix.jiuzhuanghui.model.ConfigModel;

/**
 * Start screen with four tabs: 首页 (home fragment), 酒庄 (W0_WineryFragment), 找酒 (opens
 * W0_WineFindActivity) and 我的 (profile fragment). Loads the shop config once.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

	private TextView tab_home;
	private TextView tab_winery;
	private TextView tab_find;
	private TextView tab_profile;

	private String currentTag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		tab_home = (TextView) findViewById(R.id.tab_home);
		tab_winery = (TextView) findViewById(R.id.tab_winery);
		tab_find = (TextView) findViewById(R.id.tab_find);
		tab_profile = (TextView) findViewById(R.id.tab_profile);
		tab_home.setOnClickListener(this);
		tab_winery.setOnClickListener(this);
		tab_find.setOnClickListener(this);
		tab_profile.setOnClickListener(this);

		ConfigModel.getInstance().getConfig();

		// The home tab is shown first. currentTag is still null at this point, so nothing is
		// hidden.
		showTab(B0_IndexFragment.FRAGMENT_TAG);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tab_home:
			showTab(B0_IndexFragment.FRAGMENT_TAG);
			break;
		case R.id.tab_winery:
			showTab(W0_WineryFragment.FRAGMENT_TAG);
			break;
		case R.id.tab_find:
			// 找酒 is a screen of its own; the current tab stays.
			startActivity(new Intent(this, W0_WineFindActivity.class));
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			break;
		case R.id.tab_profile:
			showTab(E0_ProfileFragment.FRAGMENT_TAG);
			break;
		}
	}

	/** Shows the tab's fragment, adding it on first use, and hides the one shown before. */
	private void showTab(String tag) {
		// Tapping the tab that is already selected does nothing, not even recolouring.
		if (tag.equals(currentTag)) {
			return;
		}
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		if (currentTag != null) {
			// Hides the fragment recorded by the previous call; on the first call there is none to
			// hide.
			ft.hide(fm.findFragmentByTag(currentTag));
		}
		Fragment fragment = fm.findFragmentByTag(tag);
		if (fragment == null) {
			if (tag.equals(B0_IndexFragment.FRAGMENT_TAG)) {
				fragment = new B0_IndexFragment();
			} else if (tag.equals(W0_WineryFragment.FRAGMENT_TAG)) {
				fragment = new W0_WineryFragment();
			} else {
				// Any tag other than the home and winery tags builds the profile fragment.
				fragment = new E0_ProfileFragment();
			}
			ft.add(R.id.main_content, fragment, tag);
		} else {
			ft.show(fragment);
		}
		ft.commit();
		// findFragmentByTag above must see the fragment added for the previous tab.
		fm.executePendingTransactions();
		// Recorded only after the transaction has run, so the next call can find and hide this
		// fragment.
		currentTag = tag;

		// Only the three fragment tabs are recoloured. The find tab keeps its own colour because
		// it never becomes currentTag.
		int selected = getResources().getColor(R.color.appThemeColor);
		int normal = getResources().getColor(R.color.main_black);
		tab_home.setTextColor(tag.equals(B0_IndexFragment.FRAGMENT_TAG) ? selected : normal);
		tab_winery.setTextColor(tag.equals(W0_WineryFragment.FRAGMENT_TAG) ? selected : normal);
		tab_profile.setTextColor(tag.equals(E0_ProfileFragment.FRAGMENT_TAG) ? selected : normal);
	}
}
