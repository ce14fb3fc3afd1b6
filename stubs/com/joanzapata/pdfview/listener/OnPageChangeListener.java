// Stand-in for android-pdfview (com.joanzapata.pdfview), written from this app's callers (PdfActivity).
package com.joanzapata.pdfview.listener;

public interface OnPageChangeListener {

    void onPageChanged(int page, int pageCount);
}
