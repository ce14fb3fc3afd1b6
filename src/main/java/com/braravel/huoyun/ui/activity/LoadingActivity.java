/*
 * Lets a driver confirm loading for one order: it shows the order's three document photos, lets
 * the user replace any of them from the camera or the album, and then opens the transport
 * agreement page. initView binds the views and builds a bottom sheet with take-photo, album and
 * cancel buttons, and initData reads the order, loads the photos and asks for a single location
 * fix. Tapping a document label stores the upload type in fileType and the target image in
 * currentImg. The chosen photo is then compressed and uploaded with the last known position, and
 * shown in that image on success. The confirm button needs a delivery slip id and a tonnage, and
 * stores the tonnage in the static realGoodWeight before opening the agreement.
 */
package com.braravel.huoyun.ui.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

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
import com.braravel.huoyun.app.AppActivity;
import com.braravel.huoyun.app.AppApplication;
import com.braravel.huoyun.http.glide.GlideApp;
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

public class LoadingActivity extends AppActivity {

    /**
     * Confirm button: checks the slip id and the tonnage, then opens the agreement page.
     */
    private AppCompatTextView atv_loading;

    /**
     * Image and label pair for the loading weighbridge slip: tapping the image previews it, and
     * tapping the label opens the photo menu to replace it.
     */
    private AppCompatImageView img_dj_zhbd;
    private AppCompatTextView tv_dj_zhbd;
    /**
     * Inflated once in initView and reused as the content of menuDialog, so the same three buttons
     * serve all three documents.
     */
    View dialogView;
    private AppCompatTextView takePhotoView;
    /**
     * Path of the last camera photo, written by the CameraActivity callback just before
     * cameraPhoto reads it.
     */
    String filePath = "";

    /**
     * Tonnage field, prefilled from the order; its text is only used when the order's own weight
     * is zero.
     */
    private ClearEditText hydj_cet_zzds;

    /**
     * Image and label pair for the ORDER_MAN_CAR document, with the same preview and replace
     * behaviour.
     */
    private AppCompatImageView img_dj_rchz;
    private AppCompatTextView tv_dj_rchz;

    /**
     * Image and label pair for the ORDER_MAN_GOODS document.
     */
    private AppCompatImageView img_dj_rhhz;
    private AppCompatTextView tv_dj_rhhz;
    private AppCompatTextView pickAlbumView;
    private AppCompatTextView cancelView;
    /**
     * Starts as the order's slip id and is replaced by the server result after an
     * ORDER_DELIVERY_PIC upload succeeds; the confirm button requires it to be non-empty.
     */
    String deliveryOrderPicId;// 装货单
    /**
     * Set by whichever label was tapped; sent with the upload and checked in the success callback
     * to decide whether deliveryOrderPicId changes.
     */
    String fileType;
    /**
     * Built on the first label tap and reused afterwards; the cancel, camera and album buttons
     * dismiss it.
     */
    BaseDialog menuDialog;
    /**
     * Static, so it can be read without an instance of this screen; written only by the confirm
     * button.
     */
    public static String realGoodWeight;// 装载吨数
    /**
     * Created in initData and released and nulled in destroyLocation.
     */
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;

    /**
     * Latitude, longitude and address come from locationListener; until a fix arrives they keep
     * their defaults (0.0 and null) and are sent that way with any upload.
     */
    double lat;

    double lng;
    String address;
    /**
     * The order passed under the key "data"; most click handlers and both upload paths read it.
     */
    ResultClassBean.Result.Records orderRecord;

    @Override
    protected int getLayoutId() {
        return R.layout.loading_activity;
    }

    @Override
    protected void initView() {
        atv_loading = findViewById(R.id.atv_loading);
        img_dj_zhbd = findViewById(R.id.img_dj_zhbd);
        tv_dj_zhbd = findViewById(R.id.tv_dj_zhbd);
        img_dj_rchz = findViewById(R.id.img_dj_rchz);
        tv_dj_rchz = findViewById(R.id.tv_dj_rchz);
        img_dj_rhhz = findViewById(R.id.img_dj_rhhz);
        tv_dj_rhhz = findViewById(R.id.tv_dj_rhhz);
        hydj_cet_zzds = findViewById(R.id.hydj_cet_zzds);

        // Inflated with no parent because it is only placed into the dialog later.
        dialogView = getLayoutInflater().inflate(R.layout.dialog_san_ge_btn, null);
        takePhotoView = dialogView.findViewById(R.id.btn1);
        takePhotoView.setText("拍照");
        takePhotoView.setTextColor(getResources().getColor(R.color.blue));
        pickAlbumView = dialogView.findViewById(R.id.btn2);
        pickAlbumView.setText("从相册获取");
        pickAlbumView.setTextColor(getResources().getColor(R.color.blue));
        cancelView = dialogView.findViewById(R.id.btn3);
        cancelView.setText("取消");
        cancelView.setTextColor(getResources().getColor(R.color.blue));
        // Cancel only closes the sheet, so it has its own listener instead of a branch in onClick.
        cancelView.setOnClickListener(view -> {
            menuDialog.dismiss();

        });
        // Sends the two sheet buttons, the confirm button and all six document views to onClick.
        setOnClickListener(takePhotoView, pickAlbumView, atv_loading, img_dj_zhbd, tv_dj_zhbd, img_dj_rchz, tv_dj_rchz, img_dj_rhhz, tv_dj_rhhz);

    }

