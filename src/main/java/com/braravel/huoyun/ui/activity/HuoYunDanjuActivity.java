/*
 * Shows the four document photos of one freight order, uploads replacements for them, and submits
 * the loaded and unloaded tonnage. initView binds the views and builds the photo menu, and
 * initData merges the refreshed record, loads thumbnails, locks controls by order state, fills the
 * weights and starts a one-shot location fix. Tapping an upload label stores fileType and
 * currentImg and opens the menu. The camera or gallery path compresses the image and posts it with
 * the last known position. The weight buttons confirm through a dialog, then post the new values
 * and return the record with result code 6.
 */
package com.braravel.huoyun.ui.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.widget.view.ClearEditText;
import com.braravel.huoyun.R;
import com.braravel.huoyun.aop.SingleClick;
import com.braravel.huoyun.app.AppActivity;
import com.braravel.huoyun.app.AppApplication;
import com.braravel.huoyun.http.glide.GlideApp;
import com.braravel.huoyun.http.request.UploadTiHuoDanApi;
import com.braravel.huoyun.http.response.OnTokenInvalid;
import com.braravel.huoyun.http.response.ResultClassBean;
import com.braravel.huoyun.http.response.ResultRecord;
import com.braravel.huoyun.http.response.UrlTool;
import com.braravel.huoyun.ui.dialog.MenuDialog;
import com.braravel.huoyun.ui.dialog.MessageDialog;

import java.io.File;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;
import com.braravel.huoyun.http.request.ChangeDunShuApi;
import com.braravel.huoyun.http.response.ResultStringBean;

public final class HuoYunDanjuActivity extends AppActivity {
    /**
     * Thumbnails for the delivery, receipt, man-car and man-goods pictures; tapping one opens a
     * full preview.
     */
    private AppCompatImageView img_dj_zhbd, img_dj_xhbd, img_dj_rchz, img_dj_rhhz;
    /**
     * The first four are the upload labels paired with the thumbnails above; tv1, tv2 and tv3 are
     * the camera, gallery and cancel buttons inside the bottom menu.
     */
    private AppCompatTextView tv_dj_zhbd, tv_dj_xhbd, tv_dj_rchz, tv_dj_rhhz, hydj_btn_zzds, hydj_btn_qsds, tv1, tv2, tv3;
    ClearEditText hydj_cet_zzds, hydj_cet_qsds;
    /**
     * rcbrr is the order read from the "data" extra and is the record returned to the caller; rr
     * is the refreshed record from the "refresh" extra, used when the "type" extra is not
     * "default".
     */
    ResultClassBean.Result.Records rcbrr;
    ResultRecord.Result rr;
    private LinearLayout input_layer;
    /**
     * Built on the first upload-label tap and reused afterwards, so its dismiss calls assume a
     * label was tapped first.
     */
    BaseDialog md;
    View dialogView;
    /**
     * The four picture strings hold preview URLs built in initData from the server host, the
     * picture id and the access token.
     */
    private String approvedLoad, deliveryOrderPicId, receiptOrderPicId, manCarOrderPicId, manGoodsOrderPicId;
    /**
     * Read from the "flag" extra; any non-zero value makes the weight input area visible in
     * initView.
     */
    int flag = 0;
    /**
     * fileType is set by whichever upload label was tapped last and is read by both upload paths
     * when compression finishes; filePath is filled by the camera callback before cameraPhoto
     * runs.
     */
    String fileType, filePath = "";

