/*
 * Shows the user's messages as a paged list with pull-to-refresh and pull-up load-more. initView
 * wires the refresh layout and adapter, initData makes the first getData call, and onRefresh and
 * onLoadMore set pageNumber before calling getData again. getData asks for one page sorted by
 * updateTime descending. Its callback either replaces or extends msgData, depending on whether a
 * load-more is in progress, then hands the list to the adapter and toggles the empty-state text.
 * Success and failure both end the refresh and load-more animations.
 */
package com.braravel.huoyun.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.layout.WrapRecyclerView;
import com.hjq.widget.tools.UIUtils;
import com.braravel.huoyun.R;
import com.braravel.huoyun.aop.DebugLog;
import com.braravel.huoyun.app.AppActivity;
import com.braravel.huoyun.app.AppApplication;
import com.braravel.huoyun.http.request.GetMessageApi;
import com.braravel.huoyun.http.response.OnTokenInvalid;
import com.braravel.huoyun.http.response.ResultClassBean;
import com.braravel.huoyun.other.BaseData;
import com.braravel.huoyun.ui.adapter.MsgListAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public final class MessageActivity extends AppActivity implements OnRefreshLoadMoreListener, BaseAdapter.OnItemClickListener {

    /**
     * Opens this screen from any Context; non-Activity contexts need the new-task flag before
     * startActivity.
     */
    @DebugLog
    public static void start(Context context) {
        Intent intent = new Intent(context, MessageActivity.class);
        if (!(context instanceof Activity)) {
            // 如果当前的 Context 对象不是 Activity，那么就给 Intent 设置一个 Task 任务栈的标记
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private SmartRefreshLayout mRefreshLayout;
    private WrapRecyclerView mRecyclerView;

    private AppCompatTextView txt_nodata;

    private MsgListAdapter mAdapter;

    private int pageNumber = 1;  //第几页
    private int pageSize = 15;  //每页要加载的数量
    private int allCount = 0; //后台返回的总数量

    /**
     * Holds every page loaded so far; the adapter is always given this whole list.
     */
    private List<ResultClassBean.Result.Content> msgData = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.msg_activity;
    }

    @Override
    protected void initView() {
        /*----------------没有数据显示-------------------*/
        txt_nodata = findViewById(R.id.txt_nodata);
        txt_nodata.setText("暂时没有消息哦！");
        UIUtils.setTextViewDrawable(getContext(), txt_nodata, R.mipmap.common_list_null, 172, 108, false, true, false, false);

        /*----------------列表信息布局-------------------*/
        mRefreshLayout = findViewById(R.id.rl_status_refresh);
        // Loading more starts only when the user pulls up, not automatically at the end of the
        // list.
        mRefreshLayout.setEnableAutoLoadMore(false);
        mRecyclerView = findViewById(R.id.rv_status_list);
        mAdapter = new MsgListAdapter(this);
        // 设置列表项点击监听
        mAdapter.setOnItemClickListener(this);
        //设置适配器
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);

        EasyLog.print("asdf", BaseData.xxlx_data.size()+"");

    }

    @Override
    protected void initData() {
        getData();
    }

    private void getData() {
        try {
            EasyHttp.get(this)
                    .api(new GetMessageApi()
                            .setAccessToken(AppApplication.token != null && !AppApplication.token.equals("") ? AppApplication.token : "null")
                            .setpageSize(pageSize)
                            .setpageNumber(pageNumber)
                            .setsort("updateTime")
                            .setorder("desc")
                    )
                    .request(new HttpCallback<ResultClassBean>(this) {
                        @Override
                        public void onSucceed(ResultClassBean result) {
                            // When OnTokenInvalid.doIt returns true, the rest of the response is
                            // ignored.
                            if(OnTokenInvalid.doIt(MessageActivity.this, result)) return;

                            if(result.getCode() == 200){
                                // The server's total is kept to decide later whether the last page
                                // has been reached.
                                allCount = result.getResult().getTotalElements();

                                // A load-more appends to msgData, while an initial load or refresh
                                // starts from page 1 and replaces it.
                                if (!mRefreshLayout.isLoading()) {
                                    msgData.clear();
                                }
                                List<ResultClassBean.Result.Content> contentList = result.getResult().getContent();
                                msgData.addAll(contentList);
                                mAdapter.setData(msgData);
                                setNoData();
                            }

                            if (mRefreshLayout.isLoading()) {
                                // For example, with a total of 40 and 15 per page, the third load
                                // brings the count to 40, so the last page is marked and further
                                // pull-ups show no more data.
                                mAdapter.setLastPage(mAdapter.getItemCount() >= allCount);
                                mRefreshLayout.setNoMoreData(mAdapter.isLastPage());
                            }

                            mRefreshLayout.finishRefresh();
                            mRefreshLayout.finishLoadMore();
                        }

                        @Override
                        public void onFail(Exception e) {
                            super.onFail(e);
                            // Rolls back the increment from onLoadMore, so the next pull-up asks
                            // for the same page again; page 1 is never decremented.
                            if (mRefreshLayout.isLoading() && pageNumber > 1) {
                                pageNumber--;
                            }
                            mRefreshLayout.finishRefresh();
                            mRefreshLayout.finishLoadMore();
                            // Only failures whose text contains CancelException get this toast;
                            // others are left to super.onFail.
                            if (e.toString().contains("CancelException")) {
                                toast("服务器连接异常");
                            }
                        }
                    });
        } catch (Exception e) {

        }
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
    }

    private void setNoData() {
        // Reads the adapter count after setData, so it reflects the list just shown.
        if (mAdapter.getCount() == 0) {
            mRecyclerView.setVisibility(View.GONE);
            txt_nodata.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            txt_nodata.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageNumber = 1;
        getData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        pageNumber++;
        getData();
    }
}
