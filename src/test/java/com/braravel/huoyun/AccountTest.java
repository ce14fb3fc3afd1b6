package com.braravel.huoyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.TextView;

import com.braravel.huoyun.app.AppApplication;
import com.braravel.huoyun.ui.activity.LoginActivity;
import com.braravel.huoyun.ui.activity.RegisterActivity2;
import com.braravel.huoyun.ui.activity.SheZhiActivity;
import com.braravel.huoyun.ui.activity.SplashActivity2;
import com.braravel.huoyun.ui.activity.huozhu.MainActivity;
import com.hjq.widget.tools.SPUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Register, log in by password or SMS code, log out, forced logout. */
public class AccountTest extends AppTestBase {

    /** The start as a user who has agreed to the policy but has no session. */
    private static LoginActivity openLogin() {
        SPUtil.saveData(RuntimeEnvironment.getApplication(), "xieyi", 1);
        SplashActivity2 splash = launch(SplashActivity2.class);
        idle(1500);
        return follow(splash, LoginActivity.class);
    }

    private static <T extends android.app.Activity> T logIn(LoginActivity login, String phone, String password, Class<T> main) {
        type(login, R.id.login_phone, phone);
        type(login, R.id.login_password, password);
        click(login, R.id.login_commit);
        return follow(login, main);
    }

    /** Each tab opens and loads what the server holds, with no error shown. */
    private static void openEveryTab(android.app.Activity main, int tabs) {
        android.widget.LinearLayout bar = main.findViewById(R.id.main_tabs);
        for (int i = tabs - 1; i >= 0; i--) {
            ShadowToast.reset();
            click(bar.getChildAt(i));
            assertNull(toast());
            assertTrue(((androidx.viewpager.widget.ViewPager) main.findViewById(R.id.main_pager)).getCurrentItem() == i);
        }
    }

    @Test
    public void registerAsDriverThenLogIn() {
        LoginActivity login = openLogin();
        click(login, R.id.login_register);
        RegisterActivity2 register = follow(login, RegisterActivity2.class);
        type(register, R.id.phone, "13700000001");
        type(register, R.id.img_code, server.store.lastCaptchaText());
        click(register, R.id.send_yzm);
        assertEquals("验证码已发送，请注意查收", toast());
        type(register, R.id.code, server.store.lastSmsCode("13700000001"));
        type(register, R.id.pwd_code, "abc123");
        ((CheckBox) register.findViewById(R.id.checkbox_xieyi)).setChecked(true);
        click(register, R.id.btn_register_commit);
        assertEquals("注册成功", toast());
        idle(1000);
        assertTrue(register.isFinishing());
        shadowOf(login).receiveResult(register.getIntent(), shadowOf(register).getResultCode(), shadowOf(register).getResultIntent());
        assertEquals("13700000001", login.<android.widget.TextView>findViewById(R.id.login_phone).getText().toString());
        assertEquals(1, ((Number) server.store.userByMobile("13700000001").get("userType")).intValue());

        com.braravel.huoyun.ui.activity.siji.MainActivity main =
                logIn(login, "13700000001", "abc123", com.braravel.huoyun.ui.activity.siji.MainActivity.class);
        assertEquals("13700000001", AppApplication.info.getMobile());
        assertEquals(1, SPUtil.getData(login, "type", -1));
        openEveryTab(main, 5);
        assertEquals(AppApplication.token, SPUtil.getData(login, "token", ""));
    }

    @Test
    public void registerRefusesAWrongCaptchaAndAnUncheckedAgreement() {
        LoginActivity login = openLogin();
        click(login, R.id.login_register);
        RegisterActivity2 register = follow(login, RegisterActivity2.class);
        type(register, R.id.phone, "13700000002");
        type(register, R.id.img_code, "0000");
        click(register, R.id.send_yzm);
        assertNull(server.store.lastSmsCode("13700000002"));
        type(register, R.id.pwd_code, "abc123");
        type(register, R.id.code, "123456");
        click(register, R.id.btn_register_commit);
        assertEquals("请查看并勾选同意用户协议及注册协议", toast());
        assertNull(server.store.userByMobile("13700000002"));
    }

    @Test
    public void passwordLoginOpensTheOwnersMainScreen() {
        user("13700000003", "abc123", 0);
        LoginActivity login = openLogin();
        click(login, R.id.login_commit);
        assertEquals("请输入手机号", toast());
        type(login, R.id.login_phone, "13700000003");
        type(login, R.id.login_password, "wrong1");
        click(login, R.id.login_commit);
        assertEquals("手机号或密码错误", toast());
        MainActivity main = logIn(login, "13700000003", "abc123", MainActivity.class);
        assertNotNull(main.ddhzf);
        assertEquals(0, SPUtil.getData(login, "type", -1));
        openEveryTab(main, 4);
    }

    @Test
    public void smsLogin() {
        user("13700000004", "abc123", 1);
        LoginActivity login = openLogin();
        click(login, R.id.login_mode);
        type(login, R.id.login_phone, "13700000004");
        click(login, R.id.login_send_code);
        assertEquals("验证码已发送，请注意查收", toast());
        type(login, R.id.login_code, "000000".equals(server.store.lastSmsCode("13700000004")) ? "111111" : "000000");
        click(login, R.id.login_commit);
        assertEquals("短信验证码错误或已失效", toast());
        type(login, R.id.login_code, server.store.lastSmsCode("13700000004"));
        click(login, R.id.login_commit);
        follow(login, com.braravel.huoyun.ui.activity.siji.MainActivity.class);
        assertEquals("13700000004", AppApplication.info.getMobile());
    }

    @Test
    public void logoutFromSettingsReturnsToLogin() {
        user("13700000005", "abc123", 1);
        com.braravel.huoyun.ui.activity.siji.MainActivity main =
                logIn(openLogin(), "13700000005", "abc123", com.braravel.huoyun.ui.activity.siji.MainActivity.class);
        main.setPage(4);
        click(main, R.id.me_shezhi);
        SheZhiActivity settings = follow(main, SheZhiActivity.class);
        click(settings, R.id.sz_logout);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn2));
        follow(settings, LoginActivity.class);
        assertEquals("", AppApplication.token);
        assertEquals(-1, SPUtil.getData(settings, "type", -1));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void anotherLoginForcesThisSessionOut() {
        Map<String, Object> owner = user("13700000006", "abc123", 0);
        MainActivity main = logIn(openLogin(), "13700000006", "abc123", MainActivity.class);
        server.store.logoutAll(((Number) owner.get("id")).intValue());
        main.setPage(3);
        waitHttp();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("账号异常！", ((TextView) dialog.findViewById(R.id.tv_ui_title)).getText().toString());
        click(dialog.findViewById(R.id.tv_ui_confirm));
        follow(main, LoginActivity.class);
        assertEquals("", AppApplication.token);
    }
}
