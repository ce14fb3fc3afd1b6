/*
 * Shows an order record passed in the launch extras, lets the user rate it on four star bars, and
 * submits those ratings to the server. initView reads the record from the "data" extra and binds
 * the views. initData then fills the text views from that record, so initView has to run first.
 * onClick either opens a goods-detail screen with the same record or checks the ratings and calls
 * doIt. doIt sends one GET request built from the order id and the four ratings; on a success code
 * the screen closes with result code 6 after a one-second delay.
 */
package com.braravel.huoyun.ui.activity;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.view.SubmitButton;
import com.braravel.huoyun.R;
import com.braravel.huoyun.aop.SingleClick;
import com.braravel.huoyun.app.AppActivity;
import com.braravel.huoyun.app.AppApplication;
import com.braravel.huoyun.http.request.DoPingJiaApi;
import com.braravel.huoyun.http.response.OnTokenInvalid;
import com.braravel.huoyun.http.response.ResultClassBean;
import com.braravel.huoyun.http.response.ResultClassBean2;
import com.braravel.huoyun.other.BDTools;
import com.braravel.huoyun.other.BaseData;

import per.wsj.library.AndRatingBar;

public final class FaBiaoPingJia2Activity extends AppActivity {

    /**
     * Order record read from the "data" extra; initData displays it, the detail screen receives
     * it, and doIt sends its id.
     */
    ResultClassBean2.Result orderRecord;
    /**
     * Lowest of the four ratings cast to int; it only decides whether submission may go ahead.
     */
    private int level = 0;
    private AppCompatTextView fbpjDdbh;
    private AppCompatTextView fbpjXcgj;
    private AppCompatTextView fbpjCfd;
    private AppCompatTextView fbpjCfsj;
    private AppCompatTextView fbpj_zzds;
    private AppCompatTextView fbpjMdd;
    private AppCompatTextView fbpjXhsj;
    private AppCompatTextView fbpj_qsds;
    private AppCompatTextView fbpjDanjia;
    private AppCompatTextView fbpjWeight;
    private AppCompatTextView fbpjChexing;
    private AppCompatTextView fbpjGoods;
    private AppCompatTextView fbpjHwxq;
    private SubmitButton fbpjCommit;
    /**
     * Each of the four bars feeds exactly one rating parameter of the submit request built in
     * doIt.
     */
    private AndRatingBar arb_pj_hzhx, arb_pj_jsjs, arb_pj_hykp, arb_pj_jtbl;

    @Override
    protected int getLayoutId() {
        return R.layout.fabiaopingjia_activity;
    }

    @Override
    protected void initView() {
        // Must come before initData, which calls getters on orderRecord without a null check.
        orderRecord = getSerializable("data");
        fbpjDdbh = findViewById(R.id.fbpj_ddbh);
        fbpjXcgj = findViewById(R.id.fbpj_xcgj);
        fbpjCfd = findViewById(R.id.fbpj_zhd);
        fbpjCfsj = findViewById(R.id.fbpj_zhsj);
        fbpj_zzds = findViewById(R.id.fbpj_zzds);
        fbpjMdd = findViewById(R.id.fbpj_xhd);
        fbpjXhsj = findViewById(R.id.fbpj_xhsj);
        fbpj_qsds = findViewById(R.id.fbpj_qsds);
        fbpjDanjia = findViewById(R.id.fbpj_danjia);
        fbpjWeight = findViewById(R.id.fbpj_weight);
        fbpjChexing = findViewById(R.id.fbpj_chexing);
        fbpjGoods = findViewById(R.id.fbpj_goods);
        fbpjHwxq = findViewById(R.id.fbpj_hwxq);
        fbpjCommit = findViewById(R.id.fbpj_commit);
        arb_pj_hzhx = findViewById(R.id.arb_pj_hzhx);
        arb_pj_jsjs = findViewById(R.id.arb_pj_jsjs);
        arb_pj_hykp = findViewById(R.id.arb_pj_hykp);
        arb_pj_jtbl = findViewById(R.id.arb_pj_jtbl);
        setOnClickListener(fbpjXcgj, fbpjHwxq, fbpjCommit);
    }