    @SingleClick
    @Override
    public void onClick(View v) {
        // The menu buttons are handled first, and any exception they throw is swallowed; tv1 and
        // tv2 match none of the branches below, so nothing further runs for them.
        try {
            if (v == tv1) {
                md.dismiss();
                // The camera callback runs after the photo is taken, so filePath must be assigned
                // before cameraPhoto reads it.
                CameraActivity.start(this, file -> {
                    filePath = file.getPath();
                    cameraPhoto();
                });
            } else if (v == tv2) {
                // The gallery picker is launched before the menu closes; fileType and currentImg
                // stay as the tapped label set them.
                pickPhoto();
                md.dismiss();
            }
        } catch (Exception e) {

        }
        if (v == img_dj_zhbd) {
            // With type "default" the picture ids come from rcbrr, otherwise from rr; when the id
            // is null the preview gets the resource id of a placeholder drawable, turned into a
            // string.
            if (this.getIntent().getStringExtra("type").equals("default")) {
                ImagePreviewActivity.start(getActivity(), this.rcbrr.getDeliveryOrderPicId() != null ? UrlTool.getFileUrl("" + this.rcbrr.getDeliveryOrderPicId(), AppApplication.token) : String.valueOf(R.mipmap.common_danju_tihuodan));
            } else {
                ImagePreviewActivity.start(getActivity(), this.rr.getDeliveryOrderPicId() != null ? UrlTool.getFileUrl("" + this.rr.getDeliveryOrderPicId(), AppApplication.token) : String.valueOf(R.mipmap.common_danju_tihuodan));
            }
        } else if (v == img_dj_xhbd) {
            if (this.getIntent().getStringExtra("type").equals("default")) {
                ImagePreviewActivity.start(getActivity(), this.rcbrr.getReceiptOrderPicId() != null ? UrlTool.getFileUrl("" + this.rcbrr.getReceiptOrderPicId(), AppApplication.token) : String.valueOf(R.mipmap.common_danju_huidan));
            } else {
                ImagePreviewActivity.start(getActivity(), this.rr.getReceiptOrderPicId() != null ? UrlTool.getFileUrl("" + this.rr.getReceiptOrderPicId(), AppApplication.token) : String.valueOf(R.mipmap.common_danju_huidan));
            }
        } else if (v == img_dj_rchz) {
            if (this.getIntent().getStringExtra("type").equals("default")) {
                ImagePreviewActivity.start(getActivity(), this.rcbrr.getManCarOrderPicId() != null ? UrlTool.getFileUrl("" + this.rcbrr.getManCarOrderPicId(), AppApplication.token) : String.valueOf(R.mipmap.common_danju_huidan));
            } else {
                ImagePreviewActivity.start(getActivity(), this.rr.getManCarOrderPicId() != null ? UrlTool.getFileUrl("" + this.rr.getManCarOrderPicId(), AppApplication.token) : String.valueOf(R.mipmap.common_danju_huidan));
            }
        } else if (v == img_dj_rhhz) {
            if (this.getIntent().getStringExtra("type").equals("default")) {
                ImagePreviewActivity.start(getActivity(), this.rcbrr.getManGoodsOrderPicId() != null ? UrlTool.getFileUrl("" + this.rcbrr.getManGoodsOrderPicId(), AppApplication.token) : String.valueOf(R.mipmap.common_danju_huidan));
            } else {
                ImagePreviewActivity.start(getActivity(), this.rr.getManGoodsOrderPicId() != null ? UrlTool.getFileUrl("" + this.rr.getManGoodsOrderPicId(), AppApplication.token) : String.valueOf(R.mipmap.common_danju_huidan));
            }
        } else if (v == tv_dj_zhbd) {
            // fileType and currentImg must be set before the menu opens, because both upload
            // callbacks read them later to tag the file and choose the view that shows it.
            fileType = "ORDER_DELIVERY_PIC";
            currentImg = img_dj_zhbd;
            if (md == null) {
                // A height of -2 is the platform's WRAP_CONTENT value, so the sheet sizes to its
                // three buttons.
                md = new MenuDialog.Builder(this).setContentView(dialogView).setGravity(Gravity.BOTTOM).setHeight(-2).setAnimStyle(BaseDialog.ANIM_BOTTOM).show();
            } else {
                md.show();
            }
        } else if (v == tv_dj_xhbd) {
            try {
                EasyLog.print(rcbrr.getOrderState() + "," + (rr != null ? rr.getOrderState() : ""));
                // The receipt picture may only be uploaded when the order state is exactly 2; in
                // non-default mode the state is re-read from the "refresh" extra. If reading it
                // throws, the empty catch lets the upload go ahead.
                if (getIntent().getStringExtra("type").equals("default")) {
                    if (rcbrr.getOrderState() != 2) {
                        toast("请在卸货并签收后上传");
                        return;
                    }
                } else {
                    rr = getSerializable("refresh");
                    if (rr.getOrderState() != 2) {
                        toast("请在卸货并签收后上传");
                        return;
                    }
                }
            } catch (Exception e) {
            }

            fileType = "ORDER_RECEIPT_PIC";
            currentImg = img_dj_xhbd;
            if (md == null) {
                md = new MenuDialog.Builder(this).setContentView(dialogView).setGravity(Gravity.BOTTOM).setHeight(-2).setAnimStyle(BaseDialog.ANIM_BOTTOM).show();
            } else {
                md.show();
            }
        } else if (v == tv_dj_rchz) {
            fileType = "ORDER_MAN_CAR";
            currentImg = img_dj_rchz;
            if (md == null) {
                md = new MenuDialog.Builder(this).setContentView(dialogView).setGravity(Gravity.BOTTOM).setHeight(-2).setAnimStyle(BaseDialog.ANIM_BOTTOM).show();
            } else {
                md.show();
            }
        } else if (v == tv_dj_rhhz) {
            fileType = "ORDER_MAN_GOODS";
            currentImg = img_dj_rhhz;
            if (md == null) {
                md = new MenuDialog.Builder(this).setContentView(dialogView).setGravity(Gravity.BOTTOM).setHeight(-2).setAnimStyle(BaseDialog.ANIM_BOTTOM).show();
            } else {
                md.show();
            }
        } else if (v == hydj_btn_zzds) {
            // Only an empty field is rejected here; text that is not a number reaches
            // Double.parseDouble in the confirm listener, where the exception is caught without a
            // message.
            if (hydj_cet_zzds.getText().toString().equals("")) {
                toast("请输入实际装货吨数");
                return;
            }
            // The dialog cannot be dismissed by tapping outside it; only confirm, handled by
            // HuoYunDanjuActivityClosure, sends the transported weight.
            new MessageDialog.Builder(HuoYunDanjuActivity.this).setTitle("温馨提示").setMessage("请根据磅单如实填写，真实无误后点击确认！").setConfirm("确认").setCancel("取消").setCancelable(false).setTextColor(R.id.tv_ui_cancel, getResources().getColor(R.color.gray)).setTextColor(R.id.tv_ui_confirm, getResources().getColor(com.braravel.huoyun.R.color.common_accent_color)).setListener(new HuoYunDanjuActivityClosure(this)).show();

        } else if (v == hydj_btn_qsds) {
            // The same state-2 gate as the receipt upload applies before the unloaded weight can
            // be submitted.
            try {
                if (getIntent().getStringExtra("type").equals("default")) {
                    if (rcbrr.getOrderState() != 2) {
                        toast("请在卸货并签收后上传");
                        return;
                    }
                } else {
                    rr = getSerializable("refresh");
                    if (rr.getOrderState() != 2) {
                        toast("请在卸货并签收后上传");
                        return;
                    }
                }
            } catch (Exception e) {

            }
            // Both ids are filled in rcbrr either by initData or by a successful delivery or
            // receipt upload, so this check passes only after both pictures exist.
            if (rcbrr.getDeliveryOrderPicId() == null || rcbrr.getReceiptOrderPicId() == null) {
                toast("请先上传回单");
                return;
            }
            if (hydj_cet_qsds.getText().toString().equals("")) {
                toast("请输入实际卸货吨数");
                return;
            }
            // Confirm is handled by HuoYunDanjuActivityClosure2, which sends the received weight
            // and keeps the stored transported weight.
            new MessageDialog.Builder(HuoYunDanjuActivity.this).setTitle("温馨提示").setMessage("请根据磅单如实填写，真实无误后点击确认！").setConfirm("确认").setCancel("取消").setCancelable(false).setTextColor(R.id.tv_ui_cancel, getResources().getColor(R.color.gray)).setTextColor(R.id.tv_ui_confirm, getResources().getColor(com.braravel.huoyun.R.color.common_accent_color)).setListener(new HuoYunDanjuActivityClosure2(this)).show();
        }
    }

