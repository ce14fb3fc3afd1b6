/*
 * Shows a paged list of evaluations of the type given as the "status" argument, with
 * pull-to-refresh and manual load-more. initView reads that argument and wires the views, initData
 * loads the first page, and onRefresh and onLoadMore set pageNumber before calling getData.
 * getData posts the request and its callback either replaces or extends mData, hands it to the
 * adapter and switches between the list and the empty-state text. mData, pageNumber and allCount
 * carry state from one request to the next, so each load-more builds on the pages already held.
 */
package com.braravel.huoyun.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.layout.WrapRecyclerView;
import com.hjq.widget.tools.UIUtils;
import com.braravel.huoyun.R;
import com.braravel.huoyun.app.AppActivity;
import com.braravel.huoyun.app.AppApplication;
import com.braravel.huoyun.app.TitleBarFragment;
import com.braravel.huoyun.http.request.GetDriverEvaluaterListApi;
import com.braravel.huoyun.http.response.EvaluteListBean;
import com.braravel.huoyun.http.response.OnTokenInvalid;
import com.braravel.huoyun.ui.adapter.EvaluteAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public final class MyEvaluteFragment extends TitleBarFragment<AppActivity>
        implements OnRefreshLoadMoreListener {
    /**
     * Read from the arguments in initView; sent as the evaluate type and also given to the adapter
     * as its flag.
     */
    private String status;
    private SmartRefreshLayout mRefreshLayout;
    private WrapRecyclerView mRecyclerView;
    private EvaluteAdapter mAdapter;
    private AppCompatTextView txt_nodata, myevaluate_me_phone, tv_myevalute_totalEvaluate;
    private AppCompatImageView myevaluate_img_photo;

    /**
     * Backing list for the adapter: cleared by any successful response that is not a load-more,
     * appended to by a load-more.
     */
    private List<EvaluteListBean.result.Records> mData = new ArrayList<>();
    /**
     * pageNumber is 1-based and reset by onRefresh; allCount holds the server's total and decides
     * when load-more stops.
     */
    private int pageNumber = 1, pageSize = 15, allCount = 0;

    public MyEvaluteFragment() {
    }

    /**
     * Puts status into the arguments bundle rather than a field, so it is restored when the system
     * re-creates the fragment through the empty constructor.
     */
    public MyEvaluteFragment(String status) {
        Bundle bundle = new Bundle();
        bundle.putString("status", status);
        setArguments(bundle);
    }

    public static MyEvaluteFragment newInstance(String status) {
        return new MyEvaluteFragment(status);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.status_fragment;
    }

    @Override
    protected void initView() {
        // getArguments() is null for a fragment built with the empty constructor and no arguments,
        // so this needs one made by newInstance or the status constructor.
        status = getArguments().getString("status");
        myevaluate_img_photo = findViewById(R.id.myevaluate_img_photo);
        myevaluate_me_phone = findViewById(R.id.myevaluate_me_phone);
        tv_myevalute_totalEvaluate = findViewById(R.id.tv_myevalute_totalEvaluate);

        txt_nodata = findViewById(R.id.txt_nodata);
        txt_nodata.setText("暂无评价数据！");
        UIUtils.setTextViewDrawable(getContext(),txt_nodata,
                R.mipmap.common_list_null, 172,108,false,true,false,false);

        mRefreshLayout =  findViewById(R.id.rl_status_refresh);
        // With auto load-more off, onLoadMore fires only when the user pulls up at the bottom.
        mRefreshLayout.setEnableAutoLoadMore(false);
        mRecyclerView =  findViewById(R.id.rv_status_list);
        mAdapter = new EvaluteAdapter(getAttachActivity());
        mAdapter.setFlag(status);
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
                    .api(new GetDriverEvaluaterListApi()
                            .setAccessToken(AppApplication.token!=null&&!AppApplication.token.equals("")?AppApplication.token:
                                    "null")
                            .setpageSize(pageSize).setpageNumber(pageNumber)
                            .setEvaluateType(status))
                    .request(new HttpCallback<EvaluteListBean>(this) {
                        @Override
                        public void onSucceed(EvaluteListBean data) {
                            // When doIt returns true, the method returns before any list or
                            // refresh-state update.
                            if (OnTokenInvalid.doIt(getAttachActivity(), data))
                                return;
                            if (data.getCode() == 200) {
                                allCount=data.getResult().getTotal();
                                // isLoading is true only during a load-more, so a refresh or the
                                // first load starts from an empty list and a load-more keeps
                                // earlier pages.
                                if(!mRefreshLayout.isLoading()){
                                    mData.clear();}
                                mData.addAll(data.getResult().getRecords());
                                mAdapter.setData(mData);
                                setNoData();
                            }

                            if (mRefreshLayout.isLoading()) {
                                // Example: total 40, page size 15; after the third page the
                                // adapter holds 40 items, 40 >= 40 marks the last page, and
                                // setNoMoreData(true) stops further load-more.
                                mAdapter.setLastPage(mAdapter.getItemCount()>=allCount);
                                mRefreshLayout.setNoMoreData(mAdapter.isLastPage());
                            }
                            // Both finish calls run so that whichever indicator is active stops.
                            mRefreshLayout.finishRefresh();
                            mRefreshLayout.finishLoadMore();
                        }

                        @Override
                        public void onFail(Exception e) {
                            super.onFail(e);
                            mRefreshLayout.finishRefresh();
                            mRefreshLayout.finishLoadMore();
                        }
                    });
        } catch (Exception e) {
        }
    }

    private void setNoData() {
        // An empty adapter hides the recycler and shows the no-data text instead.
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
        // Starts again at page 1 and re-enables the load-more that a reached last page may have
        // switched off.
        pageNumber = 1;
        mRefreshLayout.setNoMoreData(false);
        getData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is raised before the request; the callback then appends because the layout is
        // in its loading state.
        pageNumber++;
        getData();
    }
}
