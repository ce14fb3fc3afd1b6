/*
 * Shows a paged, pull-to-refresh list of the records that the list API returns for one groupId,
 * and swaps to an empty-state message when there are none. initView wires up the views and the
 * listener, and initData asks for page 1. onRefresh and onLoadMore change pageNumber before they
 * call getData. Its callback replaces or extends mData, works out whether the last page was
 * reached, and ends both refresh animations.
 */
package com.braravel.huoyun.ui.fragment.siji;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.layout.WrapRecyclerView;
import com.hjq.widget.tools.UIUtils;
import com.braravel.huoyun.R;
import com.braravel.huoyun.app.AppActivity;
import com.braravel.huoyun.app.AppApplication;
import com.braravel.huoyun.app.TitleBarFragment;
import com.braravel.huoyun.http.request.GetWoDeCheDuiCheLiangListApi;
import com.braravel.huoyun.http.response.OnTokenInvalid;
import com.braravel.huoyun.http.response.ResultClassBean;
import com.braravel.huoyun.ui.adapter.WDCheDuiCYCheLiangListAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public final class CDCYCheLiangFragment extends TitleBarFragment<AppActivity> implements OnRefreshLoadMoreListener {

    private WrapRecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    private AppCompatTextView txt_nodata;

    private WDCheDuiCYCheLiangListAdapter mAdapter;
    /**
     * Holds every page loaded since the last refresh; the adapter is handed this same list each
     * time.
     */
    private List<ResultClassBean.Result.Records> mData = new ArrayList<>();
    private int pageNumber = 1;
    private int pageSize = 15;
    /**
     * Total record count from the latest successful reply, compared with the adapter's item count
     * to detect the last page.
     */
    private int allCount = 0;

    private int groupId;

    public static CDCYCheLiangFragment newInstance(int groupId) {
        return new CDCYCheLiangFragment(groupId);
    }

    public CDCYCheLiangFragment() {
    }

    /**
     * Stores groupId in the arguments Bundle so it is restored when the framework recreates the
     * fragment through the empty constructor.
     */
    public CDCYCheLiangFragment(int groupId) {
        Bundle bundle = new Bundle();
        bundle.putInt("groupId", groupId);
        setArguments(bundle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.status_fragment;
    }

    @Override
    protected void initView() {
        // Relies on arguments having been set by the int constructor or newInstance.
        groupId = getArguments().getInt("groupId");
        txt_nodata = findViewById(R.id.txt_nodata);
        txt_nodata.setText("暂无车辆信息！");
        UIUtils.setTextViewDrawable(getContext(), txt_nodata, R.mipmap.common_list_null, 172, 108, false, true, false, false);


        mRefreshLayout = findViewById(R.id.rl_status_refresh);
        // Load-more then runs only from the user's pull-up gesture, not automatically at the end
        // of the list.
        mRefreshLayout.setEnableAutoLoadMore(false);

        mRecyclerView = findViewById(R.id.rv_status_list);
        mAdapter = new WDCheDuiCYCheLiangListAdapter(getAttachActivity());

        mRecyclerView.setAdapter(mAdapter);

        mRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        getData();

    }


    /**
     * Requests page pageNumber of pageSize records; the callback uses the layout's loading state
     * to decide whether this page replaces or extends mData.
     */
    private void getData() {
        EasyHttp.post(this)
                .api(new GetWoDeCheDuiCheLiangListApi()
                        .setAccessToken(AppApplication.token == null || AppApplication.token.equals("") ? "null" : AppApplication.token)
                        .setUserId(AppApplication.info.getId())
                        .setgroupId(groupId)
                        .setpageSize(pageSize)
                        .setpageNumber(pageNumber))
                .request(new HttpCallback<ResultClassBean>(this) {
                    @Override
                    public void onSucceed(ResultClassBean data) {
                        if (OnTokenInvalid.doIt(getAttachActivity(), data)) return;
                        if (data.getCode() == 200) {
                            allCount = data.getResult().getTotal();
                            // Not loading means a first load or a refresh, so the new page
                            // replaces the old rows; during load-more it is appended.
                            if (!mRefreshLayout.isLoading()) {
                                mData.clear();
                            }
                            mData.addAll(data.getResult().getRecords());
                            mAdapter.setData(mData);
                            setNoData();
                        }
                        if (mRefreshLayout.isLoading()) {
                            // With allCount 32, pages bring the item count to 15, 30, then 32, and
                            // only 32 >= 32 marks the last page and stops further load-more.
                            mAdapter.setLastPage(mAdapter.getItemCount() >= allCount);
                            mRefreshLayout.setNoMoreData(mAdapter.isLastPage());
                        }
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // Undoes the increment from onLoadMore so a retry asks for the same page;
                        // a failed page 3 puts pageNumber back to 2.
                        if (mRefreshLayout.isLoading() && pageNumber > 1) {
                            pageNumber--;
                        }
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }
                });
    }

    private void setNoData() {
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
        // Clears an earlier no-more-data state so load-more works again after returning to page 1.
        mRefreshLayout.setNoMoreData(false);
        getData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        ++pageNumber;
        getData();
    }
}
