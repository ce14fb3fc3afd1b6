/*
 * Downloads a PDF from the URL passed in the launch intent into a fixed file under external
 * storage, then renders it with PDFView and shows the current page count. start stores the URL as
 * the "url" extra, initView reads it and records the download directory in pdfName, and initData
 * starts the GET. On success the callback calls display with that directory, which opens the same
 * qcl.pdf file the download wrote. PDFView reports page changes back through onPageChanged.
 */
package com.braravel.huoyun.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import androidx.appcompat.widget.AppCompatTextView;

import com.hjq.bar.TitleBar;
import com.joanzapata.pdfview.PDFView;
import com.joanzapata.pdfview.listener.OnPageChangeListener;
import com.braravel.huoyun.R;
import com.braravel.huoyun.aop.DebugLog;
import com.braravel.huoyun.app.AppActivity;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.FileCallback;
import com.lzy.okhttputils.request.BaseRequest;

import java.io.File;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 *  pdf 相关操作
 *
 */
public class PdfActivity extends AppActivity implements OnPageChangeListener {

    @DebugLog
    public static void start(Activity context, String url) {
        // The URL travels under the key "url", which initView reads back.
        Intent intent = new Intent(context, PdfActivity.class);
        intent.putExtra("url", url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private TitleBar title;
    private PDFView pdfView;
    private AppCompatTextView text;
    /**
     * Holds the download directory, not a file path; display appends "qcl.pdf" to it.
     */
    String pdfName;
    private String url;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pdf;
    }

    @Override
    protected void initView() {
        url = getIntent().getStringExtra("url");
        title = findViewById(R.id.title);
        pdfView = findViewById(R.id.pdfView);
        text = findViewById(R.id.text);
        // Must match the directory given to DownloadFileCallBack in initData, or display would
        // open a different file than the one downloaded.
        pdfName = Environment.getExternalStorageDirectory() + "/temp";
    }

    @Override
    protected void initData() {
        // The request is tagged with this activity, and its result arrives through
        // DownloadFileCallBack.
        OkHttpUtils
                .get(url)
                .tag(this)
                .execute(new DownloadFileCallBack(Environment.getExternalStorageDirectory() + "/temp", "qcl.pdf"));
    }

    /**
     * When jumpToFirstPage is true, it records the name and sets it as the title first; the
     * download callback passes false.
     */
    private void display(String assetFileName, boolean jumpToFirstPage) {
        if (jumpToFirstPage) {
            pdfName = assetFileName;
            setTitle(assetFileName);
        }
        try {
            File file =new File(assetFileName,"qcl.pdf");
            // Opens the viewer at page 1 and registers this activity for page-change callbacks.
            pdfView.fromFile(file).defaultPage(1)
                    .onPageChange(PdfActivity.this)
                    .load();
        } catch (Exception e) {
            // Any failure opening the file only shows a retry toast; the viewer stays empty.
            toast("请重试");
        }
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        // For example, page 3 of 10 shows "3/10".
        text.setText(page + "/" + pageCount);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private class DownloadFileCallBack extends FileCallback {

        public DownloadFileCallBack(String destFileDir, String destFileName) {
            super(destFileDir, destFileName);
        }

        @Override
        public void onBefore(BaseRequest request) {
        }

        @Override
        public void onResponse(boolean isFromCache, File file, Request request, Response response) {
            try {
                // Uses pdfName rather than the callback's file argument; both point to
                // temp/qcl.pdf.
                display(pdfName, false);
            } catch (Exception e) {
            }
        }

        @Override
        public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
            System.out.println("downloadProgress -- " + totalSize + "  " + currentSize + "  " + progress + "  " + networkSpeed);
        }

        @Override
        public void onError(boolean isFromCache, Call call, Response response, Exception e) {
            // No UI feedback is given on a failed download.
            super.onError(isFromCache, call, response, e);
        }
    }
}
