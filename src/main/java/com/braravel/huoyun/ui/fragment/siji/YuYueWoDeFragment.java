/*
 * Shows a paged, pull-to-refresh list of appointment records fetched by a POST request carrying
 * the access token, page number and page size. initView wires the refresh layout and adapter,
 * initData loads the first page, and onRefresh and onLoadMore adjust pageNumber before calling
 * getData. getData's callback either replaces or extends mData, which the adapter displays and
 * which both click handlers index by position, so the list and the page counter are state shared
 * across these callbacks.
 */
package com.braravel.huoyun.ui.fragment.siji;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.request.PostRequest;
import com.hjq.widget.layout.WrapRecyclerView;
import com.hjq.widget.tools.UIUtils;
import com.braravel.huoyun.R;
import com.braravel.huoyun.app.AppActivity;
import com.braravel.huoyun.app.AppApplication;
import com.braravel.huoyun.app.TitleBarFragment;
import com.braravel.huoyun.http.request.GetSiJiYuYueWoDeApi;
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

public final class YuYueWoDeFragment extends TitleBarFragment<AppActivity> implements OnRefreshLoadMoreListener, BaseAdapter.OnItemClickListener, BaseAdapter.OnChildClickListener {

    public static YuYueWoDeFragment newInstance() {
        return new YuYueWoDeFragment();
    }

    private SmartRefreshLayout mRefreshLayout;
    private WrapRecyclerView mRecyclerView;

    private SiJiYuYueFragmentAdapter mAdapter;
    //列表数据
    private List<ResultClassBean.Result.Records> mData = new ArrayList<>();
//分页
    private int pageNumber = 1;
private int pageSize = 15;
    /**
     * Total record count from the last successful response; it is compared with the adapter's item
     * count to decide whether the last page has been reached.
     */
    private int allCount=0;

    private AppCompatTextView txt_nodata;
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
        // Auto load-more is off, so a further page is fetched only when the user pulls up past the
        // end of the list.
        mRefreshLayout.setEnableAutoLoadMore(false);
        mRecyclerView = findViewById(R.id.rv_status_list);
        mAdapter = new SiJiYuYueFragmentAdapter(getAttachActivity());
        mAdapter.setFlag(1);
        mAdapter.setOnItemClickListener(this);
        // Child clicks are routed to onChildClick only for the call view in each row.
        mAdapter.setOnChildClickListener(R.id.siji_call, this);
        mRecyclerView.setAdapter(mAdapter);
//刷新
        mRefreshLayout.setOnRefreshLoadMoreListener(this);

    }

    @Override
    protected void initData() {
        getData();
    }

    private void getData() {
        // An empty or null token is sent as the literal text "null" rather than being left out.
        EasyHttp.post(this)
                .api(new GetSiJiYuYueWoDeApi().setAccessToken(AppApplication.token != null && !AppApplication.token.equals("") ? AppApplication.token : "null").setpageSize(pageSize).setpageNumber(pageNumber)
                )
                .request(new HttpCallback<ResultClassBean>(this) {
                    @Override
                    public void onSucceed(ResultClassBean data) {
                        // When the helper reports an invalid token, the callback returns before
                        // the list or the refresh state is touched.
                        if (OnTokenInvalid.doIt(getAttachActivity(), data)) {
                            return;
                        }

                        if (data.getCode() == 200) {
                            allCount = data.getResult().getTotal();

                            // 通过这个属性来判断是否触发了加载更多
                            if (!mRefreshLayout.isLoading()) {
                                // 代表是刷新加载
                                mData.clear();

                            }
                            // isLoading is true only during a load-more request, so a refresh
                            // clears the list first while a load-more appends the new page to the
                            // existing records.
                            mData.addAll(data.getResult().getRecords());
                            mAdapter.setData(mData);

                            setNoData();
                        }



                        // Example with allCount 40 and pageSize 15: two pages give 30 items, so
                        // more remain; the third page brings 40, which reaches allCount and turns
                        // off further loading. This check runs only for load-more requests.
                        if (mRefreshLayout.isLoading()) {
                            mAdapter.setLastPage(mAdapter.getItemCount() >= allCount);
                            mRefreshLayout.setNoMoreData(mAdapter.isLastPage());
                        }

                        // 结束刷新和加载更多
                        mRefreshLayout.finishRefresh();
                        // Both finish calls run after every handled response, so whichever gesture
                        // started the request is closed.
                        mRefreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        if (mRefreshLayout.isLoading()) {
                            // onLoadMore advanced the counter before the request, so a failed
                            // load-more steps it back (3 to 2) and a retry asks for the same page
                            // again.
                            pageNumber--;
                        }
                        // 结束刷新和加载更多
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }
                });
    }
    private void setNoData(){

        // getCount reflects the data just set, so an empty first page shows the placeholder text
        // instead of the list.
        if (mAdapter.getCount() == 0){
            mRecyclerView.setVisibility(View.GONE);
            txt_nodata.setVisibility(View.VISIBLE);
        }else {
            mRecyclerView.setVisibility(View.VISIBLE);
            txt_nodata.setVisibility(View.GONE);
        }

    }

    /**
     * {@link BaseAdapter.OnItemClickListener}
     *  @param recyclerView RecyclerView对象
     * @param itemView         被点击的条目对象
     * @param position         被点击的条目位置
     */
    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        //查看货源详情
        Intent i = new Intent(getAttachActivity(), HuoYuanXiangQingSiJiActivity.class);
        // position indexes mData directly because it is the same list handed to the adapter; the
        // detail screen also receives flag 1.
        i.putExtra("data", mData.get(position));
        i.putExtra("flag", 1);

        startActivity(i);
    }

    @Override
    public void onChildClick(RecyclerView recyclerView, View childView, int position) {
        // Dials the mobile number taken from the appointed driver's info on the tapped row.
        ToolUtils.callPhone(mData.get(position).getAppointDriverInfoVo().getMobile(), getAttachActivity());
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

        pageNumber = 1;
        // Clears an earlier no-more-data state so load-more works again once the list restarts
        // from page one.
        mRefreshLayout.setNoMoreData(false);
        getData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The counter advances before the request is sent; onFail reverts it if the page cannot be
        // loaded.
        pageNumber++;
        getData();
    }
}
