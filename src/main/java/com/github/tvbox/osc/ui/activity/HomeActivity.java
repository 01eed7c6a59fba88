/*
 * Only inflates the activity_home layout through BaseActivity; init is empty, so this screen adds
 * no setup of its own.
 */
package com.github.tvbox.osc.ui.activity;

import com.github.tvbox.osc.base.BaseActivity;
import com.huawei.himovceie.R;

/**
 * The launcher screen, also opened at boot by BootCompleteReceiver.
 */
public class HomeActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void init() {
    }
}
