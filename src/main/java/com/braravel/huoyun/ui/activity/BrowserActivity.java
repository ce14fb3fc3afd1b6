/*
 * Shows a web page in a WebView with JavaScript and DOM storage turned on. The start that takes a
 * Context opens a plain page. The start that takes an Activity also passes a flag and an order
 * record, and waits for a result under REQUEST_CODE_HETONG. When the sign button is shown and
 * tapped, the order record is forwarded to QianShuHeTongActivity. If that screen returns result
 * code 6, this screen returns 6 as well and closes, so the original caller learns that the
 * contract was signed.
 */
package com.braravel.huoyun.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.AppCompatButton;

import com.braravel.huoyun.R;
import com.braravel.huoyun.app.AppActivity;
import com.braravel.huoyun.http.response.ResultClassBean;

/**
 *    desc   : 浏览器界面（协议、规则、合同）；flag 为 1 时可签署合同
 */
public final class BrowserActivity extends AppActivity {

    /**
     * Keys for the Intent extras. INTENT_KEY_DATA is reused when forwarding the order record to
     * QianShuHeTongActivity.
     */
    private static final String INTENT_KEY_URL = "url";
    private static final String INTENT_KEY_TITLE = "title";
    private static final String INTENT_KEY_FLAG = "flag";
    private static final String INTENT_KEY_DATA = "data";

    /** 签署合同的请求码，合同签署成功时结果码为 6 */
    public static final int REQUEST_CODE_HETONG = 1001;
    private static final int RESULT_CODE_QIANSHU = 6;

    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra(INTENT_KEY_URL, url);
        intent.putExtra(INTENT_KEY_TITLE, title);
        if (!(context instanceof Activity)) {
            // Starting an activity from a Context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK; without it, startActivity throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 查看合同，flag 为 1 时显示“签署合同”，签署成功后以结果码 6 返回
     */
    public static void start(Activity activity, String url, String title, int flag,
                             ResultClassBean.Result.Records orderRecord) {
        Intent intent = new Intent(activity, BrowserActivity.class);
        intent.putExtra(INTENT_KEY_URL, url);
        intent.putExtra(INTENT_KEY_TITLE, title);
        intent.putExtra(INTENT_KEY_FLAG, flag);
        // The order record goes into the Intent as a Serializable, so Records must be
        // Serializable.
        intent.putExtra(INTENT_KEY_DATA, orderRecord);
        activity.startActivityForResult(intent, REQUEST_CODE_HETONG);
    }

    private WebView mWebView;
    private AppCompatButton mQianShuView;

    @Override
    protected int getLayoutId() {
        return R.layout.browser_activity;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView() {
        mWebView = findViewById(R.id.wv_browser_view);
        mQianShuView = findViewById(R.id.btn_browser_qianshu);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Wide viewport together with overview mode scales each page to fit the screen width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // 页面内的跳转都留在本界面
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return false;
            }
        });
        setOnClickListener(mQianShuView);
    }

    @Override
    protected void initData() {
        setTitle(getString(INTENT_KEY_TITLE));
        // The sign button is shown only when the flag is 1; any other value hides it.
        mQianShuView.setVisibility(getInt(INTENT_KEY_FLAG) == 1 ? View.VISIBLE : View.GONE);
        String url = getString(INTENT_KEY_URL);
        // When no url is present, the WebView stays blank instead of being asked to load null.
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == mQianShuView) {
            Intent intent = new Intent(this, QianShuHeTongActivity.class);
            ResultClassBean.Result.Records orderRecord = getSerializable(INTENT_KEY_DATA);
            intent.putExtra(INTENT_KEY_DATA, orderRecord);
            // Only result code 6 is acted on. Any other result, including a cancel, leaves this
            // page open.
            startActivityForResult(intent, (resultCode, data) -> {
                if (resultCode == RESULT_CODE_QIANSHU) {
                    setResult(RESULT_CODE_QIANSHU);
                    finish();
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // Goes back through the WebView history first; only when no history is left does Back
        // close the screen.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy so that its resources are released
        // together with the screen.
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