    /**
     * Filled by the location listener; until the first successful fix, uploads send 0 for both
     * coordinates and a null address.
     */
    double lat, lng;
    String address;

    @Override
    protected int getLayoutId() {
        return R.layout.huoyundanju_activity;
    }

    @Override
    protected void initView() {
        // rcbrr must be read here because initData, the click handler and every upload callback
        // dereference it.
        this.rcbrr = getSerializable("data");
        flag = getInt("flag");
        img_dj_zhbd = findViewById(R.id.img_dj_zhbd);
        tv_dj_zhbd = findViewById(R.id.tv_dj_zhbd);
        img_dj_xhbd = findViewById(R.id.img_dj_xhbd);
        tv_dj_xhbd = findViewById(R.id.tv_dj_xhbd);
        img_dj_rchz = findViewById(R.id.img_dj_rchz);
        tv_dj_rchz = findViewById(R.id.tv_dj_rchz);
        img_dj_rhhz = findViewById(R.id.img_dj_rhhz);
        tv_dj_rhhz = findViewById(R.id.tv_dj_rhhz);
        input_layer = findViewById(R.id.input_layer);
        hydj_cet_zzds = findViewById(R.id.hydj_cet_zzds);
        hydj_btn_zzds = findViewById(R.id.hydj_btn_zzds);
        hydj_cet_qsds = findViewById(R.id.hydj_cet_qsds);
        hydj_btn_qsds = findViewById(R.id.hydj_btn_qsds);
        // The menu layout is inflated once with no parent and handed to the dialog on first use.
        dialogView = getLayoutInflater().inflate(R.layout.dialog_san_ge_btn, null);
        tv1 = dialogView.findViewById(R.id.btn1);
        tv1.setText("拍照");
        tv1.setTextColor(getResources().getColor(R.color.blue));
        tv2 = dialogView.findViewById(R.id.btn2);
        tv2.setText("从相册获取");
        tv2.setTextColor(getResources().getColor(R.color.blue));
        tv3 = dialogView.findViewById(R.id.btn3);
        tv3.setText("取消");
        tv3.setTextColor(getResources().getColor(R.color.blue));
        // The cancel button gets its own listener, so it is left out of the shared click
        // registration below.
        tv3.setOnClickListener(view -> md.dismiss());
        setOnClickListener(tv1, tv2, img_dj_zhbd, tv_dj_zhbd, img_dj_xhbd, tv_dj_xhbd, img_dj_rchz, tv_dj_rchz, img_dj_rhhz, tv_dj_rhhz, hydj_btn_zzds, hydj_btn_qsds);
        if (flag != 0) {
            input_layer.setVisibility(View.VISIBLE);
        }
        // The title-bar back arrow hands the possibly updated order back with result code 6, the
        // same code used after a weight is saved.
        getTitleBar().getLeftView().setOnClickListener(view1 -> {
            Intent intent = new Intent();
            intent.putExtra("data", rcbrr);
            setResult(6, intent);
            finish();
        });
    }

