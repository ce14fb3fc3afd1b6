/*
 * Shows a paged list of reservation records fetched from the server, with pull-to-refresh and
 * pull-up load-more. initView wires the refresh layout, the list and the adapter. initData makes
 * the first request. onRefresh resets pageNumber to 1 and onLoadMore increments it, and both call
 * getData. The response callback uses whether a load-more is in progress to choose between
 * replacing the list and appending to it. Tapping a row opens a detail screen with that record,
 * and tapping the call button dials the driver's mobile number.
 */
package com.braravel.huoyun.ui.fragment.huozhu;

import android.content.Intent;
import android.view.View;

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
import com.braravel.huoyun.app.TitleBarFragment;
import com.braravel.huoyun.http.request.GetHuoZhuYuYueWoDeApi;
import com.braravel.huoyun.http.response.OnTokenInvalid;
import com.braravel.huoyun.http.response.ResultClassBean;
import com.braravel.huoyun.other.ToolUtils;
import com.braravel.huoyun.ui.activity.huozhu.HuoYuanXiangQingHuoZhuActivity;
import com.braravel.huoyun.ui.adapter.HuoZhuYuYueFragmentAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 货主预约我的Fragment
 */
public final class YuYueWoDeFragment extends TitleBarFragment<AppActivity>
        implements OnRefreshLoadMoreListener, BaseAdapter.OnItemClickListener, BaseAdapter.OnChildClickListener {

    private SmartRefreshLayout mRefreshLayout;
    private WrapRecyclerView mRecyclerView;
    private AppCompatTextView txt_nodata;

    private HuoZhuYuYueFragmentAdapter mAdapter;
    /**
     * Holds every record loaded so far across pages. It is cleared only when a response arrives
     * while no load-more is running.
     */
    private List<ResultClassBean.Result.Records> mData = new ArrayList<>();

    private int pageNumber = 1;
    private int pageSize = 15;
    /**
     * Total record count reported by the last successful response. It is compared with the
     * adapter's item count to detect the last page.
     */
    private int allCount = 0;

    public static YuYueWoDeFragment newInstance() {
        return new YuYueWoDeFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.status_fragment;
    }

    @Override
    protected void initView() {
        txt_nodata = findViewById(R.id.txt_nodata);
        txt_nodata.setText("还没有司机预约您发布的货源");
        UIUtils.setTextViewDrawable(getContext(), txt_nodata, R.mipmap.common_list_null, 172, 108, false, true, false, false);
        mRefreshLayout = findViewById(R.id.rl_status_refresh);
        // With auto load-more off, the next page is requested only when the user pulls up.
        mRefreshLayout.setEnableAutoLoadMore(false);
        mRecyclerView = findViewById(R.id.rv_status_list);
        mAdapter = new HuoZhuYuYueFragmentAdapter(getAttachActivity());
        mAdapter.setOnItemClickListener(this);
        // Only taps on the view with id siji_call reach onChildClick.
        mAdapter.setOnChildClickListener(R.id.siji_call,this);
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        getData();
    }

    private void getData() {
        // When the token is null or empty, the literal string "null" is sent as the access token.
        EasyHttp.post(this)
                .api(new GetHuoZhuYuYueWoDeApi()
                        .setAccessToken(AppApplication.token != null && !AppApplication.token.equals("") ? AppApplication.token : "null")
                        .setpageSize(pageSize)
                        .setpageNumber(pageNumber)
                )
                .request(new HttpCallback<ResultClassBean>(this) {
                    @Override
                    public void onSucceed(ResultClassBean data) {
                        // Stops handling the response when OnTokenInvalid reports the token as
                        // invalid.
                        if (OnTokenInvalid.doIt(getAttachActivity(), data)) return;
                        if (data.getCode() == 200) {
                            allCount = data.getResult().getTotal();
                            // A refresh or the first load replaces the list, while a load-more
                            // keeps the earlier pages. With pageSize 15, page 2 brings the list
                            // from 15 to 30 items.
                            if (!mRefreshLayout.isLoading()) {
                                mData.clear();
                            }
                            mData.addAll(data.getResult().getRecords());
                            mAdapter.setData(mData);

                            setNoData();
                        }
                        // The last-page check runs only for load-more. For example, with allCount
                        // 32, the third page brings the count to 32, and 32 >= 32 sets
                        // no-more-data.
                        if (mRefreshLayout.isLoading()) {
                            mAdapter.setLastPage(mAdapter.getItemCount() >= allCount);
                            mRefreshLayout.setNoMoreData(mAdapter.isLastPage());
                        }
                        // Both finish calls run on every path, so whichever indicator is active
                        // stops.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // Steps the page number back after a failed load-more, for example from 3
                        // to 2, so the next pull asks for the same page again.
                        if (mRefreshLayout.isLoading() && pageNumber > 1) {
                            pageNumber--;
                        }
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }
                });
    }

    private void setNoData() {
        // Switches between the list and the empty-state text according to the adapter's item
        // count.
        if (mAdapter.getCount() == 0) {
            mRecyclerView.setVisibility(View.GONE);
            txt_nodata.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            txt_nodata.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        Intent intent = new Intent(getAttachActivity(), HuoYuanXiangQingHuoZhuActivity.class);
        intent.putExtra("data", mAdapter.getItem(position));
        startActivity(intent);
    }

    @Override
    public void onChildClick(RecyclerView recyclerView, View childView, int position) {
        // Reads the driver's mobile number from the record at this position in mData.
        ToolUtils.callPhone(mData.get(position).getAppointDriverInfoVo().getMobile(), getAttachActivity());
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageNumber = 1;
        // Clears the no-more-data flag that an earlier load-more may have set, so pulling up works
        // again after a refresh.
        mRefreshLayout.setNoMoreData(false);
        getData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        pageNumber++;
        getData();
    }

}
