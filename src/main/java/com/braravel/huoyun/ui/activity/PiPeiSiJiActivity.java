/*
 * Shows the detail records of one settlement bill, which arrives as the serializable "data" extra.
 * initView reads that record and wires the adapter and click listeners, then initData posts a
 * request keyed by the record's settle bill id. A successful reply refills mData, passes it to the
 * adapter and switches between the list and the empty-state text. Row buttons either dial the
 * row's driver or open a reservation screen with the row record, and tapping a row opens an order
 * detail screen for its order id.
 */
package com.braravel.huoyun.ui.activity;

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
import com.braravel.huoyun.http.request.GetAppsettlementIdApi;
import com.braravel.huoyun.http.request.GetJSZXDDApi;
import com.braravel.huoyun.http.request.GetSiJiListApi;
import com.braravel.huoyun.http.response.OnTokenInvalid;
import com.braravel.huoyun.http.response.ResultClassBean;
import com.braravel.huoyun.http.response.ResultClassBean2;
import com.braravel.huoyun.other.ToolUtils;
import com.braravel.huoyun.ui.adapter.HuoZhuJSZX1Adapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own child and item click listener; both are registered on the adapter in initView.
 */
public final class PiPeiSiJiActivity extends AppActivity
        implements BaseAdapter.OnChildClickListener,BaseAdapter.OnItemClickListener
{

    private SmartRefreshLayout mRefreshLayout;
    private WrapRecyclerView mRecyclerView;
    private HuoZhuJSZX1Adapter mAdapter;
    /**
     * Reused across replies: each successful response clears it and refills it, and click
     * positions index into it.
     */
    private final List<ResultClassBean.Result.Records> mData = new ArrayList<>();
    private AppCompatTextView txt_nodata;

    /**
     * Filled from the "data" extra in initView and read by every request builder below for the
     * bill id, area codes and vehicle fields.
     */
    ResultClassBean.Result.Records settlementRecord;

    @Override
    protected int getLayoutId() {
        return R.layout.msg_activity;
    }




    @Override
    protected void initView() {
        settlementRecord = getSerializable("data");
        setTitle("结算信息明细");
        txt_nodata = findViewById(R.id.txt_nodata);
        txt_nodata.setText("暂无结算单数据!");
        UIUtils.setTextViewDrawable(getContext(), txt_nodata, R.mipmap.common_list_null, 172, 108, false, true, false, false);
        // 获取刷新界面对象
        mRefreshLayout = findViewById(R.id.rl_status_refresh);
        // 设置不能刷新和加载
        mRefreshLayout.setEnableRefresh(false);
        // Both pull gestures are off, so the list is filled only by the request started from
        // initData.
        mRefreshLayout.setEnableLoadMore(false);

        // 获取列队对象
        mRecyclerView = findViewById(R.id.rv_status_list);
        mAdapter = new HuoZhuJSZX1Adapter(this);
        // 设置按钮的监听
        mAdapter.setOnChildClickListener(R.id.siji_caozuo_btn, this);
        // Only these two child ids are registered, so onChildClick sees no other view ids.
        mAdapter.setOnChildClickListener(R.id.siji_call, this);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {

        // Loads the settlement details as soon as the screen's data phase starts.
        getAppsettlementId();

    }

    /**
     * 根据结算单 id 获取结算明细
     */
    private void getAppsettlementId() {
        try {
            EasyHttp.post(this)
                    .api(new GetAppsettlementIdApi()
                            .setAccessToken((AppApplication.token==null||AppApplication.token.equals(""))?"null": AppApplication.token)
                            .setsettleId(Integer.parseInt(settlementRecord.getSettleBillId())))
                    .request(new HttpCallback<ResultClassBean>(this) {

                        @Override
                        public void onSucceed(ResultClassBean data) {
                            // When doIt reports true, the reply is dropped here without touching
                            // the list or the empty-state view.
                            if (OnTokenInvalid.doIt(PiPeiSiJiActivity.this, data)) {
                                return;
                            }

                            // Only code 200 replaces the rows; any other code keeps the previous
                            // rows but still ends the refresh and rechecks the empty state.
                            if (data.getCode() == 200){
                                mData.clear();
                                mData.addAll(data.getResult().getRecords());
                                mAdapter.setData(mData);
                            }
                            mRefreshLayout.finishRefresh();
                            // Runs after setData so the adapter count reflects the new rows.
                            setNoData();

                        }
                    });
        } catch (Exception ex) {

        }
    }


    /**
     * 按起止地区和车型车长获取司机列表
     */
    private void getSiJiData() {
        // Filters drivers by the settlement record's start and end area codes and its vehicle type
        // and length; the reply is handled like the settlement reply, replacing the same list.
        EasyHttp.post(this)
                .api(new GetSiJiListApi()
                        .setAccessToken((AppApplication.token==null||AppApplication.token.equals(""))?"null": AppApplication.token)
                        .setbeginAreaCode(settlementRecord.getBeginAreaCode())
                        .setendAreaCode(settlementRecord.getEndAreaCode())
                        .setvehicleType(settlementRecord.getVehicleType())
                        .setvehicleLength(settlementRecord.getVehicleLength())
                )
                .request(new HttpCallback<ResultClassBean>(this) {

                    @Override
                    public void onSucceed(ResultClassBean data) {
                        if (OnTokenInvalid.doIt(PiPeiSiJiActivity.this, data)) {
                            return;
                        }

                        if (data.getCode() == 200){
                            mData.clear();
                            mData.addAll(data.getResult().getRecords());
                            mAdapter.setData(mData);
                        }
                        mRefreshLayout.finishRefresh();
                        setNoData();

                    }
                });
    }

    /**
     * 显示数据或者没数据
     */
    private void setNoData(){
        // With zero rows the list is hidden and the empty-state text shown; otherwise the reverse.
        if (mAdapter.getCount() == 0){
            mRecyclerView.setVisibility(View.GONE);
            txt_nodata.setVisibility(View.VISIBLE);
        }else {
            mRecyclerView.setVisibility(View.VISIBLE);
            txt_nodata.setVisibility(View.GONE);
        }
    }

    // 点击事件的分发
    @Override
    public void onChildClick(RecyclerView recyclerView, View childView, int position) {

        switch (childView.getId()) {
            // 拨打电话按钮
            case R.id.siji_call :
                // Dials the mobile of the driver info attached to the clicked row.
                ToolUtils.callPhone(mData.get(position).getAppointDriverInfoVo().getMobile(), this);
                break;

            case R.id.siji_caozuo_btn:


                // Passes the whole row record, which must be serializable, under the "data" key.
                Intent intent = new Intent(this, XuanZeYuYueHuoYuanActivity.class);
                intent.putExtra("data", mData.get(position));
                startActivity(intent);

                break;
        }
    }

    // 条目点击的分发
    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position)
    {
        Intent intent = new Intent(PiPeiSiJiActivity.this, DingDanXiangQingSiJiActivity.class);
        // Reads the row from the adapter rather than mData; the "type" value "order1" selects how
        // the detail screen treats the id.
        intent.putExtra("id", mAdapter.getItem(position).getOrderId());
        intent.putExtra("type", "order1");
        startActivity(intent);
    }

    /*
     * 获取订单详情
     */
    private void getOrderInfo(int orderId){

        // A GET request; the int order id is widened to Long for the API setter.
        EasyHttp.get(this)
                .api(new GetJSZXDDApi()
                        .setAccessToken((AppApplication.token==null||AppApplication.token.equals(""))?"null": AppApplication.token)
                        .setorderId(Long.valueOf( orderId))
                )
                .request(new HttpCallback<ResultClassBean2>(this) {

                    @Override
                    public void onSucceed(ResultClassBean2 data) {
                        if (OnTokenInvalid.doIt(PiPeiSiJiActivity.this, data)) {
                            return;
                        }
                        if(data.getCode() == 200){
                            // On code 200 the result object goes to the settlement order detail
                            // screen under "data", with "type" set to "js".
                            Intent intent = new Intent(PiPeiSiJiActivity.this, DingDanXiangQingSiJiJieSuanActivity.class);
                            intent.putExtra("data", data.getResult());
                            intent.putExtra("type", "js");
                            startActivity(intent);
                        }else {
                            // Other codes show the server message as a toast only when one was
                            // sent.
                            if (data.getMessage() != null){
                                toast(data.getMessage());
                            }
                        }
                    }
                });
    }

}