    @Override
    protected void initData() {
        try {
            // Two fixed decimals: an approved load of 25000 becomes 25000 / 1000 = 25.0, formatted
            // as "25.00".
            DecimalFormat df = new DecimalFormat("#.00");
            if (AppApplication.info.getDriverInfoVo() != null && AppApplication.info.getDriverInfoVo().getApprovedLoad() != null) // 货主没有车辆
            approvedLoad = df.format(new Double(AppApplication.info.getDriverInfoVo().getApprovedLoad()) / 1000);

            // A null picture id is concatenated as the text "null" into these URLs.
            deliveryOrderPicId = EasyConfig.getInstance().getServer().getHost() + "freight/file/view/" + rcbrr.getDeliveryOrderPicId() + "?accessToken=" + AppApplication.token + "&preview=true";
            receiptOrderPicId = EasyConfig.getInstance().getServer().getHost() + "freight/file/view/" + rcbrr.getReceiptOrderPicId() + "?accessToken=" + AppApplication.token + "&preview=true";
            manCarOrderPicId = EasyConfig.getInstance().getServer().getHost() + "freight/file/view/" + rcbrr.getManCarOrderPicId() + "?accessToken=" + AppApplication.token + "&preview=true";
            manGoodsOrderPicId = EasyConfig.getInstance().getServer().getHost() + "freight/file/view/" + rcbrr.getManGoodsOrderPicId() + "?accessToken=" + AppApplication.token + "&preview=true";
            try {
                // In non-default mode the refreshed values are copied into rcbrr, so the code
                // below and the returned result see a single record. The man-car and man-goods ids
                // arrive as strings and are parsed to ints only when present.
                if (!this.getIntent().getStringExtra("type").equals("default")) {
                    rr = (ResultRecord.Result) HuoYunDanjuActivity.this.getSerializable("refresh");
                    rcbrr.setDeliveryOrderPicId(rr.getDeliveryOrderPicId());
                    rcbrr.setReceiptOrderPicId(rr.getReceiptOrderPicId());
                    if (rr.getManCarOrderPicId() != null) {
                        rcbrr.setManCarOrderPicId(Integer.parseInt(rr.getManCarOrderPicId()));
                    }
                    if (rr.getManGoodsOrderPicId() != null) {
                        rcbrr.setManGoodsOrderPicId(Integer.parseInt(rr.getManGoodsOrderPicId()));
                    }
                    rcbrr.setTransGoodWeight(rr.getTransGoodWeight());
                    rcbrr.setRealGoodWeight(rr.getRealGoodWeight());
                    rcbrr.setOrderState(rr.getOrderState());
                }
                // A null id becomes the string "null" here; the placeholder shows while loading
                // and the error image if the load fails.
                GlideApp.with(getActivity()).load(UrlTool.getFileUrl(rcbrr.getDeliveryOrderPicId() + "", AppApplication.token)).placeholder(com.braravel.huoyun.R.mipmap.danju).error(com.braravel.huoyun.R.mipmap.danju).into(img_dj_zhbd);
                GlideApp.with(getActivity()).load(UrlTool.getFileUrl(rcbrr.getReceiptOrderPicId() + "", AppApplication.token)).placeholder(com.braravel.huoyun.R.mipmap.danju).error(com.braravel.huoyun.R.mipmap.danju).into(img_dj_xhbd);
                GlideApp.with(getActivity()).load(UrlTool.getFileUrl(rcbrr.getManCarOrderPicId() + "", AppApplication.token)).placeholder(com.braravel.huoyun.R.mipmap.danju).error(com.braravel.huoyun.R.mipmap.danju).into(img_dj_rchz);
                GlideApp.with(getActivity()).load(UrlTool.getFileUrl(rcbrr.getManGoodsOrderPicId() + "", AppApplication.token)).placeholder(com.braravel.huoyun.R.mipmap.danju).error(com.braravel.huoyun.R.mipmap.danju).into(img_dj_rhhz);
            } catch (Exception e) {
                // A failure while merging or loading images is only toasted, and the state locking
                // below still runs.
                toast("" + e);
            }
            int osy = rcbrr.getOrderState();
            // Above state 2 the weight inputs are hidden and all four upload labels are faded and
            // made unclickable.
            if (osy > 2) {
                input_layer.setVisibility(View.GONE);
                tv_dj_zhbd.setBackgroundColor(getResources().getColor(com.braravel.huoyun.R.color.common_accent_color30));
                tv_dj_zhbd.setClickable(false);
                tv_dj_xhbd.setBackgroundColor(getResources().getColor(com.braravel.huoyun.R.color.common_accent_color30));
                tv_dj_xhbd.setClickable(false);
                tv_dj_rchz.setBackgroundColor(getResources().getColor(com.braravel.huoyun.R.color.common_accent_color30));
                tv_dj_rchz.setClickable(false);
                tv_dj_rhhz.setBackgroundColor(getResources().getColor(com.braravel.huoyun.R.color.common_accent_color30));
                tv_dj_rhhz.setClickable(false);
            }
            // This block applies the same settings again, so states 5 and up end exactly like
            // states 3 and 4.
            if (osy > 4) {
                input_layer.setVisibility(View.GONE);
                tv_dj_zhbd.setClickable(false);
                tv_dj_xhbd.setClickable(false);
                tv_dj_rchz.setClickable(false);
                tv_dj_rhhz.setClickable(false);
                tv_dj_zhbd.setBackgroundColor(getResources().getColor(com.braravel.huoyun.R.color.common_accent_color30));
                tv_dj_xhbd.setBackgroundColor(getResources().getColor(com.braravel.huoyun.R.color.common_accent_color30));
                tv_dj_rchz.setBackgroundColor(getResources().getColor(com.braravel.huoyun.R.color.common_accent_color30));
                tv_dj_rhhz.setBackgroundColor(getResources().getColor(com.braravel.huoyun.R.color.common_accent_color30));
            }
            // Zero shows as an empty field; other values drop trailing zeros, e.g. 30.0 gives
            // "30.0", stripTrailingZeros gives 3E+1, and toPlainString prints "30", while 12.5
            // stays "12.5".
            hydj_cet_zzds.setText(rcbrr.getTransGoodWeight() == 0 ? "" : "" + new BigDecimal(String.valueOf(rcbrr.getTransGoodWeight())).stripTrailingZeros().toPlainString());
            hydj_cet_qsds.setText(rcbrr.getRealGoodWeight() == 0 ? "" : "" + new BigDecimal(String.valueOf(rcbrr.getRealGoodWeight())).stripTrailingZeros().toPlainString());
            //初始化client
            locationClient = new AMapLocationClient(this.getApplicationContext());
            locationOption = getDefaultOption();
            //设置定位参数
            locationClient.setLocationOption(locationOption);
            // 设置定位监听
            locationClient.setLocationListener(locationListener);

            // Called after the options and listener are set, so the single fix is delivered to
            // locationListener.
            startLocation();
        } catch (Exception e) {
            toast("" + e);
        }
    }

