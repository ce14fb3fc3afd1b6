/*
 * Handles responses that are missing or carry code 401 by ending the session, either at once or
 * after a message dialog the user must confirm. The static bd field holds the dialog while it is
 * open. While bd is set, any non-null response makes doIt return true without further checks, so a
 * run of failing requests raises one dialog. setDataNull clears bd. Callers use the boolean result
 * to stop their own handling when it is true.
 */
package com.braravel.huoyun.http.response;

import android.app.Activity;

import com.hjq.base.BaseDialog;
import com.hjq.widget.tools.SPUtil;
import com.braravel.huoyun.app.AppApplication;
import com.braravel.huoyun.manager.ActivityManager;
import com.braravel.huoyun.ui.activity.LoginActivity;
import com.braravel.huoyun.ui.dialog.MessageDialog;

public class OnTokenInvalid {
    static BaseDialog bd;

    /**
     * Returns true when handled here: a null bean logs out at once, an open dialog absorbs the
     * call, and code 401 opens the dialog; any other response returns false. The null check comes
     * first, so a null bean logs out even while the dialog is open.
     */
    public static boolean doIt(Activity activity, BaseBean bean){
        if(bean == null){
            setDataNull(activity);
            return true;
        }
        if(bd != null){
            return true;
        }
        if(bean.getCode() == 401){
            showDialog(activity);
            return true;
        }
        return false;
    }

    /**
     * @param showDialog 是否弹出对话框
     */
    public static boolean doIt(Activity activity, BaseBean bean, boolean showDialog){
        if(bean == null){
            setDataNull(activity);
            return true;
        }
        if(bd != null){
            return true;
        }
        if(bean.getCode() == 401){
            // When showDialog is false, a 401 logs out at once without asking the user.
            if(showDialog){
                showDialog(activity);
            }
            else{
                setDataNull(activity);
            }
            return true;
        }
        return false;
    }

    /**
     * The dialog has no cancel button and cannot be dismissed, so confirming is the only way out,
     * and it always leads to setDataNull.
     */
    private static void showDialog(Activity activity){
        bd = new MessageDialog.Builder(activity)
                .setTitle("\u8d26\u53f7\u5f02\u5e38\uff01")
                .setMessage("\u60a8\u7684\u8d26\u53f7\u5df2\u5728\u5176\u4ed6\u8bbe\u5907\u767b\u5f55\uff01")
                // 确定按钮文本
                .setConfirm("\u786e\u8ba4")
                .setCancel(null)
                .setCancelable(false)
                .setListener(new MessageDialog.OnListener() {

                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        setDataNull(activity);
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                    }
                })
                .show();
    }

    /**
     * Clears the in-memory token and info and the three stored keys, then opens LoginActivity and
     * finishes every other activity so the login screen remains on top.
     */
    private static void setDataNull(Activity activity){
        AppApplication.token = "";
        AppApplication.info = null;
        SPUtil.saveData(activity, "token", "");
        SPUtil.saveData(activity, "type", null);
        SPUtil.saveData(activity, "info", "");
        LoginActivity.start(activity, "", "");
        // Resetting bd lets the next 401 open a new dialog.
        bd = null;
        ActivityManager.getInstance().finishAllActivities(LoginActivity.class);
    }
}
