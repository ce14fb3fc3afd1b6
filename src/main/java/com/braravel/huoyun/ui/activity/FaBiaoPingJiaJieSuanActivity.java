/*
 * Shows the details of an order passed in under the "data" extra and lets the user rate it on four
 * star bars, then submits the rating. initView binds the views and registers this activity as the
 * click and rating listener. initData fills the text fields from orderDetail and then calls
 * showEvaluate, which asks the server whether this order already has an evaluation. If it has one,
 * showEvaluate stores its id, restores the four ratings and shows or hides the commit button by
 * how many times the order has been evaluated. doIt then either creates a new evaluation or
 * updates the stored one, chosen by evaluateId.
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
import com.braravel.huoyun.http.request.DoPingJia1Api;
import com.braravel.huoyun.http.request.DoPingJiaApi;
import com.braravel.huoyun.http.request.GetDriverEvaluateorderIdApi;
import com.braravel.huoyun.http.response.OnTokenInvalid;
import com.braravel.huoyun.http.response.ResultClassBean;
import com.braravel.huoyun.http.response.ResultClassBean2;

import per.wsj.library.AndRatingBar;

/**
 * The activity is its own rating listener, so one onRatingChanged serves all four bars and tells
 * them apart by reference.
 */
public final class FaBiaoPingJiaJieSuanActivity extends AppActivity implements AndRatingBar.OnRatingChangeListener{
    private AppCompatTextView fbpjDdbh,fbpjXcgj,fbpjCfd,fbpjCfsj,fbpj_zzds,fbpjMdd,fbpjXhsj,fbpj_qsds,fbpjDanjia,fbpjWeight,fbpjGoods,fbpjChexing,fbpjHwxq;
    private AndRatingBar arb_pj_hzhx,arb_pj_jsjs,arb_pj_hykp,arb_pj_jtbl;
    private AppCompatTextView tv_pj_hzhx,tv_pj_jsjs,tv_pj_hykp,tv_pj_jtbl;
    private SubmitButton fbpjCommit;


    private int level=0;
    /**
     * The server's count of earlier evaluations for this order: 1 allows one more edit, and 2
     * locks the bars.
     */
    private int evaluationTimes=0;
    // -1 means the order has not been evaluated yet
    private long evaluateId=-1;
    /**
     * Set once in initView; initData and both requests read it without a null check, so the caller
     * must supply this object.
     */
    ResultClassBean2.Result orderDetail;
    @Override
    protected int getLayoutId() {
        return R.layout.fabiaopingjia_activity;
    }

    @Override
    protected void initView() {
        // The starting Intent must carry a ResultClassBean2.Result under "data", or initData fails
        // on its first getter call.
        orderDetail = getSerializable("data");
        fbpjDdbh=findViewById(R.id.fbpj_ddbh);
        fbpjXcgj=findViewById(R.id.fbpj_xcgj);
        fbpjCfd=findViewById(R.id.fbpj_zhd);
        fbpjCfsj=findViewById(R.id.fbpj_zhsj);
        fbpj_zzds=findViewById(R.id.fbpj_zzds);
        fbpjMdd=findViewById(R.id.fbpj_xhd);
        fbpjXhsj=findViewById(R.id.fbpj_xhsj);
        fbpj_qsds=findViewById(R.id.fbpj_qsds);
        fbpjDanjia=findViewById(R.id.fbpj_danjia);
        fbpjWeight=findViewById(R.id.fbpj_weight);
        fbpjChexing=findViewById(R.id.fbpj_chexing);
        fbpjGoods=findViewById(R.id.fbpj_goods);
        fbpjHwxq=findViewById(R.id.fbpj_hwxq);

        arb_pj_hzhx=findViewById(R.id.arb_pj_hzhx);
        tv_pj_hzhx=findViewById(R.id.tv_pj_hzhx);

        arb_pj_jsjs=findViewById(R.id.arb_pj_jsjs);
        tv_pj_jsjs=findViewById(R.id.tv_pj_jsjs);

        arb_pj_hykp=findViewById(R.id.arb_pj_hykp);
        tv_pj_hykp=findViewById(R.id.tv_pj_hykp);

        arb_pj_jtbl=findViewById(R.id.arb_pj_jtbl);
        tv_pj_jtbl=findViewById(R.id.tv_pj_jtbl);

        fbpjCommit=findViewById(R.id.fbpj_commit);
        setOnClickListener(fbpjXcgj,fbpjHwxq,fbpjCommit);
        arb_pj_hzhx.setOnRatingChangeListener(this);
        arb_pj_jsjs.setOnRatingChangeListener(this);
        arb_pj_hykp.setOnRatingChangeListener(this);
        arb_pj_jtbl.setOnRatingChangeListener(this);
    }

