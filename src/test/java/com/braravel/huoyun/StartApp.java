/*
 * Runs the app once from its launcher intent and prints each screen it reaches, acting only where
 * system properties ask. start follows the chain of started activities: after each idle it
 * launches whatever the current screen started and prints it. On the login screen it may first
 * register through register, then logs in once. It stops when nothing new is started, when the new
 * screen is not a login screen, or once the login has been done. print and collect build each
 * screen's text dump.
 */
package com.braravel.huoyun;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braravel.huoyun.ui.activity.SplashActivity2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (README): the server replacement runs in-process, and the app starts from its launcher
 * activity SplashActivity2 as the manifest declares; each screen reached is printed with its visible texts.
 * -Dstart.consent=refuse answers 暂不使用 instead of 同意; -Dstart.login=phone:password logs in on the login screen;
 * -Dstart.register=phone:password:0|1 first registers that account (0 货主, 1 司机) on the register screen, reading the
 * captcha and the SMS code as the user would (from the server replacement's log), then logs in with it.
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity2.class);
        // setup runs create, start and resume, so a consent dialog is already showing when it is
        // checked below.
        Activity activity = Robolectric.buildActivity(SplashActivity2.class, launcher).setup().get();
        waitHttp();
        print(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            print("dialog", dialog.getWindow().getDecorView());
            boolean refuse = "refuse".equals(System.getProperty("start.consent"));
            // refuse taps the cancel button (暂不使用); any other value, or none, taps 同意.
            click(dialog.findViewById(refuse ? R.id.tv_ui_cancel : R.id.tv_ui_confirm));
        }
        // A register value such as 13900000001:abc123:1 loses its trailing :1 and becomes the
        // phone:password used to log in; start.register wins over start.login.
        String login = System.getProperty("start.register") != null
                ? System.getProperty("start.register").replaceAll(":[01]$", "") : System.getProperty("start.login");
        while (true) {
            idle(1500);
            // Each pass picks up the activity the current screen started; none means the run is
            // over, and the line reports whether the screen finished or stayed.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                System.out.println(activity.isFinishing() ? "[app] finished" : "[app] stays on " + activity.getClass().getSimpleName());
                return;
            }
            activity = startNext(next);
            print(activity);
            // Returns on any screen without login_commit; after the one login, login is null, so
            // the next screen reached ends the run.
            if (login == null || activity.findViewById(R.id.login_commit) == null) {
                return;
            }
            String register = System.getProperty("start.register");
            if (register != null) {
                register(activity, register.split(":"));
            }
            type(activity, R.id.login_phone, login.split(":")[0]);
            type(activity, R.id.login_password, login.split(":")[1]);
            // Clears earlier toasts so toast() reports only the answer to this click.
            org.robolectric.shadows.ShadowToast.reset();
            click(activity, R.id.login_commit);
            if (toast() != null) {
                System.out.println("[toast] " + toast());
            }
            login = null;
        }
    }

    private static void register(Activity login, String[] account) {
        click(login, R.id.login_register);
        Activity register = startNext(shadowOf(login).getNextStartedActivity());
        print(register);
        // account holds phone, password and role digit; 0 ticks huozhu_check and anything else
        // siji_check.
        click(register, "0".equals(account[2]) ? R.id.huozhu_check : R.id.siji_check);
        type(register, R.id.phone, account[0]);
        // The captcha and SMS code are read from the server store; send_yzm must run before the
        // SMS code exists.
        type(register, R.id.img_code, server.store.lastCaptchaText());
        click(register, R.id.send_yzm);
        System.out.println("[toast] " + toast());
        type(register, R.id.code, server.store.lastSmsCode(account[0]));
        type(register, R.id.pwd_code, account[1]);
        ((android.widget.CheckBox) register.findViewById(R.id.checkbox_xieyi)).setChecked(true);
        click(register, R.id.btn_register_commit);
        System.out.println("[toast] " + toast());
        idle(1000);
    }

    @SuppressWarnings("unchecked")
    private static Activity startNext(Intent intent) {
        try {
            // Loads the started screen's class by name and launches it with the original intent,
            // so its extras arrive.
            Class<? extends Activity> clazz = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return launch(clazz, intent);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    private static void print(Activity activity) {
        print(activity.getClass().getName(), activity.getWindow().getDecorView());
    }

    private static void print(String title, View root) {
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("[screen] " + title + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // An invisible view hides its whole subtree, so nothing beneath it is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            // A TextView adds its text, or its hint in parentheses when the text is empty; views
            // are visited depth first, in child order.
            if (text != null && text.length() > 0) {
                texts.append("\n    ").append(text);
            } else if (hint != null && hint.length() > 0) {
                texts.append("\n    (").append(hint).append(")");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
