package com.lanvelix.BeeFramework.activity;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the app's screens. It adds nothing: each screen sets its own content view and
 * overrides the lifecycle methods it needs.
 */
public class BaseActivity extends FragmentActivity {
}
