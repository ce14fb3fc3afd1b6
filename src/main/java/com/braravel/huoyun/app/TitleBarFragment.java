/*
 * Lets a fragment apply its own immersive status bar. It is off by default; when a subclass turns
 * it on, the config is built once and applied again on every resume.
 */
package com.braravel.huoyun.app;

import com.gyf.immersionbar.ImmersionBar;

/**
 *    desc   : 带标题栏的 Fragment 业务基类
 */
public abstract class TitleBarFragment<A extends AppActivity> extends AppFragment<A> {

    /** 状态栏沉浸 */
    private ImmersionBar mImmersionBar;

    @Override
    public void onResume() {
        super.onResume();
        if (isStatusBarEnabled()) {
            getStatusBarConfig().init();
        }
    }

    /**
     * 是否在 Fragment 使用沉浸式
     */
    public boolean isStatusBarEnabled() {
        return false;
    }

    /**
     * 状态栏字体深色模式
     */
    public boolean isStatusBarDarkFont() {
        // Reads the host activity's setting, so the fragment must be attached when the config is
        // first built.
        return getAttachActivity().isStatusBarDarkFont();
    }

    /**
     * 获取状态栏沉浸的配置对象
     */
    protected ImmersionBar getStatusBarConfig() {
        if (mImmersionBar == null) {
            mImmersionBar = ImmersionBar.with(this).statusBarDarkFont(isStatusBarDarkFont());
        }
        return mImmersionBar;
    }
}
