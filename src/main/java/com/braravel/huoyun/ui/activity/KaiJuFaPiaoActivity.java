/*
 * Shows an invoice-request form. initView looks up the invoice-type radio buttons and the company,
 * bank, address, phone, content, count and amount fields, then registers clicks on just the
 * selection bar and the submit button. Tapping the selection bar opens KaiPiaoXuanZeListActivity.
 * Tapping submit puts the button into its success state and, one second later, shows a message
 * dialog whose confirm button closes this screen. The form fields are only looked up here; nothing
 * in this class reads their values.
 */
package com.braravel.huoyun.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.hjq.base.BaseDialog;
import com.hjq.widget.layout.SettingBar;
import com.hjq.widget.view.SubmitButton;
import com.braravel.huoyun.R;
import com.braravel.huoyun.aop.DebugLog;
import com.braravel.huoyun.aop.SingleClick;
import com.braravel.huoyun.app.AppActivity;
import com.braravel.huoyun.ui.dialog.MessageDialog;

public final class KaiJuFaPiaoActivity extends AppActivity {
    private AppCompatRadioButton kjfp_radio_zp;
    private AppCompatRadioButton kjfp_radio_pp;
    private AppCompatTextView kjfp_com_name;
    private AppCompatTextView kjfp_com_id;
    private AppCompatTextView kjfp_com_bank_name;
    private AppCompatTextView kjfp_com_bank_no;

    private AppCompatTextView kjfp_com_address;
    private AppCompatTextView kjfp_com_tel;
    private AppCompatTextView kjfp_fpnr;
    private AppCompatTextView kjfp_count;
    private AppCompatTextView kjfp_jin_e;
    private SettingBar kjfp_pro_city_area;
    private SettingBar kjfp_see_xuanze;
    private SubmitButton kjfp_btn_commit;


    @DebugLog
    public static void start(Context context) {
        Intent intent = new Intent(context, KaiJuFaPiaoActivity.class);
        // 非 Activity 的 Context 启动时需要新任务栈
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.kaijufapiao_activity;
    }

    @Override
    protected void initView() {
        kjfp_radio_zp = findViewById(R.id.kjfp_radio_zp);
        kjfp_radio_pp = findViewById(R.id.kjfp_radio_pp);

        kjfp_com_name = findViewById(R.id.kjfp_com_name);
        kjfp_com_id = findViewById(R.id.kjfp_com_id);
        kjfp_com_bank_name = findViewById(R.id.kjfp_com_bank_name);
        kjfp_com_bank_no = findViewById(R.id.kjfp_com_bank_no);
        kjfp_com_address = findViewById(R.id.kjfp_com_address);
        kjfp_com_tel = findViewById(R.id.kjfp_com_tel);
        kjfp_fpnr = findViewById(R.id.kjfp_fpnr);
        kjfp_count = findViewById(R.id.kjfp_count);
        kjfp_jin_e = findViewById(R.id.kjfp_jin_e);

        kjfp_pro_city_area = findViewById(R.id.kjfp_pro_city_area);
        kjfp_see_xuanze = findViewById(R.id.kjfp_see_xuanze);
        kjfp_btn_commit = findViewById(R.id.kjfp_btn_commit);

        // Only these two views get click handling, so onClick never receives the radio buttons,
        // text fields or the region bar.
        setOnClickListener(kjfp_btn_commit, kjfp_see_xuanze);
    }

    @Override
    protected void initData() {

    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // Two separate if checks rather than else-if; since each field holds a different view, one
        // click matches at most one branch.
        if (view == kjfp_see_xuanze) {
            startActivity(KaiPiaoXuanZeListActivity.class);
        }

        // Nothing is validated or sent before success is shown; the dialog is posted 1000 ms later
        // so the button's success state is visible first.
        if (view == kjfp_btn_commit) {
            // 模拟保存数据
            kjfp_btn_commit.showSucceed();
            // 延迟显示提交成功对话框
            postDelayed(() -> new MessageDialog.Builder(getActivity())
                    .setTitle("提交成功")
                    .setMessage("我们将尽快为您开具发票，并及时邮寄到您手中，请耐心等待！")
                    // 确定按钮文本
                    .setConfirm("确认")
                    // 设置 null 表示不显示取消按钮
                    .setCancel(null)
                    .setCancelable(false)
                    .setListener(new MessageDialog.OnListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            // Confirm finishes the activity; with the cancel button hidden and the
                            // dialog non-cancelable, this is the only way the dialog's own
                            // controls close it.
                            finish();
                        }

                        // Left empty because no cancel button is shown.
                        @Override
                        public void onCancel(BaseDialog dialog) {
                        }
                    })
                    .show(), 1000);
        }
    }


}
