/*
 * Shows the details of one account transaction record, which arrives as the Serializable extra
 * "data". initView reads the record and finds the views, then initData turns its code fields into
 * labels, amounts and times. The record field is shared with onClick. When the record has a
 * settlement bill id, tapping the settlement row sends the same record to PiPeiSiJiActivity.
 */
package com.braravel.huoyun.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.braravel.huoyun.R;
import com.braravel.huoyun.aop.SingleClick;
import com.braravel.huoyun.app.AppActivity;
import com.braravel.huoyun.http.response.ResultClassBean;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

/**
 * <pre>
 *     desc   : 物流明细详情（交易明细详情）
 * </pre>
 */

public final class MingXiXiangQingActivity extends AppActivity {
    private AppCompatTextView mxxq_jyfs, mxxq_jyje, mxxq_jylx, mxxq_jyzt, mxxq_yxhs, mxxq_jysj, mxxq_jssj, mxxq_lsdh, mxxq_qbye;
    private LinearLayout mxxq_ckjsxx;
    private SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
    private SimpleDateFormat sdfP = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * The record shown here, read in initView before initData runs.
     */
    ResultClassBean.Result.Records rcbrr;

    @Override
    protected int getLayoutId() {
        return R.layout.mingxixiangqing_activity;
    }

    @Override
    protected void initView() {
        rcbrr = getSerializable("data");
        mxxq_jyfs = findViewById(R.id.mxxq_jyfs);
        mxxq_jyje = findViewById(R.id.mxxq_jyje);
        mxxq_jylx = findViewById(R.id.mxxq_jylx);
        mxxq_jyzt = findViewById(R.id.mxxq_jyzt);
        mxxq_yxhs = findViewById(R.id.mxxq_yxhs);
        mxxq_jysj = findViewById(R.id.mxxq_jysj);
        mxxq_jssj = findViewById(R.id.mxxq_jssj);
        mxxq_lsdh = findViewById(R.id.mxxq_lsdh);
        mxxq_qbye = findViewById(R.id.mxxq_qbye);

        mxxq_ckjsxx = findViewById(R.id.mxxq_ckjsxx);
        setOnClickListener(mxxq_ckjsxx);
    }

    @Override
    protected void initData() {
        String jysmStr = "";
        // Event codes outside "1" to "4" leave the label empty.
        switch (rcbrr.getAccountDetailsEvent()) {
            case "1": //订单结算
                jysmStr = "订单结算";
                break;
            case "2": //余额提现
                jysmStr = "余额提现";
                break;
            case "3": //余额充值
                jysmStr = "余额充值";
                break;
            case "4": //提现退回
                jysmStr = "提现退回";
                break;
        }
        // Combines the event label with the channel name and the channel account's last four
        // characters. For example, event "2", channel "X" and account "…6789" give "余额提现-X(6789)".
        // An account shorter than four characters cannot go through substring here.
        mxxq_jyfs.setText(jysmStr + (rcbrr.getChannelName() == null || rcbrr.getChannelName().equals("") ? "" : ("-" + rcbrr.getChannelName() + (rcbrr.getChannelAcount() == null || rcbrr.getChannelAcount().equals("") ? "" : "(" + rcbrr.getChannelAcount().substring(rcbrr.getChannelAcount().length() - 4) + ")"))));
        DecimalFormat df = new DecimalFormat("0.00");
        String yu_e = df.format(rcbrr.getAmountMoney());
        // Type "1" counts as income and gets "+"; any other type gets "-". An amount of 12.5
        // becomes "+12.50".
        mxxq_jyje.setText((rcbrr.getAccountDetailsType().equals("1") ? "+" : "-") + yu_e);
        mxxq_jylx.setText(rcbrr.getAccountDetailsType().equals("1") ? "收入" : "支出");
        // Only the failed ("0") and successful ("3") states fill the end time from updateTime;
        // pending states leave it blank.
        switch (rcbrr.getAccountDetailsState()) {
            case "0":
                mxxq_jyzt.setText("失败");
                mxxq_jyzt.setTextColor(getResources().getColor(R.color.red));
                mxxq_jssj.setText(rcbrr.getUpdateTime());
                break;
            case "1":
                mxxq_jyzt.setText("审核中");
                mxxq_jyzt.setTextColor(getResources().getColor(R.color.black50));
                break;
            case "2":
                mxxq_jyzt.setText("打款中");
                mxxq_jyzt.setTextColor(getResources().getColor(R.color.black));
                break;
            case "3":
                mxxq_jyzt.setText("成功");
                mxxq_jyzt.setTextColor(getResources().getColor(R.color.green));
                mxxq_jssj.setText(rcbrr.getUpdateTime());
                break;
        }
        mxxq_yxhs.setText(rcbrr.getRemarks() == null ? "--" : rcbrr.getRemarks());
        mxxq_jysj.setText(rcbrr.getCreateTime());
        mxxq_lsdh.setText(rcbrr.getSerialNumber());
        mxxq_qbye.setText(df.format(rcbrr.getBalance()));
        // The settlement row, and so onClick's navigation, is available only when the record has a
        // settlement bill id.
        if (rcbrr.getSettleBillId() == null)
            mxxq_ckjsxx.setVisibility(View.GONE);
        else
            mxxq_ckjsxx.setVisibility(View.VISIBLE);
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        if (mxxq_ckjsxx == v) {
            Intent i = new Intent(this, PiPeiSiJiActivity.class);
            i.putExtra("data", rcbrr);
            startActivity(i);
        }
    }

}