    @Override
    protected void initData() {
        // The catch block is empty, so an exception in any step ends initialisation there and
        // skips the remaining steps, including startLocation.
        try {
            //初始化定位
            locationClient = new AMapLocationClient(getApplicationContext());
            //设置定位参数
            locationOption = getDefaultOption();
            // The option and the listener are set before startLocation runs at the end of this
            // block.
            locationClient.setLocationOption(locationOption);
            // 设置定位监听
            locationClient.setLocationListener(locationListener);
             orderRecord = getSerializable("data");
            // Seeds the id from the order, so an order that already has a slip can be confirmed
            // without uploading a new one.
            deliveryOrderPicId=orderRecord.getDeliveryOrderPicId();
            // Each image shows the placeholder while loading and the same image if the file URL
            // cannot be loaded.
            GlideApp.with(getActivity())
                    .load(UrlTool.getFileUrl(""+orderRecord.getDeliveryOrderPicId(), AppApplication.token))
                    .placeholder(R.mipmap.danju)
                    .error(R.mipmap.danju)
                    .into(img_dj_zhbd);
            GlideApp.with(getActivity())
                    .load(UrlTool.getFileUrl(""+orderRecord.getManCarOrderPicId(), AppApplication.token))
                    .placeholder(R.mipmap.danju)
                    .error(R.mipmap.danju)
                    .into(img_dj_rchz);
            GlideApp.with(getActivity())
                    .load(UrlTool.getFileUrl(""+orderRecord.getManGoodsOrderPicId(), AppApplication.token))
                    .placeholder(R.mipmap.danju)
                    .error(R.mipmap.danju)
                    .into(img_dj_rhhz);
            // A weight printing as 30.0 becomes BigDecimal 3E+1 after stripTrailingZeros and shows
            // as "30" through toPlainString. A zero weight leaves the field empty for the user to
            // fill in.
            hydj_cet_zzds.setText(orderRecord.getTransGoodWeight()!=0?
                    ""+new BigDecimal(String.valueOf(orderRecord.getTransGoodWeight()))
                            .stripTrailingZeros()
                            .toPlainString():"");
            // Runs last so the client and the listener are already configured.
            startLocation();
        } catch (Exception E) {

        }

    }

