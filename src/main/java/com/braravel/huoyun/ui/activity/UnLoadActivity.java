/*
 * Runs the unload-confirmation screen for one freight order. It shows the order's three document
 * photos, lets the user replace any of them by camera or gallery, takes one location fix, and
 * submits the unload. initData reads the order passed as "data", loads the existing photos and
 * starts location. A new photo goes through Luban compression and is uploaded with the last known
 * coordinates, using the fileType and currentImg chosen by the tapped label. Confirming needs a
 * receipt photo id and a weight; it posts the location and weight, and on code 200 sets the order
 * state to 3 and finishes with result 6.
 */
package com.braravel.huoyun.ui.activity;

import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.widget.view.ClearEditText;
import com.braravel.huoyun.R;
import com.braravel.huoyun.app.AppActivity;
import com.braravel.huoyun.app.AppApplication;
import com.braravel.huoyun.http.glide.GlideApp;
import com.braravel.huoyun.http.request.ChangeDingDanZhuangTaiApi;
import com.braravel.huoyun.http.request.DoXHDWDSCApi;
import com.braravel.huoyun.http.request.UploadTiHuoDanApi;
import com.braravel.huoyun.http.response.OnTokenInvalid;
import com.braravel.huoyun.http.response.ResultClassBean;
import com.braravel.huoyun.http.response.UrlTool;
import com.braravel.huoyun.other.StringUtil;
import com.braravel.huoyun.ui.dialog.MenuDialog;

