/*
 * Shows a driver's paged order list for one order-state filter, loaded from the server with
 * EasyHttp into a WrapRecyclerView inside a SmartRefreshLayout. initView reads the filter from the
 * fragment arguments and wires up the adapter and the refresh listeners, then initData loads the
 * first page. Pull-to-refresh resets pageNumber to 1 and load-more increments it. getData either
 * replaces or appends to mData, depending on whether the refresh layout is loading. Tapping a row
 * opens one of two detail screens chosen by order state, and coming back with result code 6
 * reloads page 1.
 */
package com.braravel.huoyun.ui.fragment.siji;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseAdapter;
import com.hjq.base.BaseDialog;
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
import com.braravel.huoyun.ui.activity.DaiJieDanActivity;
import com.braravel.huoyun.ui.activity.DingDanXiangQingSiJiActivity;
import com.braravel.huoyun.ui.adapter.DingDanSijiListAdapter;
import com.braravel.huoyun.ui.dialog.MessageDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * The fragment itself handles paging gestures, row taps and child-view taps.
 */
public final class DingDanSiJiListFragment extends TitleBarFragment<AppActivity>
        implements OnRefreshLoadMoreListener, BaseAdapter.OnChildClickListener, BaseAdapter.OnItemClickListener {

    /**
     * Stores a null filter under the "orderStates" argument.
     */
    public static DingDanSiJiListFragment newInstance() {
        return new DingDanSiJiListFragment(null);
    }

    /**
     * The title string becomes the "orderStates" argument, which initView uses as the request
     * filter.
     */
    public static DingDanSiJiListFragment newInstance(String title) {
        return new DingDanSiJiListFragment(title);
    }

    private WrapRecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    private DingDanSijiListAdapter mAdapter;
    /**
     * The adapter is given this list, and the click handlers index it by adapter position, so it
     * has to stay in step with the rows on screen.
     */
    private List<ResultClassBean.Result.Records> mData=new ArrayList<>();

    private AppCompatTextView txt_nodata;

    /**
     * Starts at 1; onLoadMore increments it before the request, and a failed load-more steps it
     * back.
     */
    private int pageNumber=1;   //当前页码
    private int pageSize=10;    //页面显示数量
    /**
     * Holds the server's total from the last successful response; the last-page check compares the
     * shown item count against it.
     */
    private int allCount=0;     //总数

    private String orderStates; //  订单状态

    /**
     * Android uses the public no-argument constructor when it recreates a fragment, and restores
     * the saved arguments with it.
     */
    public DingDanSiJiListFragment() {
    }

    /**
     * The filter goes into the arguments rather than a field, so it is still there after
     * recreation.
     */
    public DingDanSiJiListFragment(String title) {
        Bundle bundle = new Bundle();
        bundle.putString("orderStates", title);
        setArguments(bundle);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.status_fragment;
    }

    @Override
    protected void initView() {
        // getArguments() must be non-null here, which holds when the fragment is built through
        // either newInstance.
        orderStates = getArguments().getString("orderStates");
        txt_nodata=findViewById(R.id.txt_nodata);
        txt_nodata.setText("没有订单信息哦！");

        // Attaches the empty-list image to the no-data message.
        UIUtils.setTextViewDrawable(getContext(),txt_nodata,
                R.mipmap.common_list_null,172,108,false,true,false,false);
        mRefreshLayout = findViewById(R.id.rl_status_refresh);
        // With auto load-more off, onLoadMore runs only when the user pulls up past the end of the
        // list.
        mRefreshLayout.setEnableAutoLoadMore(false);//禁止自动加载
        mRecyclerView = findViewById(R.id.rv_status_list);
        mAdapter = new DingDanSijiListAdapter(getAttachActivity());
        mAdapter.setOnItemClickListener(this);
        // img_call opens the dial dialog in onChildClick, and the two operation views open
        // details.
        mAdapter.setOnChildClickListener(R.id.img_call,this);
        mAdapter.setOnChildClickListener(R.id.txt_caozuo1,this);
        mAdapter.setOnChildClickListener(R.id.txt_caozuo2,this);
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
    }
    @Override
    protected void initData() {
        // The first load uses flag 0, the same path as refresh and load-more.
        getData(0);
    }

    /**
     * Both branches send the same request with the current pageNumber and pageSize. The non-zero
     * branch, used only after a detail screen returns, empties the callback's start and end hooks
     * and skips the toast and setNoData on a non-200 reply.
     */
    private void getData(int flag){
        // The literal text "null" is sent as the access token when AppApplication.token is null or
        // empty.
        String token="null";
        if (flag==0){
            if (AppApplication.info==null){
                toast("网络忙，请重启App重试");
                return;
            }else {
                EasyHttp.post(this)
                        .api(new GetSiJiDingDanListApi()
                                .setAccessToken(AppApplication.token!=null&&!AppApplication.token.equals("")
                                        ?AppApplication.token:token)
                                .setUserId(AppApplication.info.getId())
                                .setorderStates(orderStates)
                                .setpageSize(pageSize)
                                .setpageNumber(pageNumber)
                        )
                        .request(new HttpCallback<ResultClassBean>(this) {

                    @Override
                    public void onSucceed(ResultClassBean data) {
                        // When doIt returns true, the callback stops here and the refresh and
                        // load-more indicators are not finished.
                        if (OnTokenInvalid.doIt(getAttachActivity(),data)){
                            return;
                        }
                        if (data.getCode()==200&&data.getResult()!=null){
                            allCount=data.getResult().getTotal();
                            // The loading state decides between replace and append: a refresh for
                            // page 1 clears the list, and a load-more of page 2 adds 10 records to
                            // the 10 already shown, giving 20.
                            if (!mRefreshLayout.isLoading()){
                                mData.clear();
                            }
                            mData.addAll(data.getResult().getRecords());
                            mAdapter.setData(mData);
                            setNoData();
                        }else {
                            if (data.getMessage()!=null){
                                toast(data.getMessage());
                            }
                            setNoData();
                        }
                        if (mRefreshLayout.isLoading()){
                            // For example, with allCount 23 and pageSize 10, page 2 shows 20 < 23
                            // so more loading stays on, and page 3 shows 23 >= 23 so no-more-data
                            // is set. This runs only during load-more; onRefresh clears the flag
                            // again.
                            mAdapter.setLastPage(mAdapter.getItemCount()>=allCount);
                            mRefreshLayout.setNoMoreData(mAdapter.isLastPage());
                        }
                        // Both indicators are finished because the callback does not record which
                        // gesture started the request.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // Stepping back lets the next load-more ask for the same page again, and
                        // the guard keeps the page at 1 or more.
                        if (mRefreshLayout.isLoading() && pageNumber > 1) {
                            pageNumber--;
                        }
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        // The extra toast fires only when the exception text contains
                        // CancelException; every failure still goes through super.onFail first.
                        if (e.toString().contains("CancelException")) toast("服务器连接异常");
                    }

                });
            }
        }else {
            if (AppApplication.info==null){
                toast("网络忙，请重启App重试");
                return;
            }else {
                EasyHttp.post(this)
                        .api(new GetSiJiDingDanListApi()
                                .setAccessToken(AppApplication.token!=null&&!AppApplication.token.equals("")
                                        ?AppApplication.token:token)
                                .setUserId(AppApplication.info.getId())
                                .setorderStates(orderStates)
                                .setpageSize(pageSize)
                                .setpageNumber(pageNumber)
                        )
                        .request(new HttpCallback<ResultClassBean>(this) {

                            // Empty start and end overrides replace the callback's default
                            // handling for this reload path.
                            @Override
                            public void onStart(Call call) {
                            }

                            @Override
                            public void onEnd(Call call) {
                            }

                            @Override
                            public void onSucceed(ResultClassBean data) {
                                if (OnTokenInvalid.doIt(getAttachActivity(),data)){
                                    return;
                                }
                                    // A non-200 reply here leaves the list and the empty view as
                                    // they were.
                                    if (data.getCode()==200&&data.getResult()!=null){
                                        allCount=data.getResult().getTotal();
                                        if (!mRefreshLayout.isLoading()){
                                            mData.clear();
                                        }
                                        mData.addAll(data.getResult().getRecords());
                                        mAdapter.setData(mData);
                                        setNoData();
                                    }
                                if (mRefreshLayout.isLoading()){
                                    mAdapter.setLastPage(mAdapter.getItemCount()>=allCount);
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
                                if (e.toString().contains("CancelException")) toast("服务器连接异常");
                            }

                        });
            }
        }
    }
    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        toDetails(position);
    }

    private void toDetails(int position){
        Intent intent;
        // Order state 0 goes to DaiJieDanActivity with type "djd", and any other state goes to
        // DingDanXiangQingSiJiActivity with type "dd".
        if(mData.get(position).getOrderState()==0) {
            intent = new Intent(getAttachActivity(), DaiJieDanActivity.class);
            intent.putExtra("type", "djd");   //待接单
        }else {
            intent = new Intent(getAttachActivity(), DingDanXiangQingSiJiActivity.class);
            intent.putExtra("type", "dd");  // 订单
        }
        // putExtra needs the record to be Parcelable or Serializable.
        intent.putExtra("data", mData.get(position));
        startActivityForResult(intent, (resultCode, data) -> {
            // Result code 6 resets to page 1 and reloads through flag 1. Because no load-more is
            // running at that point, mData is cleared and replaced.
            if (resultCode==6) {
                pageNumber = 1;
                getData(1);
            }
        });
    }

    @Override
    public void onChildClick(RecyclerView recyclerView, View childView, int position) {
        if (childView.getId() == R.id.img_call) {
            // Any exception in building the dialog, such as a null business value or a null
            // contact object, is shown as a toast with the exception text.
            try {
                String kefuMobile,kefuName;
                // Business "1" uses the platform's phone and company name, and any other value
                // uses the cargo owner's mobile and company name.
                if(mData.get(position).getBusiness().equals("1")){
                    kefuMobile=mData.get(position).getPlatformInfoVo().getCompanyPhone();
                    kefuName=mData.get(position).getPlatformInfoVo().getCompanyName();
                }else {
                    kefuMobile=mData.get(position).getCargoOwnerInfoVo().getMobile();
                    kefuName=mData.get(position).getCargoOwnerInfoVo().getCompanyName();
                }

                new MessageDialog.Builder(getAttachActivity())
                        .setTitle(kefuName)
                        .setMessage(kefuMobile)
                        // 确定按钮文本
                        .setConfirm("拨打")
                        .setCancel("取消")
                        .setTextColor(R.id.tv_ui_cancel, getResources().getColor(R.color.blue))
                        .setTextColor(R.id.tv_ui_confirm, getResources().getColor(R.color.blue))
                        .setListener(new MessageDialog.OnListener() {
                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                // Dials the number taken from the row when the dialog was built.
                                ToolUtils.callPhone(kefuMobile,getAttachActivity());
                            }
                            @Override
                            public void onCancel(BaseDialog dialog) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }catch (Exception e){
                toast(e.toString());
            }
        }else {
           // txt_caozuo1 and txt_caozuo2 both open the same detail screen as a row tap.
           toDetails(position);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The no-more-data flag is cleared because an earlier load-more may have set it.
        pageNumber=1;
        mRefreshLayout.setNoMoreData(false);
        getData(0);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Incremented before the request is sent; onFail undoes it if the load fails.
        pageNumber++;
        getData(0);
    }

    private void setNoData(){
        // The list is hidden and the no-data message shown only when the adapter holds zero items.
        if (mAdapter.getCount()==0){
            mRecyclerView.setVisibility(View.GONE);
            txt_nodata.setVisibility(View.VISIBLE);
        }else {
            mRecyclerView.setVisibility(View.VISIBLE);
            txt_nodata.setVisibility(View.GONE);
        }
    }
}
