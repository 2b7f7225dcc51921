/*
 * Fragment subclass that adds nothing of its own to Fragment.
 */
package com.lanvelix.BeeFramework.fragment;

import android.support.v4.app.Fragment;

public class BeeBaseFragment extends Fragment {
}
