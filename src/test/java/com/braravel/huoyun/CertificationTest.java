package com.braravel.huoyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braravel.huoyun.aop.SingleClickAspect;
import com.braravel.huoyun.app.AppActivity;
import com.braravel.huoyun.ui.activity.CheLiangRenZhengActivity;
import com.braravel.huoyun.ui.activity.CommonTiJiaoHouActivity;
import com.braravel.huoyun.ui.activity.ImageSelectActivity;
import com.braravel.huoyun.ui.activity.SplashActivity2;
import com.braravel.huoyun.ui.activity.PersonalDataActivity2;
import com.braravel.huoyun.ui.activity.PersonalDataActivity3;
import com.braravel.huoyun.ui.activity.SiJiRenZheng1Activity;
import com.braravel.huoyun.ui.activity.SiJiRenZheng2Activity;
import com.braravel.huoyun.ui.activity.SiJiRenZheng3Activity;
import com.braravel.huoyun.ui.activity.huozhu.HuoZhuRenZheng1Activity;
import com.braravel.huoyun.ui.activity.huozhu.HuoZhuRenZheng2Activity;
import com.hjq.widget.layout.SettingBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.CRC32;

import javax.imageio.ImageIO;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Certification, from 我的 → 个人资料, with photos "recognised" from their PNG text chunks. */
public class CertificationTest extends AppTestBase {

    private static final OkHttpClient HTTP = new OkHttpClient();
    /**
     * One year past the current one, so a date set with it lies after today whatever year the
     * tests run in.
     */
    private static final int NEXT_YEAR = Calendar.getInstance().get(Calendar.YEAR) + 1;

    /** The role's main screen, kept so that it can come back to the front (its 我的 tab reloads the user then). */
    private ActivityController<? extends AppActivity> main;

    /** The app starts with the user logged in (SplashActivity2 → the role's main screen) and shows the 我的 tab. */
    private AppActivity me(String mobile, int userType) {
        // The session is saved before the splash screen starts, so the splash screen finds the
        // user logged in.
        saveSession(user(mobile, "abc123", userType));
        SplashActivity2 splash = launch(SplashActivity2.class);
        // Gives the splash screen its delay before it starts the main screen; the intent it
        // started is then built here, extras included.
        idle(1500);
        Intent next = shadowOf(splash).getNextStartedActivity();
        // User type 0 is the owner (huozhu) and any other value the driver (siji); the 我的 tab is
        // page 3 for the owner and page 4 for the driver.
        if (userType == 0) {
            main = Robolectric.buildActivity(com.braravel.huoyun.ui.activity.huozhu.MainActivity.class, next).setup();
            ((com.braravel.huoyun.ui.activity.huozhu.MainActivity) main.get()).setPage(3);
        } else {
            main = Robolectric.buildActivity(com.braravel.huoyun.ui.activity.siji.MainActivity.class, next).setup();
            ((com.braravel.huoyun.ui.activity.siji.MainActivity) main.get()).setPage(4);
        }
        waitHttp();
        return main.get();
    }

    /** The user is back on the main screen (the screens above it have closed). */
    private AppActivity backToMain() {
        // Pausing and resuming brings the main screen back to the front, which makes the 我的 tab
        // reload the user; waitHttp lets that reload finish before the screen is read.
        main.pause().resume();
        waitHttp();
        return main.get();
    }

    /** The platform's back office approves a certification (realname, company, driver, vehicle). */
    private static void certify(String mobile, String what) throws IOException {
        // OkHttp refuses a POST without a body, so an empty one is sent and the parameters travel
        // in the query. The huoyun.host property must end with "/", as the path is appended to it
        // directly.
        Request request = new Request.Builder().post(RequestBody.create(null, new byte[0]))
                .url(System.getProperty("huoyun.host") + "admin/certify?status=1&mobile=" + mobile + "&what=" + what).build();
        try (Response response = HTTP.newCall(request).execute()) {
            // Only the JSON text is checked for "success":true; any other answer fails the test.
            assertTrue(response.body().string().contains("\"success\":true"));
        }
    }