    @Override
    protected void initData() {
        fbpjDdbh.setText(orderDetail.getOrderNo());
        fbpjCfd.setText(orderDetail.getBeginCityName());
        fbpjMdd.setText(orderDetail.getEndCityName());
        // A missing date is shown as a fixed mask pattern instead of blank text.
        fbpjCfsj.setText(orderDetail.getStartDate()!=null?orderDetail.getStartDate():"**•**•** **:**:**");
        fbpjXhsj.setText(orderDetail.getEndDate()!=null?orderDetail.getEndDate():"**•**•** **:**:**");
        // A weight of 0 counts as "not loaded", and the whole label becomes the mask. Otherwise it
        // reads 装载： + weight + 吨 + the start date, or the mask when that date is null.
        fbpj_zzds.setText(orderDetail.getTransGoodWeight()!=0?"装载：" + orderDetail.getTransGoodWeight() + "吨 "+(orderDetail.getStartDate()!=null?orderDetail.getStartDate():"**•**•** **:**:**"): "**•**•** **:**:**");
        // Same rule for the signed-for weight, paired with the end date instead of the start date.
        fbpj_qsds.setText(orderDetail.getRealGoodWeight()!=0?"签收：" + orderDetail.getRealGoodWeight() + "吨 "+(orderDetail.getEndDate()!=null?orderDetail.getEndDate():"**•**•** **:**:**"): "**•**•** **:**:**");
        fbpjDanjia.setText(orderDetail.getGoodsUnitPrice() + "元/吨");
        fbpjWeight.setText(orderDetail.getGoodWeight() + "吨");
        // Only the exact string "2" means insured; any other value shows the not-insured text.
        if (orderDetail.getIsInsure().equals("2")) {
            fbpjChexing.setText("已投保");
        } else {
            fbpjChexing.setText("未投保");
        }
        fbpjGoods.setText(orderDetail.getGoodSubType());
        // Runs after the fields are filled. The reply arrives asynchronously, so the bars may
        // change after the screen is already visible.
        showEvaluate();
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        if (view == fbpjXcgj) {
            return;
        }
        if (view == fbpjHwxq) {
            Intent intent;
            // User type 0 opens one detail screen and every other type opens the other. Both
            // receive the same order plus type "pj".
            if (AppApplication.info.getUserType() == 0) {
                intent = new Intent(FaBiaoPingJiaJieSuanActivity.this, HuoWuXiangQingHuoZhuActivity.class);
            } else {
                intent = new Intent(FaBiaoPingJiaJieSuanActivity.this, DaiJieDanJieSuanActivity.class);
            }
            intent.putExtra("data", orderDetail);
            intent.putExtra("type","pj");
            startActivity(intent);
            return;
        }
        if (view == fbpjCommit) {
            // All four bars must be non-zero before anything is sent. reset() puts the
            // SubmitButton back so the user can press it again after the toast.
            if(arb_pj_hzhx.getRating()==0.0f
                    || arb_pj_jsjs.getRating()==0.0f
                    || arb_pj_hykp.getRating()==0.0f
                    || arb_pj_jtbl.getRating()==0.0f){
                toast("请选择评价的等级");
                fbpjCommit.reset();
            }else
                doIt();
        }
    }

