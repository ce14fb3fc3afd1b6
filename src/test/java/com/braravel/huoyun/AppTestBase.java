package com.braravel.huoyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.braravel.huoyun.app.AppApplication;
import com.braravel.huoyun.http.response.OnTokenInvalid;
import com.braravel.huoyun.ui.activity.SplashActivity2;
import com.hjq.http.EasyConfig;
import com.hjq.widget.tools.SPUtil;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import com.google.gson.Gson;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import server.FreightServer;

/**
 * Base of the app's tests: the server replacement runs in-process on a free port and the app's host
 * setting (system property huoyun.host) points at it; screens are driven as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static FreightServer server;

    static {
        server = FreightServer.start(0);
    }

    /** Static state lives as long as the process; each test starts as a new process would. */
    @Before
    public void newProcess() throws ReflectiveOperationException {
        // each Robolectric sandbox has its own server: the app's host is this one's
        System.setProperty("huoyun.host", "http://127.0.0.1:" + server.port() + "/");
        AppApplication.token = null;
        AppApplication.info = null;
        Field dialog = OnTokenInvalid.class.getDeclaredField("bd");
        dialog.setAccessible(true);
        dialog.set(null, null);
    }

    /** Lets the main thread run, and waits until every HTTP call has come back. */
    protected static void waitHttp() {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (runningCalls() == 0) {
                shadowOf(Looper.getMainLooper()).idle();
                if (runningCalls() == 0) {
                    return;
                }
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        throw new AssertionError("HTTP calls did not come back");
    }

    private static int runningCalls() {
        try {
            return EasyConfig.getInstance().getClient().dispatcher().runningCallsCount();
        } catch (IllegalStateException notConfiguredYet) {
            return 0;
        }
    }

    /** Lets time pass on the main thread (postDelayed), then waits for HTTP. */
    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        waitHttp();
    }

    protected static <T extends Activity> T launch(Class<T> clazz, Intent intent) {
        T activity = Robolectric.buildActivity(clazz, intent).setup().get();
        waitHttp();
        return activity;
    }

    protected static <T extends Activity> T launch(Class<T> clazz) {
        return launch(clazz, new Intent(RuntimeEnvironment.getApplication(), clazz));
    }

    /** Opens the screen that {@code from} started last, as Android would. */
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started from " + from.getClass().getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return launch(expected, intent);
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    protected static void click(View view) {
        view.performClick();
        waitHttp();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** A call to the server replacement as another party (the platform's back office, the other role's app). */
    protected static Object call(String path, Object... kv) {
        HttpUrl.Builder url = HttpUrl.get("http://127.0.0.1:" + server.port() + "/" + path).newBuilder();
        for (int i = 0; i < kv.length; i += 2) url.addQueryParameter(String.valueOf(kv[i]), String.valueOf(kv[i + 1]));
        Request request = new Request.Builder().url(url.build()).post(RequestBody.create(null, new byte[0])).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            Map<?, ?> body = new Gson().fromJson(response.body().string(), Map.class);
            assertEquals(path + ": " + body.get("message"), 200.0, body.get("code"));
            return body.get("result");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A user the server knows, as the register job would leave it. */
    protected static Map<String, Object> user(String mobile, String password, int userType) {
        Map<String, Object> user = server.store.userByMobile(mobile);
        return user != null ? user : server.store.createUser(mobile, password, userType);
    }

    /** The app from its start with the user's saved session: the splash, then the role's main screen. */
    protected static <T extends Activity> T main(Map<String, Object> user, Class<T> mainClass) {
        saveSession(user);
        SplashActivity2 splash = launch(SplashActivity2.class);
        idle(1500);
        return follow(splash, mainClass);
    }

    /** Saves a logged-in session as LoginActivity does. */
    protected static String saveSession(Map<String, Object> user) {
        String token = server.store.login(user);
        SPUtil.saveData(RuntimeEnvironment.getApplication(), "xieyi", 1);
        SPUtil.saveData(RuntimeEnvironment.getApplication(), "token", token);
        SPUtil.saveData(RuntimeEnvironment.getApplication(), "type", ((Number) user.get("userType")).intValue());
        return token;
    }
}
