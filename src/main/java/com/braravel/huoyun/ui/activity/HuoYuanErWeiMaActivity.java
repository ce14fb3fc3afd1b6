/*
 * Shows a QR code for one cargo record, together with the company name and certification status,
 * and lets the user save the code as an image. initView reads the record from the "data" extra and
 * binds the views. initData builds the QR bitmap from the record's goods id and fills the labels.
 * The save button asks for the all-files storage permission, then writes that same bitmap into the
 * public Downloads folder.
 */
package com.braravel.huoyun.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.braravel.huoyun.R;
import com.braravel.huoyun.aop.SingleClick;
import com.braravel.huoyun.app.AppActivity;
import com.braravel.huoyun.app.AppApplication;
import com.braravel.huoyun.http.response.ResultClassBean;
import com.braravel.huoyun.other.CodeUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 货源二维码
 */
public final class HuoYuanErWeiMaActivity extends AppActivity {

    private AppCompatImageView hyewmBack;
    private AppCompatTextView hyewmSave;
    private AppCompatTextView hyewmComName;
    private AppCompatTextView hyewmRz;
    private AppCompatImageView hyewmImgBarcode;
    private AppCompatTextView hyewmHwmc;
    private AppCompatTextView hyewmHybh;
    private AppCompatTextView hyewmXianlu;
    /**
     * Cargo record from the "data" extra; initData reads it to build the QR payload and labels.
     */
    ResultClassBean.Result.Records rcbrr;
    /**
     * QR bitmap that initData creates and downloadImg writes to disk; it stays null if initData
     * returns early.
     */
    Bitmap bt;
    /**
     * Target file of the most recent save; it gets a new timestamped name on each granted save.
     */
    private File barCodeFile;

    @Override
    protected int getLayoutId() {
        return R.layout.hyewma_activity;
    }

    @Override
    protected void initView() {
        rcbrr = getSerializable("data");
        hyewmBack = findViewById(R.id.hyewm_back);
        hyewmSave = findViewById(R.id.hyewm_save);
        hyewmComName = findViewById(R.id.hyewm_com_name);
        hyewmRz = findViewById(R.id.hyewm_rz);
        hyewmImgBarcode = findViewById(R.id.hyewm_img_barcode);
        hyewmHwmc = findViewById(R.id.hyewm_hwmc);
        hyewmHybh = findViewById(R.id.hyewm_hybh);
        hyewmXianlu = findViewById(R.id.hyewm_xianlu);
        getStatusBarConfig().statusBarDarkFont(false).init();
        setOnClickListener(hyewmBack, hyewmSave);
        ViewTreeObserver vto = hyewmImgBarcode.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself, so the square sizing runs only after the first
                // layout pass.
                if (vto.isAlive()) {
                    vto.removeOnGlobalLayoutListener(this);
                }
                // 二维码图片保持正方形
                ViewGroup.LayoutParams para = hyewmImgBarcode.getLayoutParams();
                // Only the height changes: it is set to the measured width, so a 600-pixel-wide
                // view gets a 600-pixel height.
                para.height = hyewmImgBarcode.getMeasuredWidth();
            }
        });
    }

    @Override
    protected void initData() {
        // Without the global user info, the method shows a toast and stops before the QR code and
        // cargo labels are set.
        if (AppApplication.info == null) {
            toast("网络忙，请重启App重试");
            return;
        }
        if (AppApplication.info.getCompanyInfoVo() != null) {
            hyewmComName.setText(AppApplication.info.getCompanyInfoVo().getCompanyName() + "");
            String str;
            // Status 0 means uncertified and 1 means certified. Any other value, such as 2, shows
            // as under review.
            if (AppApplication.info.getCompanyInfoVo().getCompanyUserStatus() == 0) {
                str = "未认证";
            } else if (AppApplication.info.getCompanyInfoVo().getCompanyUserStatus() == 1) {
                str = "已认证";
            } else {
                str = "审核中";
            }
            hyewmRz.setText(str);
        }
        // The payload is a fixed text prefix followed by the goods id, so a goods id of 15 is
        // appended as "15".
        bt = CodeUtils.createQrcode("DemoLogisticsCo-CargoApp-GoodsId:" + rcbrr.getGoodId());
        hyewmImgBarcode.setImageBitmap(bt);
        hyewmHwmc.setText("货物名称：" + rcbrr.getGoodSubType());
        hyewmHybh.setText("货源编号：" + rcbrr.getGoodNo());
        hyewmXianlu.setText("线路：" + rcbrr.getBeginCityName() + "-" + rcbrr.getEndCityName());
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // The two checks are independent, and each handles one of the two views registered in
        // initView.
        if (view == hyewmBack) {
            finish();
        }
        if (view == hyewmSave) {
            // Any exception from downloadImg is discarded here, so a failure shows no message
            // unless downloadImg gives one itself.
            try {
                downloadImg();
            } catch (Exception ignored) {
            }
        }
    }

    private void downloadImg() {
        // A permanently denied permission cannot be requested again, so the user is told to grant
        // it by hand.
        if (XXPermissions.isPermanentDenied(this, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
            toast("存储权限被拒绝，请手动授予");
            return;
        }
        XXPermissions.with(this)
                .permission("android.permission.MANAGE_EXTERNAL_STORAGE")
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            // The file name is "barcode" plus a 14-digit local timestamp, from
                            // year down to seconds, plus ".png".
                            @SuppressLint("SimpleDateFormat") SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
                            String savePath = Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
                            barCodeFile = new File(Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_DOWNLOADS), "barcode" + df.format(new Date()) + ".png");
                            try {
                                CodeUtils.saveFile(bt, savePath, barCodeFile.getAbsolutePath());
                                toast("图片保存成功！");
                            } catch (IOException e) {
                                e.printStackTrace();
                                toast("保存图片失败！");
                            }
                        } else {
                            // Reached when only some of the requested permissions were granted, so
                            // nothing is saved.
                            toast("获取部分权限成功，但部分权限未正常授予");
                        }
                    }

                });
    }
}
