/*
 * Takes one photo with the system camera and hands the caller a file. The caller uses start, which
 * opens this screen and turns its result into an OnCameraListener call: a path with RESULT_OK goes
 * to onSelected, RESULT_ERROR goes to onError with a message, and anything else goes to onCancel.
 * initView picks the target file before initData launches the camera, so mFile is set by the time
 * the camera is started. onTaken then checks that file and finishes with the matching result.
 */
package com.braravel.huoyun.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.StrictMode;
import android.provider.MediaStore;

import com.braravel.huoyun.R;
import com.braravel.huoyun.app.AppActivity;
import com.hjq.base.BaseActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 *    desc   : 拍照：交给系统相机，照片写入缓存目录后返回文件
 */
public final class CameraActivity extends AppActivity {

    /**
     * Extra keys written by this screen's result and read back in start; both sides must use the
     * same names.
     */
    private static final String INTENT_KEY_OUT_FILE = "file";
    private static final String INTENT_KEY_OUT_ERROR = "error";
    /** 拍照出错的结果码 */
    private static final int RESULT_ERROR = RESULT_FIRST_USER;

    public static void start(BaseActivity activity, OnCameraListener listener) {
        Intent intent = new Intent(activity, CameraActivity.class);
        activity.startActivityForResult(intent, (resultCode, data) -> {
            // With no listener the result is dropped and nothing is called.
            if (listener == null) {
                return;
            }
            String path = data == null ? null : data.getStringExtra(INTENT_KEY_OUT_FILE);
            // RESULT_OK without a path does not count as success; it falls through to onCancel.
            if (resultCode == RESULT_OK && path != null) {
                listener.onSelected(new File(path));
            } else if (resultCode == RESULT_ERROR) {
                // onError receives null details when the result carried no intent.
                listener.onError(data == null ? null : data.getStringExtra(INTENT_KEY_OUT_ERROR));
            } else {
                listener.onCancel();
            }
        });
    }

    /**
     * The photo's target file, set once in initView and read by initData and onTaken.
     */
    private File mFile;

    @Override
    protected int getLayoutId() {
        return R.layout.camera_activity;
    }

    @Override
    protected void initView() {
        // Uses the external cache when it is available and falls back to the internal cache when
        // getExternalCacheDir returns null.
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        // The time stamp goes down to milliseconds, so two quick shots still get different names.
        mFile = new File(dir, "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.CHINA).format(new Date()) + ".jpg");
    }

    @Override
    protected void initData() {
        // 没有 FileProvider，放开 file:// 地址的限制
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mFile));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            // When no app handles the capture intent the call throws ActivityNotFoundException,
            // and the screen finishes with an error result.
            startActivityForResult(intent, this::onTaken);
        } catch (ActivityNotFoundException e) {
            finishError("没有可用的相机");
        }
    }

    private void onTaken(int resultCode, Intent data) {
        // A result other than OK, such as the user backing out, is reported as a cancel and not as
        // an error.
        if (resultCode != RESULT_OK) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // 相机没写入指定文件、而是返回了图片地址时，复制过来
        if (!(mFile.isFile() && mFile.length() > 0) && data != null && data.getData() != null) {
            ImageSelectActivity.copyToFile(this, data.getData(), mFile);
        }
        // Only a non-empty file counts as success; a zero-byte file ends in the error path.
        if (mFile.isFile() && mFile.length() > 0) {
            setResult(RESULT_OK, new Intent().putExtra(INTENT_KEY_OUT_FILE, mFile.getAbsolutePath()));
            finish();
        } else {
            finishError("拍照失败，请重试");
        }
    }

    /**
     * Shows the message and also puts it in the result, so the callback in start can pass it to
     * onError.
     */
    private void finishError(String details) {
        toast(details);
        setResult(RESULT_ERROR, new Intent().putExtra(INTENT_KEY_OUT_ERROR, details));
        finish();
    }

    /**
     * 拍照监听
     */
    public interface OnCameraListener {

        /**
         * 拍照成功
         */
        void onSelected(File file);

        /**
         * 拍照出错
         */
        default void onError(String details) {}

        /**
         * 取消拍照
         */
        default void onCancel() {}
    }
}
