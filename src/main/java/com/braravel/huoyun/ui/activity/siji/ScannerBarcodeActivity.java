/*
 * Takes a photo through CameraActivity, decodes a QR code from it with ZXing, and routes on the
 * decoded text. A GoodsId number fetches a shipper's goods record, and an EntrustedId number
 * fetches a platform entrusted order. Either successful result opens the matching detail screen
 * and closes this one. The camera opens as soon as data is initialised and again from the button.
 * Each photo passes through onPicture, then decodeQrcode, then one of two EasyHttp requests whose
 * callbacks share the token check, failure toasts and openDetail.
 */
package com.braravel.huoyun.ui.activity.siji;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.braravel.huoyun.R;
import com.braravel.huoyun.aop.SingleClick;
import com.braravel.huoyun.app.AppActivity;
import com.braravel.huoyun.app.AppApplication;
import com.braravel.huoyun.http.request.GetHuoWuXiangQingApi;
import com.braravel.huoyun.http.request.GoodsOrderDetailsApi;
import com.braravel.huoyun.http.response.OnTokenInvalid;
import com.braravel.huoyun.http.response.ResultClassBean2;
import com.braravel.huoyun.ui.activity.CameraActivity;
import com.braravel.huoyun.ui.activity.HuoYuanXiangQingSiJi1Activity;
import com.braravel.huoyun.ui.activity.HuoYuanXiangQingSiJiSaoMaoActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import java.io.File;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *    desc   : 扫码接单：拍一张二维码照片并识别
 *             货主的货源码（HuoYuanErWeiMaActivity 生成，"...GoodsId:<货源id>"）打开扫码货源详情，
 *             平台委托单码（"...EntrustedId:<委托单id>"）打开委托货源详情
 */
public final class ScannerBarcodeActivity extends AppActivity {

    /**
     * The patterns match anywhere in the text and capture at most 18 digits, which always fits in
     * Long.parseLong, whose range needs 19.
     */
    private static final Pattern GOODS_ID = Pattern.compile("GoodsId:(\\d{1,18})");
    private static final Pattern ENTRUSTED_ID = Pattern.compile("EntrustedId:(\\d{1,18})");
    /** 识别前把照片缩到的最大边长 */
    private static final int MAX_SIDE = 1600;

    private AppCompatButton btn_scanner_camera;

    @Override
    protected int getLayoutId() {
        return R.layout.scanner_barcode_activity;
    }

    @Override
    protected void initView() {
        btn_scanner_camera = findViewById(R.id.btn_scanner_camera);
        setOnClickListener(btn_scanner_camera);
    }

    @Override
    protected void initData() {
        openCamera();
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == btn_scanner_camera) {
            openCamera();
        }
    }

    private void openCamera() {
        // CameraActivity hands the photo file back to onPicture; each button tap starts a new
        // capture.
        CameraActivity.start(this, this::onPicture);
    }

    private void onPicture(File file) {
        // A null result means the file could not be read or no QR code was found in it.
        String text = decodeQrcode(file);
        if (text == null) {
            toast("未识别到二维码");
            return;
        }
        Matcher goods = GOODS_ID.matcher(text);
        Matcher entrusted = ENTRUSTED_ID.matcher(text);
        // GoodsId is tried first, so text carrying both ids is treated as a goods code.
        if (goods.find()) {
            getGoods(Long.parseLong(goods.group(1)));
        } else if (entrusted.find()) {
            getEntrusted(Long.parseLong(entrusted.group(1)));
        } else {
            toast("不是本平台的货源二维码");
        }
    }

    /**
     * 识别照片里的二维码，没有时返回 null
     */
    private static String decodeQrcode(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image size and allocates no pixel memory.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        int sample = 1;
        // The sample size doubles until the longer side fits MAX_SIDE. A 4000x3000 photo gives
        // 4000, then 2000, then 1000, so sample is 4 and the decoded bitmap is about 1000x750. If
        // the bounds pass fails, outWidth and outHeight are negative and sample stays 1.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        // The full decode returns null for an unreadable file.
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Pixels are copied out so the bitmap can be recycled before the slower ZXing work.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        bitmap.recycle();

        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // TRY_HARDER makes ZXing spend more time searching, and the format list limits it to QR
        // codes.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        try {
            // HybridBinarizer converts luminance to black and white using local thresholds. Any
            // ReaderException, such as no code found or a checksum or format error, becomes null.
            BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
            return new QRCodeReader().decode(image, hints).getText();
        } catch (ReaderException e) {
            return null;
        }
    }

    private static String token() {
        // When no token is stored, the literal text null is sent as the access token.
        return AppApplication.token == null || AppApplication.token.equals("") ? "null" : AppApplication.token;
    }

    /** 货主的货源 */
    private void getGoods(long goodsId) {
        EasyHttp.post(this)
                .api(new GetHuoWuXiangQingApi()
                        .setAccessToken(token())
                        .setgoodsid(goodsId))
                .request(new HttpCallback<ResultClassBean2>(this) {
                    @Override
                    public void onSucceed(ResultClassBean2 data) {
                        // When OnTokenInvalid.doIt returns true, the response is not handled
                        // further.
                        if (OnTokenInvalid.doIt(ScannerBarcodeActivity.this, data)) return;
                        // Only code 200 with a non-null result opens the scan-specific goods
                        // detail. Otherwise the server message, or a fallback text, is toasted.
                        if (data.getCode() == 200 && data.getResult() != null) {
                            openDetail(HuoYuanXiangQingSiJiSaoMaoActivity.class, data.getResult());
                        } else {
                            toast(data.getMessage() != null ? data.getMessage() : "未找到该货源");
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        failed(e);
                    }
                });
    }

    /** 平台的委托单 */
    private void getEntrusted(long entrustedId) {
        EasyHttp.post(this)
                .api(new GoodsOrderDetailsApi()
                        .setAccessToken(token())
                        .setentrustedId(entrustedId))
                .request(new HttpCallback<ResultClassBean2>(this) {
                    @Override
                    public void onSucceed(ResultClassBean2 data) {
                        if (OnTokenInvalid.doIt(ScannerBarcodeActivity.this, data)) return;
                        if (data.getCode() == 200 && data.getResult() != null) {
                            ResultClassBean2.Result result = data.getResult();
                            // An entrusted id of 0 in the response is replaced by the id read from
                            // the QR code.
                            if (result.getEntrustedId() == 0) {
                                // 详情页接单时要用委托单 id
                                result.setEntrustedId((int) entrustedId);
                            }
                            openDetail(HuoYuanXiangQingSiJi1Activity.class, result);
                        } else {
                            toast(data.getMessage() != null ? data.getMessage() : "未找到该委托单");
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        failed(e);
                    }
                });
    }

    private void failed(Exception e) {
        // Failures are told apart only by the exception's text. One whose description contains
        // CancelException gets a connection message; all others ask for a rescan.
        if (e.toString().contains("CancelException")) {
            toast("服务器连接异常");
        } else {
            toast("获取货源信息失败，请重新扫码");
        }
    }

    private void openDetail(Class<?> activity, ResultClassBean2.Result result) {
        Intent intent = new Intent(this, activity);
        // The result travels under the extra key data. finish removes the scanner from the back
        // stack, so Back from the detail screen does not reopen it.
        intent.putExtra("data", result);
        startActivity(intent);
        finish();
    }
}
