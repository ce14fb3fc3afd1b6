/*
 * Shows a shipper's orders as a paged list, filtered by the orderStates string passed in at
 * creation, with pull-to-refresh and pull-up load-more. getData posts a list request built from
 * pageNumber and pageSize. Its callback either replaces mData (refresh) or appends to it
 * (load-more), depending on whether the refresh layout is loading more, then hands mData to the
 * adapter and toggles the empty-state text. Tapping a row or an action button opens a screen
 * chosen by the order's state. A reload from page one follows when that screen returns result code
 * 6, and the phone icon dials the driver's mobile.
 */
package com.braravel.huoyun.ui.fragment.huozhu;

import android.content.Intent;
import android.os.Bundle;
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
import com.braravel.huoyun.http.request.GetHuoZhuDingDanListApi;
import com.braravel.huoyun.http.response.OnTokenInvalid;
import com.braravel.huoyun.http.response.ResultClassBean;
import com.braravel.huoyun.other.ToolUtils;
import com.braravel.huoyun.ui.activity.DingDanXiangQingHuoZhuActivity;
import com.braravel.huoyun.ui.activity.huozhu.DaiSiJiJieDanActivity;
import com.braravel.huoyun.ui.adapter.DingDanHuoZhuListAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 *    desc   : 订单
 */
