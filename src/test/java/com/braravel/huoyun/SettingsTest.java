/*
 * Runs the settings and profile screens end to end. Each test creates an account and walks splash,
 * login and the role's main screen to the 我的 tab through me. It then opens screens with open,
 * which resets the single-click guard before each tap and follows the activity that was started.
 * Results are checked three ways: the toast shown, the app's saved state in SPUtil and
 * AppApplication, and the server itself through server.store or direct OkHttp calls in serverLogin
 * and served. Screens that hand back results need returnResult, because the test must deliver a
 * finished child's result to its parent.
 */
package com.braravel.huoyun;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braravel.huoyun.aop.SingleClickAspect;
import com.braravel.huoyun.app.AppApplication;
import com.braravel.huoyun.ui.activity.AboutActivity;
import com.braravel.huoyun.ui.activity.BrowserActivity;
import com.braravel.huoyun.ui.activity.CameraActivity;
import com.braravel.huoyun.ui.activity.ForgotPwdActivity;
import com.braravel.huoyun.ui.activity.GuiZeActivity;
import com.braravel.huoyun.ui.activity.ImageSelectActivity;
import com.braravel.huoyun.ui.activity.LoginActivity;
import com.braravel.huoyun.ui.activity.ModifyPhoneActivity;
import com.braravel.huoyun.ui.activity.ModifyPwdActivity;
import com.braravel.huoyun.ui.activity.PersonalDataActivity2;
import com.braravel.huoyun.ui.activity.PersonalDataActivity3;
import com.braravel.huoyun.ui.activity.SheZhiActivity;
import com.braravel.huoyun.ui.activity.SheZhiZhiFuPwdActivity;
import com.braravel.huoyun.ui.activity.SiJiRenZheng1Activity;
import com.braravel.huoyun.ui.activity.SplashActivity2;
import com.braravel.huoyun.ui.activity.ZhuXiaoActivity;
import com.hjq.widget.layout.SettingBar;
import com.hjq.widget.tools.SPUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Settings and profile, each started from the role's 我的 tab after logging in. */
public class SettingsTest extends AppTestBase {

    /**
     * One client shared by serverLogin, served and the certify request, kept apart from the app's
     * own networking so the checks see the server's answers directly.
     */
    private static final OkHttpClient HTTP = new OkHttpClient();

    /** From the app's start (policy agreed, no session): splash → login → the role's main screen → 我的 tab. */
    private static Activity me(String mobile, int userType) {
        // Creates the account with password abc123; userType 0 picks the owner main screen below
        // and any other value the driver one.
        user(mobile, "abc123", userType);
        // xieyi 1 is the value StartTest sees saved after 同意, marking the agreement as accepted
        // before the splash starts.
        SPUtil.saveData(RuntimeEnvironment.getApplication(), "xieyi", 1);
        // An empty token means no saved session, so the splash leads to the login screen rather
        // than restoring one.
        SPUtil.saveData(RuntimeEnvironment.getApplication(), "token", "");
        SplashActivity2 splash = launch(SplashActivity2.class);
        idle(1500);
        LoginActivity login = follow(splash, LoginActivity.class);
        type(login, R.id.login_phone, mobile);
        type(login, R.id.login_password, "abc123");
        click(login, R.id.login_commit);
        Class<? extends Activity> mainClass = userType == 0 ? com.braravel.huoyun.ui.activity.huozhu.MainActivity.class
                : com.braravel.huoyun.ui.activity.siji.MainActivity.class;
        Activity main = follow(login, mainClass);
        // The 我的 tab is child 3 of main_tabs on the owner main screen and child 4 on the driver
        // one, so userType 0 taps index 3 and 1 taps index 4.
        click(((ViewGroup) main.findViewById(R.id.main_tabs)).getChildAt(userType == 0 ? 3 : 4));
        return main;
    }

    private static SheZhiActivity settings(String mobile, int userType) {
        // Both roles reach the same SheZhiActivity from the me_shezhi item on the 我的 tab.
        return open(me(mobile, userType), R.id.me_shezhi, SheZhiActivity.class);
    }

    /** Taps a view (after a pause, so the screens' double-tap guard lets it through) and opens the screen it starts. */
    private static <T extends Activity> T open(Activity from, int id, Class<T> expected) {
        tap(from.findViewById(id));
        return follow(from, expected);
    }

    private static void tap(View view) {
        // Sets the single-click aspect's mLastTime to 0 so the aspect does not drop this tap as a
        // repeat; tests tap faster than a person, and without this reset a quick second tap could
        // be swallowed.
        SingleClickAspect.ajc$inlineAccessFieldSet$com_braravel_huoyun_aop_SingleClickAspect$com_braravel_huoyun_aop_SingleClickAspect$mLastTime(SingleClickAspect.aspectOf(), 0);
        click(view);
    }

