/*
 * Declares a fragment type that adds nothing of its own to BaseFragment.
 */
package com.lanvelix.jiuzhuanghui.base;

public class BaseTabFragment extends BaseFragment{
}
