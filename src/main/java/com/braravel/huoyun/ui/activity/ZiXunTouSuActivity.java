/*
 * Lets the user submit a consultation or complaint text, with the name and phone fields prefilled
 * from the app-wide user info. Clicks on the submit button are checked in onClick: empty content
 * shows a toast and a brief error state on the button, otherwise doIt posts AddZiXunTouSuApi with
 * the stored token, the user id and the content text. The name and phone fields are not put into
 * that request. On a 200 reply a dialog that can't be dismissed is shown, and its confirm button
 * sets result 666 and closes the screen. Other codes toast the server message.
 */
package com.braravel.huoyun.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.view.ClearEditText;
import com.hjq.widget.view.SubmitButton;
import com.braravel.huoyun.R;
import com.braravel.huoyun.aop.DebugLog;
import com.braravel.huoyun.aop.SingleClick;
import com.braravel.huoyun.app.AppActivity;
import com.braravel.huoyun.app.AppApplication;
import com.braravel.huoyun.http.request.AddZiXunTouSuApi;
import com.braravel.huoyun.http.response.OnTokenInvalid;
import com.braravel.huoyun.http.response.ResultClassBean;
import com.braravel.huoyun.ui.dialog.MessageDialog;

public final class ZiXunTouSuActivity extends AppActivity {

    private NestedScrollView zxts_nsv;

    private ClearEditText zxts_content;
    private ClearEditText zxts_name;
    private ClearEditText zxts_phone;

    private SubmitButton zxts_btn_commit;

    @DebugLog
    public static void start(Context context) {
        // When the context is not an Activity, such as an application context, Android requires
        // FLAG_ACTIVITY_NEW_TASK to start an activity, so it is added only in that case.
        Intent intent = new Intent(context, ZiXunTouSuActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zixuntousu_activity;
    }

    @Override
    protected void initView(){
        zxts_nsv = findViewById(R.id.zxts_nsv);

        zxts_content = findViewById(R.id.zxts_content);
        zxts_name = findViewById(R.id.zxts_name);
        zxts_phone = findViewById(R.id.zxts_phone);

        zxts_btn_commit = findViewById(R.id.zxts_btn_commit);

        // Only the submit button is registered, so it is the one view that reaches onClick.
        setOnClickListener(zxts_btn_commit);
    }

    @Override
    protected void initData(){
        // Prefilling happens only when user info is loaded; otherwise both fields start empty and
        // stay editable.
        if(AppApplication.info!=null){
            zxts_name.setText(AppApplication.info.getNickName());
            zxts_phone.setText(AppApplication.info.getMobile());
        }
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == zxts_btn_commit) {
          // Only an exactly empty string blocks submission, so text made only of spaces still goes
          // on to doIt.
          if(zxts_content.getText().toString().equals("")){
              toast("请输入要咨询的问题或要投诉的问题");
              showError();
          }else {
              doIt();
          }
        }
    }

    /**
     * 显示错误
     */
    private void showError() {
        // The button shows its error look and is reset 1000 ms later, returning it to its normal
        // state so the user can fix the text and tap again.
        zxts_btn_commit.showError();
        postDelayed(()->{
            zxts_btn_commit.reset();
        }, 1000);
    }

    private void doIt(){
        try {
            // The token falls back to the literal text "null" when it is null or empty, so the
            // request always carries some token value.
            EasyHttp.post(this)
                    .api(new AddZiXunTouSuApi()
                    .setAccessToken(AppApplication.token!=null && !AppApplication.token.equals("")?AppApplication.token:"null")
                    .setUserId(AppApplication.info.getId())
                            .setcustMess(zxts_content.getText().toString()))
                    .request(new HttpCallback<ResultClassBean>(this) {
                        @Override
                        public void onSucceed(ResultClassBean data) {
                            // When OnTokenInvalid.doIt returns true, the method stops here, so
                            // neither the success dialog nor the message toast is shown.
                            if(OnTokenInvalid.doIt( ZiXunTouSuActivity.this,data))return;
                            // Only code 200 counts as success; every other code goes to the
                            // message branch below.
                            if(data.getCode()==200) {
                                zxts_btn_commit.showSucceed();
                                // The dialog has no cancel button and can't be cancelled by back
                                // or outside taps, so confirm is the only way to close it.
                                new MessageDialog.Builder(ZiXunTouSuActivity.this)
                                        .setTitle("提交成功")
                                        .setMessage("感谢您对我们的支持，我们将不断优化用户体验提供更优质的服务")
                                        // 确定按钮文本
                                        .setConfirm("确认")
                                        // 不显示取消按钮
                                        .setCancel(null)
                                        .setTextColor(R.id.tv_ui_confirm,getResources().getColor(R.color.common_accent_color))
                                        .setCancelable(false)
                                        .setListener(new MessageDialog.OnListener() {

                                            @Override
                                            public void onConfirm(BaseDialog dialog) {
                                                // Result code 666 tells the screen that started this
                                                // one for a result that the submission succeeded,
                                                // before the screen finishes.
                                                setResult(666);
                                                toast("提交成功！");
                                                finish();
                                            }

                                            @Override
                                            public void onCancel(BaseDialog dialog) {
                                            }

                                        })
                                        .show();
                            }else {
                                // A failed reply with no message shows nothing, and the button is
                                // not reset here.
                                if (data.getMessage() != null) {
                                    toast(data.getMessage());
                                }
                            }
                        }
                    });
        } catch (Exception e) {

        }
    }

}
