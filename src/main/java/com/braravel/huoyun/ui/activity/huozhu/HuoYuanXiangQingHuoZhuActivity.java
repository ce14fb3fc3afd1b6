/*
 * Shows one cargo listing that the launching Intent carries as a serialized record under "data",
 * together with an int under "flag". initView binds the views and reads both extras, then initData
 * fills the text fields from the record, so initData relies on initView having run first. With
 * flag 0 the screen also loads the drivers booked on this listing into a list, opens a QR screen
 * from the title bar's right button, and lets the user search for matching drivers. Tapping a
 * driver row either opens a dispatch screen or places a call.
 */
package com.braravel.huoyun.ui.activity.huozhu;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.base.BaseAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.layout.WrapRecyclerView;
import com.braravel.huoyun.R;
import com.braravel.huoyun.aop.SingleClick;
import com.braravel.huoyun.app.AppActivity;
import com.braravel.huoyun.app.AppApplication;
import com.braravel.huoyun.http.request.GetHuoYuanXiangQingApi;
import com.braravel.huoyun.http.request.GetSiJiListApi;
import com.braravel.huoyun.http.response.OnTokenInvalid;
import com.braravel.huoyun.http.response.ResultClassBean;
import com.braravel.huoyun.other.BDTools;
import com.braravel.huoyun.other.BaseData;
import com.braravel.huoyun.other.ToolUtils;
import com.braravel.huoyun.ui.activity.HuoYuanErWeiMaActivity;
import com.braravel.huoyun.ui.activity.PiPeiSiJiActivity;
import com.braravel.huoyun.ui.adapter.YiYuYueSiJiListAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Objects;

