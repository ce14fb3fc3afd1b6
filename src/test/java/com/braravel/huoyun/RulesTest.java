/*
 * Checks two rules the other tests rely on: how `OnTokenInvalid.doIt` reacts to a 401 reply, a 200
 * reply and a null reply, and what the login screen shows when the server port refuses
 * connections. The second test points the `huoyun.host` property at a port nothing listens on,
 * re-runs `AppApplication.initSdk`, and puts the old host back in `finally`.
 */
package com.braravel.huoyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.widget.TextView;

import com.braravel.huoyun.app.AppApplication;
import com.braravel.huoyun.http.response.BaseBean;
import com.braravel.huoyun.http.response.OnTokenInvalid;
import com.braravel.huoyun.ui.activity.LoginActivity;
import com.google.gson.Gson;
import com.hjq.widget.tools.SPUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.ServerSocket;

/** The rules the jobs rest on: the 401 handler, a refused connection. */
public class RulesTest extends AppTestBase {

    @Test
    public void tokenInvalidShowsDialogThenClearsTheSession() {
        // A saved session and a non-empty token are needed, so the test can show the handler
        // wiping them.
        saveSession(user("13900000011", "abc123", 0));
        AppApplication.token = "t";
        LoginActivity activity = launch(LoginActivity.class);
        // A 401 code makes `doIt` return true and show the account dialog; the session is only
        // cleared after the dialog is confirmed.
        assertTrue(OnTokenInvalid.doIt(activity, new Gson().fromJson("{\"code\":401}", BaseBean.class)));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("账号异常！", ((TextView) dialog.findViewById(R.id.tv_ui_title)).getText().toString());
        click(dialog.findViewById(R.id.tv_ui_confirm));
        assertEquals("", AppApplication.token);
        assertNull(AppApplication.info);
        // With the saved `type` removed, the lookup falls back to the -1 default given here.
        assertEquals(-1, SPUtil.getData(activity, "type", -1));
        // Confirming also starts the login screen again.
        follow(activity, LoginActivity.class);

        // A 200 reply is not handled and returns false.
        assertFalse(OnTokenInvalid.doIt(activity, new Gson().fromJson("{\"code\":200}", BaseBean.class)));
        AppApplication.token = "t";
        // A null bean counts as invalid: `doIt` returns true and the token is already empty with
        // no dialog click.
        assertTrue(OnTokenInvalid.doIt(activity, null));
        assertEquals("", AppApplication.token);
    }

    @Test
    public void refusedConnectionSaysServerConnectionError() throws IOException {
        int closedPort;
        // The socket binds a free port and is closed at once, so nothing listens there and the
        // login request is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        String host = System.getProperty("huoyun.host");
        System.setProperty("huoyun.host", "http://127.0.0.1:" + closedPort + "/");
        try {
            // The SDK is set up again after the property changes, so the app's requests go to the
            // closed port.
            AppApplication.initSdk((Application) RuntimeEnvironment.getApplication());
            LoginActivity activity = launch(LoginActivity.class);
            type(activity, R.id.login_phone, "13900000012");
            type(activity, R.id.login_password, "abc123");
            click(activity, R.id.login_commit);
            // A refused connection must end in the server-connection-error toast rather than a
            // crash.
            assertEquals("服务器连接异常", toast());
        } finally {
            System.setProperty("huoyun.host", host);
        }
    }
}