    /** A photo whose tEXt chunk carries the fields the OCR stand-in reads (none: a photo without fields). */
    private static File png(String name, String... fields) throws IOException {
        ByteArrayOutputStream image = new ByteArrayOutputStream(), out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", image);
        byte[] bytes = image.toByteArray();
        // The first 33 bytes are the 8-byte signature and the IHDR chunk (4 length + 4 type + 13
        // data + 4 CRC = 25); the text chunk goes right after them, before the image data.
        out.write(bytes, 0, 33); // signature and IHDR
        if (fields.length > 0) {
            // The chunk bytes hold the type "tEXt", then the keyword "ocr", a NUL separator and
            // the fields, one per line.
            byte[] chunk = ("tEXtocr\0" + String.join("\n", fields)).getBytes(StandardCharsets.UTF_8);
            CRC32 crc = new CRC32();
            // The CRC covers the type and the data, which is the whole of chunk.
            crc.update(chunk);
            DataOutputStream data = new DataOutputStream(out);
            // The length field counts only the data, so the 4 type bytes are left out:
            // "tEXtocr\0a=b" is 11 bytes and gets length 7.
            data.writeInt(chunk.length - 4);
            data.write(chunk);
            // The cast keeps the low 32 bits of the unsigned CRC; writeInt writes them big-endian,
            // as PNG expects.
            data.writeInt((int) crc.getValue());
        }
        // Without fields the file is the unchanged PNG, split and rejoined at byte 33.
        out.write(bytes, 33, bytes.length - 33);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        Files.write(file.toPath(), out.toByteArray());
        return file;
    }

    private static void tap(View view) {
        // Sets SingleClickAspect's mLastTime to 0 before each click, so clicks the test makes in
        // quick succession are not measured against the previous one and dropped.
        SingleClickAspect.ajc$inlineAccessFieldSet$com_braravel_huoyun_aop_SingleClickAspect$com_braravel_huoyun_aop_SingleClickAspect$mLastTime(SingleClickAspect.aspectOf(), 0);
        click(view);
    }

    private static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    private static <T extends Activity> T open(Activity from, int id, Class<T> expected) {
        tap(from, id);
        return follow(from, expected);
    }

    /** The child screen has finished: Android hands its result to the screen that started it. */
    private static void back(Activity parent, Activity child) {
        // A result is only handed over once the child has finished; the child's own intent lets
        // Robolectric match it to the request that started it.
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        // Lets requests started by the parent's result handling finish.
        waitHttp();
    }

    /** Answers the picker the screen opened, as the gallery would, with a file:// photo. */
    private static void pick(Activity screen, File photo) {
        ImageSelectActivity picker = follow(screen, ImageSelectActivity.class);
        Intent gallery = shadowOf(picker).getNextStartedActivity();
        shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        back(screen, picker);
    }

    /** Driver screens: the photo, then the sheet's 从相册获取, then the gallery. */
    private static void photo(Activity screen, int imageId, File photo) {
        tap(screen, imageId);
        // btn2 is the sheet's 从相册获取.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn2));
        pick(screen, photo);
    }

    /** 确认提交 → 提交, then the 提交后 screen's button: the screen closes with 666. */
    private static void confirmAndClose(Activity screen) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确认提交", text(dialog.findViewById(R.id.tv_ui_title)));
        tap(dialog.findViewById(R.id.tv_ui_confirm));
        // Lets the submission reach the server and the 提交后 screen start.
        idle(1000);
        CommonTiJiaoHouActivity done = follow(screen, CommonTiJiaoHouActivity.class);
        tap(done, R.id.ok_commit);
        back(screen, done);
        // 666 is the result code the form closes with after a submission.
        assertEquals(666, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    /** Sets the open DateDialog's wheels and confirms. */
    private static void date(int year, int month, int day) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((NumberPicker) dialog.findViewById(R.id.np_date_year)).setValue(year);
        ((NumberPicker) dialog.findViewById(R.id.np_date_month)).setValue(month);
        ((NumberPicker) dialog.findViewById(R.id.np_date_day)).setValue(day);
        // Months on the wheels are 1-based: year 2020, month 2, day 29 becomes "20200229".
        tap(dialog.findViewById(R.id.tv_ui_confirm));
    }

