/*
 * Settings screen that sends each tapped row to its own action: about and rules pages,
 * login-password and payment-password changes, cache clearing, logout and account cancellation.
 * initView inflates a three-button layout once, fills in its texts and listeners, and registers
 * every row with the single onClick, so it must run before any tap is handled. Logout goes from
 * that bottom sheet through comfirmQuit to clearInfo, which wipes the shared token and info in
 * AppApplication and the stored preferences before opening the login screen. initData shows the
 * cache size, and the cache branch refreshes it after clearing.
 */
package com.braravel.huoyun.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.hjq.base.BaseDialog;
import com.hjq.widget.layout.SettingBar;
import com.hjq.widget.tools.SPUtil;
import com.braravel.huoyun.R;
import com.braravel.huoyun.aop.DebugLog;
import com.braravel.huoyun.aop.SingleClick;
import com.braravel.huoyun.app.AppActivity;
import com.braravel.huoyun.app.AppApplication;
import com.braravel.huoyun.http.glide.GlideApp;
import com.braravel.huoyun.manager.CacheDataManager;
import com.braravel.huoyun.manager.ThreadPoolManager;
import com.braravel.huoyun.ui.dialog.MenuDialog;
import com.braravel.huoyun.ui.dialog.MessageDialog;
import com.braravel.huoyun.ui.dialog.WaitDialog;

public final class SheZhiActivity extends AppActivity {

    private SettingBar sz_about;
    private SettingBar sz_qchc;
    private SettingBar sz_guize;
    private AppCompatTextView sz_logout;
    private SettingBar sz_czdlmm;
    private SettingBar sz_xgzfmm;
    private SettingBar sz_zhuxiao;
    /**
     * Built on the first cache-clear tap and reused afterwards.
     */
    private BaseDialog mWaitDialog;
    /**
     * Created on the first logout tap around dialogView and reused later; the exit and cancel
     * listeners dismiss it, and they can only be tapped once it has been shown.
     */
    BaseDialog md;
    View dialogView;

    private AppCompatTextView btn1 ;
    private AppCompatTextView logout_exit;
    private AppCompatTextView logout_cancel;

