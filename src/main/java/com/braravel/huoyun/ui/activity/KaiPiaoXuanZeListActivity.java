/*
 * Lists the waybills chosen for invoicing under the title 选择发票. initData fills the adapter with
 * five placeholder strings numbered 0 to 4, and the screen handles no clicks.
 */
package com.braravel.huoyun.ui.activity;

import com.hjq.widget.layout.WrapRecyclerView;
import com.braravel.huoyun.R;
import com.braravel.huoyun.app.AppActivity;
import com.braravel.huoyun.ui.adapter.KaiPiaoXuanZeListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 开具发票--查看选择：已选择开票的运单
 */
public final class KaiPiaoXuanZeListActivity extends AppActivity {
    private WrapRecyclerView kpxz_list;
    private KaiPiaoXuanZeListAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.kaipiao_xuanze_list_activity;
    }

    @Override
    protected void initView() {
        setTitle("选择发票");
        kpxz_list = findViewById(R.id.kpxz_list);
        mAdapter = new KaiPiaoXuanZeListAdapter(this);
        kpxz_list.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // 模拟数据（开票功能暂无接口）
        List<String> data = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            data.add("我是第" + i + "条目");
        }
        mAdapter.setData(data);
    }
}
