/*
 * Shows the invoice-record list with pull-to-refresh and load-more, filled with generated strings.
 * initView wires the adapter, the item-click and refresh listeners, and prepares the empty-list
 * text. initData shows a first batch of five entries. Refresh clears and reloads five entries
 * after one second, and load-more appends five after one second. Loading stops once the adapter
 * holds 30 or more entries. setNoData switches between the list and the empty text after the
 * initial load and after each refresh.
 */
package com.braravel.huoyun.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseAdapter;
import com.hjq.widget.layout.WrapRecyclerView;
import com.hjq.widget.tools.UIUtils;
import com.braravel.huoyun.R;
import com.braravel.huoyun.aop.DebugLog;
import com.braravel.huoyun.app.AppActivity;
import com.braravel.huoyun.ui.adapter.KaiPiaoJiLuListAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的--发票记录--
 */
public final class KaiPiaoJiLuListActivity extends AppActivity
        implements OnRefreshLoadMoreListener, BaseAdapter.OnItemClickListener {
    private WrapRecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    private KaiPiaoJiLuListAdapter mAdapter;
    private AppCompatTextView txt_nodata;


    @DebugLog
    public static void start(Context context) {
        context.startActivity(new Intent(context, KaiPiaoJiLuListActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.msg_activity;
    }

    @Override
    protected void initView() {
        txt_nodata = findViewById(R.id.txt_nodata);
        setTitle("发票记录");
        txt_nodata.setText("您暂时没有开票记录哦！");
        UIUtils.setTextViewDrawable(getContext(), txt_nodata, R.mipmap.common_list_null, 172, 108, false, true, false, false);
        mRefreshLayout = findViewById(R.id.rl_status_refresh);
        mRecyclerView = findViewById(R.id.rv_status_list);

        mAdapter = new KaiPiaoJiLuListAdapter(this);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);

        mRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        mAdapter.setData(analogData());
        setNoData();
    }

    /**
     * 模拟数据
     */
    private List<String> analogData() {
        List<String> data = new ArrayList<>();
        // The bound re-reads getItemCount on each pass, but entries go into the local list, not
        // the adapter, so the count stays fixed and exactly five are built; with 10 entries shown
        // it yields entries 10 to 14.
        for (int i = mAdapter.getItemCount(); i < mAdapter.getItemCount() + 5; i++) {
            data.add("我是第" + i + "条目");
        }
        return data;
    }

    /**
     * 列表的点击监听
     */
    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
    }

    /**
     * 刷新回调
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // 模拟刷新
        postDelayed(() -> {
            // Clearing first drops the adapter count to zero, so analogData numbers the refreshed
            // batch from 0 again.
            mAdapter.clearData();
            mAdapter.setData(analogData());
            mRefreshLayout.finishRefresh();
            setNoData();
        }, 1000);
    }

    private void setNoData() {
        // Called after the initial load and after refresh but not after load-more, which only ever
        // grows the list.
        if (mAdapter.getCount() == 0) {
            mRecyclerView.setVisibility(View.GONE);
            txt_nodata.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            txt_nodata.setVisibility(View.GONE);
        }
    }

    /**
     * 加载回调
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        postDelayed(() -> {
            // Each load appends five, so from the first five entries the fifth load-more reaches
            // 30, marks the last page and turns further loading off.
            mAdapter.addData(analogData());
            mRefreshLayout.finishLoadMore();
            // 是否全部加载完毕
            mAdapter.setLastPage(mAdapter.getItemCount() >= 30);
            // 没有更多数据时关闭加载更多
            mRefreshLayout.setNoMoreData(mAdapter.isLastPage());
        }, 1000);
    }
}
