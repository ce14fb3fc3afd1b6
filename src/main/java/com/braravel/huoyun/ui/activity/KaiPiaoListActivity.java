/*
 * Invoice screen for choosing waybills. initData fills the adapter with five placeholder rows from
 * analogData. The bottom button opens KaiJuFaPiaoActivity, and the title bar's right action opens
 * the invoice record list, KaiPiaoJiLuListActivity. Nothing is read back from the adapter before
 * either screen opens.
 */
package com.braravel.huoyun.ui.activity;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.hjq.widget.layout.WrapRecyclerView;
import com.braravel.huoyun.R;
import com.braravel.huoyun.aop.SingleClick;
import com.braravel.huoyun.app.AppActivity;
import com.braravel.huoyun.ui.adapter.KaiPiaoListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的--开票：勾选要开票的运单，去开具发票；标题栏右边进入发票记录
 */
public final class KaiPiaoListActivity extends AppActivity {
    private WrapRecyclerView kp_list;
    private AppCompatButton kp_btn_kaiju;
    private KaiPiaoListAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.kaipiao_list_activity;
    }

    @Override
    protected void initView() {
        setTitle("开票");
        kp_list = findViewById(R.id.kp_list);
        kp_btn_kaiju = findViewById(R.id.kp_btn_kaiju);

        mAdapter = new KaiPiaoListAdapter(this);
        kp_list.setAdapter(mAdapter);

        // Registers the button so its clicks reach onClick.
        setOnClickListener(kp_btn_kaiju);
    }

    @Override
    protected void initData() {
        mAdapter.setData(analogData());
    }

    /**
     * 模拟数据（开票功能暂无接口，同发票记录页）
     */
    private List<String> analogData() {
        List<String> data = new ArrayList<>();
        // Produces five fixed strings numbered 0 to 4.
        for (int i = 0; i < 5; i++) {
            data.add("我是第" + i + "条目");
        }
        return data;
    }

    /**
     * 标题栏右边：发票记录
     */
    @Override
    public void onRightClick(View view) {
        KaiPiaoJiLuListActivity.start(this);
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == kp_btn_kaiju) {
            KaiJuFaPiaoActivity.start(this);
        }
    }
}
