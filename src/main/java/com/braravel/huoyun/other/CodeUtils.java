/*
 * Builds QR code bitmaps from text with ZXing and writes bitmaps to disk as PNG files.
 */
package com.braravel.huoyun.other;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.EnumMap;
import java.util.Map;

/**
 *    desc   : 二维码：生成（ZXing）和保存成 PNG 图片
 */
public final class CodeUtils {

    /** 二维码边长（像素） */
    private static final int QR_SIZE = 500;

    private CodeUtils() {}

    /**
     * 生成二维码图片，内容为空或无法编码时返回 null
     */
    public static Bitmap createQrcode(String content) {
        if (content == null || content.isEmpty()) {
            return null;
        }
        // UTF-8 is set so that non-ASCII text such as Chinese is encoded correctly. MARGIN 1 keeps
        // a quiet border one module wide instead of the wider default.
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE, hints);
        } catch (WriterException e) {
            // Content that cannot be encoded, for example text too long for a QR code, ends up
            // here and returns null, the same as empty content.
            return null;
        }
        // The size is read back from the matrix rather than assumed to be QR_SIZE, because the
        // writer can return a larger matrix when the code needs more modules than 500 pixels can
        // fit.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Fills pixels row by row: pixel (x, y) goes at index y * width + x, black for a
                // set module and white otherwise.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * 把图片以 PNG 格式保存到 filePath，目录 dirPath 不存在时先创建
     */
    public static void saveFile(Bitmap bm, String dirPath, String filePath) throws IOException {
        if (bm == null) {
            throw new IOException("没有可保存的图片");
        }
        File dir = new File(dirPath);
        // mkdirs runs only when dirPath is not already a directory. If the directory cannot be
        // created, the method stops before any file is opened.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("无法创建目录：" + dirPath);
        }
        // try-with-resources closes the stream even when compress fails or throws. The quality
        // value 100 is ignored for PNG, which is lossless.
        try (OutputStream out = new FileOutputStream(filePath)) {
            if (!bm.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                throw new IOException("图片保存失败");
            }
            out.flush();
        }
    }
}