    private void showEvaluate(){
        try {
            // When the token is null or empty, the literal string "null" is sent instead. Any
            // exception thrown while building or sending the request is caught and ignored, so the
            // screen then keeps its defaults.
            EasyHttp.post(FaBiaoPingJiaJieSuanActivity.this)
                    .api(new GetDriverEvaluateorderIdApi()
                            .setAccessToken(AppApplication.token != null && !AppApplication.token.equals("") ? AppApplication.token : "null")
                            .setorderId(orderDetail.getId()))
                    .request(new HttpCallback<ResultClassBean>(FaBiaoPingJiaJieSuanActivity.this){
                        @Override
                        public void onSucceed(ResultClassBean result) {
                            // When OnTokenInvalid.doIt returns true, this response is not
                            // processed any further.
                            if(OnTokenInvalid.doIt(FaBiaoPingJiaJieSuanActivity.this,result))
                                return;
                            if(result.getCode()==200){
                                // A null result means the order has no evaluation yet. evaluateId
                                // then stays -1, so the next submit creates one.
                                if(result.getResult()!=null){
                                    // Keeping the id switches doIt to the update request for later
                                    // submits.
                                    evaluateId=result.getResult().getEvaluateId();
                                    arb_pj_hzhx.setRating(result.getResult().getLoadingUnloading());
                                    arb_pj_jsjs.setRating(result.getResult().getSettlement());
                                    arb_pj_hykp.setRating(result.getResult().getSourceGoods());
                                    arb_pj_jtbl.setRating(result.getResult().getTraffic());

                                    evaluationTimes=result.getResult().getEvaluationTimes();
                                    // After one evaluation the button offers an edit. After two,
                                    // the button is hidden and setIsIndicator makes the bars
                                    // display-only. Any other count leaves the button as the
                                    // layout defines it.
                                    if(evaluationTimes==1){
                                        fbpjCommit.setVisibility(View.VISIBLE);
                                        fbpjCommit.setText("修改评价");
                                    }else if(evaluationTimes==2){
                                        fbpjCommit.setVisibility(View.GONE);
                                        arb_pj_hzhx.setIsIndicator(true);
                                        arb_pj_jsjs.setIsIndicator(true);
                                        arb_pj_hykp.setIsIndicator(true);
                                        arb_pj_jtbl.setIsIndicator(true);
                                    }
                                }else{
                                    fbpjCommit.setVisibility(View.VISIBLE);
                                }
                            }else{
                                // Falls back to a fixed message when the server sends none.
                                toast(result.getMessage()!=null?result.getMessage():"报错了，错误信息为null");
                            }
                        }
                    });
        }catch (Exception e){
        }
    }

    private void doIt(){
        // -1 is only replaced by a server-supplied id in showEvaluate, so this branch picks
        // creating over updating.
        if(evaluateId==-1){
            EasyHttp.post(FaBiaoPingJiaJieSuanActivity.this)
                    .api(new DoPingJiaApi()
                            .setAccessToken(AppApplication.token != null && !AppApplication.token.equals("") ? AppApplication.token : "null")
                            .setorderId("" + orderDetail.getId())
                            .settraffic((int) arb_pj_jtbl.getRating())
                            .setloadingUnloading((int) arb_pj_hzhx.getRating())
                            .setsettlement((int) arb_pj_jsjs.getRating())
                            .setsourceGoods((int) arb_pj_hykp.getRating()))
                    .request(new HttpCallback<ResultClassBean>(FaBiaoPingJiaJieSuanActivity.this) {
                        @Override
                        public void onSucceed(ResultClassBean result) {
                            if(OnTokenInvalid.doIt(FaBiaoPingJiaJieSuanActivity.this,result))
                                return;
                            if (result.getCode() == 200) {
                                // The success toast, result code 6 and finish run about one second
                                // later; a caller started for result can test for 6.
                                postDelayed(() -> {
                                    toast("评价成功");
                                    setResult(6);
                                    finish();
                                }, 1000);
                            } else {
                                if (result.getMessage() != null) {
                                    toast(result.getMessage());
                                }
                                // On a non-200 code the screen closes at once without setResult,
                                // so the caller gets the default result rather than 6.
                                finish();
                            }
                        }
                    });
        }else{
            // The update sends the same four ratings as the create branch, plus the evaluateId
            // learned in showEvaluate.
            EasyHttp.post(FaBiaoPingJiaJieSuanActivity.this)
                    .api(new DoPingJia1Api()
                            .setAccessToken(AppApplication.token != null && !AppApplication.token.equals("") ? AppApplication.token : "null")
                            .setorderId("" + orderDetail.getId())
                            .settraffic((int) arb_pj_jtbl.getRating())
                            .setloadingUnloading((int) arb_pj_hzhx.getRating())
                            .setsettlement((int) arb_pj_jsjs.getRating())
                            .setsourceGoods((int) arb_pj_hykp.getRating())
                            .setevaluateId(evaluateId))
                    .request(new HttpCallback<ResultClassBean>(FaBiaoPingJiaJieSuanActivity.this) {
                        @Override
                        public void onSucceed(ResultClassBean result) {
                            if(OnTokenInvalid.doIt(FaBiaoPingJiaJieSuanActivity.this,result))
                                return;
                            if (result.getCode() == 200) {
                                postDelayed(() -> {
                                    toast("评价成功");
                                    setResult(6);
                                    finish();
                                }, 1000);
                            } else {
                                if (result.getMessage() != null) {
                                    toast(result.getMessage());
                                }
                                finish();
                            }
                        }
                    });
        }

    }

