/*
 * Shows a paged list of settlement records for the status passed in the arguments, with
 * pull-to-refresh and manual load-more. Each getData call sends two independent POST requests. One
 * fetches the current page of records, the other fetches the totals written into the parent
 * fragment's text views. pageNumber, allCount and mData are shared by onRefresh, onLoadMore and
 * the list callback. That callback uses the refresh layout's loading state to decide between
 * replacing and appending. Tapping an item opens the order detail activity with that record's
 * order id.
 */
package com.braravel.huoyun.ui.fragment;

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
import com.braravel.huoyun.http.request.GetJSZXDDApi;
import com.braravel.huoyun.http.request.GetJieSuanDanListApi;
import com.braravel.huoyun.http.request.GetJieSuanTongJiApi;
import com.braravel.huoyun.http.response.OnTokenInvalid;
import com.braravel.huoyun.http.response.ResultClassBean;
import com.braravel.huoyun.http.response.ResultClassBean2;
import com.braravel.huoyun.ui.activity.DingDanXiangQingSiJiActivity;
import com.braravel.huoyun.ui.adapter.HuoZhuJSZXAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public final class JieSuanZhongXinFragment extends TitleBarFragment<AppActivity> implements OnRefreshLoadMoreListener, BaseAdapter.OnItemClickListener, BaseAdapter.OnChildClickListener {
    private SmartRefreshLayout mRefreshLayout;
    private WrapRecyclerView mRecyclerView;
    private HuoZhuJSZXAdapter mAdapter;

    private AppCompatTextView txt_nodata;

    /**
     * Backs the adapter and is indexed directly by onItemClick, so it must stay in the same order
     * as the adapter's rows. It is cleared on refresh and appended to on load-more.
     */
    private List<ResultClassBean.Result.Records> mData = new ArrayList<>();

    /**
     * One-based page index. onRefresh resets it to 1, onLoadMore increments it before requesting,
     * and a failed load-more decrements it again.
     */
    private int pageNumber = 1;
    private int pageSize = 15;

    /**
     * Server-reported total record count, compared against the adapter's item count to detect the
     * last page.
     */
    private int allCount = 0;

    public static JieSuanZhongXinFragment newInstance(int status) {
        return new JieSuanZhongXinFragment(status);
    }

    private int status;

    public JieSuanZhongXinFragment() {
    }

    /**
     * Stores status in the arguments bundle rather than a field, because initView reads it from
     * there.
     */
    public JieSuanZhongXinFragment(int status) {
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        setArguments(bundle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.status_fragment;
    }

    @Override
    protected void initView() {
        // Assigned before the adapter is built, because the adapter flag and every list request
        // use it.
        status = getArguments().getInt("status");
        txt_nodata = findViewById(R.id.txt_nodata);
        txt_nodata.setText("暂无结算单数据！");
        UIUtils.setTextViewDrawable(getContext(), txt_nodata, R.mipmap.common_list_null, 172, 108, false, true, false, false);
        mRefreshLayout = findViewById(R.id.rl_status_refresh);
        // With automatic loading off, the next page is requested only when the user pulls up.
        mRefreshLayout.setEnableAutoLoadMore(false);
        mRecyclerView = findViewById(R.id.rv_status_list);

        mAdapter = new HuoZhuJSZXAdapter(getAttachActivity());
        mAdapter.setFlag(status);
        mAdapter.setOnItemClickListener(this);
        // Only taps on the siji_call child view are routed to onChildClick.
        mAdapter.setOnChildClickListener(R.id.siji_call, this);
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        getData();
    }

    private void getData() {
        // A null or empty token is sent as the literal string "null" rather than omitted; the same
        // expression is used by every request here.
        EasyHttp.post(this)
                .api(new GetJieSuanDanListApi()
                        .setAccessToken(AppApplication.token != null && !AppApplication.token.equals("") ? AppApplication.token : "null")
                        .setUserId(AppApplication.info.getId())
                        .setstatus(status)
                        .setpageSize(pageSize)
                        .setpageNumber(pageNumber))
                .request(new HttpCallback<ResultClassBean>(this) {
                    @Override
                    public void onSucceed(ResultClassBean data) {
                        // When this returns true, the response is not processed at all, including
                        // the finishRefresh and finishLoadMore calls below.
                        if (OnTokenInvalid.doIt(getAttachActivity(), data)) {
                            return;
                        }
                        if (data.getCode() == 200) {
                            allCount = data.getResult().getTotal();
                            // The loading flag separates a load-more from a refresh or initial
                            // load. For example, page 1 of 15 records replaces the list, and a
                            // load-more of page 2 with 15 more leaves 30 in mData.
                            if (!mRefreshLayout.isLoading()) {
                                mData.clear();
                            }
                            mData.addAll(data.getResult().getRecords());
                            mAdapter.setData(mData);
                            setNoData();
                        }
                        if (mRefreshLayout.isLoading()) {
                            // Checked only after a load-more. With allCount 32, once the adapter
                            // holds 32 or more items it marks the last page and disables further
                            // loading.
                            mAdapter.setLastPage(mAdapter.getItemCount() >= allCount);
                            mRefreshLayout.setNoMoreData(mAdapter.isLastPage());
                        }
                        // Both indicators are finished whichever one started the request, and this
                        // also happens when the code is not 200.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();

                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        if (e.toString().contains("CancelException")) {
                            toast("服务器连接异常");
                        }
                        // Rolls the page back so the next pull-up asks for the same page again.
                        // For example, a failed request for page 3 leaves pageNumber at 2, and the
                        // next load-more requests 3.
                        if (mRefreshLayout.isLoading() && pageNumber > 1) {
                            pageNumber--;
                        }
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }
                });

        // Runs concurrently with the list request, with no ordering between their callbacks, so
        // the totals may update before or after the list.
        EasyHttp.post(this)
                .api(new GetJieSuanTongJiApi()
                        .setAccessToken(AppApplication.token != null && !AppApplication.token.equals("") ? AppApplication.token : "null"))
                .request(new HttpCallback<ResultClassBean>(this) {
                    @Override
                    public void onSucceed(ResultClassBean data) {
                        if (OnTokenInvalid.doIt(getAttachActivity(), data)) {
                            return;
                        }
                        if (data.getCode() == 200) {
                            // Any exception here, such as the parent not being the siji fragment
                            // or being null, is swallowed, and the totals are simply not updated.
                            try {
                                // Formats with two decimals before appending the currency suffix,
                                // so 12.5 is shown as "12.50元".
                                DecimalFormat df = new DecimalFormat("0.00");
                                ((com.braravel.huoyun.ui.fragment.siji.JieSuanZhongXinFragment) getParentFragment()).jszx_djsje.setText(df.format(data.getResult().getTotalCharge())+"元");
                                ((com.braravel.huoyun.ui.fragment.siji.JieSuanZhongXinFragment) getParentFragment()).jszx_yjsje.setText(df.format(data.getResult().getFinishedBalance())+"元");
                            } catch (Exception e) {
                            }
                        } else {
                            if (data.getMessage() != null) toast(data.getMessage());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        if (e.toString().contains("CancelException")) {
                            toast("服务器连接异常");
                        }
                    }
                });
    }

    private void setNoData() {
        // Toggles between the list and the empty-state text based on the adapter's data count
        // after each successful page.
        if (mAdapter.getCount() == 0) {
            mRecyclerView.setVisibility(View.GONE);
            txt_nodata.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            txt_nodata.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the full order with a GET and passes the whole result, plus its order id, to the
     * detail activity. onItemClick, by contrast, sends only the id.
     */
    private void getOrderInfo(int orderId) {
        EasyHttp.get(this)
                .api(new GetJSZXDDApi()
                        .setAccessToken(AppApplication.token != null && !AppApplication.token.equals("") ? AppApplication.token : "null")
                        .setorderId(Long.valueOf(orderId)))
                .request(new HttpCallback<ResultClassBean2>(this) {
                    @Override
                    public void onSucceed(ResultClassBean2 data) {
                        if (OnTokenInvalid.doIt(getAttachActivity(), data)) {
                            return;
                        }
                        if (data.getCode() == 200) {
                            Intent i = new Intent(getAttachActivity(), DingDanXiangQingSiJiActivity.class);
                            i.putExtra("data", data.getResult());
                            i.putExtra("type", "order1");
                            i.putExtra("id", data.getResult().getOrderId());
                            startActivity(i);
                        } else {
                            if (data.getMessage() != null) toast(data.getMessage());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        if (e.toString().contains("CancelException")) {
                            toast("服务器连接异常");
                        }
                    }
                });
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // The position indexes mData directly, which holds only while mData and the adapter
        // contents are the same list.
        Intent i = new Intent(getAttachActivity(), DingDanXiangQingSiJiActivity.class);
        i.putExtra("type", "order1");
        i.putExtra("id", mData.get(position).getOrderId());
        startActivity(i);
    }

    @Override
    public void onChildClick(RecyclerView recyclerView, View childView, int position) {

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageNumber = 1;
        // Clears the no-more-data state set when the last page was reached, so load-more works
        // again after a refresh.
        mRefreshLayout.setNoMoreData(false);
        getData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Incremented before the request so getData sends the next page; onFail undoes this if the
        // request fails.
        pageNumber++;
        getData();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // If the fragment resumes while the load-more indicator is still active, the current
            // page is requested again. Any exception here, such as views not yet being bound, is
            // ignored.
            if (mRefreshLayout.isLoading()) {
                getData();
            }
        } catch (Exception e) {
        }
    }

}
