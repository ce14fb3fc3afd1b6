/*
 * Shows the transport and receipt weights of one shipping document received as a
 * ResultClassBean2.Result under the "data" extra. The same object is handed back to the caller
 * with result code 6 when the screen is left, whether through the title-bar back button or the
 * system back key. initView reads the extra and binds the views before initData fills the fields.
 */
package com.braravel.huoyun.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.hjq.widget.view.ClearEditText;
import com.braravel.huoyun.R;
import com.braravel.huoyun.aop.SingleClick;
import com.braravel.huoyun.app.AppActivity;
import com.braravel.huoyun.http.response.ResultClassBean2;

public final class HuoYunDanju2Activity extends AppActivity {

    @SuppressLint("NonConstantResourceId")
    private AppCompatTextView hydj_btn_zzds, hydj_btn_qsds;
    @SuppressLint("NonConstantResourceId")
    private ClearEditText hydj_cet_zzds, hydj_cet_qsds;

    @SuppressLint("NonConstantResourceId")
    private LinearLayout input_layer;

    ResultClassBean2.Result rcbrr;
    /**
     * input_layer is made visible only if this is nonzero when initView runs.
     */
    int flag = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.huoyundanju_activity;
    }

    @Override
    protected void initView() {
        rcbrr = getSerializable("data");
        input_layer = findViewById(R.id.input_layer);
        hydj_cet_zzds = findViewById(R.id.hydj_cet_zzds);
        hydj_btn_zzds = findViewById(R.id.hydj_btn_zzds);
        hydj_cet_qsds = findViewById(R.id.hydj_cet_qsds);
        hydj_btn_qsds = findViewById(R.id.hydj_btn_qsds);
        setOnClickListener(hydj_btn_zzds, hydj_btn_qsds);
        if (flag != 0) {//显示输入区域
            input_layer.setVisibility(View.VISIBLE);
        }
        // The title-bar back button does the same as onBackPressed, so the caller gets the data
        // extra with result code 6 on either exit path.
        getTitleBar().getLeftView().setOnClickListener(v -> {
            Intent i = new Intent();
            i.putExtra("data", rcbrr);
            setResult(6, i);
            finish();
        });

    }

    @Override
    protected void initData() {
        // A weight of 0.0 is shown as an empty field; any other value is shown as its decimal
        // text, for example 12.5 becomes "12.5".
        hydj_cet_zzds.setText(rcbrr.getTransGoodWeight() == 0.0 ? "" : "" + rcbrr.getTransGoodWeight());
        hydj_cet_qsds.setText(rcbrr.getRealGoodWeight() != 0.0 ? "" + rcbrr.getRealGoodWeight() : "");
    }

    @SingleClick
    @Override
    public void onClick(View view) {
    }

    @Override
    public void onBackPressed() {
        Intent i = new Intent();
        i.putExtra("data", rcbrr);
        setResult(6, i);
        super.onBackPressed();
    }
}
