/*
 * Lets a driver quote on a load, or edit an earlier quote. initData takes the load from the data
 * extra, which may be one of two response types, and in update mode prefills price and tonnage
 * from the state extra. One TextWatcher recomputes the total whenever price or tonnage changes.
 * onClick runs canCommit and then commit, which posts AddQuotationRecordApi and returns RESULT_OK
 * on success. Among the helpers, number maps unreadable input to -1, total multiplies with
 * BigDecimal and rounds to cents, and plain tidies stored numbers for the input fields.
 */
package com.braravel.huoyun.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.braravel.huoyun.R;
import com.braravel.huoyun.aop.SingleClick;
import com.braravel.huoyun.app.AppActivity;
import com.braravel.huoyun.app.AppApplication;
import com.braravel.huoyun.http.request.AddQuotationRecordApi;
import com.braravel.huoyun.http.response.DriverQuotationStateBean;
import com.braravel.huoyun.http.response.OnTokenInvalid;
import com.braravel.huoyun.http.response.ResultClassBean;
import com.braravel.huoyun.http.response.ResultClassBean2;
import com.braravel.huoyun.other.StringUtil;
import com.braravel.huoyun.other.ToolUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.view.ClearEditText;
import com.hjq.widget.view.SubmitButton;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 *    desc   : 我要承运：司机对货源报价（type "" 新报价，"update" 修改我的报价）
 *             extras：data 为 ResultClassBean.Result.Records 或 ResultClassBean2.Result，state 为我的报价
 */
public final class WoYaoChengYunActivity extends AppActivity {

    private AppCompatTextView wycy_hyxx;
    private ClearEditText wycy_yfdj;
    private ClearEditText wycy_cyds;
    private AppCompatTextView wycy_zj;
    private ClearEditText wycy_tj;
    private ClearEditText wycy_js;
    private ClearEditText wycy_bz;
    private SubmitButton wycy_commit;

    /**
     * Set from the type extra; it changes the title, the button text and the success toast.
     */
    private boolean update;
    /**
     * Stays 0 when no load could be read from the extras, and canCommit then blocks submission.
     */
    private long goodsId;

    @Override
    protected int getLayoutId() {
        return R.layout.woyaochengyun_activity;
    }