    @Override
    protected void initData() {
         fbpjDdbh.setText(orderRecord.getOrderNo());
         fbpjCfd.setText(orderRecord.getBeginCityName());
         fbpjCfsj.setText(orderRecord.getStartDate() != null ? orderRecord.getStartDate() : "**•**•** **:**:**");
         // A weight of 0 leaves the field blank; any other value, e.g. 12.5, is shown between a
         // fixed label and a ton suffix.
         fbpj_zzds.setText(orderRecord.getTransGoodWeight() == 0 ? "" : "装载：" + orderRecord.getTransGoodWeight() + "吨");
         fbpjMdd.setText(orderRecord.getEndCityName());
         fbpjXhsj.setText(orderRecord.getEndDate() != null ? orderRecord.getEndDate() : "**•**•** **:**:**");
         fbpj_qsds.setText(orderRecord.getRealGoodWeight() == 0 ? "" : "签收：" + orderRecord.getRealGoodWeight() + "吨");
         fbpjDanjia.setText(orderRecord.getGoodsUnitPrice() + "元/吨");
         fbpjWeight.setText(orderRecord.getGoodWeight() + "吨");
         // Vehicle length and type are looked up in two BaseData tables through
         // BDTools.getSelectString and joined with a slash.
         fbpjChexing.setText(BDTools.getSelectString(BaseData.chechang_data, orderRecord.getVehicleLength()) + "/" + BDTools.getSelectString(BaseData.chexing_data, orderRecord.getVehicleType()));
         fbpjGoods.setText(orderRecord.getGoodSubType());
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        if (v == fbpjXcgj) {
        } else if (v == fbpjHwxq) {
            Intent i;
            // User type 0 opens one goods-detail activity and any other type opens the other; both
            // get the same record under "data".
            if (AppApplication.info.getUserType() == 0)
                i = new Intent(this, HuoWuXiangQingHuoZhuActivity.class);
            else
                i = new Intent(this, HuoWuXiangQingSiJiActivity.class);
            i.putExtra("data", orderRecord);
            startActivity(i);
        } else if (v == fbpjCommit) {
            // Takes the minimum over all four bars and the cast drops the fraction: ratings 4.5,
            // 3, 5 and 2.5 give a minimum of 2.5 and a level of 2. Any bar below one star gives 0.
            level = (int) Math.min(Math.min(arb_pj_hzhx.getRating(), arb_pj_jsjs.getRating()), Math.min(arb_pj_hykp.getRating(), arb_pj_jtbl.getRating()));
            // A level of 0 stops submission; reset() puts the SubmitButton back so the user can
            // tap it again after rating.
            if (level == 0) {
                toast("请选择评价的等级");
                fbpjCommit.reset();
                return;
            }
            doIt();
        }
    }

    /**
     * Sends the order id as a string and each bar's rating cast to int through EasyHttp, tied to
     * this activity; the callback below handles the response.
     */
    private void doIt() {
        // A null or empty token is sent as the literal text "null" instead of being left out.
        try {
            EasyHttp.get(this)
                    .api(new DoPingJiaApi().setAccessToken(((AppApplication.token == null || AppApplication.token.equals("")) ? "null" : AppApplication.token))
                            .setorderId(orderRecord.getId() + "")
                            .settraffic((int) arb_pj_jtbl.getRating())
                            .setloadingUnloading((int) arb_pj_hzhx.getRating())
                            .setsettlement((int) arb_pj_jsjs.getRating())
                            .setsourceGoods((int) arb_pj_hykp.getRating()))
                    .request(new HttpCallback<ResultClassBean>(this) {
                        @Override
                        public void onSucceed(ResultClassBean data) {
                            // OnTokenInvalid.doIt runs first; if it returns true, the response is
                            // not processed further.
                            if (OnTokenInvalid.doIt(FaBiaoPingJia2Activity.this, data))
                                return;
                            // On code 200 the toast, result code 6 for the caller and finish all
                            // run 1000 ms later through postDelayed.
                            if (data.getCode() == 200) {
                                postDelayed(() -> {
                                    toast("评价成功");
                                    setResult(6);
                                    FaBiaoPingJia2Activity.this.finish();
                                }, 1000);
                            } else {
                                // Any other code shows the server message when there is one and
                                // closes the screen at once without setting a result.
                                if (data.getMessage() != null)
                                    toast(data.getMessage());
                                finish();
                            }
                        }

                        @Override
                        public void onFail(Exception e) {
                            // After the superclass handling, an extra toast appears only when the
                            // exception's text contains CancelException.
                            super.onFail(e);
                            if (e.toString().contains("CancelException")) {
                                toast("服务器连接异常");
                            }
                        }
                    });
        } catch (Exception e) {
        }
    }
}
