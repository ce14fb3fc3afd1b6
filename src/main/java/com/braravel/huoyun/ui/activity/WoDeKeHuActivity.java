/*
 * Shows the user's customers as a paged list with refresh and pull-up paging, plus a separate
 * customer-count label. A row's call icon dials that customer company's mobile number. initData
 * starts two independent requests: getData fetches a list page by POST using the token and paging
 * values, and getKeHuCountData fetches the count by GET using the token and the user id. The list
 * callback replaces or appends msgData depending on the refresh layout's loading state. When a
 * pull-up fails, it steps pageNumber back so the next pull asks for the same page again.
 */
package com.braravel.huoyun.ui.activity;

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
import com.braravel.huoyun.http.request.GetSiJiWoDeKeHuCountApi;
import com.braravel.huoyun.http.request.GetSiJiWoDeKeHuListApi;
import com.braravel.huoyun.http.response.OnTokenInvalid;
import com.braravel.huoyun.http.response.ResultClassBean;
import com.braravel.huoyun.other.ToolUtils;
import com.braravel.huoyun.ui.adapter.WoDeKeHuListAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public final class WoDeKeHuActivity extends AppActivity implements OnRefreshLoadMoreListener ,
        BaseAdapter.OnChildClickListener{

    private SmartRefreshLayout mRefreshLayout;
    private WrapRecyclerView mRecyclerView;
    private AppCompatTextView txt_nodata ;

    /**
     * Customer-count label, filled only by getKeHuCountData.
     */
    private AppCompatTextView wdkh_kehushu ;

    private WoDeKeHuListAdapter mAdapter;


    //请求参数
    private int pageNumber = 1 ;
    private int pageSize = 15 ;

    private int allCount = 0 ;
    /**
     * Rows gathered across pages and handed to the adapter after each successful list request.
     */
    private List<ResultClassBean.Result.Records> msgData = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.wodekehu_activity;
    }

    @Override
    protected void initView() {
        wdkh_kehushu = findViewById(R.id.wdkh_kehushu);

        txt_nodata = findViewById(R.id.txt_nodata);
        txt_nodata.setText("您还没有客户信息！");
        UIUtils.setTextViewDrawable(getContext(), txt_nodata, R.mipmap.common_list_null,
                172, 108, false, true, false,  false);

        mRefreshLayout = findViewById(R.id.rl_status_refresh);
        mRefreshLayout.setEnableAutoLoadMore(false);
        mRecyclerView = findViewById(R.id.rv_status_list);

        mAdapter = new WoDeKeHuListAdapter(this);
        // Only the img_call view inside a row triggers onChildClick; this screen registers no row
        // click.
        mAdapter.setOnChildClickListener(R.id.img_call,this);
        mRecyclerView.setAdapter(mAdapter);

        mRefreshLayout.setOnRefreshLoadMoreListener(this);

        // Turns dark status-bar font off for this screen.
        getStatusBarConfig().statusBarDarkFont(false).init();
    }

    @Override
    protected void initData() {
        // The two requests run independently and may finish in either order; each one updates only
        // its own views.
        getData();
        getKeHuCountData() ;
    }

    private void getData() {
        EasyHttp.post(this)
                .api(new GetSiJiWoDeKeHuListApi()
                        .setAccessToken(AppApplication.token != null && !AppApplication.token.equals("")?AppApplication.token:"null")
                        .setpageSize(pageSize)
                        .setpageNumber(pageNumber)).request(new HttpCallback<ResultClassBean>(this) {
            @Override
            public void onSucceed(ResultClassBean data) {
                if (OnTokenInvalid.doIt(WoDeKeHuActivity.this,data)){
                    return;
                }

                if (data.getCode() == 200) {

                    // The total here comes from totalElements and serves as the last-page
                    // threshold below.
                    allCount = data.getResult().getTotalElements();

                    // A pull-up load appends, while a refresh or the first load clears the rows so
                    // page 1 replaces them.
                    if (!mRefreshLayout.isLoading()) {
                        msgData.clear();
                    }

                    msgData.addAll(data.getResult().getRecords());
                    mAdapter.setData(msgData);
                    setNoData();

                }
                // Example: with allCount 20, page 1 gives 15 items, which is not the last page.
                // Page 2 adds 5, and 20 >= 20 marks the last page and disables further pull-up.
                if (mRefreshLayout.isLoading()) {
                    // 如果是上拉加载状态，则设置已经全部加载完成
                    mAdapter.setLastPage(mAdapter.getItemCount() >= allCount);
                    mRefreshLayout.setNoMoreData(mAdapter.isLastPage());
                }
                // These run even for a non-200 code, which shows no message here, so the
                // indicators always stop once the token check passes.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                // Example: a pull-up to page 3 fails, pageNumber drops back to 2, and the next
                // pull-up asks for page 3 again. The > 1 check keeps the page from going below 1.
                if (mRefreshLayout.isLoading() && pageNumber > 1) {
                    pageNumber--;
                }
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }
        });
    }

    private void getKeHuCountData() {
        EasyHttp.get(this)
                .api(new GetSiJiWoDeKeHuCountApi()
                        .setAccessToken(AppApplication.token != null && !AppApplication.token.equals("")?AppApplication.token:"null")
                        .setUserId(AppApplication.info.getId())).request(new HttpCallback<ResultClassBean>(this) {
            @Override
            public void onSucceed(ResultClassBean data) {
                if (OnTokenInvalid.doIt(WoDeKeHuActivity.this,data)){
                    return;
                }
                if (data.getCode() == 200) {
                    // The label shows the 客户数： prefix followed by the serviceUvCnt value. On a
                    // non-200 code or a failure, the label keeps whatever text it already had.
                    wdkh_kehushu.setText("客户数："+data.getResult().getServiceUvCnt());
                }
            }
        });
    }

    private void setNoData(){
        // With no items, the list is hidden and the empty-state text is shown instead.
        if (mAdapter.getCount() == 0){
            mRecyclerView.setVisibility(View.GONE);
            txt_nodata.setVisibility(View.VISIBLE);
        }else{
            mRecyclerView.setVisibility(View.VISIBLE);
            txt_nodata.setVisibility(View.GONE);
        }
    }


    /**
     * {@link OnRefreshLoadMoreListener}
     */

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Restarting at page 1 while not in load-more state makes onSucceed clear msgData first.
        pageNumber = 1 ;
        getData();

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request, and onFail undoes this step if the
                // pull-up fails.
                pageNumber ++ ;
        getData();
    }

    /**
     * {@link BaseAdapter.OnChildClickListener}
     */

    @Override
    public void onChildClick(RecyclerView recyclerView, View childView, int position) {
        // Rows without company info ignore the tap; otherwise the company's mobile number is
        // dialed.
        if (mAdapter.getItem(position).getAppointCompanyInfoVo() != null){
            ToolUtils.callPhone(mAdapter.getItem(position).getAppointCompanyInfoVo().getMobile(),this);
        }
    }
}