    @Override
    public void onClick(View view) {
        try {
            if (view == takePhotoView) {
                menuDialog.dismiss();
                // The camera callback stores the file path first, because cameraPhoto reads it
                // from filePath.
                CameraActivity.start(this, file -> {
                    filePath = file.getPath();
                    cameraPhoto();
                });
            } else if (view == pickAlbumView) {
                // Opens the album selector and then closes the sheet; the upload happens later in
                // the selector callback.
                pickPhoto();
                menuDialog.dismiss();
            } else if (view == img_dj_zhbd) {
                // Previews use the order's id; when it is null, the placeholder resource id is
                // passed as a string instead of a URL.
                ImagePreviewActivity.start(getActivity(), orderRecord.getDeliveryOrderPicId() != null ? UrlTool.getFileUrl(""+orderRecord.getDeliveryOrderPicId(), AppApplication.token) : String.valueOf(R.mipmap.danju));
            } else if (view == img_dj_rchz) {
                ImagePreviewActivity.start(getActivity(), orderRecord.getManCarOrderPicId() != null ? UrlTool.getFileUrl(""+orderRecord.getManCarOrderPicId(), AppApplication.token) : String.valueOf(R.mipmap.danju));
            } else if (view == img_dj_rhhz) {
                ImagePreviewActivity.start(getActivity(), orderRecord.getManGoodsOrderPicId() != null ? UrlTool.getFileUrl(""+orderRecord.getManGoodsOrderPicId(), AppApplication.token) : String.valueOf(R.mipmap.danju));
            } else if (view == tv_dj_zhbd) {
                // Type and target image are set before the sheet opens, so the upload callbacks
                // know what to send and where to show the result.
                fileType = "ORDER_DELIVERY_PIC";
                currentImg = img_dj_zhbd;
                // The dialog is created only on the first tap and simply shown again after that.
                if (menuDialog == null) {
                    menuDialog = new MenuDialog.Builder(this)
                            .setContentView(dialogView)
                            .setGravity(Gravity.BOTTOM)
                            .setHeight(WindowManager.LayoutParams.WRAP_CONTENT)
                            .setAnimStyle(BaseDialog.ANIM_BOTTOM)
                            .show();
                } else {
                    menuDialog.show();
                }
            } else if (view == tv_dj_rchz) {
                fileType = "ORDER_MAN_CAR";
                currentImg = img_dj_rchz;
                if (menuDialog == null) {
                    menuDialog = new MenuDialog.Builder(this)
                            .setContentView(dialogView)
                            .setGravity(Gravity.BOTTOM)
                            .setHeight(WindowManager.LayoutParams.WRAP_CONTENT)
                            .setAnimStyle(BaseDialog.ANIM_BOTTOM)
                            .show();
                } else {
                    menuDialog.show();
                }
            } else if (view == tv_dj_rhhz) {
                fileType = "ORDER_MAN_GOODS";
                currentImg = img_dj_rhhz;
                if (menuDialog == null) {
                    menuDialog = new MenuDialog.Builder(this)
                            .setContentView(dialogView)
                            .setGravity(Gravity.BOTTOM)
                            .setHeight(WindowManager.LayoutParams.WRAP_CONTENT)
                            .setAnimStyle(BaseDialog.ANIM_BOTTOM)
                            .show();
                } else {
                    menuDialog.show();
                }
            } else if (view == atv_loading) {
                // The loading slip must exist, either from the order or from a successful upload
                // here.
                if (deliveryOrderPicId == null || deliveryOrderPicId.equals("") || deliveryOrderPicId.isEmpty()) {
                    toast("请上传装货磅单");
                    return;
                }
                // With an order weight of 0 and "25" typed in, realGoodWeight is "25"; with an
                // order weight of 18.5 it is "18.5" whatever the field holds.
                if (orderRecord.getTransGoodWeight() == 0) {
                    if (StringUtil.checkEditTextNull(hydj_cet_zzds)) {
                        toast("请填写装载吨数");
                        return;
                    }
                    realGoodWeight = hydj_cet_zzds.getText().toString();//计算为0，取实际值
                } else {
                    realGoodWeight = orderRecord.getTransGoodWeight() + "";

                }
                // The agreement URL is built from the configured server host, the access token and
                // the order id; the title, the flag 1 and the order are passed on to
                // BrowserActivity.
                BrowserActivity.start(this,
                        EasyConfig.getInstance().getServer().getHost() + "freight/system/contract?accessToken=" + AppApplication.token + "&orderId=" + orderRecord.getId(),
                        "车辆运输协议",
                        1,orderRecord);
            }
        } catch (Exception E) {

        }
    }

