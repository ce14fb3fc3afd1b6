/*
 * Shows a finished order's details from the record passed in the "data" extra, loads any existing
 * evaluation of it, and lets the user give four star ratings and submit them. initView reads the
 * record and binds the views, and initData fills the text and then calls showEvaluate. The server
 * reply sets evaluateId and evaluationTimes, and these decide whether the submit button is shown,
 * relabelled or hidden. Submitting requires all four bars to be non-zero. doIt then creates a new
 * evaluation or updates the existing one, depending on evaluateId. On success it sets result code
 * 6 and closes after a one-second delay.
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

import per.wsj.library.AndRatingBar;

public final class FaBiaoPingJiaActivity extends AppActivity
    implements AndRatingBar.OnRatingChangeListener {

  /**
   * Record read from the "data" extra; it supplies every displayed value and the id sent in each
   * request, so it must be set before initData or showEvaluate use it.
   */
  ResultClassBean.Result.Records rcbrr;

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
  private AndRatingBar arb_pj_hzhx;
  private AppCompatTextView tv_pj_hzhx;
  private AndRatingBar arb_pj_jsjs;
  private AppCompatTextView tv_pj_jsjs;
  private AndRatingBar arb_pj_hykp;
  private AppCompatTextView tv_pj_hykp;
  private AndRatingBar arb_pj_jtbl;
  private AppCompatTextView tv_pj_jtbl;
  private SubmitButton fbpjCommit;
  /**
   * Evaluation count from the server: 1 relabels the button for editing, 2 hides it and locks all
   * four bars.
   */
  private int evaluationTimes = 0;
  private long orderId;
  /**
   * -1 means the server returned no evaluation; doIt uses DoPingJiaApi while it is -1 and
   * DoPingJia1Api with this id otherwise.
   */
  private long evaluateId = -1;

  @Override
  protected int getLayoutId() {
    return R.layout.fabiaopingjia_activity;
  }

  @Override
  protected void initView() {
    // getOrderId is dereferenced right away, so a missing "data" extra fails here.
    rcbrr = getSerializable("data");
    orderId = rcbrr.getOrderId();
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
    arb_pj_hzhx = findViewById(R.id.arb_pj_hzhx);
    tv_pj_hzhx = findViewById(R.id.tv_pj_hzhx);
    arb_pj_jsjs = findViewById(R.id.arb_pj_jsjs);
    tv_pj_jsjs = findViewById(R.id.tv_pj_jsjs);
    arb_pj_hykp = findViewById(R.id.arb_pj_hykp);
    tv_pj_hykp = findViewById(R.id.tv_pj_hykp);
    arb_pj_jtbl = findViewById(R.id.arb_pj_jtbl);
    tv_pj_jtbl = findViewById(R.id.tv_pj_jtbl);
    fbpjCommit = findViewById(R.id.fbpj_commit);

    // Clicks on these three views go to onClick; rating changes on all four bars go to
    // onRatingChanged.
    setOnClickListener(fbpjXcgj, fbpjHwxq, fbpjCommit);
    arb_pj_hzhx.setOnRatingChangeListener(this);
    arb_pj_jsjs.setOnRatingChangeListener(this);
    arb_pj_hykp.setOnRatingChangeListener(this);
    arb_pj_jtbl.setOnRatingChangeListener(this);
  }

  @Override
  protected void initData() {
    fbpjDdbh.setText(rcbrr.getOrderNo());
    fbpjCfd.setText(rcbrr.getBeginCityName());
    fbpjMdd.setText(rcbrr.getEndCityName());
    // A null date is replaced by the fixed mask string, and the same mask is used on the next four
    // lines.
    fbpjCfsj.setText(rcbrr.getStartDate() != null ? rcbrr.getStartDate() : "**•**•** **:**:**");
    fbpjXhsj.setText(rcbrr.getEndDate() != null ? rcbrr.getEndDate() : "**•**•** **:**:**");
    // A zero weight shows only the mask. Otherwise the text is label, weight, unit, then the start
    // date or the mask. For example, weight 30 with a null start date gives the label, 30, the
    // unit and then the mask.
    fbpj_zzds.setText(rcbrr.getTransGoodWeight() != 0 ? "装载："+rcbrr.getTransGoodWeight()+"吨 "+(rcbrr.getStartDate() != null ? rcbrr.getStartDate() : "**•**•** **:**:**") : "**•**•** **:**:**");
    fbpj_qsds.setText(rcbrr.getRealGoodWeight() != 0 ? "签收："+rcbrr.getRealGoodWeight()+"吨 "+(rcbrr.getEndDate() != null ? rcbrr.getEndDate() : "**•**•** **:**:**") : "**•**•** **:**:**");
    fbpjDanjia.setText(rcbrr.getGoodsUnitPrice() + "元/吨");
    fbpjWeight.setText(rcbrr.getGoodWeight() + "吨");
    // Only the value "2" shows the insured text; any other value shows the other text.
    if (rcbrr.getIsInsure().equals("2")) {
      fbpjChexing.setText("已投保");
    } else {
      fbpjChexing.setText("未投保");
    }
    fbpjGoods.setText(rcbrr.getGoodSubType());
    // Called last, so ratings from the server replace whatever the bars hold after setup.
    showEvaluate();
  }

  @Override
  @SingleClick
  public void onClick(View view) {
    // fbpjXcgj is registered for clicks, but this branch does nothing.
    if (view == fbpjXcgj) {
      // no action for this view
    } else if (view == fbpjHwxq) {
      Intent intent;
      // A user type of 0 opens HuoWuXiangQingHuoZhuActivity and any other type opens
      // DaiJieDanActivity; both receive the same record and type "pj".
      if (AppApplication.info.getUserType() == 0) {
        intent = new Intent(FaBiaoPingJiaActivity.this, HuoWuXiangQingHuoZhuActivity.class);
      } else {
        intent = new Intent(FaBiaoPingJiaActivity.this, DaiJieDanActivity.class);
      }
      intent.putExtra("data", rcbrr);
      intent.putExtra("type", "pj");
      startActivity(intent);
    } else if (view == fbpjCommit) {
      // Any bar still at 0 blocks submission; reset puts the SubmitButton back so it can be
      // pressed again.
      if (arb_pj_hzhx.getRating() == 0
          || arb_pj_jsjs.getRating() == 0
          || arb_pj_hykp.getRating() == 0
          || arb_pj_jtbl.getRating() == 0) {
        toast("请选择评价的等级");
        fbpjCommit.reset();
        return;
      }
      FaBiaoPingJiaActivity.this.doIt();
    }
  }

  private void showEvaluate() {
    try {

      // Sends rcbrr.getId() as the order id. A null or empty token is sent as the literal string
      // "null".
      EasyHttp.post(this)
          .api(
              new GetDriverEvaluateorderIdApi()
                  .setAccessToken(
                      AppApplication.token == null
                              || AppApplication.token.equals("")
                              || AppApplication.token.equals("")
                          ? "null"
                          : AppApplication.token)
                  .setorderId(rcbrr.getId()))
          .request(
              new HttpCallback<ResultClassBean>(this) {
                @Override
                public void onSucceed(ResultClassBean data) {
                  // When OnTokenInvalid.doIt returns true, this reply is not handled any further.
                  if (OnTokenInvalid.doIt(FaBiaoPingJiaActivity.this, data)) return;
                  if (data.getCode() == 200) {
                    // A null result means no evaluation exists yet: the button is shown and
                    // evaluateId stays -1, so submitting creates one.
                    if (data.getResult() != null) {
                      evaluateId = data.getResult().getEvaluateId();
                      // Each server field fills its own bar: loadingUnloading goes to hzhx,
                      // settlement to jsjs, sourceGoods to hykp and traffic to jtbl. doIt sends
                      // them back with the same pairing.
                      arb_pj_hzhx.setRating(data.getResult().getLoadingUnloading());
                      arb_pj_jsjs.setRating(data.getResult().getSettlement());
                      arb_pj_hykp.setRating(data.getResult().getSourceGoods());
                      arb_pj_jtbl.setRating(data.getResult().getTraffic());
                      evaluationTimes = data.getResult().getEvaluationTimes();
                      // Any count other than 1 or 2 leaves the button as the layout defines it.
                      // With 2, setIsIndicator(true) makes the bars display-only, so no further
                      // edit can be made.
                      if (evaluationTimes == 1) {
                        fbpjCommit.setVisibility(View.VISIBLE);
                        fbpjCommit.setText("修改评价");
                      } else if (evaluationTimes == 2) {
                        fbpjCommit.setVisibility(View.GONE);
                        arb_pj_hzhx.setIsIndicator(true);
                        arb_pj_jsjs.setIsIndicator(true);
                        arb_pj_hykp.setIsIndicator(true);
                        arb_pj_jtbl.setIsIndicator(true);
                      }
                    } else {
                      fbpjCommit.setVisibility(View.VISIBLE);
                    }
                  } else {
                    // A code other than 200 shows the server message, or a fixed fallback text if
                    // the message is null.
                    toast(data.getMessage() != null ? data.getMessage() : "报错了，错误信息为null");
                  }
                }

                @Override
                public void onFail(Exception e) {
                  super.onFail(e);
                  // Only failures whose text contains "CancelException" get this extra toast; all
                  // others are handled by super.onFail alone.
                  if (e.toString().contains("CancelException")) {
                    toast("服务器连接异常");
                  }
                }
              });
    } catch (Exception e) {

    }
  }

  private void doIt() {
    try {
      // Both branches cast the float ratings to int, which truncates them, so 3.5 is sent as 3.
      // The rest of the request is the same in both branches except for evaluateId.
      if (evaluateId == -1) {
        EasyHttp.post(FaBiaoPingJiaActivity.this)
            .api(
                new DoPingJiaApi()
                    .setAccessToken(
                        AppApplication.token == null
                                || AppApplication.token.equals("")
                                || AppApplication.token.equals("")
                            ? "null"
                            : AppApplication.token)
                    .setorderId(rcbrr.getId() + "")
                    .settraffic((int) arb_pj_jtbl.getRating())
                    .setloadingUnloading((int) arb_pj_hzhx.getRating())
                    .setsettlement((int) arb_pj_jsjs.getRating())
                    .setsourceGoods((int) arb_pj_hykp.getRating()))
            .request(
                new HttpCallback<ResultClassBean>(this) {
                  @Override
                  public void onSucceed(ResultClassBean data) {
                    if (OnTokenInvalid.doIt(FaBiaoPingJiaActivity.this, data)) return;
                    if (data.getCode() == 200) {
                      // After a 1000 ms delay the success toast is shown, result code 6 is set for
                      // the caller and the screen closes.
                      postDelayed(() -> {
                        toast("评价成功");
                        setResult(6);
                        finish();
                      }, 1000);
                    } else {
                      // A failed submission also closes the screen, but without setting a result
                      // code.
                      if (data.getMessage() != null) toast(data.getMessage());
                      finish();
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
      } else {
        // Updates the existing evaluation: the same fields as a new one, plus the evaluateId
        // received in showEvaluate.
        EasyHttp.post(FaBiaoPingJiaActivity.this)
                .api(
                        new DoPingJia1Api()
                                .setAccessToken(
                                    AppApplication.token == null
                                            || AppApplication.token.equals("")
                                            || AppApplication.token.equals("")
                                            ? "null"
                                            : AppApplication.token)
                                    .setorderId(rcbrr.getId() + "")
                                    .settraffic((int) arb_pj_jtbl.getRating())
                                    .setloadingUnloading((int) arb_pj_hzhx.getRating())
                                    .setsettlement((int) arb_pj_jsjs.getRating())
                                    .setsourceGoods((int) arb_pj_hykp.getRating())
                                    .setevaluateId(evaluateId))
                .request(
                        new HttpCallback<ResultClassBean>(this) {
                          @Override
                          public void onSucceed(ResultClassBean data) {
                            if (OnTokenInvalid.doIt(FaBiaoPingJiaActivity.this, data)) return;
                            if (data.getCode() == 200) {
                              postDelayed(() -> {
                                toast("评价成功");
                                setResult(6);
                                finish();
                              }, 1000);
                            } else {
                              if (data.getMessage() != null) toast(data.getMessage());
                              finish();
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
    } catch (Exception e) {

    }
  }

  @Override
  public void onRatingChanged(AndRatingBar ratingBar, float rating, boolean byUser) {
    // Ratings are compared exactly against 1 to 5, so a fractional value such as 2.5 leaves the
    // label unchanged. A rating of 0 only shows a prompt toast. Each branch updates just the label
    // paired with the bar that changed.
    if (rating == 1) {
      if (ratingBar == arb_pj_hzhx) {
        tv_pj_hzhx.setText("非常差");
      } else if (ratingBar == arb_pj_jsjs) {
        tv_pj_jsjs.setText("非常差");
      } else if (ratingBar == arb_pj_hykp) {
        tv_pj_hykp.setText("非常差");
      } else if (ratingBar == arb_pj_jtbl) {
        tv_pj_jtbl.setText("非常差");
      }
    } else if (rating == 2) {
      if (ratingBar == arb_pj_hzhx) {
        tv_pj_hzhx.setText("差");
      } else if (ratingBar == arb_pj_jsjs) {
        tv_pj_jsjs.setText("差");
      } else if (ratingBar == arb_pj_hykp) {
        tv_pj_hykp.setText("差");
      } else if (ratingBar == arb_pj_jtbl) {
        tv_pj_jtbl.setText("差");
      }
    } else if (rating == 3) {
      if (ratingBar == arb_pj_hzhx) {
        tv_pj_hzhx.setText("一般");
      } else if (ratingBar == arb_pj_jsjs) {
        tv_pj_jsjs.setText("一般");
      } else if (ratingBar == arb_pj_hykp) {
        tv_pj_hykp.setText("一般");
      } else if (ratingBar == arb_pj_jtbl) {
        tv_pj_jtbl.setText("一般");
      }
    } else if (rating == 4) {
      if (ratingBar == arb_pj_hzhx) {
        tv_pj_hzhx.setText("满意");
      } else if (ratingBar == arb_pj_jsjs) {
        tv_pj_jsjs.setText("满意");
      } else if (ratingBar == arb_pj_hykp) {
        tv_pj_hykp.setText("满意");
      } else if (ratingBar == arb_pj_jtbl) {
        tv_pj_jtbl.setText("满意");
      }
    } else if (rating == 5) {
      if (ratingBar == arb_pj_hzhx) {
        tv_pj_hzhx.setText("非常满意");
      } else if (ratingBar == arb_pj_jsjs) {
        tv_pj_jsjs.setText("非常满意");
      } else if (ratingBar == arb_pj_hykp) {
        tv_pj_hykp.setText("非常满意");
      } else if (ratingBar == arb_pj_jtbl) {
        tv_pj_jtbl.setText("非常满意");
      }
    } else if (rating == 0) {
      toast("请选择满意程度");
    }
  }
}