public final class DingDanHuoZhuListFragment extends TitleBarFragment<AppActivity>
        implements OnRefreshLoadMoreListener,
        BaseAdapter.OnItemClickListener,
        BaseAdapter.OnChildClickListener {

    private SmartRefreshLayout mRefreshLayout;
    private WrapRecyclerView mRecyclerView;
    private AppCompatTextView txt_nodata;

    private DingDanHuoZhuListAdapter mAdapter;

    /**
     * Accumulates every page fetched since the last refresh and is what row positions index into,
     * so toDetails and onChildClick read records straight from it.
     */
    private List<ResultClassBean.Result.Records> mData = new ArrayList<>();

    /**
     * One-based page index sent with each request; onRefresh resets it to 1, onLoadMore advances
     * it, and a failed load-more steps it back.
     */
    private int pageNumber = 1;
    private int pageSize = 10;
    /**
     * Total record count reported by the server, compared against the adapter's item count to
     * detect the last page.
     */
    private int allCount = 0;

    private String orderStates;

    public static DingDanHuoZhuListFragment newInstance() {
        return new DingDanHuoZhuListFragment(null);
    }

    public static DingDanHuoZhuListFragment newInstance(String orderStates) {
        return new DingDanHuoZhuListFragment(orderStates);
    }

    /**
     * Android re-creates fragments through a public no-argument constructor, restoring the
     * arguments Bundle saved by the other constructor.
     */
    public DingDanHuoZhuListFragment() {
    }

    /**
     * Stores the filter in the arguments Bundle rather than only in a field, so it survives
     * re-creation and initView can read it back; a null filter is stored as is.
     */
    public DingDanHuoZhuListFragment(String orderStates) {
        Bundle bundle = new Bundle();
        bundle.putString("orderStates", orderStates);
        setArguments(bundle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.status_fragment;
    }

    @Override
    protected void initView() {
        // Relies on the arguments set by the one-argument constructor, which both factory methods
        // use.
        orderStates = getArguments().getString("orderStates");
        txt_nodata = findViewById(R.id.txt_nodata);
        txt_nodata.setText("没有订单信息哦！");
        UIUtils.setTextViewDrawable(getContext() ,txt_nodata, R.mipmap.common_list_null,172,108,false,true,false,false);

        mRefreshLayout = findViewById(R.id.rl_status_refresh);
        // Load-more then starts only from an explicit pull-up, not automatically on reaching the
        // list end.
        mRefreshLayout.setEnableAutoLoadMore(false);  //禁止流式加载
        mRecyclerView = findViewById(R.id.rv_status_list);

        mAdapter = new DingDanHuoZhuListAdapter(getAttachActivity());
        mAdapter.setOnItemClickListener(this);
        // Both action buttons and the phone icon share onChildClick, which tells them apart by
        // view id.
        mAdapter.setOnChildClickListener(R.id.img_call, this);
        mAdapter.setOnChildClickListener(R.id.txt_caozuo1,this);
        mAdapter.setOnChildClickListener(R.id.txt_caozuo2,this);
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        getData(0);
    }

    /**
     * Both branches send the same request, so pageNumber must be set before calling. Flag 0, used
     * at start, on refresh and on load-more, keeps the base callback's onStart and onEnd. On a
     * non-200 code or a null result it toasts the server message. Any other flag overrides onStart
     * and onEnd with empty bodies, so the base behaviour for request start and end is skipped, and
     * a non-200 code leaves the list unchanged without a message.
     */
    private void getData(int flag) {
        if(flag == 0){
            EasyHttp.post(this)
                    .api(new GetHuoZhuDingDanListApi()
                            .setAccessToken(AppApplication.token != null && !AppApplication.token.equals("") ? AppApplication.token : "null")
                            .setUserId(AppApplication.info.getId())
                            .setorderStates(orderStates)
                            .setpageSize(pageSize)
                            .setpageNumber(pageNumber)
                    )
                    .request(new HttpCallback<ResultClassBean>(this) {

                        @Override
                        public void onSucceed(ResultClassBean data) {

                            // When this reports true, nothing else in the callback runs.
                            if (OnTokenInvalid.doIt(getAttachActivity(), data)) return;

                            if(data.getCode() == 200 && data.getResult() != null){
                                allCount = data.getResult().getTotal();
                                // isLoading is true only during a pull-up load-more, so a refresh
                                // or the first load clears the old rows before the new page is
                                // added.
                                if (!mRefreshLayout.isLoading()) {
                                    // 代表不是加载更多，而是刷新
                                    mData.clear();
                                }
                                mData.addAll(data.getResult().getRecords());
                                mAdapter.setData(mData);

                                setNoData();
                            }else{
                                if(data.getMessage() != null){
                                    toast(data.getMessage());
                                }
                                setNoData();
                            }

                            // Example with pageSize 10 and a total of 23: after page 3 the adapter
                            // holds 23 items, 23 >= 23 marks the last page, and further pull-up is
                            // disabled.
                            if (mRefreshLayout.isLoading()) {
                                mAdapter.setLastPage(mAdapter.getItemCount() >= allCount);
                                // 检测是否加载了全部
                                mRefreshLayout.setNoMoreData(mAdapter.isLastPage());
                            }

                            // Both finish calls are made so that whichever gesture started the
                            // request has its indicator stopped.
                            mRefreshLayout.finishRefresh();
                            mRefreshLayout.finishLoadMore();
                        }

                        @Override
                        public void onFail(Exception e) {
                            super.onFail(e);
                            // Rolls back the advance made in onLoadMore, so after a failed load of
                            // page 2 the next pull-up asks for page 2 again; a failed refresh
                            // leaves it at 1.
                            if (mRefreshLayout.isLoading() && pageNumber > 1) {
                                pageNumber--;
                            }
                            mRefreshLayout.finishRefresh();
                            mRefreshLayout.finishLoadMore();
                        }

                    });
        }else{
            EasyHttp.post(this)
                    .api(new GetHuoZhuDingDanListApi()
                            .setAccessToken(AppApplication.token != null && !AppApplication.token.equals("") ? AppApplication.token : "null")
                            .setUserId(AppApplication.info.getId())
                            .setorderStates(orderStates)
                            .setpageSize(pageSize)
                            .setpageNumber(pageNumber)
                    )
                    .request(new HttpCallback<ResultClassBean>(this) {
                        @Override
                        public void onStart(Call call) {

                        }

                        @Override
                        public void onEnd(Call call) {

                        }

                        @Override
                        public void onSucceed(ResultClassBean data) {

                            if (OnTokenInvalid.doIt(getAttachActivity(), data)) return;

                            if(data.getCode() == 200){
                                allCount = data.getResult().getTotal();
                                if (!mRefreshLayout.isLoading()) {
                                    // 代表不是加载更多，而是刷新
                                    mData.clear();
                                }
                                mData.addAll(data.getResult().getRecords());
                                mAdapter.setData(mData);

                                setNoData();
                            }

                            if (mRefreshLayout.isLoading()) {
                                mAdapter.setLastPage(mAdapter.getItemCount() >= allCount);
                                // 检测是否加载了全部
                                mRefreshLayout.setNoMoreData(mAdapter.isLastPage());
                            }

                            mRefreshLayout.finishRefresh();
                            mRefreshLayout.finishLoadMore();
                        }

                        @Override
                        public void onFail(Exception e) {
                            super.onFail(e);
                            if (mRefreshLayout.isLoading() && pageNumber > 1) {
                                pageNumber--;
                            }
                            mRefreshLayout.finishRefresh();
                            mRefreshLayout.finishLoadMore();
                        }

                    });
        }
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {

        toDetails(position);
    }

    /**
     * Order state 0 opens the waiting-for-driver screen, any other state the general detail
     * screen. The record is passed as the "data" extra, so it must be serializable through an
     * Intent.
     */
    private void toDetails(int position) {
        Intent intent ;
        // 状态 0 为待司机接单
        if(mData.get(position).getOrderState() == 0){
            intent = new Intent(getAttachActivity(), DaiSiJiJieDanActivity.class);
        }
        else{
            intent = new Intent(getAttachActivity(), DingDanXiangQingHuoZhuActivity.class);
        }
        intent.putExtra("data",mData.get(position));
        startActivityForResult(intent,
                (resultCode, data) -> {
                    // Only result code 6 triggers a reload, which restarts from page one through
                    // the flag-1 path; since no load-more is in progress, that path replaces mData
                    // rather than appending.
                    if(resultCode == 6){
                        pageNumber = 1;
                        getData(1);
                    }
                });
    }
    /**
     *    desc   : 子类点击
     */
    @Override
    public void onChildClick(RecyclerView recyclerView, View childView, int position) {
        if(childView.getId() == R.id.img_call){  //拨打电话
            // Dials the mobile number from the driver info attached to the order at that position.
            ToolUtils.callPhone(mData.get(position).getDriverInfoVo().getMobile(),getAttachActivity());
        }
        else {
            // Any other child registered in initView, currently the two action buttons, behaves
            // like a row tap.
            toDetails(position);
        }
    }

    /**
     *    desc   : 刷新回调
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageNumber = 1;
        // A previous load-more may have set the no-more-data state; clearing it lets pull-up work
        // again on the fresh list.
        mRefreshLayout.setNoMoreData(false);
        getData(0);
    }

    /**
     *    desc   : 加载回调
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The incremented page is read by getData when it builds the request, and is undone in
        // onFail if the request fails.
        pageNumber = pageNumber + 1;
        getData(0);
    }
    /**
     *    desc   : 切换空数据提示
     */
    private void setNoData() {
        // Runs after each successful list update, including a non-200 response on the flag-0 path,
        // so an empty first page swaps the list for the empty-state text.
        if( mAdapter.getCount() == 0 ){
            mRecyclerView.setVisibility(View.GONE);
            txt_nodata.setVisibility(View.VISIBLE);
        }
        else{
            mRecyclerView.setVisibility(View.VISIBLE);
            txt_nodata.setVisibility(View.GONE);
        }
    }
}
