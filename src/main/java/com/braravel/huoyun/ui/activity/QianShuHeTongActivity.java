/*
 * Collects a password and the device's current position, then reports both for one order to the
 * server and marks that order's status. A tap on the button checks the input and asks for
 * fine-location permission. It then starts a single location fix, and the listener stores the
 * coordinates and posts the location upload. Only a code-200 reply to that upload triggers the
 * status-change request, whose own code-200 reply closes the screen with a result. The order
 * record, the coordinates and the location client are shared across these steps, and initView and
 * initData must run before any tap.
 */
package com.braravel.huoyun.ui.activity;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.widget.view.ClearEditText;
import com.braravel.huoyun.R;
import com.braravel.huoyun.aop.SingleClick;
import com.braravel.huoyun.app.AppActivity;
import com.braravel.huoyun.app.AppApplication;
import com.braravel.huoyun.http.request.ChangeDingDanZhuangTaiApi;
import com.braravel.huoyun.http.request.DoZHDWDSCApi;
import com.braravel.huoyun.http.response.OnTokenInvalid;
import com.braravel.huoyun.http.response.ResultClassBean;
import com.braravel.huoyun.other.StringUtil;

import java.util.List;

public final class QianShuHeTongActivity extends AppActivity {

    private ClearEditText qsht_cet_pwd;
    private AppCompatTextView qsht_btn;

    /**
     * Built in initData and released in destroyLocation; startLocation dereferences it, so it
     * relies on initData having run first.
     */
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    /**
     * Read from the launching intent's "data" extra, then used by the listener and by both
     * requests, so it must be present before a location fix arrives.
     */
    ResultClassBean.Result.Records orderRecord;
    /**
     * Written only by the location listener just before uploadWeizhi reads them; until the first
     * fix both stay at 0.0.
     */
    private double lat, lng;

    @Override
    protected int getLayoutId() {
        return R.layout.qianshuhetong_activity;
    }

    @Override
    protected void initView() {
        orderRecord = getSerializable("data");

        qsht_cet_pwd = findViewById(R.id.qsht_cet_pwd);

        qsht_btn = findViewById(R.id.qsht_btn);

        setOnClickListener(qsht_btn);

    }

