/*
 * Lists the driver's orders filtered by an order-state string in pages of 10, with pull-to-refresh
 * and load-more. Tapping a row or one of its action buttons opens an order screen. getData(0)
 * serves the initial load, refresh and load-more, while getData(1) reloads page 1 after an opened
 * order screen returns result code 6. Both paths replace the rows on refresh, append them on
 * load-more, and compare the item count with the server total to stop paging. Order numbers that
 * the adapter reports through sendOrderNo are forwarded to the GetOrderNo supplied at
 * construction.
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
import com.braravel.huoyun.http.request.GetSiJiDingDanListApi;
import com.braravel.huoyun.http.response.OnTokenInvalid;
import com.braravel.huoyun.http.response.ResultClassBean;
import com.braravel.huoyun.other.ToolUtils;
import com.braravel.huoyun.ui.activity.DingDanXiangQingSiJiActivity;
import com.braravel.huoyun.ui.activity.siji.SiJiJieDanActivity;
import com.braravel.huoyun.ui.adapter.CorrelationOrderjiListAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 订单状态列表
 */
public final class CorrelationOrderListFragment extends TitleBarFragment<AppActivity>
        implements OnRefreshLoadMoreListener, BaseAdapter.OnChildClickListener
        , BaseAdapter.OnItemClickListener, CorrelationOrderjiListAdapter.OrderNo {

    private WrapRecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    private AppCompatTextView txt_nodata;

    private CorrelationOrderjiListAdapter mAdapter;
    /**
     * Rows loaded so far across pages; positions from the click callbacks index into this list.
     */
    private List<ResultClassBean.Result.Records> mData = new ArrayList<>();
    /**
     * One-based page sent with each request; raised by onLoadMore and set back to 1 by refresh and
     * by a returning order screen.
     */
    private int pageNumber = 1;
    private int pageSize = 10;
    /**
     * Server-reported total, compared with the adapter's item count on load-more.
     */
    private int allCount = 0;

    /**
     * State filter sent as orderStates; only the two-argument constructor assigns it, so the other
     * constructors leave it null.
     */
    private String orderStates;

    public CorrelationOrderListFragment() {
    }

    public CorrelationOrderListFragment(Object orderStates) {
    }

    public static CorrelationOrderListFragment newInstance() {
        // Calls the single-argument constructor, which stores nothing, so orderStates and
        // getOrderNo stay null for this instance.
        return new CorrelationOrderListFragment(null);
    }

    public static CorrelationOrderListFragment newInstance(String orderStates, GetOrderNo getOrderNo) {
        return new CorrelationOrderListFragment(orderStates, getOrderNo);
    }

    /**
     * Receiver for order numbers passed up through sendOrderNo; assigned by the two-argument
     * constructor.
     */
    public GetOrderNo getOrderNo;

    public CorrelationOrderListFragment(String orderStates, GetOrderNo getOrderNo) {
        this.orderStates = orderStates;
        this.getOrderNo = getOrderNo;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.status_fragment;
    }

    @Override
    protected void initView() {
        txt_nodata = findViewById(R.id.txt_nodata);
        txt_nodata.setText("没有订单信息哦！");
        UIUtils.setTextViewDrawable(getContext(), txt_nodata, R.mipmap.common_list_null, 172, 108, false, true, false, false);


        mRefreshLayout = findViewById(R.id.rl_status_refresh);
        mRefreshLayout.setEnableAutoLoadMore(false);

        mRecyclerView = findViewById(R.id.rv_status_list);
        mAdapter = new CorrelationOrderjiListAdapter(getAttachActivity(), this);
        mAdapter.setOnItemClickListener(this);
        // The call button and both action buttons share onChildClick, which tells them apart by
        // view id.
        mAdapter.setOnChildClickListener(R.id.img_call, this);

        mAdapter.setOnChildClickListener(R.id.txt_caozuo1, this);
        mAdapter.setOnChildClickListener(R.id.txt_caozuo2, this);
        mRecyclerView.setAdapter(mAdapter);

        mRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        getData(0);
    }

    /**
     * A flag of 0 and any other value send the same request; they differ in how success treats a
     * missing result and in whether the callback's start and end hooks run.
     */
    private void getData(final int flag) {
        if (flag == 0) {
            // Without the logged-in user info there is no user id to send, so the request is
            // skipped after a toast.
            if (AppApplication.info == null) {
                toast("网络忙，请重启App重试");
                return;
            }
            EasyHttp.post(this)
                    .api(new GetSiJiDingDanListApi()
                            .setAccessToken(AppApplication.token == null || AppApplication.token.equals("") ? "null" : AppApplication.token)
                            .setUserId(AppApplication.info.getId())

                            .setorderStates(orderStates)

                            .setpageSize(pageSize)
                            .setpageNumber(pageNumber))
                    .request(new HttpCallback<ResultClassBean>(this) {
                        @Override
                        public void onSucceed(ResultClassBean data) {
                            if (OnTokenInvalid.doIt(getAttachActivity(), data)) return;
                            // Unlike the other branch, this one also requires a non-null result;
                            // otherwise it shows any server message and updates the placeholder
                            // from the rows the adapter already holds.
                            if (data.getCode() == 200 && data.getResult() != null) {
                                allCount = data.getResult().getTotal();
                                if (!mRefreshLayout.isLoading()) {
                                    mData.clear();
                                }
                                mData.addAll(data.getResult().getRecords());
                                mAdapter.setData(mData);
                                setNoData();
                            } else {
                                if (data.getMessage() != null) {
                                    toast(data.getMessage());
                                }
                                setNoData();
                            }
                            // On load-more, pageSize 10 with a total of 25 gives 25 rows after
                            // page 3, and 25 >= 25, so the footer reports no more data.
                            if (mRefreshLayout.isLoading()) {

                                mAdapter.setLastPage(mAdapter.getItemCount() >= allCount);
                                mRefreshLayout.setNoMoreData(mAdapter.isLastPage());
                            }
                            mRefreshLayout.finishRefresh();
                            mRefreshLayout.finishLoadMore();
                        }

                        @Override
                        public void onFail(Exception e) {
                            super.onFail(e);
                            // Undoes the onLoadMore increment so a retry asks for the same page;
                            // page 1 is never lowered.
                            if (mRefreshLayout.isLoading() && pageNumber > 1) {
                                pageNumber--;
                            }
                            mRefreshLayout.finishRefresh();
                            mRefreshLayout.finishLoadMore();
                        }
                    });
        } else {
            if (AppApplication.info == null) {
                toast("网络忙，请重启App重试");
                return;
            }
            EasyHttp.post(this)
                    .api(new GetSiJiDingDanListApi()
                            .setAccessToken(AppApplication.token == null || AppApplication.token.equals("") ? "null" : AppApplication.token)
                            .setUserId(AppApplication.info.getId())

                            .setorderStates(orderStates)

                            .setpageSize(pageSize)
                            .setpageNumber(pageNumber))
                    .request(new HttpCallback<ResultClassBean>(this) {
                        @Override
                        public void onSucceed(ResultClassBean data) {
                            if (OnTokenInvalid.doIt(getAttachActivity(), data)) return;
                            if (data.getCode() == 200) {
                                allCount = data.getResult().getTotal();
                                if (!mRefreshLayout.isLoading()) {
                                    mData.clear();
                                }
                                mData.addAll(data.getResult().getRecords());
                                mAdapter.setData(mData);
                                setNoData();
                            }
                            if (mRefreshLayout.isLoading()) {

                                mAdapter.setLastPage(mAdapter.getItemCount() >= allCount);
                                mRefreshLayout.setNoMoreData(mAdapter.isLastPage());
                            }
                            mRefreshLayout.finishRefresh();
                            mRefreshLayout.finishLoadMore();
                        }

                        // These empty overrides replace the base callback's start and end
                        // handling, so the superclass's onStart and onEnd do not run for this
                        // reload.
                        @Override
                        public void onStart(Call call) {

                        }

                        @Override
                        public void onEnd(Call call) {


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
    public void sendOrderNo(String orderNo, int orderId) {
        // Forwards the order number and id reported by the adapter to the GetOrderNo given at
        // construction.
        getOrderNo.orderNo(orderNo, orderId);
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        toDetails(position);
    }

    private void toDetails(int position) {

        Intent intent;
        // Order state 0 opens SiJiJieDanActivity and any other state opens
        // DingDanXiangQingSiJiActivity; the chosen row is passed as the "data" extra.
        if (mData.get(position).getOrderState() == 0) {
            intent = new Intent(getAttachActivity(), SiJiJieDanActivity.class);
        } else {
            intent = new Intent(getAttachActivity(), DingDanXiangQingSiJiActivity.class);
        }
        intent.putExtra("data", mData.get(position));
        startActivityForResult(intent, (resultCode, data) -> {
            // Result code 6 from the opened screen reloads page 1 through getData(1); because no
            // load-more is in progress, the rows are replaced rather than appended.
            if (resultCode == 6) {
                pageNumber = 1;
                getData(1);
            }
        });
    }

    @Override
    public void onChildClick(RecyclerView recyclerView, View childView, int position) {
        // The call button dials the row's extract phone; txt_caozuo1 and txt_caozuo2 open the same
        // screen as tapping the row.
        if (childView.getId() == R.id.img_call) {
            ToolUtils.callPhone(mData.get(position).getExtractPhone(), getAttachActivity());

        } else {
            toDetails(position);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageNumber = 1;
        // Clears a no-more-data state from an earlier last page so paging can start again.
        mRefreshLayout.setNoMoreData(false);
        getData(0);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        ++pageNumber;
        // Load-more goes through getData(0) with the raised page number.
        getData(0);
    }

    private void setNoData() {
        // An empty adapter hides the list and shows the no-data text; otherwise the list is shown.
        if (mAdapter.getCount() == 0) {
            mRecyclerView.setVisibility(View.GONE);
            txt_nodata.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            txt_nodata.setVisibility(View.GONE);
        }
    }

    /**
     * Implemented by the code that creates this fragment, to receive the order number and id
     * reported for an order in this list.
     */
    public interface GetOrderNo {
        void orderNo(String orderNo, int orderId);
    }
}
