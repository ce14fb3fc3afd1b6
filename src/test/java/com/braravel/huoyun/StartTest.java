/*
 * Checks each way SplashActivity2 can exit: accepting consent leads to login, refusing finishes
 * the app, a saved session opens the role's main screen, and a token the server rejects falls back
 * to login. Each test sets SPUtil state before launch and afterwards reads it together with
 * AppApplication.
 */
package com.braravel.huoyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.braravel.huoyun.app.AppApplication;
import com.braravel.huoyun.ui.activity.LoginActivity;
import com.braravel.huoyun.ui.activity.SplashActivity2;
import com.hjq.widget.tools.SPUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The start through SplashActivity2 — consent, then login or the saved session. */
public class StartTest extends AppTestBase {

    @Test
    public void consentThenLoginScreen() throws IOException {
        SplashActivity2 splash = launch(SplashActivity2.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("服务协议和隐私政策", ((TextView) dialog.findViewById(R.id.tv_ui_title)).getText().toString());
        TextView message = dialog.findViewById(R.id.tv_ui_message);
        ((Spanned) message.getText()).getSpans(0, message.length(), ClickableSpan.class)[0].onClick(message);
        String policy = shadowOf(splash).getNextStartedActivity().getStringExtra("url");
        assertEquals(System.getProperty("huoyun.host") + "freight/admin/policy", policy);
        try (Response page = new OkHttpClient().newCall(new Request.Builder().url(policy).build()).execute()) {
            assertTrue(page.body().string().contains("用户协议与隐私政策"));
        }
        click(dialog.findViewById(R.id.tv_ui_confirm));
        idle(1500);
        // Accepting stores xieyi 1; the default -1 would mean nothing was written.
        assertEquals(1, SPUtil.getData(splash, "xieyi", -1));
        follow(splash, LoginActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void refusingConsentFinishesTheApp() {
        SplashActivity2 splash = launch(SplashActivity2.class);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ui_cancel));
        assertTrue(splash.isFinishing());
        // Refusing closes the splash without starting any screen.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void savedSessionIsRestoredByRole() {
        Map<String, Object> driver = user("13900000001", "abc123", 1);
        // A driver's session is saved before launch, so the splash skips login and opens the
        // driver main screen.
        saveSession(driver);
        SplashActivity2 splash = launch(SplashActivity2.class);
        idle(1500);
        follow(splash, com.braravel.huoyun.ui.activity.siji.MainActivity.class);
        assertEquals("13900000001", AppApplication.info.getMobile());
        // The restored user is kept both in AppApplication.info and in the saved info entry.
        assertTrue(SPUtil.getData(splash, "info", "").toString().contains("13900000001"));
    }

    @Test
    public void rejectedTokenGoesToLogin() {
        Context context = RuntimeEnvironment.getApplication();
        saveSession(user("13900000002", "abc123", 0));
        // Replaces the saved token with one the server does not accept.
        SPUtil.saveData(context, "token", "expired-token");
        SplashActivity2 splash = launch(SplashActivity2.class);
        idle(1500);
        // the dictionaries' answers may come first: then the 账号异常 dialog asks the user to confirm
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            click(dialog.findViewById(R.id.tv_ui_confirm));
        }
        follow(splash, LoginActivity.class);
        assertEquals("", AppApplication.token);
        // The fallback clears the in-memory token and removes the saved role; -1 is only the
        // default for a missing entry.
        assertEquals(-1, SPUtil.getData(context, "type", -1));
    }
}
