/*
 * Shows the bound Alipay collection account taken from AppApplication.info. When there is no
 * profile, or getWhetherAlipay is 0, the no-data view is shown instead. The flag extra read in
 * initView decides whether tapping the account opens TiXianZhiFuBaoActivity and closes this list.
 * For any other flag the tap does nothing.
 */
package com.braravel.huoyun.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.braravel.huoyun.R;
import com.braravel.huoyun.aop.SingleClick;
import com.braravel.huoyun.app.AppActivity;
import com.braravel.huoyun.app.AppApplication;
import com.braravel.huoyun.http.response.UserInfoBean;

/**
 * 收款账户：已绑定的支付宝账号；flag 为 "alipayCash"（我的--提现--支付宝）时点击账号去提现
 */
public final class ShouKuanListActivity extends AppActivity {
    private LinearLayout sk_zfb_layout;
    private AppCompatTextView sk_zfb_name;
    private AppCompatTextView sk_zfb_account;
    private AppCompatTextView sk_nodata;
    private String flag;

    @Override
    protected int getLayoutId() {
        return R.layout.shoukuan_list_activity;
    }

    @Override
    protected void initView() {
        setTitle("收款账户");
        flag = getString("flag");
        sk_zfb_layout = findViewById(R.id.sk_zfb_layout);
        sk_zfb_name = findViewById(R.id.sk_zfb_name);
        sk_zfb_account = findViewById(R.id.sk_zfb_account);
        sk_nodata = findViewById(R.id.sk_nodata);
        setOnClickListener(sk_zfb_layout);
    }

    @Override
    protected void initData() {
        UserInfoBean.Result info = AppApplication.info;
        // Without a loaded profile, the screen shows the same empty state as an unbound account.
        if (info == null || info.getWhetherAlipay() == 0) {
            sk_zfb_layout.setVisibility(View.GONE);
            sk_nodata.setVisibility(View.VISIBLE);
            return;
        }
        // The holder name is added in full-width parentheses only when it is non-null; a name X
        // gives 支付宝（X）.
        sk_zfb_name.setText("支付宝" + (info.getCollectionName() != null ? "（" + info.getCollectionName() + "）" : ""));
        sk_zfb_account.setText(info.getCollection() != null ? info.getCollection() : "");
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == sk_zfb_layout && "alipayCash".equals(flag)) {
            startActivity(TiXianZhiFuBaoActivity.class);
            // Finishing here means pressing back from the withdrawal screen skips this list.
            finish();
        }
    }
}