    private static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** The child screen has finished: Android hands its result to the screen that started it. */
    private static void returnResult(Activity parent, Activity child) {
        assertTrue(child.isFinishing());
        // Robolectric matches the child's own starting intent to the request the parent made, then
        // hands the parent the child's result code and data; waitHttp lets any request the parent
        // sends in response finish.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        waitHttp();
    }

    /** The server's answer to a password login: "success" or its message. */
    private static String serverLogin(String mobile, String password) throws IOException {
        // huoyun.host must end with a slash because paths are appended to it directly; the form
        // carries mobile and password as fields.
        Request request = new Request.Builder().url(System.getProperty("huoyun.host") + "freight/user/login")
                .post(new FormBody.Builder().add("mobile", mobile).add("password", password).build()).build();
        try (Response response = HTTP.newCall(request).execute()) {
            // Returns the JSON message field: success for a good login, otherwise the server's
            // error text such as 手机号或密码错误.
            return com.google.gson.JsonParser.parseString(response.body().string()).getAsJsonObject().get("message").getAsString();
        }
    }

    /** What the server serves at a URL (a stored file: freight/file/view/{id}). */
    private static byte[] served(String url) throws IOException {
        // A value starting with http is fetched as given; anything else is treated as a stored
        // file id, so 42 becomes host + freight/file/view/42.
        Request request = new Request.Builder().url(url.startsWith("http") ? url : System.getProperty("huoyun.host") + "freight/file/view/" + url).build();
        try (Response response = HTTP.newCall(request).execute()) {
            return response.body().bytes();
        }
    }

