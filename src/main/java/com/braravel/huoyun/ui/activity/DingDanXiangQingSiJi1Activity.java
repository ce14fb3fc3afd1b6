/*
 * Shows one freight order from the driver's side and moves it through its states. initData reads
 * the "id" extra, fetches the order and hands it to setData, which stores the state in os and
 * configures the status row and buttons from it. onClick then branches on os. Unloading runs
 * permission → single location fix → distance check → uploadWeizhi → doIt(3). Confirming runs a
 * dialog → doIt(5) → jiesuan → jiesuanInfo. Cancelling goes from the reason picker to doIt(-1).
 * The fields rcbrr, os, lat/lng and locationClient are shared by these chains, so rcbrr must be
 * loaded before any button that reads it is used.
 */
package com.braravel.huoyun.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.hjq.bar.TitleBar;
import com.hjq.base.BaseActivity;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.braravel.huoyun.R;
import com.braravel.huoyun.aop.SingleClick;
import com.braravel.huoyun.app.AppActivity;
import com.braravel.huoyun.app.AppApplication;
import com.braravel.huoyun.http.request.ChangeDingDanZhuangTaiApi;
import com.braravel.huoyun.http.request.DoSCJSDApi;
import com.braravel.huoyun.http.request.DoXHDWDSCApi;
import com.braravel.huoyun.http.request.GetJSZXDDApi;
import com.braravel.huoyun.http.request.GetSCJSDApi;
import com.braravel.huoyun.http.response.OnTokenInvalid;
import com.braravel.huoyun.http.response.ResultClassBean;
import com.braravel.huoyun.http.response.ResultClassBean2;
import com.braravel.huoyun.http.response.ResultListBean;
import com.braravel.huoyun.http.response.ResultRecord;
import com.braravel.huoyun.other.BDTools;
import com.braravel.huoyun.other.BaseData;
import com.braravel.huoyun.ui.dialog.MessageDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import com.hjq.base.BaseDialog;

public final class DingDanXiangQingSiJi1Activity extends AppActivity {
    /**
     * Result handler for the document screen opened by goToDanJu; it reacts only to result code 6
     * and reads the "data" extra as a Records object.
     */
    private BaseActivity.OnActivityCallback oacb = ((resultCode, data) -> {
        if (resultCode == 6) {
            ResultClassBean.Result.Records ss = (ResultClassBean.Result.Records) data.getSerializableExtra("data");
        }
    });

    /**
     * View references filled by initView. The status row pairs four labels with four dots and
     * three connecting lines, which setData recolours with the accent colour as os rises.
     */
    private TitleBar tb_ddxq_title;
    private LinearLayout ddxq_state_wenzi_layer;
    private LinearLayout ddxq_state_dian_layer;
    private AppCompatTextView ddxqDzhTxt;
    private AppCompatTextView ddxqYszTxt;
    private AppCompatTextView ddxqDqrTxt;
    private AppCompatTextView ddxqYqsTxt;
    private AppCompatTextView ddxqDzhDian;
    private AppCompatTextView ddxqYszDian;
    private AppCompatTextView ddxqDqrDian;
    private AppCompatTextView ddxqYqsDian;
    private AppCompatTextView ddxqStateLine1;
    private AppCompatTextView ddxqStateLine2;
    private AppCompatTextView ddxqStateLine3;
    private AppCompatTextView ddxqDdbh;
    private AppCompatTextView ddxqZhd;
    private AppCompatTextView ddxqZhsj;
    private AppCompatTextView ddxqXhd;
    private AppCompatTextView ddxqXhsj;
    private AppCompatTextView ddxq_zzds;
    private AppCompatTextView ddxq_qsds;
    private AppCompatTextView ddxqDanjia;
    private AppCompatTextView ddxqWeight;
    private AppCompatTextView ddxqChexing;
    private AppCompatTextView ddxqGoods;
    private AppCompatTextView ddxqHwxq;
    private CardView ddxq_jiesuan_layer;
    private AppCompatTextView ddxq_yjyf;
    private AppCompatTextView ddxq_hsfy;
    private AppCompatTextView ddxq_sjyf;
    private AppCompatTextView ddxq_qita;
    private AppCompatTextView ddxq_sjje;
    private CardView ddxq_dingzheng_layer;
    private AppCompatTextView ddxqTihuodanHuidan;
    private CardView ddxq_xieyi_layer;
    private AppCompatTextView ddxq_xieyi;
    private AppCompatTextView ddxq_btn1_commit;
    private AppCompatTextView ddxq_btn2_commit;

