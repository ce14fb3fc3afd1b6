/*
 * Shows the app name and version on the about screen.
 */
package com.braravel.huoyun.ui.activity;

import androidx.appcompat.widget.AppCompatTextView;

import com.braravel.huoyun.R;
import com.braravel.huoyun.app.AppActivity;
import com.braravel.huoyun.other.AppConfig;

/**
 *    desc   : 关于我们
 */
public final class AboutActivity extends AppActivity {

    private AppCompatTextView tv_about_name;
    private AppCompatTextView tv_about_version;

    @Override
    protected int getLayoutId() {
        return R.layout.about_activity;
    }

    @Override
    protected void initView() {
        tv_about_name = findViewById(R.id.tv_about_name);
        tv_about_version = findViewById(R.id.tv_about_version);
    }

    /**
     * Uses the views looked up in initView, so it must run after initView; otherwise the text
     * views are null.
     */
    @Override
    protected void initData() {
        tv_about_name.setText(R.string.app_name);
        tv_about_version.setText("版本 " + AppConfig.getVersionName());
    }
}
