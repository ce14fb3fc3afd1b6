/*
 * Picks images from the system picker and returns copies in the app cache as absolute paths. start
 * puts the maximum count in the intent and maps the result to OnPhotoSelectListener. initView
 * reads that maximum, initData launches ACTION_GET_CONTENT, and onPicked collects the returned
 * addresses, copies up to the maximum and sets the result. copyToFile is package-visible and is
 * also used by CameraActivity.
 */
package com.braravel.huoyun.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.braravel.huoyun.R;
import com.braravel.huoyun.app.AppActivity;
import com.hjq.base.BaseActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : 选择图片：交给系统相册挑选，复制到缓存目录后返回文件路径
 */
public final class ImageSelectActivity extends AppActivity {

    private static final String INTENT_KEY_IN_MAX_SELECT = "maxSelect";
    private static final String INTENT_KEY_OUT_IMAGE_LIST = "imageList";

    /**
     * Defaults to picking a single image.
     */
    public static void start(BaseActivity activity, OnPhotoSelectListener listener) {
        start(activity, 1, listener);
    }

    public static void start(BaseActivity activity, int maxSelect, OnPhotoSelectListener listener) {
        Intent intent = new Intent(activity, ImageSelectActivity.class);
        // Clamped so that 0 or a negative count becomes 1.
        intent.putExtra(INTENT_KEY_IN_MAX_SELECT, Math.max(1, maxSelect));
        activity.startActivityForResult(intent, (resultCode, data) -> {
            if (listener == null) {
                return;
            }
            ArrayList<String> list = data == null ? null : data.getStringArrayListExtra(INTENT_KEY_OUT_IMAGE_LIST);
            // Any result other than OK with a non-empty list reaches onCancel, including a picker
            // failure; there is no error callback.
            if (resultCode == RESULT_OK && list != null && !list.isEmpty()) {
                listener.onSelected(list);
            } else {
                listener.onCancel();
            }
        });
    }

    private int mMaxSelect;

    @Override
    protected int getLayoutId() {
        return R.layout.image_select_activity;
    }

    @Override
    protected void initView() {
        // Falls back to 1 when the extra is absent.
        mMaxSelect = getInt(INTENT_KEY_IN_MAX_SELECT, 1);
    }

    @Override
    protected void initData() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // CATEGORY_OPENABLE limits the picker to items that can be opened as a stream, which
        // copyToFile needs.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Multiple selection is requested only when more than one image is allowed.
        if (mMaxSelect > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        try {
            startActivityForResult(intent, this::onPicked);
        } catch (ActivityNotFoundException e) {
            toast("没有可用的相册");
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    private void onPicked(int resultCode, Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            // Several picks arrive as ClipData, while a single pick may come only through getData,
            // so ClipData is checked first.
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        ArrayList<String> paths = new ArrayList<>();
        for (Uri uri : uris) {
            // The cap counts successful copies, not addresses. For example, with a maximum of 2
            // and picks A, B, C where B fails to copy, the result is A and C.
            if (uri == null || paths.size() >= mMaxSelect) {
                continue;
            }
            // The current count is part of the name, so files copied within the same millisecond
            // still get distinct names.
            File file = new File(getCacheDir(), "select_" + System.currentTimeMillis() + "_" + paths.size()
                    + "." + getExtension(this, uri));
            if (copyToFile(this, uri, file)) {
                paths.add(file.getAbsolutePath());
            }
        }
        if (paths.isEmpty()) {
            // The toast appears only when something was picked but nothing could be read; a plain
            // cancel stays silent.
            if (!uris.isEmpty()) {
                toast("图片读取失败");
            }
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(INTENT_KEY_OUT_IMAGE_LIST, paths));
        }
        finish();
    }

    /**
     * 图片后缀：先看类型，再看地址，默认 jpg
     */
    private static String getExtension(Context context, Uri uri) {
        // The MIME type is tried first (image/png gives png), then the extension in the address,
        // and finally jpg.
        String type = context.getContentResolver().getType(uri);
        String extension = type == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
        if (extension == null || extension.isEmpty()) {
            extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        }
        return extension == null || extension.isEmpty() ? "jpg" : extension.toLowerCase();
    }

    /**
     * 把 file:// 或 content:// 地址的内容复制到指定文件，成功且非空返回 true
     */
    static boolean copyToFile(Context context, Uri uri, File file) {
        try (InputStream in = "file".equals(uri.getScheme())
                ? new FileInputStream(uri.getPath())
                : context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // openInputStream can return null, and that case is reported as a failed copy.
            if (in == null) {
                return false;
            }
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
        } catch (IOException | SecurityException e) {
            // On a read or write error, or a permission denial, the partial copy is deleted.
            file.delete();
            return false;
        }
        // Success requires at least one byte written, so an empty source returns false.
        return file.length() > 0;
    }

    /**
     * 图片选择监听
     */
    public interface OnPhotoSelectListener {

        /**
         * 选择完成，返回图片的绝对路径
         */
        void onSelected(List<String> data);

        /**
         * 取消选择
         */
        default void onCancel() {}
    }
}