import java.io.File;
import java.math.BigDecimal;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class UnLoadActivity extends AppActivity {

    /**
     * Bottom menu dialog, created on the first tap of a photo label and reused afterwards; the
     * camera, album and cancel buttons all dismiss it.
     */
    BaseDialog md;
    View dialogView;
    /**
     * Path of the photo returned by CameraActivity, read by cameraPhoto as the compression input.
     */
    String filePath = "";
    /**
     * Upload category set by the last tapped label; it is sent with each upload and decides
     * whether a successful upload replaces deliveryOrderPicId.
     */
    String fileType;
    /**
     * Image view that receives the compressed local file after a successful upload; it is read
     * when the response arrives, not when the upload starts.
     */
    AppCompatImageView currentImg;
    private AppCompatImageView img_dj_xhbd;
    private AppCompatTextView tv_dj_xhbd;
    private AppCompatImageView img_dj_rchz;
    private AppCompatTextView tv_dj_rchz;
    private AppCompatImageView img_dj_rhhz;
    private AppCompatTextView tv_dj_rhhz;
    private AppCompatTextView tv1, tv2, tv3;
    private ClearEditText hydj_cet_qsds;
    /**
     * Order record passed in the "data" extra; nearly every handler dereferences it, so if it is
     * missing they throw and the surrounding catch blocks swallow the error.
     */
    ResultClassBean.Result.Records rcbrr;
    /**
     * Receipt photo id that gates confirmation; it starts as the order's existing receipt id and
     * is overwritten by the result of a receipt-type upload.
     */
    String deliveryOrderPicId;
    /**
     * Coordinates from the latest successful fix; they keep the default 0.0 until the listener
     * runs, so earlier uploads or confirmation send 0.
     */
    double lat,lng;
    /**
     * Reverse-geocoded address from the fix, null until one arrives; sent with photo uploads.
     */
    String address;
    /**
     * Weight chosen at confirmation, either the order's recorded weight or the typed value; it is
     * static, so it is shared by all instances.
     */
    public static String realGoodWeight;
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    private AppCompatTextView atv_unload;

    @Override
    protected int getLayoutId() {
        return R.layout.unload_activity;
    }

    @Override
    protected void initView() {
        img_dj_xhbd = findViewById(R.id.img_dj_xhbd);
        tv_dj_xhbd = findViewById(R.id.tv_dj_xhbd);
        img_dj_rchz = findViewById(R.id.img_dj_rchz);
        tv_dj_rchz = findViewById(R.id.tv_dj_rchz);
        img_dj_rhhz = findViewById(R.id.img_dj_rhhz);
        tv_dj_rhhz = findViewById(R.id.tv_dj_rhhz);
        hydj_cet_qsds = findViewById(R.id.hydj_cet_qsds);
        atv_unload = findViewById(R.id.atv_unload);

        // The menu layout is inflated once here, so the same three buttons serve every label; tv1
        // and tv2 go through onClick, while tv3 has its own listener.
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
        // md is non-null when this runs, because the menu only becomes visible after a label tap
        // has built md.
        tv3.setOnClickListener(view -> {
            md.dismiss();
        });

        // tv3 is left out here because it was given its own dismiss listener above.
        setOnClickListener(tv1, tv2, img_dj_xhbd, tv_dj_xhbd, img_dj_rchz, tv_dj_rchz, img_dj_rhhz, tv_dj_rhhz, atv_unload);
    }

    @Override
    protected void initData() {
        try {
            // The client is built before startLocation runs at the end of this block; its listener
            // fills lat, lng and address.
            locationClient = new AMapLocationClient(getApplicationContext());
            locationOption = getDefaultOption();
            //设置定位参数
            locationClient.setLocationOption(locationOption);
            // 设置定位监听
            locationClient.setLocationListener(locationListener);

            // If the extra is absent, rcbrr is null, and the next line throws into the empty
            // catch, which skips the image loading, weight prefill and location start.
            rcbrr = getSerializable("data");
            deliveryOrderPicId = rcbrr.getReceiptOrderPicId();
            // The + "" turns a null id into the text "null" before it is passed to getFileUrl; if
            // loading fails, the danju placeholder stays shown.
            GlideApp.with(getActivity()).load(UrlTool.getFileUrl(rcbrr.getReceiptOrderPicId() + "", AppApplication.token)).placeholder(R.mipmap.danju).error(R.mipmap.danju).into(img_dj_xhbd);
            GlideApp.with(getActivity()).load(UrlTool.getFileUrl(rcbrr.getManCarOrderPicId() + "", AppApplication.token)).placeholder(R.mipmap.danju).error(R.mipmap.danju).into(img_dj_rchz);
            GlideApp.with(getActivity()).load(UrlTool.getFileUrl(rcbrr.getManGoodsOrderPicId() + "", AppApplication.token)).placeholder(R.mipmap.danju).error(R.mipmap.danju).into(img_dj_rhhz);

            // A weight of 0 leaves the field blank for the user to fill in. Otherwise, trailing
            // zeros are stripped: 12.50 gives "12.5". toPlainString keeps 10.0, which strips to
            // 1E+1, printed as "10".
            String currWeight = "";
            if (rcbrr.getRealGoodWeight() != 0) {
                currWeight = "" + new BigDecimal(String.valueOf(rcbrr.getRealGoodWeight())).stripTrailingZeros().toPlainString();
            }
            hydj_cet_qsds.setText(currWeight);

            // Location starts only after rcbrr is set, because the listener reads the order's end
            // coordinates from it.
            startLocation();
        }catch (Exception e){

        }
    }

    @Override
    public void onClick(View view) {
        try {
            if (view == tv1) {
                md.dismiss();
                // The callback stores the captured path first, because cameraPhoto reads filePath
                // rather than taking a parameter.
                CameraActivity.start(this, file -> {
                    filePath = file.getPath();
                    cameraPhoto();
                });
            } else if (view == tv2) {
                // The selector is started before the menu is dismissed; the upload itself happens
                // later in the selection callback.
                pickPhoto();
                md.dismiss();
            } else if (view == img_dj_xhbd) {
                // With no stored id, the preview gets the placeholder's resource id converted to a
                // string instead of a URL.
                ImagePreviewActivity.start(getActivity(), rcbrr.getReceiptOrderPicId() != null ? UrlTool.getFileUrl("" + rcbrr.getReceiptOrderPicId(), AppApplication.token) : String.valueOf(R.mipmap.danju));
            } else if (view == img_dj_rchz) {
                ImagePreviewActivity.start(getActivity(), rcbrr.getManCarOrderPicId() != null ? UrlTool.getFileUrl("" + rcbrr.getManCarOrderPicId(), AppApplication.token) : String.valueOf(R.mipmap.danju));
            } else if (view == img_dj_rhhz) {
                ImagePreviewActivity.start(getActivity(), rcbrr.getManGoodsOrderPicId() != null ? UrlTool.getFileUrl("" + rcbrr.getManGoodsOrderPicId(), AppApplication.token) : String.valueOf(R.mipmap.danju));
            } else if (view == tv_dj_xhbd) {
                // Each of the three labels records its upload category and target image, then
                // shows the shared menu, building it on first use.
                fileType = "ORDER_RECEIPT_PIC";
                currentImg = img_dj_xhbd;
                if (md == null) {
                    md = new MenuDialog.Builder(this)
                            // 设置 dialog 布局
                            .setContentView(dialogView)
                            // 设置 dialog 的位置
                            .setGravity(Gravity.BOTTOM)
                            // 设置宽高
                            .setHeight(FrameLayout.LayoutParams.WRAP_CONTENT)
                            // 设置动画
                            .setAnimStyle(BaseDialog.ANIM_BOTTOM)
                            .show();
                } else {
                    md.show();
                }
            } else if (view == tv_dj_rchz) {
                fileType = "ORDER_MAN_CAR";
                currentImg = img_dj_rchz;
                if (md == null) {
                    md = new MenuDialog.Builder(this)
                            // 设置 dialog 布局
                            .setContentView(dialogView)
                            // 设置 dialog 的位置
                            .setGravity(Gravity.BOTTOM)
                            // 设置宽高
                            .setHeight(FrameLayout.LayoutParams.WRAP_CONTENT)
                            // 设置动画
                            .setAnimStyle(BaseDialog.ANIM_BOTTOM)
                            .show();
                } else {
                    md.show();
                }
            } else if (view == tv_dj_rhhz) {
                fileType = "ORDER_MAN_GOODS";
                currentImg = img_dj_rhhz;
                if (md == null) {
                    md = new MenuDialog.Builder(this)
                            // 设置 dialog 布局
                            .setContentView(dialogView)
                            // 设置 dialog 的位置
                            .setGravity(Gravity.BOTTOM)
                            // 设置宽高
                            .setHeight(FrameLayout.LayoutParams.WRAP_CONTENT)
                            // 设置动画
                            .setAnimStyle(BaseDialog.ANIM_BOTTOM)
                            .show();
                } else {
                    md.show();
                }
            } else if (view == atv_unload) {
                    // The check passes when a receipt id came with the order or was set by a
                    // receipt upload; the equals("") and isEmpty tests cover the same case.
                    if (deliveryOrderPicId == null || deliveryOrderPicId.equals("") || deliveryOrderPicId.isEmpty()) {
                        toast("请上传卸货磅单");
                        return;
                    }
                    // A nonzero weight on the order wins. Only when it is 0 must the user type a
                    // weight, which then becomes realGoodWeight.
                    if (rcbrr.getRealGoodWeight() == 0) {
                        if (StringUtil.checkEditTextNull(hydj_cet_qsds)) {
                            toast("请填写卸载吨数");
                            return;
                        } else {
                            realGoodWeight = hydj_cet_qsds.getText().toString();
                        }
                    } else {
                        realGoodWeight = "" + rcbrr.getRealGoodWeight();
                    }
                    uploadWeizhi();

            }
        } catch (Exception e) {

        }

    }

    /**
     * Posts the unload position, vehicle number, current time and the text of the weight field for
     * the order. Token expiry is handled before the code check, and only code 200 moves on to the
     * state change.
     */
    private void uploadWeizhi() {
        try {
            // A missing or empty token is sent as the literal string "null" rather than omitted.
            EasyHttp.post(this).api(new DoXHDWDSCApi()
                    .setAccessToken(AppApplication.token != null && !AppApplication.token.equals("") ? AppApplication.token : "null")
                    .setvehicleNum(rcbrr.getVehicleNum())
                    .setlat("" + lat)
                    .setlng("" + lng)
                    .settimes(StringUtil.convertToTime(System.currentTimeMillis()))
                    .setorderId(rcbrr.getId())
                    .setrealGoodWeight(hydj_cet_qsds.getText().toString())
            ).request(new HttpCallback<ResultClassBean>(this) {

                @Override
                public void onSucceed(ResultClassBean data) {
                    if (OnTokenInvalid.doIt(UnLoadActivity.this, data)) {
                        return;
                    }
                    if (data.getCode() == 200) {
                        doIt(3,"确认卸货成功！",null);
                    } else {
                        if (data.getMessage() != null) {
                            toast(data.getMessage());
                        }
                    }
                }
            });
        }catch (Exception e){

        }
    }

    /**
     * Changes the order's state on the server and shows "卸货成功" on code 200. For every state except
     * 5, it waits 1000 ms, shows tip, sets result code 6 and closes; this file only passes 3, so a
     * successful call always closes the screen.
     */
    private void doIt(int state,String tip,String desc) {
        try {
            EasyHttp.post(this)
                    .api(new ChangeDingDanZhuangTaiApi()
                            .setAccessToken(AppApplication.token != null && !AppApplication.token.equals("") ? AppApplication.token : "null")
                            .setuserId(AppApplication.info.getId())
                            .setorderId(rcbrr.getId()+"")
                            .setstate(state)
                            .setdesc(desc)
                    )
                    .request(new HttpCallback<ResultClassBean>(this) {

                        @Override
                        public void onSucceed(ResultClassBean data) {
                            if (OnTokenInvalid.doIt(UnLoadActivity.this, data)) {
                                return;
                            }

                            if (data.getCode() == 200) {
                                toast("卸货成功");
                                // State 5 keeps the screen open; every other state schedules the
                                // delayed close.
                                if (state != 5) {
                                    postDelayed(() -> {
                                        toast(tip);
                                        setResult(6);
                                        finish();
                                    }, 1000);
                                }
                            } else {
                                if (data.getMessage() != null) {
                                    toast(data.getMessage());
                                }
                            }
                        }
                    });
        }catch (Exception e){

        }
    }

    /**
     * Lets the user pick from the album, then compresses and uploads only the first selected path,
     * data.get(0), under the current fileType.
     */
    private void pickPhoto() {
        try {
            ImageSelectActivity.start(this, new ImageSelectActivity.OnPhotoSelectListener() {

                @Override
                public void onSelected(List<String> data) {

                    // Uploads are refused while the application's user info is null, because the
                    // account is treated as not loaded.
                    if (AppApplication.info == null) {
                        toast("网络忙，请重启App重试");
                        return;
                    }

                    // Per Luban's API, ignoreBy(100) leaves files of 100 KB or less uncompressed;
                    // the output goes to the app's private files directory.
                    Luban.with(UnLoadActivity.this)
                            .load(data.get(0))
                            .ignoreBy(100)
                            .putGear(10)
                            .setTargetDir(getApplicationContext().getFilesDir().getAbsolutePath())
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess(File file) {

                                    // Sends the compressed file with the order id, the last fix
                                    // and the category. The coordinates are whatever the listener
                                    // last stored, which may still be 0.
                                    EasyHttp.post(UnLoadActivity.this)
                                            .api(new UploadTiHuoDanApi()
                                                    .setFile(file)
                                                    .setAccessToken(AppApplication.token != null && !AppApplication.token.equals("") ? AppApplication.token : "null")
                                                    .setorderId(rcbrr.getId() + "")
                                                    .setaddress(address)
                                                    .setlng(lng)
                                                    .setlat(lat)
                                                    .setFileType(fileType)
                                            )
                                            .request(new HttpCallback<ResultClassBean>(UnLoadActivity.this) {

                                                @Override
                                                public void onSucceed(ResultClassBean bean) {
                                                    if (OnTokenInvalid.doIt(UnLoadActivity.this, bean)) {
                                                        return;
                                                    }
                                                    if (bean.getCode() == 200) {
                                                        // Only a receipt upload changes the confirmation
                                                        // gate; the other two categories just refresh their
                                                        // image.
                                                        if ("ORDER_RECEIPT_PIC".equals(fileType)) {
                                                            deliveryOrderPicId = bean.getResult() + "";
                                                        }
                                                        // Shows the local compressed file directly instead
                                                        // of reloading the image from the server.
                                                        GlideApp.with(getActivity()).load(file).into(currentImg);
                                                    } else {
                                                        if (bean.getMessage() != null) {
                                                            toast(bean.getMessage());
                                                        }
                                                    }
                                                }

                                                // Network or request failure only shows a retry
                                                // hint; the previous image and id stay in place.
                                                @Override
                                                public void onFail(Exception e) {
                                                    toast("上传失败，请重新选择上传");
                                                }

                                            });
                                }

                                @Override
                                public void onError(Throwable e) {

                                }
                            }).launch();

                }
            });
            // Runs right after the selector is launched, so it logs the id as it was before any
            // new selection.
            EasyLog.print(deliveryOrderPicId + "q");
        }catch (Exception e){

        }
    }

    /**
     * Uses the same compress-and-upload pipeline as pickPhoto, but starts from the camera's
     * filePath and skips the user info check.
     */
    private void cameraPhoto() {//拍照
        try {

            // Called from the camera callback, so filePath already holds the new capture.
            Luban.with(UnLoadActivity.this)
                    .load(filePath)
                    .ignoreBy(100)
                    .putGear(10)
                    .setTargetDir(getApplicationContext().getFilesDir().getAbsolutePath())
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) {

                            EasyHttp.post(UnLoadActivity.this)
                                    .api(new UploadTiHuoDanApi()
                                            .setFile(file)
                                            .setAccessToken(AppApplication.token != null && !AppApplication.token.equals("") ? AppApplication.token : "null")
                                            .setorderId(rcbrr.getId() + "")
                                            .setaddress(address)
                                            .setlng(lng)
                                            .setlat(lat)
                                            .setFileType(fileType)
                                    )
                                    .request(new HttpCallback<ResultClassBean>(UnLoadActivity.this) {

                                        @Override
                                        public void onSucceed(ResultClassBean bean) {
                                            if (OnTokenInvalid.doIt(UnLoadActivity.this, bean)) {
                                                return;
                                            }
                                            if (bean.getCode() == 200) {
                                                if ("ORDER_RECEIPT_PIC".equals(fileType)) {
                                                    deliveryOrderPicId = bean.getResult() + "";
                                                }
                                                GlideApp.with(getActivity()).load(file).into(currentImg);
                                            } else {
                                                if (bean.getMessage() != null) {
                                                    toast(bean.getMessage());
                                                }
                                            }
                                        }

                                        @Override
                                        public void onFail(Exception e) {
                                            toast("上传失败，请重新选择上传");
                                        }

                                    });
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    }).launch();
        }catch (Exception e){

        }
    }

    /**
     * Back closes the screen without calling setResult, so the caller gets Android's default
     * cancelled result instead of the 6 set after a confirmed unload.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        } else {
            // Every other key keeps its normal handling.
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Builds options for one high-accuracy fix with a 30 000 ms network timeout, no Wi-Fi list in
     * the result, and the default reverse-geocoding language.
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        AMapLocationClientOption.AMapLocationMode mode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy;
        mOption.setLocationMode(mode);//可选，设置定位模式，可选的模式有高精度、仅设备、仅网络。默认为高精度模式
        mOption.setHttpTimeOut(30000);//可选，设置网络请求超时时间。默认为30秒。在仅设备模式下无效
        // With single-shot mode, the listener fires once per startLocation call, so the
        // coordinates are not refreshed while the screen stays open.
        mOption.setOnceLocation(true);//可选，设置是否单次定位。默认是false
        mOption.setWifiScan(false); //可选，设置是否开启可见wifi列表并在定位完成时返回，默认是true
        //可选，设置逆地理信息的语言，默认值为默认语言（根据所在地区选择语言）
        AMapLocationClientOption.GeoLanguage geoLanguage = AMapLocationClientOption.GeoLanguage.DEFAULT;
        mOption.setGeoLanguage(geoLanguage);
        return mOption;
    }

    /**
     * Stores coordinates and address only when the error code is 0; a failed fix leaves the
     * earlier values, initially 0 and null.
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (null != amapLocation) {
                //errCode等于0代表定位成功，其他的为定位失败，具体的可以参照官网定位错误码说明
                if (amapLocation.getErrorCode() == 0) {
                    lat = amapLocation.getLatitude();
                    lng = amapLocation.getLongitude();
                    address = amapLocation.getAddress();
                    LatLng latLng1 = new LatLng(lat, lng);
                    // The order's end point is read from rcbrr, so a fix arriving with a null
                    // order throws here.
                    LatLng latLng2 = new LatLng(rcbrr.getEndLat(), rcbrr.getEndLng());
                    AMapUtils.calculateLineDistance(latLng1, latLng2); // 计算直线距离
                }
            }
        }
    };

    /**
     * Requests the fine location permission and starts the one-shot fix only when every requested
     * permission is granted. A permanent denial just shows a toast, and no denial callback is
     * registered.
     */
    private void startLocation() {
        if (XXPermissions.isPermanentDenied(this, Permission.ACCESS_FINE_LOCATION)) {
            toast("定位权限被拒绝，请手动授予");
            return;
        }
        XXPermissions.with(this)
                .permission(Permission.ACCESS_FINE_LOCATION)// 获取单个权限
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            // The all flag is true only when every requested permission was
                            // granted; with one permission, that means this one.
                            locationClient.startLocation();
                        }
                    }
                });
    }

    /**
     * Releases the location client and clears both fields, so a second call finds null and does
     * nothing.
     */
    private void destroyLocation() {
        if (null != locationClient) {
            /**
             * 如果AMapLocationClient是在当前Activity实例化的，
             * 在Activity的onDestroy中一定要执行AMapLocationClient的onDestroy
             */
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    /**
     * Location teardown runs after the superclass destroy, matching the library's requirement
     * noted below for clients created in an Activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //销毁定位客户端，同时销毁本地定位服务。
        destroyLocation();
    }
}
