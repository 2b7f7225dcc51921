package com.lanvelix.jiuzhuanghui.base;

import android.support.v4.app.Fragment;

/**
 * Common support-library base of the app's own fragments.
 */
public class BaseFragment extends Fragment {
}