    @DebugLog
    public static void start(Context context) {
        Intent intent = new Intent(context, SheZhiActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.shezhi_activity;
    }

    @Override
    protected void initView() {
        sz_about = findViewById(R.id.sz_about);
        sz_qchc = findViewById(R.id.sz_qchc);
        sz_guize = findViewById(R.id.sz_guize);
        sz_logout = findViewById(R.id.sz_logout);
        sz_czdlmm = findViewById(R.id.sz_czdlmm);
        sz_xgzfmm = findViewById(R.id.sz_xgzfmm);
        sz_zhuxiao = findViewById(R.id.sz_zhuxiao);

        // Inflated once with no parent; its size and position come from the MenuDialog builder
        // when the sheet is first shown.
        dialogView = getLayoutInflater().inflate(R.layout.dialog_san_ge_btn,null);
        btn1 = dialogView.findViewById(R.id.btn1);
        btn1.setText("您确定要退出账号么？");
        logout_exit = dialogView.findViewById(R.id.btn2);
        logout_exit.setText("退出");
        logout_exit.setOnClickListener(view -> {
            comfirmQuit();
        });
        logout_cancel = dialogView.findViewById(R.id.btn3);
        logout_cancel.setText("取消");
        logout_cancel.setOnClickListener(view -> {
            md.dismiss();
        });
        //点击事件
        setOnClickListener(sz_about,sz_qchc,sz_guize,sz_logout,sz_czdlmm,sz_xgzfmm,sz_zhuxiao);
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // Views are matched by reference. The first chain ends at sz_guize and the second if
        // covers logout and cancellation, so at most one branch runs for a given view.
        if (view==sz_about){
            startActivity(AboutActivity.class);
        }else if (view==sz_czdlmm){
            //修改密码
            Intent intent = new Intent(this, ModifyPwdActivity.class);
            // This screen closes only when ModifyPwdActivity returns result code 6.
            startActivityForResult(intent, (resultCode, data) -> {
                if (resultCode == 6) {finish();}
            });
        }else if (view==sz_xgzfmm){
            //修改支付密码
            if(AppApplication.info==null){
                toast("网络忙，请重启App重试");
                return;
            }
            Intent intent = new Intent(this, SheZhiZhiFuPwdActivity.class);
            // Any exception while reading the driver status is swallowed, so the flow falls
            // through to the payment-password check. Status 0 sends the user to certification and
            // status 2 stops with a toast.
            try{
                int dervierUserStatus = AppApplication.info.getDriverInfoVo().getDriverUserStatus();  //0 , 没认证，去认证
                int registStatus = AppApplication.info.getDriverInfoVo().getRegistStatus();
                if (dervierUserStatus == 0) {
                    toast("请先进行司机认证");
                    startActivity(SiJiRenZheng1Activity.class);
                    return;
                }else if (dervierUserStatus == 2) {
                    toast("认证资料正在审核，请耐心等待");
                    return;
                }
            }catch (Exception  e){}
            //0没有支付密码需要设置密码
            if (AppApplication.info.getWhetherPassword() == 0) {
                toast("请先设置支付密码");
                intent.putExtra("flag",0);
            }else{
                intent.putExtra("flag",1);
            }
            // This screen closes only when the payment-password screen returns result code 66.
            startActivityForResult(intent, (resultCode, data) -> {
                if (resultCode == 66) {finish();}
            });

        }else if (view==sz_qchc){
            if (mWaitDialog == null){
                mWaitDialog = new WaitDialog.Builder(this)
                        .setMessage("正在清除缓存...")
                        .create();
            }
            if (!mWaitDialog.isShowing()){
                mWaitDialog.show();
            }
            //模拟等待
            postDelayed(() -> {
                // Glide's memory cache is cleared here on the main thread, which Glide requires
                // for clearMemory.
                GlideApp.get(getActivity()).clearMemory();

                // Disk work runs on the pool because Glide's clearDiskCache must not run on the
                // main thread.
                ThreadPoolManager.getInstance().execute(() -> {
                    CacheDataManager.clearAllCache(this);
                    GlideApp.get(getActivity()).clearDiskCache();
                    // Posted back to the UI thread, since the view may only be touched there, once
                    // both clears have finished.
                    post(() -> {
                        sz_qchc.setRightText(CacheDataManager.getTotalCacheSize(getActivity()));
                    });
                });
                //隐藏对话框
                mWaitDialog.dismiss();

                toast("缓存清除成功！");
            }, 1500);
        }else if (view==sz_guize){
            startActivity(GuiZeActivity.class);
        }
        if (view == sz_logout) {
            if(md==null) {
                md = new MenuDialog.Builder(this)
                        .setContentView(dialogView)
                            .setGravity(Gravity.BOTTOM)
                            .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                        .setAnimStyle(BaseDialog.ANIM_BOTTOM)
                        .show();
            }else{
                md.show();
            }
        }else if(view==sz_zhuxiao){
            // Confirm calls zhuXiao, which only opens ZhuXiaoActivity; cancel just closes the
            // dialog.
            new MessageDialog.Builder(getActivity())  //注销账号
                    .setTitle("注销警告")

                    .setMessage("您确认要注销账号吗？确认后，后台会15个工作日后删除您的个人账号信息，删除后个人信息无法恢复，15个工作日内重新登录系统视为放弃注销账号！")
                    // 确定按钮文本
                    .setConfirm("确定")
                    .setTextColor(R.id.tv_ui_cancel,getResources().getColor(R.color.gray))
                    .setTextColor(R.id.tv_ui_confirm,getResources().getColor(R.color.common_accent_color))
                    .setCancel("取消")
                    .setListener(new MessageDialog.OnListener() {

                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            zhuXiao();
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {
                        }
                    })
                    .show();
        }
    }

    private void comfirmQuit(){
        md.dismiss();
        clearInfo();
    }

    /**
     * The in-memory token and info are reset, and the "token", "type" and "info" preference keys
     * are overwritten. Then the login screen is started before ActivityManager is asked to finish
     * activities, with LoginActivity's class passed in.
     */
    private void clearInfo() {
        AppApplication.token = "";
        AppApplication.info = null;
        SPUtil.saveData(SheZhiActivity.this, "token", "");
        SPUtil.saveData(SheZhiActivity.this,"type",null);
        SPUtil.saveData(SheZhiActivity.this, "info", "");
        LoginActivity.start(this,"","");
        com.braravel.huoyun.manager.ActivityManager.getInstance().finishAllActivities(LoginActivity.class);
    }

    final void zhuXiao(){
        startActivity(ZhuXiaoActivity.class);
    }

    @Override
    protected void initData() {
        // Shows the cache size when the screen opens; the cache branch in onClick updates it again
        // after clearing.
        sz_qchc.setRightText(CacheDataManager.getTotalCacheSize(this));
    }

}
