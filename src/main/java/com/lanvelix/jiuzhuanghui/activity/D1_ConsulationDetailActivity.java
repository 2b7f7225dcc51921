/*
 * Activity that runs only the base onCreate, with no layout or data of its own.
 */
package com.lanvelix.jiuzhuanghui.activity;

import android.os.Bundle;

import com.lanvelix.BeeFramework.activity.BaseActivity;

/**
 * 资讯详情
 */
public class D1_ConsulationDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
