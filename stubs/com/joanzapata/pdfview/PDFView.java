// Plain stand-in for android-pdfview (com.joanzapata.pdfview): a PDF renderer cannot run here (no native
// PDF library under Robolectric), so this view draws nothing. It records the file it is given, counts the
// PDF's page objects, and calls onPageChange once with the default page, as PdfActivity's chain asks:
//     pdfView.fromFile(file).defaultPage(1).onPageChange(listener).load();
// A missing file or one that is not a PDF throws from load().
package com.joanzapata.pdfview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.joanzapata.pdfview.listener.OnPageChangeListener;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends View {

    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");

    private File mFile;
    private int mCurrentPage;
    private int mPageCount;

    public PDFView(Context context) {
        super(context);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PDFView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public File getFile() {
        return mFile;
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public int getPageCount() {
        return mPageCount;
    }

    public final class Configurator {

        private final File mSource;
        private int mDefaultPage = 1;
        private OnPageChangeListener mListener;

        private Configurator(File file) {
            mSource = file;
        }

        public Configurator defaultPage(int page) {
            mDefaultPage = page;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            mListener = listener;
            return this;
        }

        public void load() {
            String text;
            try {
                text = new String(Files.readAllBytes(mSource.toPath()), StandardCharsets.ISO_8859_1);
            } catch (IOException e) {
                throw new IllegalArgumentException("无法读取 PDF：" + mSource, e);
            }
            if (!text.startsWith("%PDF")) {
                throw new IllegalArgumentException("不是 PDF 文件：" + mSource);
            }
            int pages = 0;
            Matcher matcher = PAGE.matcher(text);
            while (matcher.find()) {
                pages++;
            }
            mFile = mSource;
            mPageCount = Math.max(1, pages);
            mCurrentPage = Math.min(Math.max(1, mDefaultPage), mPageCount);
            invalidate();
            if (mListener != null) {
                mListener.onPageChanged(mCurrentPage, mPageCount);
            }
        }
    }
}
