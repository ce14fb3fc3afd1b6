/*
 * Shows a paged list of complaint entries in a pull-to-refresh list and opens a details screen for
 * a tapped entry. initData, onRefresh and onLoadMore all end in getData, which requests the page
 * in pageNumber with pageSize items. Its callback either replaces mData (first load or refresh) or
 * appends to it (load-more), hands mData to the adapter and switches between the list and the
 * empty-state text. pageNumber, mData and allCount are the state shared between the listeners and
 * the callback.
 */
package com.braravel.huoyun.ui.fragment;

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
import com.braravel.huoyun.http.request.GetMsgComplaintList;
import com.braravel.huoyun.http.response.OnTokenInvalid;
import com.braravel.huoyun.http.response.ZiXunFanKuiBean;
import com.braravel.huoyun.ui.activity.OrderDetailsActivity;
import com.braravel.huoyun.ui.adapter.ZiXunFanKuiFragmentAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : 异常投诉
 */
public final class YiChangTouSuFragment extends TitleBarFragment<AppActivity>  implements OnRefreshLoadMoreListener,
        BaseAdapter.OnItemClickListener, BaseAdapter.OnChildClickListener{
    private WrapRecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    private AppCompatTextView txt_nodata;
    private ZiXunFanKuiFragmentAdapter mAdapter;
    /**
     * Backing list for the adapter; onItemClick indexes it by adapter position, so it must keep
     * the order given to setData.
     */
    private List<ZiXunFanKuiBean.result.Content> mData = new ArrayList<>();
    /**
     * Starts at 1; onLoadMore raises it, onRefresh resets it to 1, and a failed load-more lowers
     * it again.
     */
    private int pageNumber = 1;//页码 默认 1
    private int pageSize = 15;//分页 默认 15
    /**
     * Not a server total: getData sets it to mData's size, plus one when the latest page came back
     * full, so a full page is never taken as the last one.
     */
    private int allCount = 0;// 全部数据 count

    public static YiChangTouSuFragment newInstance() {
        return new YiChangTouSuFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.status_fragment;
    }

    @Override
    protected void initView() {
        txt_nodata=findViewById(R.id.txt_nodata);
        txt_nodata.setText("暂无投诉问题");
        UIUtils.setTextViewDrawable(getContext(),txt_nodata,R.mipmap.common_list_null,172,108,false,true,false,false);

        mRefreshLayout = findViewById(R.id.rl_status_refresh);
        // Load-more then runs only on a pull-up gesture, not on merely scrolling to the bottom.
        mRefreshLayout.setEnableAutoLoadMore(false);
        mRecyclerView = findViewById(R.id.rv_status_list);
        mAdapter = new ZiXunFanKuiFragmentAdapter(getAttachActivity());
        mAdapter.setFlag(1);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnChildClickListener(R.id.siji_call,this);
        mRecyclerView.setAdapter(mAdapter);
        //设置刷新和加载监听
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        getData();
    }

    /**
     * Sends an asynchronous GET for the current page; when AppApplication.token is null or empty,
     * the literal string "null" is sent as the token. Callers set pageNumber before calling.
     */
    public void getData() {
        EasyHttp.get(this).api(new GetMsgComplaintList().setAccessToken(AppApplication.token!=null && !AppApplication.token.equals("") ? AppApplication.token : "null").setpageSize(pageSize)
                .setpageNumber(pageNumber)).request(new HttpCallback<ZiXunFanKuiBean>(this) {
            @Override
            public void onSucceed(ZiXunFanKuiBean data) {
                // When the token check reports an invalid token, the callback stops here and
                // leaves the list untouched.
                if(OnTokenInvalid.doIt(getAttachActivity(),data)){
                    return;
                }

                if (data.getCode() == 200) {
                    // isLoading is true only during a pull-up load-more, so a first load or a
                    // refresh replaces the list while a load-more appends to it.
                    if (!mRefreshLayout.isLoading()) {
                        mData.clear();
                    }
                    mData.addAll(data.getResult().getContent());
                    // Example with pageSize 15: the list holds 15 and the reply has 15, so mData
                    // becomes 30 and allCount 31, and another page is expected; a reply of 7
                    // instead gives mData 22 and allCount 22, marking the end.
                    allCount = data.getResult().getContent().size() < pageSize ? mData.size() : mData.size() + 1;
                    mAdapter.setData(mData);
                    setNoData();
                }
                // Only a load-more updates the last-page flag; the item count reaches allCount
                // when the latest page was short, and setNoMoreData then blocks further pull-ups.
                if (mRefreshLayout.isLoading()) {
                    // 设置是否是最后一页
                    mAdapter.setLastPage(mAdapter.getItemCount() >= allCount);
                    mRefreshLayout.setNoMoreData(mAdapter.isLastPage());
                }
                // Both are finished whichever one started, so the active indicator always stops.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                // Undoes onLoadMore's increment so the next pull-up asks for the same page again;
                // a refresh has already set the page to 1.
                if (mRefreshLayout.isLoading() && pageNumber > 1) {
                    pageNumber--;
                }
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }
        });
    }

    private void setNoData() {
        // An empty adapter hides the list and shows the empty-state text in its place.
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
        // Passes the tapped entry's fields to the details screen; type is "yichang" here, and this
        // list also sends orderId and orderNo.
        Intent i = new Intent(getAttachActivity(), OrderDetailsActivity.class);
        i.putExtra("id", mData.get(position).getId());
        i.putExtra("status", mData.get(position).getHandleState());
        i.putExtra("describes", mData.get(position).getProblemType());
        i.putExtra("consultingNo", mData.get(position).getConsultingNo());
        i.putExtra("orderId", mData.get(position).getOrderId());
        i.putExtra("orderNo", mData.get(position).getOrderNo());
        i.putExtra("level", mData.get(position).getLevel());
        i.putExtra("type", "yichang");
        startActivity(i);
    }

    @Override
    public void onChildClick(RecyclerView recyclerView, View childView, int position) {
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resets paging and clears any no-more-data state left by an earlier last page, so pull-up
        // works again after the refresh.
        pageNumber = 1;
        mRefreshLayout.setNoMoreData(false);
        getData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Advanced before the request because getData reads pageNumber when it builds the request;
        // onFail rolls it back on failure.
        pageNumber++;
        getData();
    }
}
