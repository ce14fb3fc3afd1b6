/*
 * Shows the signed-in user's fleet as a paged list with pull-to-refresh and pull-up paging.
 * Tapping a row opens the member screen, and a row's call button dials that row's driver phone.
 * initView wires the views, adapter and listeners. initData and the refresh and load-more
 * callbacks set pageNumber and then call getData, whose callback either replaces or appends mData
 * and then switches between the list and the empty-state text. pageNumber, mData and allCount are
 * shared by those callbacks, so the page must be set before each request is sent.
 */
package com.braravel.huoyun.ui.activity;

import android.content.Intent;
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
import com.braravel.huoyun.http.request.GetWoDeCheDuiApi;
import com.braravel.huoyun.http.response.OnTokenInvalid;
import com.braravel.huoyun.http.response.ResultClassBean;
import com.braravel.huoyun.other.ToolUtils;
import com.braravel.huoyun.ui.adapter.WDCheDuiAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public final class WoDeCheDuiActivity extends AppActivity
        implements OnRefreshLoadMoreListener, BaseAdapter.OnItemClickListener,
        BaseAdapter.OnChildClickListener{

    private SmartRefreshLayout mRefreshLayout;
    private WrapRecyclerView mRecyclerView;
    private AppCompatTextView txt_nodata;


    private WDCheDuiAdapter mAdapter;


    //请求参数
    private int pageNumber = 1 ;
    private int pageSize = 15 ;

    /**
     * Total row count reported by the server, compared with the adapter's item count to decide
     * whether the last page has been reached.
     */
    private int allCount = 0 ;
    /**
     * Rows gathered across pages; the same list is handed to the adapter on each success, and
     * onItemClick reads rows from it by position.
     */
    private List<ResultClassBean.Result.Records> mData = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.msg_activity;
    }

    @Override
    protected void initView() {
        txt_nodata = findViewById(R.id.txt_nodata);
        setTitle("我的车队");


        txt_nodata.setText("您还没有车队！");
        UIUtils.setTextViewDrawable(getContext(), txt_nodata, R.mipmap.common_list_null,
                172, 108, false, true, false,  false);

        mRefreshLayout = findViewById(R.id.rl_status_refresh);
        // With auto load-more off, onLoadMore runs only when the user actually pulls up past the
        // end of the list.
        mRefreshLayout.setEnableAutoLoadMore(false);
        mRecyclerView = findViewById(R.id.rv_status_list);

        mAdapter = new WDCheDuiAdapter(this);
        mAdapter.setOnItemClickListener(this);
        // Only the view with id txt_call inside a row triggers onChildClick; taps elsewhere in the
        // row go to onItemClick.
        mAdapter.setOnChildClickListener(R.id.txt_call,this);
        mRecyclerView.setAdapter(mAdapter);

        mRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        getData();
    }



    private void getData() {
        // A null or empty token is sent as the text "null". AppApplication.info must be non-null
        // here, because getId is called on it directly.
        EasyHttp.post(this)
                .api(new GetWoDeCheDuiApi()
                        .setAccessToken(AppApplication.token != null && !AppApplication.token.equals("")?AppApplication.token:"null")
                        .setUserId(AppApplication.info.getId())
                        .setpageSize(pageSize)
                        .setpageNumber(pageNumber)).request(new HttpCallback<ResultClassBean>(this) {
            @Override
            public void onSucceed(ResultClassBean data) {
                // When doIt returns true, this callback stops right here, before the list update
                // and before the finish calls below.
                if (OnTokenInvalid.doIt(WoDeCheDuiActivity.this,data)){
                    return;
                }
                if (data.getCode() == 200) {
                    allCount = data.getResult().getTotal() ;
                    // A pull-up load appends to the rows already held; a refresh or the first load
                    // clears them first, so page 1 replaces the whole list.
                    if (!mRefreshLayout.isLoading()) {
                        mData.clear();
                    }
                    mData.addAll(data.getResult().getRecords());
                    mAdapter.setData(mData);
                    setNoData();
                }else{
                    if (data.getMessage() != null){
                        toast(data.getMessage());
                    }
                }

                // Example: with pageSize 15 and allCount 40, pages 1 and 2 give 30 items, which is
                // not the last page. Page 3 brings the count to 40, and 40 >= 40 marks the last
                // page, so setNoMoreData(true) stops further pull-up.
                if (mRefreshLayout.isLoading()) {
                    // 如果是上拉加载状态，则设置已经全部加载完成
                    mAdapter.setLastPage(mAdapter.getItemCount() >= allCount);
                    mRefreshLayout.setNoMoreData(mAdapter.isLastPage());
                }
                // Both indicators are finished on every path past the token check, so whichever
                // gesture started the request stops spinning.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                // Only failures whose text contains CancelException show the connection toast;
                // other failures are left to super.onFail.
                if (e.toString().contains("CancelException")){
                    toast("服务器连接异常");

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
        // Restarting at page 1 while not in load-more state makes onSucceed clear mData before
        // adding the new page.
        pageNumber = 1 ;
        getData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is advanced before the request so that getData asks the server for the next
        // page.
        pageNumber ++ ;
        getData();
    }

    /**
     * {@link BaseAdapter.OnItemClickListener}
     */

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        Intent intent = new Intent(WoDeCheDuiActivity.this, WoDeCheDuiChengYuanActivity.class) ;
        // The tapped row's groupId is passed to the member screen under the extra key "groupId".
        intent.putExtra("groupId",mData.get(position).getGroupId());
        startActivity(intent);
    }

    /**
     * {@link BaseAdapter.OnChildClickListener}
     */

    @Override
    public void onChildClick(RecyclerView recyclerView, View childView, int position) {
        // The phone number is read from the adapter's item at the clicked position.
        ToolUtils.callPhone(mAdapter.getItem(position).getDriverPhone(),this);
    }
}