    @Override
    protected void initData() {
        locationClient = new AMapLocationClient(getApplicationContext());
        locationOption = getDefaultOption();
        locationClient.setLocationOption(locationOption);//设置定位参数

        locationClient.setLocationListener(locationListener);//设置定位监听
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == qsht_btn) {

            String inputPwd = qsht_cet_pwd.getText().toString();
            // The emptiness check uses the raw text while the upload sends the trimmed text, so a
            // password made only of spaces passes here and is sent as an empty string.
            if (inputPwd.equals("")) {
                toast(qsht_cet_pwd.getHint().toString());
                return;
            }

            if (AppApplication.info == null) {
                toast("网络忙，请重启App重试");
                return;
            }

            // No request is sent here; the upload starts from the location listener once a fix
            // succeeds.
            startLocation();

        }

    }

    private void uploadWeizhi() {
        try {
            if (AppApplication.info == null) {
                toast("网络忙，请重启App重试");
                return;
            }

            // An empty or null token is sent as the literal text "null", and numbers are turned
            // into strings by concatenation, so a latitude of 31.2 is sent as "31.2". The weight
            // comes from a static field of LoadingActivity, so it holds whatever that screen last
            // stored.
            EasyHttp.post(this).api(new DoZHDWDSCApi()
                    .setAccessToken((AppApplication.token == null || AppApplication.token.equals("")) ? "null" : AppApplication.token)
                    .setvehicleNum(orderRecord.getVehicleNum())
                    .setorderId(orderRecord.getId() + "")
                    .setlat(lat + "")
                    .setlng(lng + "")
                    .settimes(StringUtil.convertToTime(System.currentTimeMillis()))
                    .setrealGoodWeight(LoadingActivity.realGoodWeight)
                    .setpassword(qsht_cet_pwd.getText().toString().trim()))
                    .request(new HttpCallback<ResultClassBean>(this) {
                        @Override
                        public void onSucceed(ResultClassBean data) {
                            // When the helper reports an invalid token it has already handled the
                            // reply, so nothing else runs.
                            if (OnTokenInvalid.doIt(QianShuHeTongActivity.this, data)) {
                                return;
                            }

                            // The status change is chained here, so the order is marked only after
                            // the server accepts the location upload.
                            if (data.getCode() == 200) {
                                doIt();
                            } else {
                                if (data.getMessage() != null)
                                    toast(data.getMessage());
                            }

                        }

                        @Override
                        public void onFail(Exception e) {
                            super.onFail(e);
                            // Only cancellations get this extra message; all other failures are
                            // left to the base callback.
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
            if (AppApplication.info == null) {
                toast("网络忙，请重启App重试");
                return;
            }
            // Sends state 2 for the current order with the same token fallback as the upload.
            EasyHttp.post(this).api(new ChangeDingDanZhuangTaiApi()
                    .setAccessToken((AppApplication.token == null || AppApplication.token.equals("")) ? "null" : AppApplication.token)
                    .setorderId(orderRecord.getId() + "")
                    .setstate(2))
                    .request(new HttpCallback<ResultClassBean>(this) {
                        @Override
                        public void onSucceed(ResultClassBean data) {
                            if (OnTokenInvalid.doIt(QianShuHeTongActivity.this, data)) {
                                return;
                            }
                            if (data.getCode() == 200) {
                                toast("操作成功");
                                // Result code 6 tells the calling screen that the order status
                                // changed before this screen closes.
                                setResult(6);
                                finish();
                            } else {
                                if (data.getMessage() != null)
                                    toast(data.getMessage());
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

        } catch (Exception e) {
            toast(e.toString());
        }
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//可选，设置定位模式，可选的模式有高精度、仅设备、仅网络。默认为高精度模式
        mOption.setHttpTimeOut(30000);//可选，设置网络请求超时时间。默认为30秒。在仅设备模式下无效
        // With single-shot mode the listener fires once per startLocation call, so each valid tap
        // yields at most one upload.
        mOption.setOnceLocation(true);//可选，设置是否单次定位。默认是false
        mOption.setWifiScan(false); //可选，设置是否开启wifi扫描。默认为true，如果设置为false会同时停止主动刷新，停止以后完全依赖于系统刷新，定位位置可能存在误差
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);//可选，设置逆地理信息的语言，默认值为默认语言（根据所在地区选择语言）
        return mOption;
    }

    // 定位监听
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // A null location or any nonzero error code skips the upload.
            if (null != location) {
                //errCode等于0代表定位成功，其他的为定位失败，具体的可以参照官网定位错误码说明
                if (location.getErrorCode() == 0) {

                    lat = location.getLatitude();
                    lng = location.getLongitude();

                    LatLng lo1 = new LatLng(lat, lng);
                    LatLng lo2 = new LatLng(orderRecord.getEndLat(), orderRecord.getEndLng());
                    AMapUtils.calculateLineDistance(lo1, lo2);

                    uploadWeizhi();


                } else {
                    //定位失败
                    if (location.getErrorCode() == 12) {
                        // Only error codes 12 and 7 get a message; other failure codes are ignored
                        // without feedback.
                        toast("未获取到定位权限或未打开GPS");
                    } else if (location.getErrorCode() == 7) {
                        toast("key鉴权失败");
                    }
                }
            }
        }
    };

    // 启动定位
    private void startLocation() {
        // 如果权限被永久拒绝就不再申请了
        if (XXPermissions.isPermanentDenied(this, Permission.ACCESS_FINE_LOCATION)) {
            // Once permission is permanently denied, no new request is made, so the user must
            // grant it outside the app.
            toast("定位权限被拒绝，请手动授予");
            return;
        }

        // 进行定位权限申请
        XXPermissions.with(this)
                .permission(Permission.ACCESS_FINE_LOCATION)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // Location starts only when every requested permission is granted; a
                        // partial grant does nothing here.
                        if (all) {
                            locationClient.startLocation();   //启动定位
                        }
                    }
                });
    }

    // 销毁定位
    private void destroyLocation() {
        // The null check and the nulling of both fields make a second call do nothing.
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    @Override
    public void onDestroy() {
        // Releasing the client stops any pending single fix, so no late callback can start an
        // upload after the screen is gone.
        super.onDestroy();
        // 销毁定位
        destroyLocation();

    }

}
