/*
 * Lets the user correct an order's loading and receipt weights. The order record arrives in the
 * "data" extra. initView must run before initData, because initData reads the record and both
 * editors to fill their hints and starting text. The title bar's right view checks that neither
 * field is empty, then opens a confirmation dialog whose listener receives this activity.
 */
package com.braravel.huoyun.ui.activity;

import com.hjq.widget.view.ClearEditText;
import com.braravel.huoyun.R;
import com.braravel.huoyun.app.AppActivity;
import com.braravel.huoyun.http.response.ResultClassBean;
import com.braravel.huoyun.ui.dialog.MessageDialog;

/**
 *    desc   : 订正数量
 */
public final class DingZhengShuLiangActivity extends AppActivity{


    /**
     * Record read from the "data" extra; only its two weight getters are used here.
     */
    ResultClassBean.Result.Records orderRecord;
    ClearEditText dzsl_zzds;
    ClearEditText dzsl_qsds;

    @Override
    protected int getLayoutId() {
        return R.layout.dingzhengshuliang_activity;
    }

    @Override
    protected void initView() {
        orderRecord = getSerializable("data");
        dzsl_zzds = findViewById(R.id.dzsl_zzds);
        dzsl_qsds = findViewById(R.id.dzsl_qsds);
    }

    @Override
    protected void initData() {
        dzsl_zzds.setHint("装载" + orderRecord.getTransGoodWeight() + "吨" + "(请根据“提货单”和“回单”如实修改)");
        dzsl_qsds.setHint("签收" + orderRecord.getRealGoodWeight() + "吨" + "(请根据“提货单”和“回单”如实修改)");

        // Prefixing an empty string turns each weight into text, so both fields start filled with
        // the current value for the user to edit.
        dzsl_zzds.setText("" + orderRecord.getTransGoodWeight());
        dzsl_qsds.setText("" + orderRecord.getRealGoodWeight());

        getTitleBar().getRightView().setOnClickListener(v ->
        {
            // Only an empty field is rejected, and the loading field is checked first so at most
            // one toast appears. Any other text, numeric or not, reaches the dialog.
            if (dzsl_zzds.getText().toString().equals("")) {
                toast("请输入要修改的装载数量");
                return;
            } else if (dzsl_qsds.getText().toString().equals("")) {
                toast("请输入要修改的签收数量");
                return;
            }
            // The dialog performs no submission; confirming hands control to
            // DingZhengShuLiangConfirmListener, built with this activity.
            new MessageDialog.Builder(this).
                    setTitle("确认订正")
                    .setMessage("请根据“提货单”和“回单”如实修改，确认无误请点击订正！")
                    .setConfirm("订正").setCancel("取消")
                    .setTextColor(R.id.tv_ui_cancel, getResources().getColor(R.color.gray))
                    .setTextColor(R.id.tv_ui_confirm, getResources().getColor(R.color.common_accent_color))
                    .setListener(new DingZhengShuLiangConfirmListener(this)).show();
        });
    }
}