    @Override
    protected void initView() {
        wycy_hyxx = findViewById(R.id.wycy_hyxx);
        wycy_yfdj = findViewById(R.id.wycy_yfdj);
        wycy_cyds = findViewById(R.id.wycy_cyds);
        wycy_zj = findViewById(R.id.wycy_zj);
        wycy_tj = findViewById(R.id.wycy_tj);
        wycy_js = findViewById(R.id.wycy_js);
        wycy_bz = findViewById(R.id.wycy_bz);
        wycy_commit = findViewById(R.id.wycy_commit);

        TextWatcher totalWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // setText also fires this watcher, so the total shown is current after the
                // update-mode prefill as well.
                showTotal();
            }
        };
        wycy_yfdj.addTextChangedListener(totalWatcher);
        wycy_cyds.addTextChangedListener(totalWatcher);
        setOnClickListener(wycy_commit);
    }

    @Override
    protected void initData() {
        update = "update".equals(getString("type"));
        // If the extra matches neither type, goodsId stays 0 and the info lines stay empty.
        Serializable data = getSerializable("data");
        String goodNo = null, route = null, weight = null;
        if (data instanceof ResultClassBean.Result.Records) {
            ResultClassBean.Result.Records records = (ResultClassBean.Result.Records) data;
            goodsId = records.getGoodId();
            goodNo = records.getGoodNo();
            route = records.getBeginCityName() + "-" + records.getEndCityName();
            weight = records.getGoodWeight();
        } else if (data instanceof ResultClassBean2.Result) {
            ResultClassBean2.Result result = (ResultClassBean2.Result) data;
            // The second type falls back to the entrusted id when its goodId is 0.
            goodsId = result.getGoodId() != 0 ? result.getGoodId() : result.getEntrustedId();
            goodNo = result.getGoodNo();
            route = result.getBeginCityName() + "-" + result.getEndCityName();
            // The numeric weight is turned into text; 12.5 becomes "12.5".
            weight = String.valueOf(result.getGoodWeight());
        }
        wycy_hyxx.setText("货源编号：" + (goodNo == null ? "" : goodNo)
                + "\n线路：" + (route == null ? "" : route)
                + "\n剩余数量：" + (weight == null ? "" : weight) + "吨");

        if (update) {
            setTitle("修改报价");
            wycy_commit.setText("确认修改");
            // The state extra may be missing, and only the values that are present are prefilled.
            DriverQuotationStateBean.Result state = getSerializable("state");
            if (state != null) {
                if (state.getFreightUnitPrice() != null) {
                    // Trailing zeros are removed; "35.500" shows as 35.5.
                    wycy_yfdj.setText(plain(state.getFreightUnitPrice()));
                }
                if (state.getTransGoodWeight() != null) {
                    wycy_cyds.setText(plain(state.getTransGoodWeight()));
                }
            }
        }
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == wycy_commit) {
            if (canCommit()) {
                commit();
            }
        }
    }

    /**
     * Checks run in order: the load, then price, then tonnage, then the optional volume and piece
     * count. An empty required field also gets focus and the soft keyboard. Unreadable text makes
     * number return -1, so it fails the positive and non-negative tests.
     */
    private boolean canCommit() {
        if (goodsId == 0) {
            toast("货源信息有误，请返回重试");
            return false;
        } else if (StringUtil.checkEditTextNull(wycy_yfdj)) {
            toast("请输入运费单价");
            ToolUtils.showSoftInputFromWindow(this, wycy_yfdj);
            return false;
        } else if (number(wycy_yfdj) <= 0) {
            toast("请输入正确的运费单价");
            return false;
        } else if (StringUtil.checkEditTextNull(wycy_cyds)) {
            toast("请输入承运吨数");
            ToolUtils.showSoftInputFromWindow(this, wycy_cyds);
            return false;
        } else if (number(wycy_cyds) <= 0) {
            toast("请输入正确的承运吨数");
            return false;
        } else if (!StringUtil.checkEditTextNull(wycy_tj) && number(wycy_tj) < 0) {
            toast("请输入正确的体积");
            return false;
        } else if (!StringUtil.checkEditTextNull(wycy_js) && number(wycy_js) < 0) {
            toast("请输入正确的件数");
            return false;
        }
        return true;
    }

    private void commit() {
        wycy_commit.showProgress();
        // canCommit has already made sure both values are positive.
        double unitPrice = number(wycy_yfdj);
        double weight = number(wycy_cyds);
        EasyHttp.post(this)
                .api(new AddQuotationRecordApi()
                        .setAccessToken(AppApplication.token != null && !AppApplication.token.equals("") ? AppApplication.token : "null")
                        .setgoodsId(goodsId)
                        .setfreightUnitPrice(unitPrice)
                        .setfreightTotalPrice(total(unitPrice, weight).doubleValue())
                        .settransGoodWeight(weight)
                        .setvolume(Math.max(0, number(wycy_tj)))
                        .setpiece(Math.max(0, number(wycy_js)))
                        .setremarks(StringUtil.checkEditText(wycy_bz)))
                .request(new HttpCallback<ResultClassBean>(this) {
                    @Override
                    public void onSucceed(ResultClassBean data) {
                        // When doIt returns true, nothing else in this callback runs.
                        if (OnTokenInvalid.doIt(WoYaoChengYunActivity.this, data)) return;
                        if (data.getCode() == 200) {
                            wycy_commit.showSucceed();
                            toast(update ? "修改成功" : "报价成功");
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            if (data.getMessage() != null) {
                                toast(data.getMessage());
                            }
                            wycy_commit.showError(1000);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // A cancelled request is shown as a connection problem, and any other
                        // failure gets a generic retry message.
                        if (e.toString().contains("CancelException")) {
                            toast("服务器连接异常");
                        } else {
                            toast("提交失败，请重新操作！");
                        }
                        wycy_commit.showError(1000);
                    }
                });
    }

    private void showTotal() {
        wycy_zj.setText("运费总价：" + total(number(wycy_yfdj), number(wycy_cyds)).toPlainString() + "元");
    }

    /** 单价 × 吨数，保留两位小数 */
    private static BigDecimal total(double unitPrice, double weight) {
        // A missing or non-positive input yields 0, so the total reads 0 while the form is
        // incomplete.
        if (unitPrice <= 0 || weight <= 0) {
            return BigDecimal.ZERO;
        }
        // BigDecimal.valueOf uses Double's decimal text, so 0.1 × 3 gives 0.3 and not a binary
        // remainder. HALF_UP turns 2.345 into 2.35. Stripping zeros can turn 10 × 10 into 1E+2,
        // which is why the display uses toPlainString.
        return BigDecimal.valueOf(unitPrice).multiply(BigDecimal.valueOf(weight))
                .setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
    }

    /** 输入框里的数字，空或不是数字时为 -1 */
    private static double number(ClearEditText view) {
        try {
            // Empty text throws NumberFormatException here and becomes -1.
            return Double.parseDouble(StringUtil.checkEditText(view));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String plain(String number) {
        try {
            // Text that is not a number is returned unchanged.
            return new BigDecimal(number.trim()).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return number;
        }
    }
}
