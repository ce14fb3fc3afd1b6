/*
 * Lets the user pick one goods source to book for the driver and vehicle of the record passed in
 * under "data". initData loads the list once with status "0" into mData, which the adapter shows.
 * Refresh and load-more are both off, so nothing reloads the list. Tapping a row's acb child sets
 * the adapter's checked position. The commit button checks that a row is chosen and asks for
 * confirmation, then yuYue sends the booking with the checked row's good id and closes the screen
 * on success.
 */
package com.braravel.huoyun.ui.activity;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseAdapter;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.layout.WrapRecyclerView;
import com.hjq.widget.tools.UIUtils;
import com.braravel.huoyun.R;
import com.braravel.huoyun.aop.SingleClick;
import com.braravel.huoyun.app.AppActivity;
import com.braravel.huoyun.app.AppApplication;
import com.braravel.huoyun.http.request.DoYuYueApi;
import com.braravel.huoyun.http.request.GetPeiHuoDaTingApi;
import com.braravel.huoyun.http.response.OnTokenInvalid;
import com.braravel.huoyun.http.response.ResultClassBean;
import com.braravel.huoyun.ui.adapter.XuanZeYuYueHuoYuanListAdapter;
import com.braravel.huoyun.ui.dialog.MessageDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择预约货源
 */

public final class XuanZeYuYueHuoYuanActivity extends AppActivity implements BaseAdapter.OnChildClickListener {

    private SmartRefreshLayout mRefreshLayout;
    private WrapRecyclerView mRecyclerView;
    private XuanZeYuYueHuoYuanListAdapter mAdapter;
    private AppCompatTextView txt_nodata;
    private AppCompatButton yuyue_commit;

    /**
     * Record passed in under "data"; yuYue reads its driver and vehicle ids, so it must be
     * non-null by the time a booking is confirmed.
     */
    ResultClassBean.Result.Records rcbrr;

    /**
     * Holds the rows last loaded; yuYue indexes it by the adapter's checked position, so it must
     * match what the adapter shows.
     */
    private List<ResultClassBean.Result.Records> mData = new ArrayList<>();
    @Override
    protected int getLayoutId() {
        return R.layout.xuanze_yuyue_huoyuan_activity;
    }

    @Override
    protected void initView() {
        rcbrr = getSerializable("data");
        yuyue_commit = findViewById(R.id.yuyue_commit);
        txt_nodata = findViewById(R.id.txt_nodata);
        txt_nodata.setText("没有可选择的预约信息哦！");
        UIUtils.setTextViewDrawable(getContext(), txt_nodata, R.mipmap.common_list_null, 172, 108, false, true, false,
                false);
        mRefreshLayout = findViewById(R.id.rl_status_refresh);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableRefresh(false);
        mRecyclerView = findViewById(R.id.rv_status_list);
        mAdapter = new XuanZeYuYueHuoYuanListAdapter(this);
        // Only clicks on the acb child view reach onChildClick.
        mAdapter.setOnChildClickListener(R.id.acb, this);
        mRecyclerView.setAdapter(mAdapter);
        setOnClickListener(yuyue_commit);
    }

    @Override
    protected void initData() {
        getData();
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == yuyue_commit) {
            // -1 means no row is checked; returning here keeps yuYue from indexing mData with -1.
            if (mAdapter.getCheckedPostion() == -1) {
                toast("请选择预约的货源");
                return;
            }
            new MessageDialog.Builder(getActivity()).setTitle("确认预约").setMessage("预约后请在(我的-预约)查看情况")
                    .setConfirm("预约")
                    .setTextColor(R.id.tv_ui_cancel, getResources().getColor(R.color.gray))
                    .setTextColor(R.id.tv_ui_confirm, getResources().getColor(R.color.common_accent_color))
                    .setCancel(getString(R.string.common_cancel)).setListener(new MessageDialog.OnListener() {

                @Override
                public void onConfirm(BaseDialog dialog) {
                    // The booking is sent only after the user confirms; cancel does nothing.
                    yuYue();
                }

                @Override
                public void onCancel(BaseDialog dialog) {
                }
            }).show();
        }
    }

    private void getData() {
        EasyHttp.post(this).api(new GetPeiHuoDaTingApi()
                .setAccessToken(
                        ((AppApplication.token == null || AppApplication.token.equals("")) ? "null"
                                : AppApplication.token))
                .setstatus("0"))
                .request(new HttpCallback<ResultClassBean>(this) {

                    @Override
                    public void onSucceed(ResultClassBean data) {
                        // When doIt returns true the response is dropped, so neither the list nor
                        // the empty view is updated.
                        if (OnTokenInvalid.doIt(XuanZeYuYueHuoYuanActivity.this, data))
                            return;
                        if (data.getCode() == 200) {
                            // Clearing first makes a repeated load replace the rows instead of
                            // appending duplicates.
                            mData.clear();
                            mData.addAll(data.getResult().getRecords());
                            mAdapter.setData(mData);
                            // Runs after setData so the adapter's count reflects the new rows.
                            setNoData();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // Only failures whose text contains CancelException get the extra
                        // connection toast; other failures rely on the base callback alone.
                        super.onFail(e);
                        if (e.toString().contains("CancelException")) {
                            toast("服务器连接异常");
                        }
                    }
                });
    }

    final void yuYue() {
        EasyHttp.post(this)
                .api(new DoYuYueApi()
                        .setAccessToken(
                                ((AppApplication.token == null || AppApplication.token.equals("")) ? "null"
                                        : AppApplication.token))
                        .setUserId(AppApplication.info.getId()).setcompanyUserId(AppApplication.info.getId())
                        .setdriverUserId(rcbrr.getDriverUserId()).setgoodId(mData.get(mAdapter.getCheckedPostion()).getGoodId())
                        .setvehicleId(rcbrr.getVehicleId()))
                .request(new HttpCallback<ResultClassBean>(this) {

                    @Override
                    public void onSucceed(ResultClassBean data) {
                        if (OnTokenInvalid.doIt(XuanZeYuYueHuoYuanActivity.this, data))
                            return;
                        if (data.getCode() == 200) {
                            toast("预约成功");
                            finish();
                        } else {
                            // A non-200 code shows the server message only when one is present,
                            // and the screen stays open so the user can pick again.
                            if (data.getMessage() != null) {
                                toast(data.getMessage());
                            }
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
        // An empty list hides the list and shows the no-data text; otherwise the reverse.
        if (mAdapter.getCount() == 0) {
            mRecyclerView.setVisibility(View.GONE);
            txt_nodata.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            txt_nodata.setVisibility(View.GONE);
        }
    }

    @Override
    public void onChildClick(RecyclerView recyclerView, View childView, int position) {
        // Passes the tapped row's position to the adapter as its checked position, which onClick
        // and yuYue later read.
        mAdapter.setCheckedPosition(position);
    }
}