    /**
     * Album path: checks that AppApplication.info is set, compresses the first selected image into
     * the app's files directory, uploads it, and on success shows the local file in currentImg.
     */
    private void pickPhoto() {
        try {
            ImageSelectActivity.start(LoadingActivity.this, data -> {
                if (AppApplication.info == null) {
                    toast("网络忙，请重启App重试");
                    return;
                }
                // Luban skips compression for files at or below the ignoreBy size of 100 KB and
                // writes its output to the app's private files directory.
                Luban.with(LoadingActivity.this)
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
                                //上传
                                EasyHttp.post(LoadingActivity.this)
                                        .api(new UploadTiHuoDanApi()
                                                .setFile(file)
                                                .setAccessToken(AppApplication.token != null && !AppApplication.token.equals("") ? AppApplication.token : "null")
                                                .setorderId("" + orderRecord.getId())
                                                .setaddress(address)
                                                .setlng(lng)
                                                .setlat(lat)
                                                .setFileType(fileType))
                                        .request(new HttpCallback<ResultClassBean>(LoadingActivity.this) {

                                            @Override
                                            public void onSucceed(ResultClassBean result) {
                                                // A token-invalid result is handled by
                                                // OnTokenInvalid and ends here; any other non-200
                                                // code shows the server message if there is one.
                                                if (OnTokenInvalid.doIt(LoadingActivity.this, result)) return;
                                                if (result.getCode() != 200) {
                                                    if (result.getMessage() != null) {
                                                        toast(result.getMessage());
                                                    }
                                                    return;
                                                }
                                                // Only the loading slip updates the id that the
                                                // confirm button checks; the other two types just
                                                // refresh their image.
                                                if ("ORDER_DELIVERY_PIC".equals(fileType)) {
                                                    deliveryOrderPicId = result.getResult() + "";
                                                }
                                                // Shows the compressed local file instead of
                                                // fetching the new one from the server.
                                                GlideApp.with(getActivity()).load(file).into(currentImg);
                                            }

                                            @Override
                                            public void onFail(Exception e) {
                                                // Any request failure leaves the old image and id in
                                                // place and asks the user to choose again.
                                                toast("上传失败，请重新选择上传");
                                            }
                                        });
                            }

                            // A compression error ends the flow with nothing uploaded and no
                            // message.
                            @Override
                            public void onError(Throwable e) {
                            }
                        }).launch();
            });
            // Runs right after the selector opens, before any upload finishes, so it logs the id
            // as it was before this pick.
            EasyLog.print(deliveryOrderPicId + "q");
        } catch (Exception E) {

        }
    }

    /**
     * Camera path: same compress-and-upload flow as pickPhoto, but the source is filePath and
     * AppApplication.info is not checked.
     */
    private void cameraPhoto() {
        try {
            Luban.with(LoadingActivity.this)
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
                            //上传
                            EasyHttp.post(LoadingActivity.this)
                                    .api(new UploadTiHuoDanApi()
                                            .setFile(file)
                                            .setAccessToken(AppApplication.token != null && !AppApplication.token.equals("") ? AppApplication.token : "null")
                                            .setorderId("" + orderRecord.getId())
                                            .setaddress(address)
                                            .setlng(lng)
                                            .setlat(lat)
                                            .setFileType(fileType))
                                    .request(new HttpCallback<ResultClassBean>(LoadingActivity.this) {

                                        @Override
                                        public void onSucceed(ResultClassBean result) {
                                            if (OnTokenInvalid.doIt(LoadingActivity.this, result)) return;
                                            if (result.getCode() != 200) {
                                                if (result.getMessage() != null) {
                                                    toast(result.getMessage());
                                                }
                                                return;
                                            }
                                            if ("ORDER_DELIVERY_PIC".equals(fileType)) {
                                                deliveryOrderPicId = result.getResult() + "";
                                            }
                                            GlideApp.with(getActivity()).load(file).into(currentImg);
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
        } catch (Exception E) {

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes this screen directly and consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Asks for one high-accuracy fix with a 30 second network timeout and no Wi-Fi scan.
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//可选，设置定位模式，可选的模式有高精度、仅设备、仅网络。默认为高精度模式
        mOption.setHttpTimeOut(30000);
        //可选，设置网络请求超时时间。默认为30秒。在仅设备模式下无效
        mOption.setOnceLocation(true);
        //可选，设置是否单次定位。默认是false
        mOption.setWifiScan(false);
        //可选，设置是否开启wifi扫描。默认为true，如果设置为false会同时停止主动刷新，停止以后完全依靠历史定位结果
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);
        // 可选，设置逆地理信息的语言，默认值为默认语言（根据所在地区选择语言）
        return mOption;
    }

    private void startLocation() {
        // If the permission was denied permanently, a request would not show a prompt, so the user
        // is told to grant it by hand.
        if (XXPermissions.isPermanentDenied(this, Permission.ACCESS_FINE_LOCATION)) {
            //权限被永久拒绝时，提示用户手动授予
            toast("定位权限被拒绝，请手动授予");
            return;
        }
        XXPermissions.with(this)
                .permission(Permission.ACCESS_FINE_LOCATION)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // Location starts only when every requested permission was granted; no
                        // denial callback is overridden, so a refusal just leaves the position
                        // unset.
                        if (all) {
                            locationClient.startLocation();
                        }
                    }
                });
    }

    private void destroyLocation() {
        // The client is nulled after onDestroy, so a second call does nothing.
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

    @Override
    public void onDestroy() {
        // The location client is released when the screen is destroyed.
        super.onDestroy();
        //销毁定位客户端
        destroyLocation();
    }

    /**
     * Target image for the pending upload, set by the last label tapped.
     */
    AppCompatImageView currentImg;

    /**
     * With single-fix mode one result is expected; only error code 0 counts as success, and it
     * updates the position and address sent with later uploads.
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    // 定位成功回调信息，设置相关消息
                    lat = amapLocation.getLatitude();//获取纬度
                    lng = amapLocation.getLongitude();//获取经度
                    address = amapLocation.getAddress();
                    LatLng start = new LatLng(lat, lng);
                    LatLng end = new LatLng(orderRecord.getEndLat(), orderRecord.getEndLng());
                    AMapUtils.calculateLineDistance(start, end);
                }
            }

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a screen started from here returns result code 6, this screen closes as well.
        if (resultCode == 6) {
            finish();
        }
    }
}