    @Override
    protected int getLayoutId() {
        return R.layout.dingdanxiangqing_siji_activity;
    }

    ResultRecord rr;

    /**
     * Binds views, builds the cancel-reason picker and wires clicks. It runs before initData, so
     * nothing here may read rcbrr or os.
     */
    @Override
    protected void initView() {
        try {
            tb_ddxq_title = findViewById(R.id.tb_ddxq_title);
            ddxq_state_wenzi_layer = findViewById(R.id.ddxq_state_wenzi_layer);
            ddxq_state_dian_layer = findViewById(R.id.ddxq_state_dian_layer);

            ddxqDzhTxt = findViewById(R.id.ddxq_dzh_txt);
            ddxqYszTxt = findViewById(R.id.ddxq_ysz_txt);
            ddxqDqrTxt = findViewById(R.id.ddxq_dqr_txt);
            ddxqYqsTxt = findViewById(R.id.ddxq_yqs_txt);

            ddxqDzhDian = findViewById(R.id.ddxq_dzh_dian);
            ddxqStateLine1 = findViewById(R.id.ddxq_state_line1);
            ddxqYszDian = findViewById(R.id.ddxq_ysz_dian);
            ddxqStateLine2 = findViewById(R.id.ddxq_state_line2);
            ddxqDqrDian = findViewById(R.id.ddxq_djs_dian);
            ddxqStateLine3 = findViewById(R.id.ddxq_state_line3);
            ddxqYqsDian = findViewById(R.id.ddxq_ywc_dian);

            ddxqDdbh = findViewById(R.id.ddxq_ddbh);
            ddxqZhd = findViewById(R.id.ddxq_zhd);
            ddxqZhsj = findViewById(R.id.ddxq_zhsj);
            ddxq_zzds = findViewById(R.id.ddxq_zzds);
            ddxqXhd = findViewById(R.id.ddxq_xhd);
            ddxqXhsj = findViewById(R.id.ddxq_xhsj);
            ddxq_qsds = findViewById(R.id.ddxq_qsds);
            ddxqDanjia = findViewById(R.id.ddxq_danjia);
            ddxqWeight = findViewById(R.id.ddxq_weight);
            ddxqChexing = findViewById(R.id.ddxq_chexing);
            ddxqGoods = findViewById(R.id.ddxq_goods);
            ddxqHwxq = findViewById(R.id.ddxq_hwxq);


            ddxq_jiesuan_layer = findViewById(R.id.ddxq_jiesuan_layer);
            ddxq_yjyf = findViewById(R.id.ddxq_yjyf);
            ddxq_hsfy = findViewById(R.id.ddxq_hsfy);
            ddxq_sjyf = findViewById(R.id.ddxq_sjyf);
            ddxq_qita = findViewById(R.id.ddxq_qita);
            ddxq_sjje = findViewById(R.id.ddxq_sjje);

            ddxq_dingzheng_layer = findViewById(R.id.ddxq_dingzheng_layer);
            ddxqTihuodanHuidan = findViewById(R.id.ddxq_tihuodan_huidan);
            ddxq_xieyi_layer = findViewById(R.id.ddxq_xieyi_layer);
            ddxq_xieyi = findViewById(R.id.ddxq_xieyi);

            ddxq_btn1_commit = findViewById(R.id.ddxq_btn1_commit);
            ddxq_btn2_commit = findViewById(R.id.ddxq_btn2_commit);


            // The picker must exist before clicks are wired, because the ddxq_btn1_commit branch
            // of onClick calls dbt_cancel.show() directly.
            dbt_cancel = new BDTools(this, null, 0, "请选择您要取消的原因");

            // The two reasons are fixed locally rather than fetched; only their description text
            // is later sent to the server.
            List<ResultListBean.Result> rlbr_list = new ArrayList<>();

            ResultListBean.Result rlbr1 = new ResultListBean.Result();
            rlbr1.setDescription("双方已协商一致");
            rlbr_list.add(rlbr1);

            ResultListBean.Result rlbr2 = new ResultListBean.Result();
            rlbr2.setDescription("其他");
            rlbr_list.add(rlbr2);

            dbt_cancel.setDdlData(rlbr_list);

            // Choosing a reason immediately requests state -1, passing the chosen description as
            // desc; doIt then toasts and closes the screen on success.
            dbt_cancel.setOnClickListener(new BDTools.OnClickListener() {
                @Override
                public void onItemClick() {
                    doIt(-1, "订单取消成功",dbt_cancel.getSelectValue().getDescription());
                }

                @Override
                public void onOKClick(String s, String s1) {

                }
            });

            // Only these six views are routed to onClick; any other view compared there never
            // reaches it.
            setOnClickListener(ddxqHwxq, ddxq_dingzheng_layer, ddxqTihuodanHuidan, ddxq_xieyi, ddxq_btn1_commit, ddxq_btn2_commit);
            // The title bar's back arrow sets result 6 before finishing, as onBackPressed does, so
            // the caller gets code 6 whichever way the screen is left.
            getTitleBar().getLeftView().setOnClickListener(v -> {
                setResult(6);
                finish();
            });
        } catch (Exception e) {

        }
    }