    private static String wheels() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The values are joined without padding, so 20 May 2019 reads "2019/5/20".
        return ((NumberPicker) dialog.findViewById(R.id.np_date_year)).getValue() + "/"
                + ((NumberPicker) dialog.findViewById(R.id.np_date_month)).getValue() + "/"
                + ((NumberPicker) dialog.findViewById(R.id.np_date_day)).getValue();
    }

    /** A row of a list in the open bottom sheet. */
    private static View row(int listId, int position) {
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(listId);
        // Without a measure and layout the RecyclerView creates no view holders and
        // findViewHolderForAdapterPosition answers null; the unspecified height leaves room for
        // all rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A single-column picker: the field opens the sheet, a row is chosen. */
    private static void choose(Activity screen, int fieldId, int position) {
        tap(screen, fieldId);
        tap(row(R.id.wrv, position));
    }

    private static String text(View view) {
        // SettingBar keeps its value in the right text; any other view is read as a TextView.
        return view instanceof SettingBar ? ((SettingBar) view).getRightText().toString() : ((TextView) view).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    private static Map<String, Object> row(String table, String mobile) {
        // First row of the table whose userId is the user's id; null when there is none.
        return server.store.first(table, "userId", server.store.userByMobile(mobile).get("id"));
    }

    private static Object status(String mobile, String key) {
        return server.store.userByMobile(mobile).get(key);
    }

    @Test
    public void ownerRealNameIsSubmittedThenApproved() throws IOException {
        String mobile = "13950000001";
        PersonalDataActivity2 profile = open(me(mobile, 0), R.id.img_photo, PersonalDataActivity2.class);
        assertEquals("未认证", text(profile, R.id.person_renzheng));
        HuoZhuRenZheng1Activity idCard = open(profile, R.id.person_renzheng, HuoZhuRenZheng1Activity.class);
        tap(idCard, R.id.hzrz_id_img1);
        // The front photo fills name, number, sex, birth, address and nationality; the back photo
        // fills the dates and the issuing office.
        pick(idCard, png("front", "name=张三", "num=110101199001011234", "sex=男", "birth=19900101", "address=北京市东城区", "nationality=汉"));
        tap(idCard, R.id.hzrz_id_img2);
        pick(idCard, png("back", "startDate=2020-01-01", "endDate=2040-01-01", "issue=北京市公安局东城分局"));
        assertEquals("张三", text(idCard, R.id.hzrz_cet_name));
        // The screen shows the date as read, with dashes.
        assertEquals("2040-01-01", text(idCard, R.id.hzrz_cet_id_end_date));
        tap(idCard, R.id.next_commit);
        confirmAndClose(idCard);
        // The ID screen's result closes the profile screen as well.
        back(profile, idCard);
        assertTrue(profile.isFinishing());

        Map<String, Object> saved = row("idCard", mobile);
        assertEquals("110101199001011234", saved.get("num"));
        // The dashes are dropped when saving: "2040-01-01" is stored as "20400101".
        assertEquals("20400101", saved.get("endDate"));
        assertEquals("北京市公安局东城分局", saved.get("issue"));
        // Status 2 is what the screens show as 审核中.
        assertEquals(2, status(mobile, "companyUserStatus"));
        assertEquals("审核中", text(backToMain(), R.id.me_renzheng_state));
        certify(mobile, "realname");
        assertEquals("已认证", text(backToMain(), R.id.me_renzheng_state));
    }

    @Test
    public void ownerCompanyLicenceAfterRealName() throws IOException {
        String mobile = "13950000002";
        // The real-name certification is approved before the app starts, since the company licence
        // needs it.
        user(mobile, "abc123", 0);
        certify(mobile, "realname");
        PersonalDataActivity2 profile = open(me(mobile, 0), R.id.img_photo, PersonalDataActivity2.class);
        assertEquals("未认证", text(profile, R.id.com_renzheng));
        HuoZhuRenZheng2Activity licence = open(profile, R.id.com_renzheng, HuoZhuRenZheng2Activity.class);
        tap(licence, R.id.hzrz_com_img);
        pick(licence, png("licence", "companyName=京运物流有限公司", "companyUserName=李四", "certNo=91110101MA01234567",
                "type=有限责任公司", "capital=500万元", "business=普通货运", "startDate=20180101", "endDate=20480101"));
        assertEquals("京运物流有限公司", text(licence, R.id.hzrz_cet_com_name));
        tap(licence, R.id.ok_commit);
        // The first submit is refused until the company's registered telephone is entered.
        assertEquals("请输入公司注册电话", toast());
        idle(1000);
        type(licence, R.id.hzrz_cet_tel, "010-88886666");
        type(licence, R.id.hzrz_cet_frdb_phone, "13950000012");
        type(licence, R.id.hzrz_cet_com_bank_name, "中国银行北京分行");
        type(licence, R.id.hzrz_cet_com_bank_no, "6216610100001234");
        tap(licence, R.id.ok_commit);
        confirmAndClose(licence);
        back(profile, licence);

        Map<String, Object> saved = row("companyLicense", mobile);
        assertEquals("91110101MA01234567", saved.get("certNo"));
        assertEquals("李四", saved.get("companyUserName"));
        assertEquals("6216610100001234", saved.get("bankCode"));
        assertEquals(2, status(mobile, "companyStatus"));
        assertEquals("审核中", text(open(backToMain(), R.id.img_photo, PersonalDataActivity2.class), R.id.com_renzheng));
    }

    @Test
    public void driverGoesThroughTheThreeSteps() throws IOException {
        String mobile = "13950000003";
        PersonalDataActivity3 profile = open(me(mobile, 1), R.id.grxx_layer, PersonalDataActivity3.class);
        assertEquals("未认证", text(profile, R.id.person_renzheng_yh));
        SiJiRenZheng1Activity step1 = open(profile, R.id.person_renzheng_yh, SiJiRenZheng1Activity.class);
        photo(step1, R.id.sjrz_id_img1, png("front", "name=王五", "num=110101198805051234", "sex=男", "birth=19880505"));
        photo(step1, R.id.sjrz_id_img2, png("back", "startDate=2019-06-01", "endDate=2039-06-01"));
        tap(step1, R.id.next_commit);
        // Waits for step 1 to save before step 2 starts.
        idle(1000);
        SiJiRenZheng2Activity step2 = follow(step1, SiJiRenZheng2Activity.class);
        photo(step2, R.id.sjrz_jsz_img1, png("licence", "num=110101198805051234", "issueDate=2010-03-04", "driverType=A2",
                "startDate=2016-03-04", "endDate=2026-03-04", "name=王五", "sex=男", "addr=北京市东城区"));
        photo(step2, R.id.sjrz_jsz_img2, png("licence2", "archiveNo=110100012345"));
        assertEquals("A2", text(step2, R.id.sjrz_cet_zjcx));
        tap(step2, R.id.next_commit);
        idle(1000);
        SiJiRenZheng3Activity step3 = follow(step2, SiJiRenZheng3Activity.class);
        // Step 3 starts with the ID number from step 1.
        assertEquals("110101198805051234", text(step3, R.id.sjrz_cyzgz_id));
        tap(step3, R.id.sjrz_cyzgz_date);
        date(NEXT_YEAR, 12, 31);
        // The date is shown and saved as yyyyMMdd.
        assertEquals(NEXT_YEAR + "1231", text(step3, R.id.sjrz_cyzgz_date));
        tap(step3, R.id.ok_commit);
        confirmAndClose(step3);
        // Step 3's 666 closes step 2 with the same code, and that in turn closes step 1.
        back(step2, step3);
        assertEquals(666, shadowOf(step2).getResultCode());
        back(step1, step2);
        assertTrue(step1.isFinishing());

        assertEquals("王五", row("idCard", mobile).get("name"));
        assertEquals("110100012345", row("driverLicense", mobile).get("archiveNo"));
        assertEquals(NEXT_YEAR + "1231", row("workLicense", mobile).get("workLicenseExpiryTime"));
        assertEquals(2, status(mobile, "driverUserStatus"));
        AppActivity me = backToMain();
        assertEquals("审核中", text(me, R.id.me_renzheng_state));
        assertEquals("审核中", text(open(me, R.id.grxx_layer, PersonalDataActivity3.class), R.id.person_renzheng_yh));
        certify(mobile, "driver");
        assertEquals("已认证", text(backToMain(), R.id.me_renzheng_state));
    }

    @Test
    public void vehicleFormIsSubmitted() throws IOException {
        String mobile = "13950000004";
        user(mobile, "abc123", 1);
        // The vehicle form opens only for a driver whose driver certification is approved.
        certify(mobile, "driver");
        PersonalDataActivity3 profile = open(me(mobile, 1), R.id.grxx_layer, PersonalDataActivity3.class);
        CheLiangRenZhengActivity form = open(profile, R.id.person_renzheng_siji, CheLiangRenZhengActivity.class);
        photo(form, R.id.clrz_img_xszzy, png("xsz1", "vehicleNum=京A12345", "vehicleType=重型厢式货车", "vehicleOwner=王五",
                "engineNum=E0012345", "registerDate=2019-05-20", "issueDate=20190520", "vin=LGAX2A1390000001", "model=东风牌"));
        photo(form, R.id.clrz_img_xszfy, png("xsz2", "approvedLoad=18000", "unladenMass=12000", "grossMass=30000",
                "inspectionRecord=20280630", "overallDimension=9600x2550x3900", "fileNo=110000123"));
        // These two photos carry no fields and only fill their slots.
        photo(form, R.id.clrz_img_xszfybm, png("xsz3"));
        photo(form, R.id.clrz_img_clyyz, png("yyz"));
        assertEquals("京A12345", text(form, R.id.clrz_cet_cphm));
        assertEquals("重型厢式货车", text(form, R.id.clrz_cet_cllx));
        assertEquals("20280630", text(form, R.id.clrz_cet_xszyxq));
        tap(form, R.id.clrz_cet_cxcc);
        // Row 4 of the lengths and row 2 of the types give "9.6米/厢式", saved as vehicleLength "5"
        // and vehicleType "3".
        tap(row(R.id.cxcc_cc_wrv, 4).findViewById(R.id.txt));
        tap(row(R.id.cxcc_cx_wrv, 2).findViewById(R.id.txt));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.cxcc_queding));
        assertEquals("9.6米/厢式", text(form, R.id.clrz_cet_cxcc));
        // Row 1 of the colours is 黄色, saved as colorType "2"; row 1 of the fuels is saved as "B",
        // row 0 of the relations as "1".
        choose(form, R.id.clrz_cet_cpys, 1);
        choose(form, R.id.clrz_cet_nylx, 1);
        choose(form, R.id.clrz_cet_gsgx, 0);
        assertEquals("黄色", text(form, R.id.clrz_cet_cpys));
        type(form, R.id.clrz_cet_dlyszh, "110108001234");
        tap(form, R.id.ok_commit);
        // The transport permit's validity date is required, and it is the only field still empty
        // here.
        assertEquals("请选择运输证有效期", toast());
        idle(1000);
        tap(form, R.id.clrz_cet_yszyxq);
        date(NEXT_YEAR, 6, 30);
        tap(form, R.id.ok_commit);
        confirmAndClose(form);
        back(profile, form);

        Map<String, Object> saved = row("vehicleLicense", mobile);
        assertEquals("京A12345", saved.get("vehicleNum"));
        assertEquals("5", saved.get("vehicleLength"));
        assertEquals("3", saved.get("vehicleType"));
        assertEquals("H12", saved.get("vehicleCodeType"));
        assertEquals("2", saved.get("colorType"));
        assertEquals("B", saved.get("oilType"));
        assertEquals("1", saved.get("relationType"));
        assertEquals(NEXT_YEAR + "0630", saved.get("validityPeriodDate"));
        assertEquals("2019-05-20", saved.get("registerDate"));
        assertEquals(2, status(mobile, "registStatus"));
        assertEquals("审核中", text(open(backToMain(), R.id.grxx_layer, PersonalDataActivity3.class), R.id.person_renzheng_siji));
    }

    @Test
    public void ownerNeedsRealNameFirstAndAPhotoWithoutFieldsIsRefused() throws IOException {
        String mobile = "13950000005";
        AppActivity me = me(mobile, 0);
        tap(me, R.id.me_tixian);
        assertEquals("请先到(我的->个人资料)进行实名认证", toast());
        PersonalDataActivity2 profile = open(me, R.id.img_photo, PersonalDataActivity2.class);
        // Clears earlier starts, so the null below shows that the tap started no screen.
        shadowOf(profile).clearNextStartedActivities();
        tap(profile, R.id.com_renzheng);
        assertEquals("请先进行实名认证", toast());
        assertNull(shadowOf(profile).getNextStartedActivity());
        HuoZhuRenZheng1Activity idCard = open(profile, R.id.person_renzheng, HuoZhuRenZheng1Activity.class);
        // The name field is filled only from the photo; tapping it asks for one.
        tap(idCard, R.id.hzrz_cet_name);
        assertEquals("请上传身份证自动识别", toast());
        tap(idCard, R.id.hzrz_id_img1);
        // A photo without a text chunk leaves every field empty, and the submit is refused.
        pick(idCard, png("plain"));
        assertEquals("", text(idCard, R.id.hzrz_cet_name));
        tap(idCard, R.id.next_commit);
        assertEquals("请重新上传身份证识别信息", toast());
        assertNull(row("idCard", mobile));
        // Nothing was saved and the status stays 0.
        assertEquals(0, status(mobile, "companyUserStatus"));
    }

    @Test
    public void uncertifiedDriverIsSentToCertification() {
        AppActivity me = me("13950000006", 1);
        tap(me, R.id.me_tixian);
        assertEquals("请先进行司机认证", toast());
        // The tap also starts step 1 of the driver certification.
        follow(me, SiJiRenZheng1Activity.class);
        PersonalDataActivity3 profile = open(me, R.id.grxx_layer, PersonalDataActivity3.class);
        shadowOf(profile).clearNextStartedActivities();
        tap(profile, R.id.person_renzheng_siji);
        assertEquals("请先进行司机认证", toast());
        assertNull(shadowOf(profile).getNextStartedActivity());
    }

    @Test
    public void certifiedDriverSkipsTheSavesAndSeesLockedForms() throws IOException {
        String mobile = "13950000007";
        Object id = user(mobile, "abc123", 1).get("id");
        // The ID card and driver's licence rows are put in place directly, with photo file ids, so
        // the forms show them without photos being taken.
        server.store.insert("idCard", new HashMap<>(Map.of("userId", id, "name", "赵六", "num", "110101197001011234", "sex", "男",
                "birth", "19700101", "startDate", "20150101", "endDate", "20350101", "idCardFontPicFileId", "1", "idCardBackPicFileId", "2")));
        server.store.insert("driverLicense", new HashMap<>(Map.of("userId", id, "num", "110101197001011234", "issueDate", "20000101",
                "driverType", "A2", "startDate", "20200101", "endDate", "20300101", "driverFontPicFileID", "3", "driverBackPicFileID", "4")));
        certify(mobile, "driver");
        certify(mobile, "vehicle");
        PersonalDataActivity3 profile = open(me(mobile, 1), R.id.grxx_layer, PersonalDataActivity3.class);
        assertEquals("已认证", text(profile, R.id.person_renzheng_siji));
        SiJiRenZheng1Activity step1 = open(profile, R.id.person_renzheng_yh, SiJiRenZheng1Activity.class);
        assertEquals("赵六", text(step1, R.id.sjrz_cet_name));
        assertFalse(step1.findViewById(R.id.sjrz_id_img1).isClickable());
        // Kept to show below that passing through the locked steps saves nothing.
        Object updated = row("idCard", mobile).get("updateTime");
        tap(step1, R.id.next_commit);
        idle(1000);
        SiJiRenZheng2Activity step2 = follow(step1, SiJiRenZheng2Activity.class);
        tap(step2, R.id.next_commit);
        idle(1000);
        SiJiRenZheng3Activity step3 = follow(step2, SiJiRenZheng3Activity.class);
        // With the certification approved, step 3's button reads 确定 and closes the screen without
        // a submission.
        assertEquals("确定", text(step3, R.id.ok_commit));
        tap(step3, R.id.ok_commit);
        assertEquals(666, shadowOf(step3).getResultCode());
        assertTrue(step3.isFinishing());
        assertEquals(updated, row("idCard", mobile).get("updateTime"));
        // No work licence row is made either.
        assertNull(row("workLicense", mobile));

        CheLiangRenZhengActivity form = open(profile, R.id.person_renzheng_siji, CheLiangRenZhengActivity.class);
        // An approved vehicle shows its form read-only, and 返回 closes it.
        assertEquals("返回", text(form, R.id.ok_commit));
        assertFalse(form.findViewById(R.id.clrz_img_xszzy).isClickable());
        tap(form, R.id.ok_commit);
        assertTrue(form.isFinishing());
    }

    @Test
    public void vehicleFormValidatesAndItsDatesUseOneBasedMonths() throws IOException {
        String mobile = "13950000008";
        user(mobile, "abc123", 1);
        certify(mobile, "driver");
        CheLiangRenZhengActivity form = open(open(me(mobile, 1), R.id.grxx_layer, PersonalDataActivity3.class),
                R.id.person_renzheng_siji, CheLiangRenZhengActivity.class);
        tap(form, R.id.ok_commit);
        assertEquals("请上传行驶证主页", toast());
        Calendar today = Calendar.getInstance();
        tap(form, R.id.clrz_cet_zcrq);
        // With no date yet the wheels start at today; Calendar.MONTH is 0-based, hence the +1.
        assertEquals(today.get(Calendar.YEAR) + "/" + (today.get(Calendar.MONTH) + 1) + "/" + today.get(Calendar.DAY_OF_MONTH), wheels());
        // 29 February 2020 is a leap day, so the wheels have to allow day 29 in February.
        date(2020, 2, 29);
        assertEquals("20200229", text(form, R.id.clrz_cet_zcrq));
        tap(form, R.id.clrz_cet_zcrq);
        // Reopening the field puts the saved date back on the wheels.
        assertEquals("2020/2/29", wheels());
        // A date typed with dashes is read back onto the wheels as well.
        type(form, R.id.clrz_cet_fzrq, "2019-05-20");
        tap(form, R.id.clrz_cet_fzrq);
        assertEquals("2019/5/20", wheels());
    }
}