public final class HuoYuanXiangQingHuoZhuActivity extends AppActivity implements
        BaseAdapter.OnChildClickListener {

    /**
     * The listing being shown. Every method reads it without a null check, so the "data" extra
     * must be present.
     */
    ResultClassBean.Result.Records record;
    /**
     * Mode switch read from the "flag" extra. 0 enables the title bar listener, the booked-driver
     * request and the search button. 1 hides the search button and clears the right title icon.
     * Any other value gets neither branch.
     */
    int flag = 0;

    private AppCompatTextView hyxqCfdSsq;
    private AppCompatTextView hyxqCfdXxdz;
    private AppCompatTextView hyxqMddSsq;
    private AppCompatTextView hyxqMddXxdz;
    private AppCompatTextView hyxqHwmc;
    private AppCompatTextView hyxqDate;
    private AppCompatTextView hyxqYfdj;
    private AppCompatTextView hyxqYxhs;
    private AppCompatTextView hyxqHwsl;
    private AppCompatTextView hyxqThlx;
    private AppCompatTextView hyxqThdh;
    private AppCompatTextView hyxqShlx;
    private AppCompatTextView hyxqShdh;
    private AppCompatTextView hyxqBzxx;
    private AppCompatTextView hyxqHybh;
    private AppCompatTextView hyxqZcyq;
    private AppCompatTextView hyxqZhaoche;
    private AppCompatTextView hyxq_yyysj_txt;

    private WrapRecyclerView mRecyclerView;
    private YiYuYueSiJiListAdapter mAdapter;

    /**
     * Output format for the creation time, which drops the year and seconds from the server value
     * that sdfP parses.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
    private SimpleDateFormat sdfP = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Override
    protected int getLayoutId() {
        return R.layout.huoyuanxiangqing_huozhu_activity;
    }

    @Override
    protected void initView() {
        record = getSerializable("data");
        flag = getInt("flag");
        hyxqCfdSsq = findViewById(R.id.hyxq_cfd_ssq);
        hyxqCfdXxdz = findViewById(R.id.hyxq_cfd_xxdz);
        hyxqMddSsq = findViewById(R.id.hyxq_mdd_ssq);
        hyxqMddXxdz = findViewById(R.id.hyxq_mdd_xxdz);
        hyxqHwmc = findViewById(R.id.hyxq_hwmc);
        hyxqDate = findViewById(R.id.hyxq_date);
        hyxqYfdj = findViewById(R.id.hyxq_yfdj);
        hyxqYxhs = findViewById(R.id.hyxq_yxhs);
        hyxqHwsl = findViewById(R.id.hyxq_hwsl);
        hyxqThlx = findViewById(R.id.hyxq_thlx);
        hyxqThdh = findViewById(R.id.hyxq_thdh);
        hyxqShlx = findViewById(R.id.hyxq_shlx);
        hyxqShdh = findViewById(R.id.hyxq_shdh);
        hyxqBzxx = findViewById(R.id.hyxq_bzxx);
        hyxqHybh = findViewById(R.id.hyxq_hybh);
        hyxqZcyq = findViewById(R.id.hyxq_zcyq);
        hyxqZhaoche = findViewById(R.id.hyxq_zhaoche);
        hyxq_yyysj_txt = findViewById(R.id.hyxq_yyysj_txt);
        mRecyclerView = findViewById(R.id.hyxq_wrv);
        mAdapter = new YiYuYueSiJiListAdapter(this);
        // Both child ids land in onChildClick, which switches on them; a row view without these
        // ids produces no action.
        mAdapter.setOnChildClickListener(R.id.siji_caozuo_btn, this);
        mAdapter.setOnChildClickListener(R.id.siji_call, this);
        mRecyclerView.setAdapter(mAdapter);
        // Routes taps on the search-driver text view to onClick.
        setOnClickListener(hyxqZhaoche);

        // Only mode 0 installs this listener. The right button forwards the same record to the QR
        // screen, and the left button simply closes this screen.
        if(this.flag == 0) {
            getTitleBar().setOnTitleBarListener(new OnTitleBarListener() {
                @Override
                public void onTitleClick(View titleBar) {

                }

                @Override
                public void onLeftClick(View titleBar) {
                    finish();
                }

                @Override
                public void onRightClick(View titleBar) {
                    Intent it = new Intent(HuoYuanXiangQingHuoZhuActivity.this, HuoYuanErWeiMaActivity.class);
                    it.putExtra("data", record);
                    startActivity(it);
                }
            });
        }
    }

    @Override
    protected void initData() {
        hyxqCfdSsq.setText(record.getBeginProvinceName() + "/" + record.getBeginCityName() + "/" + record.getBeginAreaName());
        hyxqCfdXxdz.setText(record.getBeginAddress());
        hyxqMddSsq.setText(record.getEndProvinceName() + "/" + record.getEndCityName() + "/" + record.getEndAreaName());
        hyxqMddXxdz.setText(record.getEndAddress());
        hyxqHwmc.setText(record.getGoodSubType());
        try {
            // If the creation time does not match sdfP, the ParseException is swallowed and the
            // date view keeps whatever text the layout gave it.
            hyxqDate.setText(sdf.format(Objects.requireNonNull(sdfP.parse(record.getCreateTime()))));
        } catch (ParseException e) {
        }
        hyxqYfdj.setText(record.getFreightUnitPrice() + "元/吨");
        hyxqYxhs.setText(record.getCargoDamage() + "吨 · " + record.getFreightUnitPrice() + "元/吨");
        hyxqHwsl.setText(record.getTotalGoodWeight() + "吨(" + record.getGoodWeight() + "吨) · 已接" + record.getRelationship() + "单");
        // Concatenating with "" turns a null field into the literal text "null" rather than
        // throwing.
        hyxqThlx.setText(record.getExtractName() + "");
        hyxqThdh.setText(record.getExtractPhone() + "");
        hyxqShlx.setText(record.getTakeName() + "");
        hyxqShdh.setText(record.getTakePhone() + "");
        hyxqBzxx.setText(record.getContent() + "");
        hyxqHybh.setText(record.getGoodNo() + "");
        // Builds the vehicle requirement line by looking up each code in its BaseData table,
        // giving the shape "bag/pay  use/length/type" with two spaces after the payment part.
        String zcyq = BDTools.getSelectString(BaseData.zxfs_data, record.getBagType()) + "/"
                + BDTools.getSelectString(BaseData.jsfs_data, record.getPayType()) + "  "
                + BDTools.getSelectString(BaseData.yclx_data, record.getUseVehicleType()) + "/"
                + BDTools.getSelectString(BaseData.chechang_data, record.getVehicleLength()) + "/"
                + BDTools.getSelectString(BaseData.chexing_data, record.getVehicleType());
        hyxqZcyq.setText(zcyq);
        // The booked-driver request only runs in mode 0, after all the static fields are filled.
        if(flag == 0) getData();
        if(flag == 1){
            hyxqZhaoche.setVisibility(View.GONE);
            // In mode 1 the listing is read-only here: the search button is removed and the right
            // title icon is cleared.
            setRightIcon(null);
        }
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (hyxqZhaoche == view) {
            getSiJiData();
        }
    }

    /**
     * Requests this listing's details by goodId for the current user, to get its booked drivers
     * and the appointed company.
     */
    private void getData() {
        EasyHttp.get(HuoYuanXiangQingHuoZhuActivity.this)
                .api(new GetHuoYuanXiangQingApi()
                        .setAccessToken(AppApplication.token == null || AppApplication.token.equals("") ? "null" : AppApplication.token)
                        .setUserId(AppApplication.info.getId())
                        .setgoodId(record.getGoodId()))
                .request(new HttpCallback<ResultClassBean>(this) {
                    @Override
                    public void onSucceed(ResultClassBean data) {
                        // When the token check reports an invalid token, the response is ignored.
                        if (OnTokenInvalid.doIt(HuoYuanXiangQingHuoZhuActivity.this, data))
                            return;
                        // Only a code of 200 with at least one driver updates the list, company
                        // info and header. Otherwise the list stays empty and appointCompanyInfo
                        // keeps its previous value.
                        if (data.getCode() == 200 && data.getResult().getDriverVos() != null
                                && data.getResult().getDriverVos().size() > 0) {
                            appointCompanyInfo = data.getResult().getAppointCompanyInfoVo();
                            mAdapter.setData(data.getResult().getDriverVos());
                            hyxq_yyysj_txt.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Posts the listing's start and end area codes and vehicle type and length to find matching
     * drivers. The reply only decides whether to open the matching screen, which receives the
     * record but not the returned drivers.
     */
    private void getSiJiData() {
        EasyHttp.post(HuoYuanXiangQingHuoZhuActivity.this)
                .api(new GetSiJiListApi()
                        .setAccessToken(AppApplication.token == null || AppApplication.token.equals("") ? "null" : AppApplication.token)
                        .setbeginAreaCode(record.getBeginAreaCode())
                        .setendAreaCode(record.getEndAreaCode())
                        .setvehicleType(record.getVehicleType())
                        .setvehicleLength(record.getVehicleLength())
                )
                .request(new HttpCallback<ResultClassBean>(this) {
                    @Override
                    public void onSucceed(ResultClassBean data) {
                        if (OnTokenInvalid.doIt(HuoYuanXiangQingHuoZhuActivity.this, data))
                            return;
                        if (data.getCode() == 200) {
                            // A null result or zero records shows the same "no matching driver"
                            // toast as a non-200 code.
                            if (data.getResult() == null || data.getResult().getRecords().size() == 0)
                                toast("抱歉，暂时没有匹配到司机");
                            else {
                                Intent it = new Intent(HuoYuanXiangQingHuoZhuActivity.this, PiPeiSiJiActivity.class);
                                it.putExtra("data", record);
                                startActivity(it);
                            }
                        } else toast("抱歉，暂时没有匹配到司机");
                    }
                });
    }

    /**
     * Set only together with the adapter data in getData, so any driver row that can be tapped was
     * loaded in the same response that set this value.
     */
    ResultClassBean.Result.AppointCompanyInfoVo appointCompanyInfo;

    @Override
    public void onChildClick(RecyclerView recyclerView, View childView, int position) {
        switch (childView.getId()) {
            case R.id.siji_caozuo_btn:
                // Passes the listing, the appointed company and the tapped driver to the dispatch
                // screen as three separate extras.
                Intent it = new Intent(this, HuoZhuPaiDanActivity.class);
                it.putExtra("data", record);
                it.putExtra("huoyuan", appointCompanyInfo);
                it.putExtra("siji", mAdapter.getItem(position));
                startActivity(it);
                break;
            case R.id.siji_call:
                // Dials the tapped driver's mobile number through the shared call helper.
                ToolUtils.callPhone(mAdapter.getItem(position).getMobile(), this);
                break;
        }
    }
}
