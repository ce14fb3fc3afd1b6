/*
 * Gives each subclass activity a shared loading dialog, title bar wiring and immersive status bar.
 * The HTTP callbacks drive the dialog: onStart calls showDialog and onEnd calls hideDialog, and a
 * counter lets overlapping requests share one dialog. Setting a layout by id triggers a
 * depth-first search for the first TitleBar in the content view, routes its clicks back here and,
 * when enabled, applies the lazily built ImmersionBar config. Subclasses change behaviour by
 * overriding isStatusBarEnabled, isStatusBarDarkFont or createStatusBarConfig.
 */
package com.braravel.huoyun.app;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.braravel.huoyun.R;
import com.braravel.huoyun.action.ToastAction;
import com.braravel.huoyun.ui.dialog.WaitDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.base.BaseActivity;
import com.hjq.base.BaseDialog;
import com.hjq.http.listener.OnHttpListener;

import okhttp3.Call;

/**
 *    desc   : Activity 业务基类
 */
public abstract class AppActivity extends BaseActivity
        implements ToastAction, OnTitleBarListener, OnHttpListener<Object> {

    /** 标题栏对象 */
    private TitleBar mTitleBar;
    /** 状态栏沉浸 */
    private ImmersionBar mImmersionBar;
    /** 加载对话框 */
    private BaseDialog mDialog;
    /** 对话框数量 */
    private int mDialogTotal;

    /**
     * 当前加载对话框是否在显示中
     */
    public boolean isShowDialog() {
        return mDialog != null && mDialog.isShowing();
    }

    /**
     * 显示加载对话框
     */
    public void showDialog() {
        // A finishing or destroyed activity gets no dialog and no count, because showing a dialog
        // on a window that is going away can fail; the matching hideDialog then sees the counter
        // at zero.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        mDialogTotal++;
        if (mDialog == null) {
            mDialog = new WaitDialog.Builder(this).setMessage("加载中...").create();
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    /**
     * 隐藏加载对话框
     */
    public void hideDialog() {
        // Clamped at zero, so an extra hideDialog call cannot push the count negative and block a
        // later dismiss.
        if (mDialogTotal > 0) {
            mDialogTotal--;
        }
        // Dismisses only when the last caller has finished: with a total of 2, the first hide
        // leaves 1 and the dialog stays up, and the second reaches 0 and dismisses.
        if (mDialogTotal == 0 && mDialog != null && mDialog.isShowing() && !isFinishing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // The layout must be inflated before initLayoutBar can find a title bar in it; only this
        // layout-id overload runs that setup.
        super.setContentView(layoutResID);
        initLayoutBar();
    }

    private void initLayoutBar() {
        if (getTitleBar() != null) {
            getTitleBar().setOnTitleBarListener(this);
        }
        if (isStatusBarEnabled()) {
            // Builds the config on first use through getStatusBarConfig and applies it;
            // setTitleBar then lets ImmersionBar adjust the title bar it found for the status bar.
            getStatusBarConfig().init();
            if (getTitleBar() != null) {
                ImmersionBar.setTitleBar(this, getTitleBar());
            }
        }
    }

    /**
     * 是否使用沉浸式状态栏
     */
    public boolean isStatusBarEnabled() {
        return true;
    }

    /**
     * 状态栏字体深色模式
     */
    public boolean isStatusBarDarkFont() {
        return true;
    }

    /**
     * 获取状态栏沉浸的配置对象
     */
    public ImmersionBar getStatusBarConfig() {
        // Created once, so isStatusBarDarkFont is read only at that moment and a value it returns
        // later is not picked up.
        if (mImmersionBar == null) {
            mImmersionBar = createStatusBarConfig();
        }
        return mImmersionBar;
    }

    /**
     * 初始化沉浸式状态栏
     */
    protected ImmersionBar createStatusBarConfig() {
        return ImmersionBar.with(this)
                .statusBarDarkFont(isStatusBarDarkFont())
                .navigationBarColor(R.color.white);
    }

    /**
     * 设置标题栏的标题
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (getTitleBar() != null) {
            getTitleBar().setTitle(title);
        }
    }

    public void setRightTitle(CharSequence title) {
        if (getTitleBar() != null) {
            getTitleBar().setRightTitle(title);
        }
    }

    public void setRightIcon(Drawable drawable) {
        if (getTitleBar() != null) {
            getTitleBar().setRightIcon(drawable);
        }
    }

    /**
     * 获取布局中的标题栏
     */
    public TitleBar getTitleBar() {
        // When no title bar is found the cache stays null, so each later call searches the view
        // tree again.
        if (mTitleBar == null) {
            mTitleBar = obtainTitleBar(findViewById(android.R.id.content));
        }
        return mTitleBar;
    }

    /**
     * Depth-first search in child order: returns the view itself if it is a TitleBar, otherwise
     * the first one found among its descendants, or null.
     */
    private static TitleBar obtainTitleBar(View view) {
        if (view instanceof TitleBar) {
            return (TitleBar) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TitleBar titleBar = obtainTitleBar(group.getChildAt(i));
                if (titleBar != null) {
                    return titleBar;
                }
            }
        }
        return null;
    }

    /**
     * 标题栏左边的 View 被点击了
     */
    @Override
    public void onLeftClick(View view) {
        onBackPressed();
    }

    @Override
    public void onStart(Call call) {
        showDialog();
    }

    @Override
    public void onSucceed(Object result) {}

    @Override
    public void onFail(Exception e) {
        toast(e.getMessage());
    }

    @Override
    public void onEnd(Call call) {
        hideDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isShowDialog()) {
            mDialog.dismiss();
        }
        mDialog = null;
    }
}