    @Override
    public void onRatingChanged(per.wsj.library.AndRatingBar ratingBar, float rating, boolean fromUser) {
        // Labels change only for exact whole ratings 1 to 5. A rating such as 2.5 matches no
        // branch and leaves the previous label. Each whole value picks a label, and the bar
        // reference picks which of the four texts gets it.
        if(rating==1){
            if(ratingBar==arb_pj_hzhx){
                tv_pj_hzhx.setText("非常差");
            }else if(ratingBar==arb_pj_jsjs){
                tv_pj_jsjs.setText("非常差");
            }else if(ratingBar==arb_pj_hykp){
                tv_pj_hykp.setText("非常差");
            }else if(ratingBar==arb_pj_jtbl){
                tv_pj_jtbl.setText("非常差");
            }
        }else if(rating==2){
            if(ratingBar==arb_pj_hzhx){
                tv_pj_hzhx.setText("差");
            }else if(ratingBar==arb_pj_jsjs){
                tv_pj_jsjs.setText("差");
            }else if(ratingBar==arb_pj_hykp){
                tv_pj_hykp.setText("差");
            }else if(ratingBar==arb_pj_jtbl){
                tv_pj_jtbl.setText("差");
            }
        }else if(rating==3){
            if(ratingBar==arb_pj_hzhx){
                tv_pj_hzhx.setText("一般");
            }else if(ratingBar==arb_pj_jsjs){
                tv_pj_jsjs.setText("一般");
            }else if(ratingBar==arb_pj_hykp){
                tv_pj_hykp.setText("一般");
            }else if(ratingBar==arb_pj_jtbl){
                tv_pj_jtbl.setText("一般");
            }
        }else if(rating==4){
            if(ratingBar==arb_pj_hzhx){
                tv_pj_hzhx.setText("满意");
            }else if(ratingBar==arb_pj_jsjs){
                tv_pj_jsjs.setText("满意");
            }else if(ratingBar==arb_pj_hykp){
                tv_pj_hykp.setText("满意");
            }else if(ratingBar==arb_pj_jtbl){
                tv_pj_jtbl.setText("满意");
            }
        }else if(rating==5){
            if(ratingBar==arb_pj_hzhx){
                tv_pj_hzhx.setText("非常满意");
            }else if(ratingBar==arb_pj_jsjs){
                tv_pj_jsjs.setText("非常满意");
            }else if(ratingBar==arb_pj_hykp){
                tv_pj_hykp.setText("非常满意");
            }else if(ratingBar==arb_pj_jtbl){
                tv_pj_jtbl.setText("非常满意");
            }
        }else if(rating==0)
            toast("请选择满意程度");
    }
}
