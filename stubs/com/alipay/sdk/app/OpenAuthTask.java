// Plain stand-in for Alipay's OpenAuthTask (com.alipay.sdk:alipaysdk-android). The served SDK 15.8.12 loads and
// runs under Robolectric, but it only hands the authorisation to the Alipay app (com.eg.android.AlipayGphone),
// which signs the user in against Alipay's servers; neither exists here, so it answers every call with
// 4001 "支付宝未安装或签名错误" and no auth_code. This stand-in answers as the user's consent in the Alipay app:
// on the main thread, result 9000 with an auth_code derived from the request (its url's scope, state and
// cert_verify_id), plus scope, state and app_id read from that url, as the SDK's result bundle carries them.
package com.alipay.sdk.app;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

public final class OpenAuthTask {
    public static final int OK = 9000;
    public static final int SYS_ERR = 4000;

    public enum BizType { AccountAuth }

    public interface Callback {
        void onResult(int resultCode, String memo, Bundle bundle);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The activity is ignored here; the SDK needs it to open the Alipay app.
     */
    public OpenAuthTask(Activity activity) {
    }

    public void execute(String scheme, BizType bizType, Map<String, String> bizParams, Callback callback, boolean isShowLoading) {
        String url = bizParams == null ? null : bizParams.get("url");
        if (url == null || url.isEmpty()) {
            handler.post(() -> callback.onResult(SYS_ERR, "参数错误", null));
            return;
        }
        Uri uri = Uri.parse(url);
        Bundle bundle = new Bundle();
        bundle.putString("auth_code", code(uri.getQueryParameter("scope") + "|" + uri.getQueryParameter("state")
                + "|" + uri.getQueryParameter("cert_verify_id")));
        bundle.putString("scope", uri.getQueryParameter("scope"));
        bundle.putString("state", uri.getQueryParameter("state"));
        bundle.putString("app_id", uri.getQueryParameter("app_id"));
        handler.post(() -> callback.onResult(OK, "成功", bundle));
    }

    private static String code(String request) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(request.getBytes(StandardCharsets.UTF_8));
            StringBuilder s = new StringBuilder();
            for (int i = 0; i < 16; i++) s.append(String.format("%02x", d[i]));
            return s.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
