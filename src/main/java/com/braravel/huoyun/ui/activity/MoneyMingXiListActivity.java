/*
 * Shows a paged list of the signed-in user's transaction records with pull-to-refresh and
 * load-more, and opens a detail screen when a record is tapped. initView makes this activity the
 * listener for both the refresh layout and the adapter, and initData fetches the first page.
 * onRefresh and onLoadMore set pageNumber and then call getData, whose callback either replaces or
 * appends to mData. The callback then updates the empty-state view and the no-more-data footer.
 * pageNumber is shared state that the callbacks roll back when a load-more does not succeed.
 */
package com.braravel.huoyun.ui.activity;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.layout.WrapRecyclerView;
import com.hjq.widget.tools.UIUtils;
import com.braravel.huoyun.R;
import com.braravel.huoyun.app.AppActivity;
import com.braravel.huoyun.app.AppApplication;
import com.braravel.huoyun.http.request.GetJiaoYiMingXiListApi;
import com.braravel.huoyun.http.response.OnTokenInvalid;
import com.braravel.huoyun.http.response.ResultClassBean;
import com.braravel.huoyun.ui.adapter.MoneyMingXiListAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易明细
 */
public final class MoneyMingXiListActivity extends AppActivity implements OnRefreshLoadMoreListener,
        BaseAdapter.OnItemClickListener {

    private MoneyMingXiListAdapter mAdapter;
    private WrapRecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    private AppCompatTextView txt_nodata;

    /**
     * Holds every page loaded so far; this same list is handed to the adapter after each
     * successful reply.
     */
    private List<ResultClassBean.Result.Records> mData = new ArrayList<>();
    /**
     * One-based page index sent with the request.
     */
    private int pageNumber = 1;
    private int pageSize = 15;
    /**
     * Total record count from the server, compared with the adapter size to detect the last page.
     */
    private int allCount = 0; //总数量

    @Override
    protected int getLayoutId() {
        return R.layout.msg_activity;
    }

    @Override
    protected void initView() {
        txt_nodata = findViewById(R.id.txt_nodata);
        setTitle("明细");
        txt_nodata.setText("您暂时没有交易记录哦！");
        UIUtils.setTextViewDrawable(getContext(), txt_nodata, com.braravel.huoyun.R.mipmap.common_list_null, 172, 108, false, true, false, false);
        mRefreshLayout = findViewById(R.id.rl_status_refresh);
        mRecyclerView = findViewById(R.id.rv_status_list);

        mAdapter = new MoneyMingXiListAdapter(this);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);

        mRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        getData();
    }

    private void getData() {
        //网络判断
        if (AppApplication.info == null) {
            toast("网络忙，请重启App重试");
            return;
        }
        try {
            EasyHttp.post(this)
                    .api(new GetJiaoYiMingXiListApi()
                            .setAccessToken(AppApplication.token != null && !AppApplication.token.equals("") ? AppApplication.token : "null")
                            .setUserId(AppApplication.info.getId())
                            .setpageSize(pageSize)
                            .setpageNumber(pageNumber))
                    .request(new HttpCallback<ResultClassBean>(this) {
                        @Override
                        public void onSucceed(ResultClassBean data) {
                            //判断令牌是否失效
                            if (OnTokenInvalid.doIt(MoneyMingXiListActivity.this, data)) {
                                return;
                            }
                            if (data.getCode() == 200) {
                                //记录总数
                                allCount = data.getResult().getTotal();
                                //判断是否是刷新状态
                                if (!mRefreshLayout.isLoading()) {
                                    mData.clear();
                                }
                                mData.addAll(data.getResult().getRecords());
                                mAdapter.setData(mData);
                                setNoData();
                            } else {
                                //抛提醒
                                if (data.getMessage() != null)
                                    toast(data.getMessage());
                                // Undoes the increment made in onLoadMore so the next load-more
                                // asks for the same page again; a rejected page 3 leaves
                                // pageNumber at 2.
                                if (mRefreshLayout.isLoading() && pageNumber > 1) {
                                    pageNumber--;
                                }
                            }
                            if (mRefreshLayout.isLoading()) {
                                // With allCount 32 and pageSize 15, three pages give 32 items, and
                                // 32 >= 32 marks the last page so the footer stops offering more.
                                mAdapter.setLastPage(mAdapter.getItemCount() >= allCount);
                                mRefreshLayout.setNoMoreData(mAdapter.isLastPage());
                            }
                            // Both finish calls are made because the callback does not record
                            // which gesture started the request.
                            mRefreshLayout.finishRefresh();
                            mRefreshLayout.finishLoadMore();
                        }

                        @Override
                        public void onFail(Exception e) {
                            super.onFail(e);
                            // A network or parse failure rolls back the page index in the same way
                            // as a non-200 reply.
                            if (mRefreshLayout.isLoading() && pageNumber > 1) {
                                pageNumber--;
                            }
                            mRefreshLayout.finishRefresh();
                            mRefreshLayout.finishLoadMore();
                        }
                    });
        } catch (Exception e) {
        }
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        Intent i = new Intent(this, MingXiXiangQingActivity.class);
        // Passes the tapped record itself under the "data" extra for the detail screen to read.
        i.putExtra("data", mAdapter.getItem(position));
        startActivity(i);
    }

    /**
     * 是否显示暂无数据
     */
    private void setNoData() {
        // Reads the adapter's count, so the empty message appears only when no rows are shown.
        if (mAdapter.getCount() == 0) {
            mRecyclerView.setVisibility(View.GONE);
            txt_nodata.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            txt_nodata.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A refresh always restarts from the first page.
        pageNumber = 1;
        getData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Incremented before the request; both callbacks decrement it again if this page fails.
        pageNumber++;
        getData();
    }
}