    /**
     * Returns the order with result code 6, the same as the title-bar arrow.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("data", rcbrr);
        setResult(6, intent);
        super.onBackPressed();
    }

    /**
     * The thumbnail that a finished upload fills; it is read when the server replies, not when the
     * upload starts.
     */
    AppCompatImageView currentImg;

    /**
     * One-shot, high-accuracy location with a 30000 ms network timeout and Wi-Fi scanning turned
     * off, so the listener receives a single result per start.
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间
        mOption.setOnceLocation(true);//设置为单次定位
        mOption.setWifiScan(false);//关闭wifi扫描
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);//设置逆地理信息的语言为默认语言
        return mOption;
    }

    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;

    private void startLocation() {
        // When the permission is permanently denied, only a toast is shown and no location is
        // requested, so coordinates stay at their defaults.
        if (XXPermissions.isPermanentDenied(this, Permission.ACCESS_FINE_LOCATION)) {
            toast("定位权限被拒绝，请手动授予");
        } else {
            XXPermissions.with(this).permission(Permission.ACCESS_FINE_LOCATION).request(new OnPermissionCallback() {
                @Override
                public void onGranted(List<String> permissions, boolean all) {
                    // Location starts only when the callback reports that every requested
                    // permission was granted.
                    if (all) {
                        locationClient.startLocation();
                    }
                }
            });
        }
    }

    /**
     * 销毁定位
     */
    private void destroyLocation() {
        // The null check makes repeated calls harmless; clearing both fields releases the client
        // after onDestroy.
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {

            if (null != location) {

                //errCode等于0代表定位成功
                if (location.getErrorCode() == 0) {
                    lat = location.getLatitude();
                    lng = location.getLongitude();
                    address = location.getAddress();
                    LatLng S = new LatLng(lat, lng);
                    LatLng E = new LatLng(rcbrr.getEndLat(), rcbrr.getEndLng());
                    AMapUtils.calculateLineDistance(S, E);
                }
            }
        }
    };