    private static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        // A SettingBar shows its value as right text, so that is read; any other view is cast to
        // TextView, and String.valueOf turns a null text into "null".
        return String.valueOf(view instanceof SettingBar ? ((SettingBar) view).getRightText() : ((TextView) view).getText());
    }

    private static File png(File dir) throws IOException {
        File file = new File(dir, "photo.png");
        // A 16×16 RGB image that is all black; each call writes the same name in dir and replaces
        // an earlier file there.
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    @Test
    public void changePasswordThenOnlyTheNewOneLogsIn() throws IOException {
        ModifyPwdActivity modify = open(settings("13910000001", 0), R.id.sz_czdlmm, ModifyPwdActivity.class);
        type(modify, R.id.czdlmm_old_pwd, "abc123");
        type(modify, R.id.czdlmm_new_pwd, "new456");
        type(modify, R.id.czdlmm_confirm_pwd, "new456");
        tap(modify, R.id.czdlmm_btn_commit);
        assertEquals("密码修改成功", toast());
        assertTrue(modify.isFinishing());
        // Checked at the server rather than in the app, so the result does not depend on the app's
        // session: the new password logs in and the old one is refused.
        assertEquals("success", serverLogin("13910000001", "new456"));
        assertEquals("手机号或密码错误", serverLogin("13910000001", "abc123"));
    }

    @Test
    public void changePasswordChecksItsFields() {
        ModifyPwdActivity modify = open(settings("13910000002", 1), R.id.sz_czdlmm, ModifyPwdActivity.class);
        // An empty form fails the password format check first (6 to 20 letters and digits) before
        // the fields are compared.
        tap(modify, R.id.czdlmm_btn_commit);
        assertEquals("password-密码为字母加数字组合 6-20位", toast());
        type(modify, R.id.czdlmm_old_pwd, "abc123");
        type(modify, R.id.czdlmm_new_pwd, "new456");
        type(modify, R.id.czdlmm_confirm_pwd, "new457");
        tap(modify, R.id.czdlmm_btn_commit);
        assertEquals("两次新密码输入不一致", toast());
        // The new passwords now match, so the request reaches the server, which rejects the wrong
        // old password; the screen stays open after every failure.
        type(modify, R.id.czdlmm_old_pwd, "wrong1");
        type(modify, R.id.czdlmm_confirm_pwd, "new456");
        tap(modify, R.id.czdlmm_btn_commit);
        assertEquals("原密码错误", toast());
        assertTrue(!modify.isFinishing());
    }

    @Test
    public void forgotPasswordResetsWithSmsCodeAndClosesSettings() throws IOException {
        SheZhiActivity settings = settings("13910000003", 1);
        ModifyPwdActivity modify = open(settings, R.id.sz_czdlmm, ModifyPwdActivity.class);
        // The title bar's right button leads from changing the password to resetting it by SMS.
        tap(modify.getTitleBar().getRightView());
        ForgotPwdActivity forgot = follow(modify, ForgotPwdActivity.class);
        // The phone is masked to its first three and last four digits: 13910000003 shows as
        // 139****0003.
        assertEquals("139****0003", text(forgot, R.id.szp_phone));
        // Asking for a code before any new password is typed is refused, so the passwords are
        // checked before a code is sent.
        tap(forgot, R.id.szp_send_yzm);
        assertEquals("请输入新的密码", toast());
        type(forgot, R.id.szp_new_pwd, "new456");
        type(forgot, R.id.szp_re_pwd, "new457");
        tap(forgot, R.id.szp_btn_commit);
        assertEquals("两次输入的密码不一致", toast());
        type(forgot, R.id.szp_re_pwd, "new456");
        tap(forgot, R.id.szp_send_yzm);
        assertEquals("验证码发送成功，请查收", toast());
        tap(forgot, R.id.szp_btn_commit);
        assertEquals("验证码不能为空", toast());
        // Reads the SMS code the server recorded for this number, as the user would read it from
        // the message.
        type(forgot, R.id.szp_code, server.store.lastSmsCode("13910000003"));
        tap(forgot, R.id.szp_btn_commit);
        assertEquals("登录密码重置成功！", toast());
        // The result passes back one screen at a time: the reset screen finishes into the change
        // screen, which finishes into settings, which then closes as well.
        returnResult(modify, forgot);
        returnResult(settings, modify);
        assertTrue(settings.isFinishing());
        assertEquals("success", serverLogin("13910000003", "new456"));
        assertEquals("手机号或密码错误", serverLogin("13910000003", "abc123"));
    }

    @Test
    public void changePhoneWithCaptchaAndSmsThenTheNewPhoneLogsIn() throws IOException {
        // An owner's profile opens from the avatar image on the 我的 tab.
        PersonalDataActivity2 profile = open(me("13910000004", 0), R.id.img_photo, PersonalDataActivity2.class);
        ModifyPhoneActivity modify = open(profile, R.id.person_phone, ModifyPhoneActivity.class);
        type(modify, R.id.mdf_new_phone, "13910000044");
        // The captcha the server issued when the change-phone screen loaded its image.
        type(modify, R.id.mdf_img_code, server.store.lastCaptchaText());
        tap(modify, R.id.mdf_send_yzm);
        assertEquals("验证码发送成功，请查收", toast());
        type(modify, R.id.mdf_old_phone, "13910000004");
        type(modify, R.id.mdf_code, server.store.lastSmsCode("13910000044"));
        tap(modify, R.id.mdf_btn_commit);
        assertEquals("修改成功,请重新登录", toast());
        // The default "x" separates an unsaved token from one saved as empty: a successful change
        // stores an empty token and returns the app to login.
        assertEquals("", SPUtil.getData(modify, "token", "x"));
        follow(modify, LoginActivity.class);
        assertEquals("success", serverLogin("13910000044", "abc123"));
        assertEquals("手机号或密码错误", serverLogin("13910000004", "abc123"));
    }

    @Test
    public void changePhoneChecksCaptchaPhonesAndCode() {
        Activity main = me("13910000005", 1);
        // A driver's profile opens from grxx_layer as PersonalDataActivity3, not the owner's
        // screen.
        ModifyPhoneActivity modify = open(open(main, R.id.grxx_layer, PersonalDataActivity3.class), R.id.person_phone, ModifyPhoneActivity.class);
        // Kept so the end of the test can show that a wrong captcha makes the server issue a new
        // one.
        String captcha = server.store.lastCaptchaText();
        type(modify, R.id.mdf_new_phone, "13910000055");
        type(modify, R.id.mdf_img_code, "0000");
        // The captcha is checked when the SMS code is requested, so no code is sent to the new
        // phone here.
        tap(modify, R.id.mdf_send_yzm);
        assertEquals("图形验证码输入错误", toast());
        type(modify, R.id.mdf_old_phone, "13910000000");
        type(modify, R.id.mdf_code, "123456");
        // Commit checks in order: the old phone must be the account's, the two phones must differ,
        // and then the SMS code, which fails because none was sent.
        tap(modify, R.id.mdf_btn_commit);
        assertEquals("旧手机号输入错误", toast());
        type(modify, R.id.mdf_old_phone, "13910000005");
        type(modify, R.id.mdf_new_phone, "13910000005");
        tap(modify, R.id.mdf_btn_commit);
        assertEquals("旧手机号和新手机号不能相同", toast());
        type(modify, R.id.mdf_new_phone, "13910000055");
        tap(modify, R.id.mdf_btn_commit);
        assertEquals("短信验证码错误或已失效", toast());
        // The account keeps its original phone after every failed attempt.
        assertEquals("13910000005", server.store.userByMobile("13910000005").get("mobile"));
        assertNotEquals(captcha, server.store.lastCaptchaText());
    }

    @Test
    public void settingsShowAndClearTheCacheOpenRulesAndAbout() throws IOException, InterruptedException {
        Activity main = me("13910000006", 0);
        // 4096 bytes in the cache directory make the displayed cache size nonzero before it is
        // cleared.
        Files.write(new File(main.getCacheDir(), "cached.bin").toPath(), new byte[4096]);
        SheZhiActivity settings = open(main, R.id.me_shezhi, SheZhiActivity.class);
        assertNotEquals("0K", text(settings, R.id.sz_qchc));
        tap(settings, R.id.sz_qchc);
        idle(1500);
        assertEquals("缓存清除成功！", toast());
        // Polls at most 500 times at 20 ms, about 10 s, with idle(0) running the main-looper task
        // that updates the label.
        for (int i = 0; i < 500 && !"0K".equals(text(settings, R.id.sz_qchc)); i++) {
            Thread.sleep(20); // the cache is cleared on ThreadPoolManager's own thread
            idle(0);
        }
        assertEquals("0K", text(settings, R.id.sz_qchc));

        GuiZeActivity rules = open(settings, R.id.sz_guize, GuiZeActivity.class);
        RecyclerView list = rules.findViewById(R.id.rv_guize);
        // Robolectric does not lay out the list on its own, so it is measured at an exact width of
        // 1000 px with a height spec of 0 (UNSPECIFIED) and laid out, which creates its first row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 1000, list.getMeasuredHeight());
        tap(list.getChildAt(0).findViewById(R.id.item_guize_list));
        BrowserActivity browser = follow(rules, BrowserActivity.class);
        String url = shadowOf((WebView) browser.findViewById(R.id.wv_browser_view)).getLastLoadedUrl();
        // The first rule opens in the browser screen at the rule view URL for id 1.
        assertEquals(System.getProperty("huoyun.host") + "freight/platformRules/view/1", url);
        CharSequence title = ((SettingBar) list.getChildAt(0).findViewById(R.id.item_guize_list)).getLeftText();
        assertEquals(title, browser.getTitle());
        // The served page must carry the row's title as its heading, the same text the browser
        // screen uses as its title.
        assertTrue(new String(served(url), "UTF-8").contains("<h3>" + title + "</h3>"));

        AboutActivity about = open(settings, R.id.sz_about, AboutActivity.class);
        assertEquals("货运", text(about, R.id.tv_about_name));
        assertEquals("版本 1.0.2", text(about, R.id.tv_about_version));
    }

    @Test
    public void payPasswordItemOpensItsScreenOrAsksADriverToCertifyFirst() {
        // A new owner has no pay password, so the item asks for one and opens
        // SheZhiZhiFuPwdActivity.
        SheZhiActivity owner = settings("13910000011", 0);
        tap(owner, R.id.sz_xgzfmm);
        assertEquals("请先设置支付密码", toast());
        follow(owner, SheZhiZhiFuPwdActivity.class);
        SheZhiActivity driver = settings("13910000012", 1);
        tap(driver, R.id.sz_xgzfmm);
        assertEquals("请先进行司机认证", toast());
        // For an uncertified driver the same item starts SiJiRenZheng1Activity instead.
        assertEquals(SiJiRenZheng1Activity.class.getName(), shadowOf(driver).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cancelledAccountLogsInAgainOnlyWithinFifteenWorkingDays() throws IOException {
        SheZhiActivity settings = settings("13910000007", 1);
        tap(settings, R.id.sz_zhuxiao);
        // Confirms the dialog that asks before the account is cancelled.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ui_confirm));
        ZhuXiaoActivity zhuxiao = follow(settings, ZhuXiaoActivity.class);
        tap(zhuxiao, R.id.atv_zhuxiao);
        assertEquals("请输入登录密码", toast());
        type(zhuxiao, R.id.edt_zhuxiao, "wrong1");
        tap(zhuxiao, R.id.atv_zhuxiao);
        assertEquals("登录密码错误", toast());
        type(zhuxiao, R.id.edt_zhuxiao, "abc123");
        tap(zhuxiao, R.id.atv_zhuxiao);
        assertEquals("注销成功", toast());
        // The app records the cancelled number under zhuxiaozhanghao followed by the phone number.
        assertEquals("13910000007", SPUtil.getData(zhuxiao, "zhuxiaozhanghao13910000007", ""));
        assertEquals("", AppApplication.token);
        // Cancelling does not block the account by itself: the same password logs in again at
        // once, and the server still has disabled false.
        LoginActivity login = follow(zhuxiao, LoginActivity.class);
        type(login, R.id.login_phone, "13910000007");
        type(login, R.id.login_password, "abc123");
        click(login, R.id.login_commit);
        follow(login, com.braravel.huoyun.ui.activity.siji.MainActivity.class);
        Map<String, Object> user = server.store.userByMobile("13910000007");
        assertEquals(false, user.get("disabled"));

        // The admin endpoint disables the account using a token the store issues for this user;
        // moving disabledTime back then places the cancellation outside the fifteen-working-day
        // window.
        call("freight/user/admin/appdisable/", "accessToken", server.store.login(user));
        user.put("disabledTime", System.currentTimeMillis() - 22L * 24 * 3600 * 1000); // 22 days hold at least 15 working days
        assertEquals("该账号已注销，无法登录", serverLogin("13910000007", "abc123"));
    }

    @Test
    public void ownerProfileShowsTheServersData() throws IOException {
        user("13910000008", "abc123", 0);
        // Sets the real-name certification to status 2 before the profile loads; the screen shows
        // that status as 审核中.
        HTTP.newCall(new Request.Builder().url(System.getProperty("huoyun.host") + "admin/certify?mobile=13910000008&what=realname&status=2")
                .post(new FormBody.Builder().build()).build()).execute().close();
        PersonalDataActivity2 profile = open(me("13910000008", 0), R.id.img_photo, PersonalDataActivity2.class);
        // Name and masked phone come from the server's record of this account.
        assertEquals("货主0008", text(profile, R.id.person_name));
        assertEquals("139****0008", text(profile, R.id.person_phone));
        assertEquals("审核中", text(profile, R.id.person_renzheng));
        // Company certification stays 未认证, and tapping it asks for real-name certification first.
        assertEquals("未认证", text(profile, R.id.com_renzheng));
        tap(profile, R.id.com_renzheng);
        assertEquals("请先进行实名认证", toast());
    }

    @Test
    public void driverAvatarFromTheAlbumIsUploadedAndServed() throws IOException {
        PersonalDataActivity3 profile = open(me("13910000009", 1), R.id.grxx_layer, PersonalDataActivity3.class);
        assertEquals("139****0009", text(profile, R.id.person_phone));
        assertEquals("未认证", text(profile, R.id.person_renzheng_yh));
        // Driver certification cannot be opened until the driver has certified.
        tap(profile, R.id.person_renzheng_siji);
        assertEquals("请先进行司机认证", toast());
        tap(profile, R.id.sbar_person_photo);
        // The photo dialog's second button chooses the album; ImageSelectActivity serves it by
        // starting an ACTION_GET_CONTENT pick.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn2));
        ImageSelectActivity picker = follow(profile, ImageSelectActivity.class);
        Intent pick = shadowOf(picker).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File photo = png(picker.getFilesDir());
        // Answers the pick with a file Uri, as a gallery would, after which the picker finishes
        // with the chosen image.
        shadowOf(picker).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        returnResult(profile, picker);
        String avatar = (String) server.store.userByMobile("13910000009").get("avatar");
        // The profile uploads the returned image, and the server's avatar value is copied into the
        // app's user info.
        assertEquals(avatar, AppApplication.info.getAvatar());
        // The server serves exactly the bytes of the picked PNG.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), served(avatar));
    }

    @Test
    public void driverAvatarFromTheCameraIsUploaded() throws IOException {
        PersonalDataActivity3 profile = open(me("13910000010", 1), R.id.grxx_layer, PersonalDataActivity3.class);
        tap(profile, R.id.sbar_person_photo);
        // The first button chooses the camera; CameraActivity starts a capture intent that names
        // the target file in EXTRA_OUTPUT.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn1));
        CameraActivity camera = follow(profile, CameraActivity.class);
        Intent capture = shadowOf(camera).getNextStartedActivity();
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        byte[] photo = Files.readAllBytes(png(camera.getFilesDir()).toPath());
        // Acts as the camera app: writes the photo to the EXTRA_OUTPUT path and returns RESULT_OK
        // with no data, because the image is already at that path.
        Files.write(new File(output.getPath()).toPath(), photo);
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        returnResult(profile, camera);
        assertArrayEquals(photo, served((String) server.store.userByMobile("13910000010").get("avatar")));
    }
}
