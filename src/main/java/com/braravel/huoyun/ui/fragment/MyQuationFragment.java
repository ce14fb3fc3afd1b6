/*
 * Shows a paged list of quoted goods for the driver state given as the "status" argument, with
 * pull-to-refresh, manual load-more, item clicks and a call button. initView reads the argument
 * and wires the views and listeners, initData loads page 1, and onRefresh and onLoadMore set
 * pageNumber before getData posts the request. The success callback replaces or extends mData and
 * refreshes the empty state. The failure callback steps the page back after a failed load-more.
 * Clicking an item opens a detail screen with that record and reloads page 1 when it returns
 * result code 666; the call icon dials the mobile number of that record's company.
 */
package com.braravel.huoyun.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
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
import com.braravel.huoyun.app.TitleBarFragment;
import com.braravel.huoyun.http.request.GetQuotedorderGoodsApi;
import com.braravel.huoyun.http.response.OnTokenInvalid;
import com.braravel.huoyun.http.response.ResultClassBean;
import com.braravel.huoyun.other.ToolUtils;
import com.braravel.huoyun.ui.activity.HuoYuanXiangQingSiJiActivity;
import com.braravel.huoyun.ui.adapter.HomeSijiListAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public final class MyQuationFragment extends TitleBarFragment<AppActivity> implements
        OnRefreshLoadMoreListener,
        BaseAdapter.OnItemClickListener, BaseAdapter.OnChildClickListener {

    /**
     * Read from the arguments in initView and sent as the driver state of each request.
     */
    private String status;
    private SmartRefreshLayout mRefreshLayout;
    private WrapRecyclerView mRecyclerView;
    private HomeSijiListAdapter mAdapter;
    private AppCompatTextView txt_nodata;

    /**
     * Click positions index straight into this list, so it must match what the adapter shows;
     * setData(mData) after each change keeps them in step.
     */
    private List<ResultClassBean.Result.Records> mData = new ArrayList<>();
    /**
     * pageNumber is 1-based; allCount is the server's total and decides when load-more stops.
     */
    private int pageNumber = 1, pageSize = 15, allCount = 0;

    public MyQuationFragment() {
    }

    /**
     * Keeps status in the arguments bundle so it is restored when the system re-creates the
     * fragment through the empty constructor.
     */
    public MyQuationFragment(String status) {
        Bundle bundle = new Bundle();
        bundle.putString("status", status);
        setArguments(bundle);
    }

    public static MyQuationFragment newInstance(String status) {
        return new MyQuationFragment(status);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.myquotation_fragment;
    }

    @Override
    protected void initView() {
        // Needs a fragment made by newInstance or the status constructor, since getArguments() is
        // null otherwise.
        status = getArguments().getString("status");
        txt_nodata = findViewById(R.id.txt_nodata);
        txt_nodata.setText("暂无报价数据！");
        UIUtils.setTextViewDrawable(getContext(),txt_nodata,
                R.mipmap.common_list_null, 172,108,false,true,false,false);
        mRefreshLayout = findViewById(R.id.rl_status_refresh);
        mRecyclerView = findViewById(R.id.rv_status_list);
        mRefreshLayout.setEnableAutoLoadMore(false);
        mAdapter = new HomeSijiListAdapter(getAttachActivity());
        mAdapter.setOnItemClickListener(this);
        // Only clicks on the img_call child of a row are sent to onChildClick.
        mAdapter.setOnChildClickListener(R.id.img_call,this);
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        getData();
    }

    private void getData() {
        try {
            EasyHttp.post(this)
                    .api(new GetQuotedorderGoodsApi()
                            .setAccessToken(AppApplication.token!=null&&!AppApplication.token.equals("")?AppApplication.token:
                                    "null")
                            .setpageSize(pageSize).setpageNumber(pageNumber)
                            .setdriverState(status))
                    .request(new HttpCallback<ResultClassBean>(this) {
                        @Override
                        public void onSucceed(ResultClassBean data) {
                            // When doIt returns true, handling stops before the list or refresh
                            // state is touched.
                            if (OnTokenInvalid.doIt(getAttachActivity(), data))
                                return;
                            if (data.getCode() == 200) {
                                allCount=data.getResult().getTotal();
                                // Only a load-more keeps earlier pages; a refresh, the first load
                                // or a reload after the detail screen replaces them.
                                if(!mRefreshLayout.isLoading()){
                                    mData.clear();}
                                mData.addAll(data.getResult().getRecords());
                                mAdapter.setData(mData);
                                setNoData();
                            }

                            if (mRefreshLayout.isLoading()) {
                                // Example: total 20, page size 15; page 1 gives 15 items,
                                // load-more of page 2 adds 5, and 20 >= 20 marks the last page and
                                // disables load-more.
                                mAdapter.setLastPage(mAdapter.getItemCount()>=allCount);
                                mRefreshLayout.setNoMoreData(mAdapter.isLastPage());
                            }
                            mRefreshLayout.finishRefresh();
                            mRefreshLayout.finishLoadMore();
                        }

                        @Override
                        public void onFail(Exception e) {
                            super.onFail(e);
                            // Undoes the increment from onLoadMore so the next pull asks for the
                            // same page again. Example: loading page 2 fails, so pageNumber goes
                            // back to 1 and the next pull asks for page 2 again. The > 1 check
                            // keeps it from falling below 1.
                            if (mRefreshLayout.isLoading() && pageNumber > 1) {
                                pageNumber--;
                            }
                            mRefreshLayout.finishRefresh();
                            mRefreshLayout.finishLoadMore();
                            // Matches on the exception's text rather than its type.
                            if(e.toString().contains("CancelException")){
                                toast("服务器连接异常");
                            }
                        }
                    });
        } catch (Exception e) {
        }
    }

    private void setNoData() {
        // An empty adapter hides the recycler and shows the no-data text.
        if (mAdapter.getCount() == 0) {
            mRecyclerView.setVisibility(View.GONE);
            txt_nodata.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            txt_nodata.setVisibility(View.GONE);
        }
    }

    /**
     * {@link OnRefreshLoadMoreListener}
     */

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Restarts at page 1 and clears a no-more-data state left by reaching the last page.
        pageNumber = 1;
        mRefreshLayout.setNoMoreData(false);
        getData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Raised before the request; onFail lowers it again if this load fails.
        pageNumber++;
        getData();
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // The detail screen receives the whole record as "data" and its goods id separately as
        // "id".
        Intent i=new Intent(getAttachActivity(), HuoYuanXiangQingSiJiActivity.class);
        i.putExtra("data",mData.get(position));
        i.putExtra("id",mData.get(position).getGoodId());
        startActivityForResult(i, (resultCode, data) -> {
            // Result code 666 triggers a reload of page 1; the layout is not loading at that
            // point, so the callback replaces mData instead of appending.
            if(resultCode==666){
                pageNumber = 1;
                getData();
            }
        });
    }

    @Override
    public void onChildClick(RecyclerView recyclerView, View childView, int position) {
        // Checks both the list and the view id so that only this list's call icon dials.
        if(recyclerView==mRecyclerView&&childView.getId() == R.id.img_call){
            // Dials the mobile number from the record's appointed-company info.
            ToolUtils.callPhone(mData.get(position).getAppointCompanyInfoVo().getMobile(),getAttachActivity());
        }
    }
}
