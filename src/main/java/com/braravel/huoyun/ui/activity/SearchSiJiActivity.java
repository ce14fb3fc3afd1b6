/*
 * Runs a driver search screen: tapping the search button posts the typed text and the stored
 * access token to the driver-list API, and a successful reply replaces the shown list. An
 * empty-state message takes the list's place when no records come back. Taps on a row's call
 * button dial that driver's mobile number. Taps on its action button open
 * XuanZeYuYueHuoYuanActivity with the chosen record.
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
import com.hjq.widget.view.ClearEditText;
import com.braravel.huoyun.R;
import com.braravel.huoyun.aop.SingleClick;
import com.braravel.huoyun.app.AppActivity;
import com.braravel.huoyun.app.AppApplication;
import com.braravel.huoyun.http.request.GetSiJiListApi;
import com.braravel.huoyun.http.response.OnTokenInvalid;
import com.braravel.huoyun.http.response.ResultClassBean;
import com.braravel.huoyun.other.ToolUtils;
import com.braravel.huoyun.ui.adapter.YueCheListAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementing OnChildClickListener lets the adapter route taps on registered row children to
 * onChildClick below.
 */
public final class SearchSiJiActivity extends AppActivity
        implements BaseAdapter.OnChildClickListener {
    @Override
    protected int getLayoutId() {
        return R.layout.search_siji_activity;
    }

    private ClearEditText searchSijiCetSrk;
    private AppCompatTextView searchSijiSearchBtn;
    private AppCompatTextView txt_nodata;
    private SmartRefreshLayout mRefreshLayout;
    private WrapRecyclerView mRecyclerView;

    private YueCheListAdapter mAdapter;
    /**
     * Holds the latest successful search result; onChildClick indexes it by adapter position, so
     * it must stay the same list the adapter shows.
     */
    private List<ResultClassBean.Result.Records> mData = new ArrayList<>();

    @Override
    protected void initView() {
        searchSijiCetSrk = findViewById(R.id.search_siji_cet_srk);
        searchSijiSearchBtn = findViewById(R.id.search_siji_search_btn);
        txt_nodata = findViewById(R.id.txt_nodata);
        txt_nodata.setText("暂时没有搜索到司机信息哦！");
        // Attaches the empty-list image to the no-data text so the message shows with its picture
        // whenever setNoData reveals it.
        UIUtils.setTextViewDrawable(
                getContext(),
                txt_nodata,
                R.mipmap.common_list_null,
                172,
                108,
                false,
                true,
                false,
                false
        );

        mRefreshLayout = findViewById(R.id.rl_status_refresh);
        // Pull-to-refresh and load-more are both off, so the layout only wraps the list; each
        // search replaces the whole result set.
        mRefreshLayout.setEnableRefresh(false);
        // 设置是否启用加载更多功能
        mRefreshLayout.setEnableLoadMore(false);

        mRecyclerView = findViewById(R.id.rv_status_list);
        mAdapter = new YueCheListAdapter(this);
        // Only these two child ids are registered, and they match the two cases handled in
        // onChildClick.
        mAdapter.setOnChildClickListener(R.id.siji_caozuo_btn, this);
        mAdapter.setOnChildClickListener(R.id.siji_call, this);
        mRecyclerView.setAdapter(mAdapter);

        setOnClickListener(searchSijiSearchBtn);
    }

    @Override
    protected void initData() {

    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == searchSijiSearchBtn) {
            getSiJiData();
        }
    }

    private void getSiJiData() {
        // A missing or empty token is sent as the literal text "null". The search text is sent as
        // typed, even when empty.
        EasyHttp.post(this)
                .api(new GetSiJiListApi()
                        .setAccessToken(
                                AppApplication.token != null && !AppApplication.token.equals("") ? AppApplication.token : "null"
                        )
                        .setdriverInfo(searchSijiCetSrk.getText().toString())
                )
                .request(new HttpCallback<ResultClassBean>(this) {

                    @Override
                    public void onSucceed(ResultClassBean data) {
                        // 登陆状态失效
                        if (OnTokenInvalid.doIt(SearchSiJiActivity.this, data)) return;
                        // Any other code leaves the previous results on screen unchanged.
                        if (data.getCode() == 200) {
                            // Clearing before adding replaces the old results instead of
                            // appending, so positions in mData match the rows again.
                            mData.clear();
                            mData.addAll(data.getResult().getRecords());
                            mAdapter.setData(mData);
                            setNoData();
                        }
                        mRefreshLayout.finishRefresh();
                    }
                });
    }

    private void setNoData(){
        // For example, a reply with zero records gives a count of 0, so the list is hidden and the
        // no-data message shown.
        if (mAdapter.getCount() == 0) {
            mRecyclerView.setVisibility(View.GONE);
            txt_nodata.setVisibility(View.VISIBLE);
        }else{
            mRecyclerView.setVisibility(View.VISIBLE);
            txt_nodata.setVisibility(View.GONE);
        }
    }

    @Override
    public void onChildClick(@NonNull RecyclerView recyclerView, @NonNull View childView, int position) {

        switch (childView.getId()) {
            case R.id.siji_call: {
                // The adapter position indexes mData directly, and the number comes from the
                // record's appointed-driver info.
                ToolUtils.callPhone(mData.get(position).getAppointDriverInfoVo().getMobile(), this);
                break;
            }
            case R.id.siji_caozuo_btn: {
                Intent intent = new Intent(this, XuanZeYuYueHuoYuanActivity.class);
                // The whole record goes to the next screen under the key "data", so its type must
                // be Serializable or Parcelable for this putExtra call to compile.
                intent.putExtra("data", mData.get(position));
                startActivity(intent);
                break;
            }
        }
    }
}
