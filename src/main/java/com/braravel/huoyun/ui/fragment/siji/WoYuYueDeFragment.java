/*
 * Shows the driver's own appointment list, fetched page by page from the server, with
 * pull-to-refresh and pull-up load-more. Refresh resets pageNumber to 1 and load-more increments
 * it, then both call getData. The success callback tells the two cases apart by asking the refresh
 * layout whether it is loading: a load-more appends to the list, anything else replaces it. mData,
 * pageNumber and allCount are shared state between these callbacks. Tapping a row opens a detail
 * activity, and tapping its call button dials the appointed driver.
 */
package com.braravel.huoyun.ui.fragment.siji;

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
import com.braravel.huoyun.http.request.GetSiJiWoYuYueDeApi;
import com.braravel.huoyun.http.response.OnTokenInvalid;
import com.braravel.huoyun.http.response.ResultClassBean;
import com.braravel.huoyun.other.ToolUtils;
import com.braravel.huoyun.ui.activity.HuoYuanXiangQingSiJiActivity;
import com.braravel.huoyun.ui.adapter.SiJiYuYueFragmentAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public final class WoYuYueDeFragment extends TitleBarFragment<AppActivity>
        implements OnRefreshLoadMoreListener,
        BaseAdapter.OnItemClickListener,
        BaseAdapter.OnChildClickListener {

    public static WoYuYueDeFragment newInstance() {
        return new WoYuYueDeFragment();
    }


    private SmartRefreshLayout mRefreshLayout;
    private WrapRecyclerView mRecyclerView;
    private SiJiYuYueFragmentAdapter mAdapter;
    /**
     * The list handed to the adapter; positions given to onChildClick index into it.
     */
    private List<ResultClassBean.Result.Records> mData = new ArrayList<>();
    private AppCompatTextView txt_nodata;
    /**
     * Pages start at 1; with pageSize 15, page 3 asks for records 31 to 45.
     */
    private int pageNumber = 1,pageSize = 15;
    /**
     * Total record count reported by the last successful response, used to detect the last page.
     */
    private int allCount = 0;
    @Override
    protected int getLayoutId() {
        return R.layout.status_fragment;
    }

    @Override
    protected void initView() {
        txt_nodata = findViewById(R.id.txt_nodata);
        txt_nodata.setText("您还没有预约信息！");
        UIUtils.setTextViewDrawable(getContext(),txt_nodata, R.mipmap.common_list_null,
                172,108,false,true,false,false);

        mRefreshLayout = findViewById(R.id.rl_status_refresh);
        // With auto load-more off, reaching the list bottom does not fetch on its own; only the
        // user's pull-up triggers onLoadMore.
        mRefreshLayout.setEnableAutoLoadMore(false);
        mRecyclerView = findViewById(R.id.rv_status_list);

        mAdapter = new SiJiYuYueFragmentAdapter(getAttachActivity());
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnChildClickListener(R.id.siji_call,this);
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        getData();
    }

    /**
     * 我的预约列表
     */
    private void getData(){
        EasyHttp.post(this)
                .api(new GetSiJiWoYuYueDeApi()
                        .setAccessToken(
                                AppApplication.token!=null&&!AppApplication.token.equals("")
                                        ?AppApplication.token:"null"
                        ).setpageSize(pageSize)
                        .setpageNumber(this.pageNumber))
                .request(new HttpCallback<ResultClassBean>(this) {
                    @Override
                    public void onSucceed(ResultClassBean result) {
                        // When OnTokenInvalid.doIt returns true, the callback stops here and
                        // leaves the list and the refresh layout as they are.
                        if (OnTokenInvalid.doIt(getAttachActivity(), result)) return;
                        if (result.getCode()==200){
                            allCount = result.getResult().getTotal();
                            // A load-more response is appended; a refresh or the first load
                            // replaces the old rows.
                            if (!mRefreshLayout.isLoading()) {
                                mData.clear();
                            }
                            mData.addAll(result.getResult().getRecords());
                            mAdapter.setData(mData);
                            setNoData();
                        }
                        // This check runs even when the code is not 200, using the item count
                        // already shown.
                        if (mRefreshLayout.isLoading()) {
                            // Example: with a total of 40, after page 3 the adapter holds 40
                            // items, 40 >= 40, so the last page is reached and no-more-data is
                            // set.
                            mAdapter.setLastPage(mAdapter.getItemCount()>=allCount);
                            mRefreshLayout.setNoMoreData(mAdapter.isLastPage());
                        }
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // A failed load-more rolls pageNumber back, so the next pull asks for the
                        // same page again.
                        if (mRefreshLayout.isLoading() && pageNumber > 1) {
                            pageNumber--;
                        }
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }
                });
    }

    private void setNoData(){
        // Shows the empty-state text instead of the list when nothing was returned.
        if (mAdapter.getCount()==0){ //无数据
            mRecyclerView.setVisibility(View.GONE);
            txt_nodata.setVisibility(View.VISIBLE);
        }else{
            mRecyclerView.setVisibility(View.VISIBLE);
            txt_nodata.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        Intent intent = new Intent(getAttachActivity(), HuoYuanXiangQingSiJiActivity.class);
        intent.putExtra("data",mAdapter.getItem(position));
        intent.putExtra("flag",1);
        startActivity(intent);

    }

    @Override
    public void onChildClick(RecyclerView recyclerView, View childView, int position) {
        // Looks up the row in mData by position and passes the appointed driver's mobile number to
        // ToolUtils.callPhone.
        ToolUtils.callPhone(mData.get(position).getAppointDriverInfoVo().getMobile(),getAttachActivity());
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageNumber =1;
        // Clears a no-more-data state left by an earlier load-more, so paging can resume after a
        // refresh.
        mRefreshLayout.setNoMoreData(false);
        getData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Incremented before the request; onFail undoes this when the load fails.
        pageNumber++;
        getData();
    }
}