    /**
     * Dispatches on view identity. The right-hand button depends on os, which stays 0 until
     * setData runs, so an early tap matches none of its branches.
     */
    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == ddxq_dingzheng_layer) {
            Intent intent = new Intent(DingDanXiangQingSiJi1Activity.this, DingZhengShuLiangActivity.class);


            startActivityForResult(intent, (resultCode, data) -> {
            });
        } else if (view == ddxqTihuodanHuidan) {
            // Passes flag 1 while os is 1 or 2 and 0 otherwise; for example os 3 opens the
            // document screen with flag 0.
            goToDanJu((os == 1 || os == 2) ? 1 : 0);
        } else if (view == ddxq_xieyi) {

        } else if (view == ddxqHwxq) {
            Intent intent = new Intent(DingDanXiangQingSiJi1Activity.this, HuoWuXiangQingSiJiActivity.class);

            startActivity(intent);
        } else if (view == ddxq_btn1_commit) {
            dbt_cancel.show();
        } else if (view == ddxq_btn2_commit) {
            // Each action below only runs if setData left the button enabled. For os 3 and 4 it is
            // disabled; os 5 or more re-enables it.
            if (os == -1) {
            } else if (os == 1) {
            } else if (os == 2) {
                // Starts the unload chain: the fix arrives asynchronously in locationListener,
                // which decides whether to upload.
                startLocation();
            } else if (os == 4) {
                // The dialog can't be dismissed by touching outside; only its confirm button,
                // through the Closure3 listener, sends state 5.
                new MessageDialog.Builder(this)
                        .setTitle("确认订单")
                        .setMessage("请确认订单(实结金额)是否正确")
                        .setConfirm("确认订单")
                        .setCancel("再看看")
                        .setCancelable(false)
                        .setTextColor(R.id.tv_ui_cancel, getResources().getColor(R.color.gray))
                        .setTextColor(R.id.tv_ui_confirm, getResources().getColor(R.color.common_accent_color))
                        .setListener(new DingDanXiangQingSiJi1ActivityClosure3(this))
                        .show();
            } else if (os > 4) {
                Intent intent = new Intent(DingDanXiangQingSiJi1Activity.this, FaBiaoPingJiaActivity.class);

                startActivityForResult(intent, (resultCode, data) -> {
                });
            }
        }

    }

    private String orderId;

    /**
     * Loads the order named by the "id" extra, then prepares the location client. Both steps share
     * one try block. If new Long throws on a null or non-numeric id, the catch swallows it: no
     * request is sent and the location client is never created.
     */
    @Override
    protected void initData() {
        try {
            orderId = getIntent().getStringExtra("id");
            // Each request in this class sends the literal string "null" as the token when
            // AppApplication.token is null or empty.
            EasyHttp.get(this).api(new GetJSZXDDApi().setAccessToken(AppApplication.token != null && !AppApplication.token.equals("") ? AppApplication.token : "null").setorderId(new Long(orderId))).request(new HttpCallback<ResultRecord>(this) {
                @Override
                public void onSucceed(ResultRecord data) {
                    // When OnTokenInvalid.doIt returns true, the response is not processed
                    // further.
                    if (OnTokenInvalid.doIt(DingDanXiangQingSiJi1Activity.this, data)) return;
                    if (data.getCode() == 200) {
                        // rcbrr is assigned before setData, which reads every field from it;
                        // non-200 responses leave rcbrr null and the views unfilled.
                        rcbrr = data.getResult();
                        setData();
                    } else {
                        String message = data.getMessage();
                    }
                }

                @Override
                public void onFail(Exception e) {
                    super.onFail(e);

                    // Only failures whose text contains "CancelException" get an extra toast;
                    // other errors get only what super.onFail does.
                    if (e.toString().contains("CancelException")) {
                        toast("服务器连接异常");
                    }
                }
            });

            // Created once per screen and reused by every unload tap. Listener and options must be
            // set before startLocation is called.
            locationClient = new AMapLocationClient(getApplicationContext());
            locationOption = getDefaultOption();
            locationClient.setLocationOption(locationOption);
            locationClient.setLocationListener(locationListener);
        } catch (Exception e) {

        }
    }

    private int os;
    ResultRecord.Result rcbrr;
    BDTools dbt_cancel;

    /**
     * Applies the order to the views. The os checks are separate ifs, not else-ifs, so each higher
     * threshold overwrites what the lower ones set. For os 5 the button text passes through 确认卸货,
     * 待货主审核 and 待平台审核 and ends at 去评价, enabled again. The dingzheng layer is shown at >2 and
     * hidden again at >4.
     */
    private void setData() {
        try {
            os = rcbrr.getOrderState();
            // Only abnormal states 1, 2 and 3 set a right-hand title; any other value leaves the
            // title bar unchanged.
            int state = rcbrr.getAbnormalState();
            if (state == 1) {
                tb_ddxq_title.setRightTitle("正常");
            } else if (state == 2) {
                tb_ddxq_title.setRightTitle("异常");
            } else if (state == 3) {
                tb_ddxq_title.setRightTitle("异常处理结束");
            }

            // os -1 disables the main button and hides both status rows, but the order details
            // below are still filled in.
            if (os == -1) {
                ddxq_btn2_commit.setEnabled(false);
                ddxq_btn2_commit.setClickable(false);
                ddxq_state_wenzi_layer.setVisibility(View.GONE);
                ddxq_state_dian_layer.setVisibility(View.GONE);
            }
            if (os == 1) {
                ddxq_btn2_commit.setText("确认装货");
                ddxq_btn1_commit.setVisibility(View.VISIBLE);
                ddxq_btn1_commit.setText("取消订单");
            }
            if (os > 1) {
                ddxq_btn2_commit.setText("确认卸货");
                ddxqYszTxt.setTextColor(getResources().getColor(R.color.common_accent_color));
                ddxqYszDian.setTextColor(getResources().getColor(R.color.common_accent_color));
                ddxqStateLine1.setTextColor(getResources().getColor(R.color.common_accent_color));
                ddxq_xieyi_layer.setVisibility(View.VISIBLE);
            }
            if (os > 2) {
                ddxq_btn2_commit.setText("待货主审核");
                ddxq_btn2_commit.setEnabled(false);
                ddxq_btn2_commit.setClickable(false);
                ddxq_dingzheng_layer.setVisibility(View.VISIBLE);
                ddxqDqrTxt.setTextColor(getResources().getColor(R.color.common_accent_color));
                ddxqDqrDian.setTextColor(getResources().getColor(R.color.common_accent_color));
                ddxqStateLine2.setTextColor(getResources().getColor(R.color.common_accent_color));
            }
            if (os > 3) {
                ddxq_btn2_commit.setText("待平台审核");
                ddxq_btn2_commit.setEnabled(false);
                ddxq_btn2_commit.setClickable(false);
                ddxqDqrTxt.setTextColor(getResources().getColor(R.color.common_accent_color));
                ddxqDqrDian.setTextColor(getResources().getColor(R.color.common_accent_color));
                ddxqStateLine2.setTextColor(getResources().getColor(R.color.common_accent_color));
            }
            if (os > 4) {
                ddxq_btn2_commit.setText("去评价");
                ddxq_btn2_commit.setEnabled(true);
                ddxq_btn2_commit.setClickable(true);
                ddxq_jiesuan_layer.setVisibility(View.VISIBLE);
                ddxq_dingzheng_layer.setVisibility(View.GONE);
                // Settlement figures are fetched only once the order is past state 4; jiesuanInfo
                // needs rcbrr, which is set by now.
                jiesuanInfo();
                ddxqYqsTxt.setTextColor(getResources().getColor(R.color.common_accent_color));
                ddxqYqsDian.setTextColor(getResources().getColor(R.color.common_accent_color));
                ddxqStateLine3.setTextColor(getResources().getColor(R.color.common_accent_color));
            }


            ddxqDdbh.setText(rcbrr.getOrderNo());
            ddxqZhd.setText(rcbrr.getBeginCityName());
            // A null start date shows a masked placeholder instead of being left blank.
            ddxqZhsj.setText(rcbrr.getStartDate() != null ? rcbrr.getStartDate() : "**•**•** **:**:**");
            // A zero loaded weight leaves the text empty; for example 32.5 shows "装载：32.5吨".
            ddxq_zzds.setText(rcbrr.getTransGoodWeight() != 0 ? "装载：" + rcbrr.getTransGoodWeight() + "吨" : "");

            ddxqXhd.setText(rcbrr.getEndCityName());
            ddxqXhsj.setText(rcbrr.getEndDate() != null ? rcbrr.getEndDate() : "**•**•** **:**:**");
            ddxq_qsds.setText(rcbrr.getRealGoodWeight() != 0 ? "签收：" + rcbrr.getRealGoodWeight() + "吨" : "");
            ddxqDanjia.setText(rcbrr.getGoodsUnitPrice() + "元/吨");
            ddxqWeight.setText(rcbrr.getGoodWeight() + "吨");
            // Vehicle length and type codes are mapped to display text through
            // BDTools.getSelectString against the BaseData tables. If this line throws, the catch
            // only logs, and ddxqGoods below stays unset.
            ddxqChexing.setText(BDTools.getSelectString(BaseData.chechang_data, rcbrr.getDriverInfoVo().getVehicleLength()) + "/" + BDTools.getSelectString(BaseData.chexing_data, rcbrr.getDriverInfoVo().getVehicleType()));
            ddxqGoods.setText(rcbrr.getGoodSubType());

        } catch (Exception e) {
            EasyLog.print("asdf", e.toString());
        }
    }


    /**
     * The flag is passed as the "flag" extra, and the result comes back through oacb.
     */
    private void goToDanJu(int id) {
        Intent intent = new Intent(DingDanXiangQingSiJi1Activity.this, HuoYunDanjuActivity.class);

        intent.putExtra("flag", id);

        startActivityForResult(intent, oacb);
    }


    /**
     * Posts a state change with the user id, the state and an optional description. The success
     * path depends on state. Every state except 5 (here -1 from cancel and 3 from unloading)
     * toasts the tip one second later, sets result 6 and finishes. State 5 keeps the screen open
     * and continues into jiesuan.
     */
    final void doIt(int state, String tip, String desc) {
        EasyHttp.post(this).api(new ChangeDingDanZhuangTaiApi().setAccessToken(AppApplication.token != null && !AppApplication.token.equals("") ? AppApplication.token : "null").setuserId(AppApplication.info.getId()).setstate(state).setdesc(desc)).request(new HttpCallback<ResultClassBean>(this) {

            @Override
            public void onSucceed(ResultClassBean data) {
                if (OnTokenInvalid.doIt(DingDanXiangQingSiJi1Activity.this, data)) return;
                if (data.getCode() == 200) {
                    if (state != 5) {
                        // The toast, setResult and finish all run inside the 1000 ms delayed
                        // block, so the screen closes only after the delay.
                        postDelayed(() -> {
                            toast(tip);
                            setResult(6);
                            finish();
                        }, 1000);
                    }else{
                        jiesuan();
                    }


                } else {
                    // On a non-200 code, the server message is toasted if present; otherwise the
                    // failure is silent.
                    String message = data.getMessage();
                    if (message != null) {
                        toast(message);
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

    /**
     * Requests settlement for the current user. On success it calls jiesuanInfo, so the settlement
     * card shows server-computed amounts.
     */
    private void jiesuan() {
        EasyHttp.post(this).api(new DoSCJSDApi().setAccessToken(AppApplication.token != null && !AppApplication.token.equals("") ? AppApplication.token : "null").setUserId(AppApplication.info.getId())).request(new HttpCallback<ResultClassBean>(this) {
            @Override
            public void onSucceed(ResultClassBean data) {
                if (OnTokenInvalid.doIt(DingDanXiangQingSiJi1Activity.this, data)) return;

                if (data.getCode() == 200) {
                    jiesuanInfo();
                } else {
                    // Falls back to a fixed text when the server sends no message.
                    toast((data.getMessage() != null) ? data.getMessage() : "报错了，错误信息为null");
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

    /**
     * Fetches settlement figures by rcbrr.getId() as a string. It is only called after rcbrr is
     * set, from setData or from jiesuan.
     */
    private void jiesuanInfo() {
        EasyHttp.get(this).api(new GetSCJSDApi().setAccessToken(AppApplication.token != null && !AppApplication.token.equals("") ? AppApplication.token : "null").setorderId(rcbrr.getId() + "")).request(new HttpCallback<ResultClassBean2>(this) {
            @Override
            public void onSucceed(ResultClassBean2 data) {
                if (OnTokenInvalid.doIt(DingDanXiangQingSiJi1Activity.this, data)) return;

                if (data.getCode() == 200) {
                    // The "0.00" pattern always prints two decimals with DecimalFormat's default
                    // half-even rounding; for example 1234.5 becomes "1234.50" and 0.125 becomes
                    // "0.12".
                    DecimalFormat df = new DecimalFormat("0.00");

                    ddxq_yjyf.setText(df.format(data.getResult().getSfreightFee()) + "元");
                    // The damage amount is prefixed with a minus sign as a deduction; for example
                    // 12.3 displays "-12.30元".
                    ddxq_hsfy.setText("-" + df.format(data.getResult().getDamageCargo()) + "元");
                    ddxq_sjyf.setText(df.format(data.getResult().getRfreightFee()) + "元");
                    ddxq_qita.setText(df.format(data.getResult().getPlatformServiceFee()) + "元");
                    ddxq_sjje.setText(df.format(data.getResult().getAmount()) + "元");

                } else {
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

    /**
     * Both fields are set to null by destroyLocation after the client is released.
     */
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;

    /**
     * Last successful fix, written by locationListener and read by uploadWeizhi, which sends both
     * as strings.
     */
    private double lat;
    private double lng;

    /**
     * Uploads the current position. Only a 200 reply moves on to doIt(3), which finishes the
     * screen after its delay.
     */
    private void uploadWeizhi() {
        EasyHttp.post(this).api(new DoXHDWDSCApi().setAccessToken(AppApplication.token != null && !AppApplication.token.equals("") ? AppApplication.token : "null").setlat("" + lat).setlng("" + lng)).request(new HttpCallback<ResultClassBean>(this) {
            @Override
            public void onSucceed(ResultClassBean data) {
                if (OnTokenInvalid.doIt(DingDanXiangQingSiJi1Activity.this, data)) return;
                if (data.getCode() == 200) {
                    doIt(3, "确认卸货成功！", null);
                } else {
                    String message = data.getMessage();
                    if (message != null) {
                        toast(message);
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

    /**
     * Handles the single fix from startLocation. A null location or a non-zero error code ends the
     * chain with no message.
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (location != null) {
                if (location.getErrorCode() == 0) {
                    lat = location.getLatitude();
                    lng = location.getLongitude();

                    LatLng latLng_A = new LatLng(lat, lng);
                    // The target is the order's end point, taken from rcbrr.
                    LatLng latLng_B = new LatLng(rcbrr.getEndLat(), rcbrr.getEndLng());

                    // calculateLineDistance gives straight-line metres. For example 850 m uploads,
                    // while 1000 m or more only toasts.
                    float dis = AMapUtils.calculateLineDistance(latLng_A, latLng_B);

                    // 距离订单终点 1000 米以内才上传位置
                    if (dis < 1000) {
                        uploadWeizhi();
                    } else {
                        toast("您还未到达指定装货地点，请到达后操作");
                    }
                } else {
                    //定位失败
                }
            }
        }
    };

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mOption.setHttpTimeOut(30000);
        mOption.setOnceLocation(true);
        mOption.setWifiScan(false);
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);
        return mOption;
    }

    /**
     * If fine location is permanently denied, the code toasts and returns without asking again.
     * Otherwise it requests it and starts locating only when all requested permissions were
     * granted.
     */
    private void startLocation() {

        // 申请定位权限
        if (XXPermissions.isPermanentDenied(this, Permission.ACCESS_FINE_LOCATION)) {
            toast("定位权限被拒绝，请手动授予");
            return;
        }
        XXPermissions.with(this)
                .permission(Permission.ACCESS_FINE_LOCATION)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            locationClient.startLocation();
                        } else {
                            toast("获取部分权限成功，但部分权限未正常授予");
                        }
                    }

                });
    }

    /**
     * The null check lets this run safely more than once; later calls do nothing.
     */
    private void destroyLocation() {
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    /**
     * Releases the location client when the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyLocation();
    }

    /**
     * Sets result 6 before the default back handling finishes the activity.
     */
    @Override
    public void onBackPressed() {
        setResult(6);
        super.onBackPressed();
    }

    /**
     *    desc   : 确认订单
     */
    static class DingDanXiangQingSiJi1ActivityClosure3 implements MessageDialog.OnListener {
        /**
         * Holds the activity so onConfirm can call its package-private doIt; onCancel does
         * nothing, so cancelling just leaves the dialog's own dismissal.
         */
        final DingDanXiangQingSiJi1Activity activity;

        DingDanXiangQingSiJi1ActivityClosure3(DingDanXiangQingSiJi1Activity instance) {
            activity = instance;
        }

        @Override
        public void onConfirm(BaseDialog dialog) {
            // Sends state 5 with no description. In doIt this leads to jiesuan and jiesuanInfo
            // instead of closing the screen.
            activity.doIt(5,"确认订单成功",null);
        }

        @Override
        public void onCancel(BaseDialog dialog) {

        }
    }
}