    @Override
    public void onDestroy() {
        // The location client is released after the base class finishes its own teardown.
        super.onDestroy();
        // 销毁定位
        destroyLocation();
    }

    private void pickPhoto() {
        try {
            ImageSelectActivity.start(this, data -> {
                // Without the global user info the upload is not attempted and the user is asked
                // to restart.
                if (AppApplication.info == null) {
                    toast("网络忙，请重启App重试");
                    return;
                }
                // Only the first selected image is used. ignoreBy(100) leaves files under 100 KB
                // uncompressed, and the output goes to the app's private files directory before
                // HuoYunDanjuActivityClosure5 uploads it.
                Luban.with(this).load(data.get(0)).ignoreBy(100).putGear(10).setTargetDir(getApplicationContext().getFilesDir().getAbsolutePath()).setCompressListener(new HuoYunDanjuActivityClosure5(this)).launch();
            });
        } catch (Exception e) {
        }
    }

    private void cameraPhoto() {
        //压缩图片
        try {
            EasyLog.print("asdf", filePath);
            // Same compress-then-upload flow as the gallery path, written inline for the camera
            // file.
            Luban.with(this).load(filePath).ignoreBy(100).putGear(10).setTargetDir(getApplicationContext().getFilesDir().getAbsolutePath()).setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            // A null or empty token is sent as the text "null"; the request
                            // carries the order id, the current fileType and the last known
                            // location.
                            EasyHttp.post(HuoYunDanjuActivity.this).api(new UploadTiHuoDanApi().setFile(file).setAccessToken(AppApplication.token == null || AppApplication.token.equals("") ? "null" : AppApplication.token).setorderId(rcbrr.getId() + "").setaddress(address).setlng(lng).setlat(lat).setFileType(fileType)).request(new HttpCallback<ResultClassBean>(HuoYunDanjuActivity.this) {
                                @Override
                                public void onSucceed(ResultClassBean bean) {
                                    // When OnTokenInvalid.doIt returns true, this callback does
                                    // nothing more.
                                    if (OnTokenInvalid.doIt(HuoYunDanjuActivity.this, bean)) {
                                    } else if (bean.getCode() == 200) {
                                        // Only delivery and receipt ids are stored in rcbrr, which
                                        // is what the unloaded-weight check reads; the man-car and
                                        // man-goods uploads only update the thumbnail.
                                        if ("ORDER_DELIVERY_PIC".equals(fileType)) rcbrr.setDeliveryOrderPicId(bean.getResult() + "");
                                        if ("ORDER_RECEIPT_PIC".equals(fileType)) rcbrr.setReceiptOrderPicId(bean.getResult() + "");
                                        // The local compressed file is displayed directly instead
                                        // of reloading it from the server.
                                        GlideApp.with(getActivity()).load(file).into(currentImg);
                                    } else if (bean.getMessage() != null) {
                                        toast(bean.getMessage());
                                    }
                                }

                                @Override
                                public void onFail(Exception e) {
                                    toast("上传失败，请重新选择上传");
                                }
                            });
                        }


                        // Compression errors are ignored, so a failed compression shows no message
                        // and uploads nothing.
                        @Override
                        public void onError(Throwable e) {
                        }
                    }
            ).launch();
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the activity directly and reports it as handled, without setting a
        // result here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Submits the entered transported weight once the dialog is confirmed.
     */
    static class HuoYunDanjuActivityClosure implements MessageDialog.OnListener {
        /**
         * Held strongly for the life of the listener, which lasts as long as the dialog and the
         * pending request.
         */
        final HuoYunDanjuActivity activity;

        HuoYunDanjuActivityClosure(HuoYunDanjuActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onConfirm(BaseDialog dialog) {
            // Without the global user info nothing is sent and the user is asked to restart.
            if (AppApplication.info == null) {
                this.activity.toast("网络忙，请重启App重试");
                return;
            }
            try {
                // Sends the entered transported weight together with the stored real weight, so
                // the received weight on the server is resubmitted unchanged. A parse failure is
                // caught below with no message.
                EasyHttp.post(this.activity).api(new ChangeDunShuApi().setAccessToken((AppApplication.token == null || AppApplication.token.equals("")) ? "null" : AppApplication.token).setorderId(this.activity.rcbrr.getId() + "").settransGoodWeight(Double.parseDouble(this.activity.hydj_cet_zzds.getText().toString())).setrealGoodWeight(this.activity.rcbrr.getRealGoodWeight())).request(new HttpCallback<ResultClassBean>(this.activity) {
                    @Override
                    public void onSucceed(ResultClassBean result) {
                        if (!OnTokenInvalid.doIt(HuoYunDanjuActivityClosure.this.activity, result)) {
                            if (result.getCode() == 200) {
                                // The field is parsed again and stored in rcbrr only after the
                                // server returns 200, so the caller gets the saved value with
                                // result code 6.
                                HuoYunDanjuActivityClosure.this.activity.rcbrr.setTransGoodWeight(Double.parseDouble(HuoYunDanjuActivityClosure.this.activity.hydj_cet_zzds.getText().toString()));
                                Intent intent = new Intent();
                                intent.putExtra("data", HuoYunDanjuActivityClosure.this.activity.rcbrr);
                                HuoYunDanjuActivityClosure.this.activity.setResult(6, intent);
                                HuoYunDanjuActivityClosure.this.activity.finish();
                            } else if (result.getMessage() != null) {
                                HuoYunDanjuActivityClosure.this.activity.toast(result.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // A network or parse failure keeps the activity open so the user can
                        // retry.
                        HuoYunDanjuActivityClosure.this.activity.toast("上传失败，请重新选择上传");
                    }
                });
            } catch (Exception e) {
            }
        }

        @Override
        public void onCancel(BaseDialog dialog) {
        }
    }

    /**
     * Submits the entered received weight once the dialog is confirmed.
     */
    static class HuoYunDanjuActivityClosure2 implements MessageDialog.OnListener {
        /**
         * Held strongly for the life of the listener, which lasts as long as the dialog and the
         * pending request.
         */
        final HuoYunDanjuActivity activity;

        HuoYunDanjuActivityClosure2(HuoYunDanjuActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onConfirm(BaseDialog dialog) {
            if (AppApplication.info == null) {
                this.activity.toast("网络忙，请重启App重试");
                return;
            }
            try {
                // Mirrors the transported-weight request but swaps the roles: the stored
                // transported weight is resent and the entered received weight is new; the reply
                // is parsed as ResultStringBean.
                EasyHttp.post(this.activity).api(new ChangeDunShuApi().setAccessToken((AppApplication.token == null || AppApplication.token.equals("")) ? "null" : AppApplication.token).setorderId(this.activity.rcbrr.getId() + "").settransGoodWeight(this.activity.rcbrr.getTransGoodWeight()).setrealGoodWeight(Double.parseDouble(this.activity.hydj_cet_qsds.getText().toString()))).request(new HttpCallback<ResultStringBean>(this.activity) {
                    @Override
                    public void onSucceed(ResultStringBean result) {
                        if (!OnTokenInvalid.doIt(HuoYunDanjuActivityClosure2.this.activity, result)) {
                            if (result.getCode() == 200) {
                                // rcbrr is updated only after a 200 reply, then returned with
                                // result code 6 before the activity closes.
                                HuoYunDanjuActivityClosure2.this.activity.rcbrr.setRealGoodWeight(Double.parseDouble(HuoYunDanjuActivityClosure2.this.activity.hydj_cet_qsds.getText().toString()));
                                Intent intent = new Intent();
                                intent.putExtra("data", HuoYunDanjuActivityClosure2.this.activity.rcbrr);
                                HuoYunDanjuActivityClosure2.this.activity.setResult(6, intent);
                                HuoYunDanjuActivityClosure2.this.activity.finish();
                            } else if (result.getMessage() != null) {
                                HuoYunDanjuActivityClosure2.this.activity.toast(result.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // On failure the activity stays open and the entered text is kept for a
                        // retry.
                        HuoYunDanjuActivityClosure2.this.activity.toast("上传失败，请重新选择上传");
                    }
                });
            } catch (Exception e) {
            }
        }

        @Override
        public void onCancel(BaseDialog dialog) {
        }
    }

    /**
     * Uploads the compressed picture and shows it in the current image view on success.
     */
    static class HuoYunDanjuActivityClosure5 implements OnCompressListener {
        /**
         * Every upload setting comes from this activity when compression finishes, not when the
         * image was picked.
         */
        final HuoYunDanjuActivity activity;

        HuoYunDanjuActivityClosure5(HuoYunDanjuActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(File file) {
            // A null or empty token is sent as the text "null"; fileType, address and coordinates
            // are whatever the activity holds at this moment.
            EasyHttp.post(this.activity).api(new UploadTiHuoDanApi().setFile(file).setAccessToken((AppApplication.token == null || AppApplication.token.equals("")) ? "null" : AppApplication.token).setorderId(this.activity.rcbrr.getId() + "").setaddress(this.activity.address).setlng(this.activity.lng).setlat(this.activity.lat).setFileType(this.activity.fileType)).request(new HttpCallback<ResultClassBean>(this.activity) {
                @Override
                public void onSucceed(ResultClassBean result) {
                    if (!OnTokenInvalid.doIt(HuoYunDanjuActivityClosure5.this.activity, result)) {
                        if (result.getCode() == 200) {
                            // As in cameraPhoto, only delivery and receipt ids are recorded in
                            // rcbrr; the other two types only refresh the thumbnail.
                            if ("ORDER_DELIVERY_PIC".equals(HuoYunDanjuActivityClosure5.this.activity.fileType)) HuoYunDanjuActivityClosure5.this.activity.rcbrr.setDeliveryOrderPicId(result.getResult() + "");
                            if ("ORDER_RECEIPT_PIC".equals(HuoYunDanjuActivityClosure5.this.activity.fileType)) HuoYunDanjuActivityClosure5.this.activity.rcbrr.setReceiptOrderPicId(result.getResult() + "");
                            // currentImg is read when the reply arrives, so it shows the image for
                            // the label that was tapped last.
                            GlideApp.with(HuoYunDanjuActivityClosure5.this.activity.getActivity()).load(file).into(HuoYunDanjuActivityClosure5.this.activity.currentImg);
                        } else if (result.getMessage() != null) {
                            HuoYunDanjuActivityClosure5.this.activity.toast(result.getMessage());
                        }
                    }
                }

                @Override
                public void onFail(Exception e) {
                    HuoYunDanjuActivityClosure5.this.activity.toast("上传失败，请重新选择上传");
                }
            });
        }

        /**
         * Compression failures end silently, with no upload and no message.
         */
        @Override
        public void onError(Throwable e) {
        }
    }
}
