/*
 * Drives the driver-side screens through Robolectric against the test HTTP server kept in
 * AppTestBase. Each test seeds data by posting form fields to the server or writing its store,
 * then opens the driver's main screen from a saved session through the splash screen. It taps
 * through the screens and checks both the widgets and the server's stored records. Helpers carry
 * the shared steps: publish and driver create records, driverMainC and open pass from one activity
 * to the next through the intents Robolectric records, and row lays out a list so its rows exist.
 * server.store is shared static state, so each test uses its own phone numbers and goods names to
 * find its records, and waits with idle or waitHttp before reading any result.
 */
package com.braravel.huoyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.braravel.huoyun.other.CodeUtils;
import com.braravel.huoyun.ui.activity.AddLuXianActivity;
import com.braravel.huoyun.ui.activity.CameraActivity;
import com.braravel.huoyun.ui.activity.DaiJieDan2Activity;
import com.braravel.huoyun.ui.activity.HuoYuanListActivity;
import com.braravel.huoyun.ui.activity.HuoYuanXiangQingSiJi1Activity;
import com.braravel.huoyun.ui.activity.HuoYuanXiangQingSiJiActivity;
import com.braravel.huoyun.ui.activity.HuoYuanXiangQingSiJiSaoMaoActivity;
import com.braravel.huoyun.ui.activity.MyQuotationActivity;
import com.braravel.huoyun.ui.activity.SiJiRenZheng1Activity;
import com.braravel.huoyun.ui.activity.SplashActivity2;
import com.braravel.huoyun.ui.activity.WoYaoChengYunActivity;
import com.braravel.huoyun.ui.activity.ZhaoHuoJiLuActivity;
import com.braravel.huoyun.ui.activity.siji.MainActivity;
import com.braravel.huoyun.ui.activity.siji.ScannerBarcodeActivity;
import com.hjq.base.FragmentPagerAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The driver's cargo hall, detail and quote, my quotations, scan to take, search history, routes. */
public class DriverCargoTest extends AppTestBase {

    /** POSTs form fields (key, value, ...) to the server replacement; answers the body. */
    private static String post(String path, String... kv) {
        // kv is read in pairs, key at an even index and its value after it; an odd count throws
        // ArrayIndexOutOfBoundsException on the last key.
        FormBody.Builder form = new FormBody.Builder();
        // For example, post("admin/certify", "mobile", m, "what", "driver") sends two fields,
        // mobile and what.
        for (int i = 0; i < kv.length; i += 2) form.add(kv[i], kv[i + 1]);
        // A new client is built for each call; try-with-resources closes the Response so its
        // connection is released even when reading the body fails.
        try (Response r = new OkHttpClient().newCall(new Request.Builder()
                .url("http://127.0.0.1:" + server.port() + "/" + path).post(form.build()).build()).execute()) {
            // The raw body is returned whatever the HTTP status; callers that care look for
            // "code":200 in it themselves.
            return r.body().string();
        } catch (IOException e) {
            // An I/O failure becomes an AssertionError, so the test fails at this call and callers
            // need not declare IOException.
            throw new AssertionError(e);
        }
    }

    /** A driver whose driver and vehicle certifications the platform passed (a 6.8米 高栏). */
    private static Map<String, Object> driver(String mobile) {
        // Role 1 makes the account a driver; the two certify calls that follow mark its driver and
        // vehicle certifications as passed.
        Map<String, Object> d = user(mobile, "abc123", 1);
        post("admin/certify", "mobile", mobile, "what", "driver");
        post("admin/certify", "mobile", mobile, "what", "vehicle");
        // The vehicle fields go straight into the store rather than through an endpoint; the hall
        // and route filters in the tests read these values.
        server.store.update(d, Map.of("vehicleType", "2", "vehicleLength", "3", "approvedLoad", "30000"));
        return d;
    }

    /** An owner publishes a source through the server's publish endpoint; answers its id. */
    private static int publish(String owner, String begin, String end, String name, String weight, String... more) {
        // The owner (role 0) is logged in to get the accessToken that the publish endpoint
        // requires.
        String token = server.store.login(user(owner, "abc123", 0));
        // Every field is fixed except the area codes, goodSubType and weight. The last pair comes
        // from more: with no extras it posts a field "content" with an empty value, and with
        // extras only more[0] and more[1] are used. For example, ("vehicleType", "6") adds a
        // second vehicleType field after the fixed "2".
        String answer = post("freight/orderGoods/publicGoods", "accessToken", token, "beginAreaCode", begin,
                "endAreaCode", end, "goodType", "2", "goodSubType", name, "goodWeight", weight, "freightUnitPrice", "100",
                "vehicleType", "2", "vehicleLength", "3", "useVehicleType", "1", "payType", "1", "bagType", "1",
                more.length > 0 ? more[0] : "content", more.length > 0 ? more[1] : "");
        // The server's answer is the failure message, so a rejected publish shows why.
        assertTrue(answer, answer.contains("\"code\":200"));
        // The source is found again by goodSubType, so names must be unique in the shared store;
        // get(0) takes the first match, and the cast needs the id to be stored as an Integer.
        return (Integer) server.store.find("goods", g -> name.equals(g.get("goodSubType"))).get(0).get("id");
    }

    /** The list on page i of a screen's ViewPager of list fragments. */
    private static RecyclerView page(View root, int pagerId, int i) {
        ViewPager pager = root.findViewById(pagerId);
        // The fragment's view must already exist, which means the pager has created that page;
        // otherwise getView() returns null and this throws.
        return ((FragmentPagerAdapter<?>) pager.getAdapter()).getItem(i).getView().findViewById(R.id.rv_status_list);
    }

    /** The driver's main screen as the app opens it for a saved session. */
    private static ActivityController<MainActivity> driverMainC(Map<String, Object> driver) {
        // With a saved session the splash screen goes on to the driver's main screen instead of
        // the login screen.
        saveSession(driver);
        SplashActivity2 splash = launch(SplashActivity2.class);
        // The wait lets the splash screen's delayed start fire before open reads the intent it
        // recorded.
        idle(1500);
        return open(splash, MainActivity.class);
    }

    /**
     * Used when the test will not pause or resume the screen later.
     */
    private static MainActivity driverMain(Map<String, Object> driver) {
        return driverMainC(driver).get();
    }

    /** Like follow, keeping the screen's controller (to come back to it later). */
    private static <T extends Activity> ActivityController<T> open(Activity from, Class<T> expected) {
        // getNextStartedActivity consumes the recorded intent, so a later call sees the next one
        // the screen started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The check fails with both class names when the screen started something else.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // The recorded intent is passed on so the new screen gets its extras; setup() takes it
        // through create, start and resume.
        ActivityController<T> c = Robolectric.buildActivity(expected, intent).setup();
        // The wait gives the new screen's first requests time to answer.
        idle(1500);
        // Returning the controller lets a test call pause().resume() later to make the screen
        // reload, as quoteThenChangeTheQuote does.
        return c;
    }

    /** 扫码接单 on the hall: the camera takes a picture of a QR code with `qr` (null: a picture with no code). */
    private static ScannerBarcodeActivity scan(MainActivity main, String qr) throws IOException {
        // Both permissions are granted before the tap so scanning does not stop at a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        click(main, R.id.home_siji_saomajiedan);
        ScannerBarcodeActivity scanner = follow(main, ScannerBarcodeActivity.class);
        // The scanner starts the camera screen itself; its intent is kept so the camera's result
        // can go back under the same request.
        Intent toCamera = shadowOf(scanner).getNextStartedActivity();
        CameraActivity camera = launch(CameraActivity.class, toCamera);
        // The camera then asks for a capture with an EXTRA_OUTPUT target. No camera app runs here,
        // so the test writes the picture to that path itself.
        Intent capture = shadowOf(camera).getNextStartedActivity();
        // With a text, CodeUtils renders it as a QR bitmap; with null, a blank 400×400 bitmap is
        // made.
        Bitmap picture = qr != null ? CodeUtils.createQrcode(qr) : Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        // A flat grey fill gives the decoder a picture that has no code in it.
        if (qr == null) picture.eraseColor(Color.LTGRAY);
        // EXTRA_OUTPUT holds a file Uri, and its path is where the camera screen reads the photo.
        // PNG is lossless, so the QR pixels are kept exactly.
        try (FileOutputStream out = new FileOutputStream(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The camera gets the capture result as if a photo had been taken, and it sets its own
        // result from it.
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        // The camera's result code and data go to the scanner under the intent the scanner used to
        // start it, which closes the chain scanner → camera → capture.
        shadowOf(scanner).receiveResult(toCamera, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        // The wait covers the request the scanner makes for the decoded code.
        waitHttp();
        return scanner;
    }

    /** Picks province, city and area (by name) in the open address dialog. */
    private static void pickArea(String... names) {
        // The newest dialog is taken, so the address dialog must be the one just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The i-th name is picked in the i-th list. Fewer than three names stop early; more than
        // three run past the array.
        int[] lists = {R.id.lv_address_province, R.id.lv_address_city, R.id.lv_address_area};
        for (int i = 0; i < names.length; i++) {
            ListView list = dialog.findViewById(lists[i]);
            // Items are compared with equals against the name, so they must be the name strings
            // themselves. A name that matches no item clicks nothing and raises no error.
            for (int p = 0; p < list.getAdapter().getCount(); p++)
                if (names[i].equals(list.getAdapter().getItem(p))) list.performItemClick(null, p, p);
        }
        // Picking in one list reloads the next list or the results, so the wait comes after all
        // picks.
        waitHttp();
    }

    /** Row i of a list as the user sees it (laid out on a phone-sized screen). */
    private static View row(RecyclerView list, int i) {
        // The list is measured at exactly 1080×5000 so RecyclerView lays out rows down to that
        // height; a row below it has no view holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        // A row that was not laid out gives null here, and reading itemView throws.
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** On 配货: adds a route through 添加路线 (the areas by name, one goods category, 接受调度 是). */
    private static void addRoute(ActivityController<MainActivity> main, String[] from, String[] to, String kind) {
        click(main.get(), R.id.peihuo_add_luxian);
        // peek leaves the intent for follow to consume, and the kept copy is used later to route
        // the form's result back.
        Intent intent = shadowOf(main.get()).peekNextStartedActivity();
        AddLuXianActivity add = follow(main.get(), AddLuXianActivity.class);
        // The loading area is picked first, then the unloading area, each in its own address
        // dialog.
        click(add, R.id.tjcylx_xzzhd_txt);
        pickArea(from);
        click(add, R.id.tjcylx_xzxhd_txt);
        pickArea(to);
        click(add, R.id.tjcylx_need_hwfl);
        Dialog kinds = ShadowDialog.getLatestDialog();
        RecyclerView list = kinds.findViewById(R.id.wrv);
        // Every row whose item text equals kind is clicked; each call to row lays the list out
        // again.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++)
            if (kind.equals(text(row(list, i), R.id.item))) click(row(list, i));
        click(kinds.findViewById(R.id.ok));
        // In the dispatch dialog, btn2 is the choice that routesAddEditDeleteThenTheRoutesCargo
        // later finds stored as dispatch 是.
        click(add, R.id.addluxian_set);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn2));
        click(add, R.id.add_commit);
        // The wait lets the save request finish and the form set its result before that result is
        // read.
        idle(1000);
        // Robolectric does not deliver activity results by itself, so the form's result code goes
        // to the main screen under the intent that started the form.
        shadowOf(main.get()).receiveResult(intent, shadowOf(add).getResultCode(), null);
        assertEquals("添加成功！", toast());
        // pause().resume() makes the 配货 page reload its routes; waitHttp lets that load finish.
        main.pause().resume();
        waitHttp();
    }

    /** Chooses a vehicle type (车型) in the 车长/车型 sheet the view `opener` opens, then 确定. */
    private static void chooseVehicleType(Activity host, int opener, String type) {
        click(host, opener);
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView types = sheet.findViewById(R.id.cxcc_cx_wrv);
        // Each row whose txt text equals type has its txt view clicked, then the sheet is
        // confirmed with cxcc_queding.
        for (int i = 0; i < types.getAdapter().getItemCount(); i++)
            if (type.equals(text(row(types, i), R.id.txt))) click(row(types, i).findViewById(R.id.txt));
        click(sheet.findViewById(R.id.cxcc_queding));
    }

    /**
     * The view must be a TextView, or the cast throws.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void hallFiltersByDepartureAndVehicleType() {
        // Three sources: the second adds a vehicleType "6" field, and the third has another
        // departure code.
        publish("13700250001", "330206", "320102", "钢卷J25", "30");
        publish("13700250001", "330206", "320102", "冻肉J25", "30", "vehicleType", "6");
        publish("13700250001", "440105", "320102", "水泥J25", "20");
        MainActivity main = driverMain(driver("13600250001"));
        RecyclerView list = main.findViewById(R.id.rv_status_list);
        // The check is at least 3 because the shared store may hold sources from other tests.
        assertTrue(list.getAdapter().getItemCount() >= 3);
        click(main, R.id.home_sx_chufadi);
        pickArea("浙江省", "宁波市", "北仑区");
        assertEquals("北仑区", text(main.findViewById(R.id.home_sx_chufadi_txt)));
        // After the departure pick, exactly two sources are expected to remain.
        assertEquals(2, list.getAdapter().getItemCount());
        chooseVehicleType(main, R.id.home_sx_cxcc, "冷藏");
        // The label joins length and type, so with only a type chosen it reads 不限/冷藏.
        assertEquals("不限/冷藏", text(main.findViewById(R.id.home_sx_cxcc_txt)));
        // Of the two, only the source published with the extra vehicleType "6" is expected to pass
        // the 冷藏 filter.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("冻肉J25", text(row(list, 0), R.id.txt_goods));
        click(main, R.id.home_sx_huowu);
        // In the goods dialog, btn4 is the 竞价 choice; no source matches it, so the empty view
        // shows.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn4));
        assertEquals("竞价", text(main.findViewById(R.id.home_sx_huowu_txt)));
        assertEquals(View.VISIBLE, main.findViewById(R.id.txt_nodata).getVisibility());
    }

    @Test
    public void quoteThenChangeTheQuote() {
        int goods = publish("13700260001", "330106", "320102", "钢卷J26", "30");
        MainActivity main = driverMain(driver("13600260001"));
        click(row(main.findViewById(R.id.rv_status_list), 0));
        ActivityController<HuoYuanXiangQingSiJiActivity> detail = open(main, HuoYuanXiangQingSiJiActivity.class);
        HuoYuanXiangQingSiJiActivity screen = detail.get();
        assertEquals("钢卷J26", text(screen.findViewById(R.id.hyxq_hwmc)));
        // The weight is shown with a trailing space, so the expected text is "30 ".
        assertEquals("30 ", text(screen.findViewById(R.id.hyxq_sysl)));
        click(screen, R.id.hyxq_call);
        Dialog call = ShadowDialog.getLatestDialog();
        // The call dialog shows the owner's mobile, and confirming starts a tel: intent for it.
        assertEquals("13700260001", text(call.findViewById(R.id.tv_ui_message)));
        click(call.findViewById(R.id.tv_ui_confirm));
        assertEquals("tel:13700260001", shadowOf(screen).getNextStartedActivity().getDataString());
        click(screen, R.id.hyxq_wycy);
        WoYaoChengYunActivity quote = follow(screen, WoYaoChengYunActivity.class);
        type(quote, R.id.wycy_yfdj, "95");
        type(quote, R.id.wycy_cyds, "10");
        // The total is worked out as the user types: 95 × 10 = 950.
        assertEquals("运费总价：950元", text(quote.findViewById(R.id.wycy_zj)));
        click(quote, R.id.wycy_commit);
        assertEquals("报价成功", toast());
        // A successful quote closes the form.
        assertTrue(quote.isFinishing());

        // Resuming the detail screen makes it reload; it then hides the quote button and shows the
        // quote it stored.
        detail.pause().resume();
        idle(1500);
        assertEquals(View.GONE, screen.findViewById(R.id.hyxq_wycy).getVisibility());
        assertEquals("95元/吨 * 10吨 = 950元", text(screen.findViewById(R.id.tv_hyxq_baojia)));
        click(screen, R.id.hyxq_ddwt);
        // The change button reopens the same form, filled in with the stored price 95.
        quote = follow(screen, WoYaoChengYunActivity.class);
        assertEquals("95", text(quote.findViewById(R.id.wycy_yfdj)));
        // Only the unit price changes; the 10 tons stay, so the stored total becomes 90 × 10 =
        // 900.
        type(quote, R.id.wycy_yfdj, "90");
        click(quote, R.id.wycy_commit);
        assertEquals("修改成功", toast());
        Map<String, Object> q = server.store.find("quotation", x -> x.get("goodsId").equals(goods)).get(0);
        // The store keeps the prices as Long, so the expected values are Long literals.
        assertEquals(90L, q.get("freightUnitPrice"));
        assertEquals(900L, q.get("freightTotalPrice"));
    }

    /**
     * Native graphics mode gives bitmaps real pixels, so the QR picture can be drawn, encoded and
     * decoded.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scanTheOwnersCodeAndTakeTheOrder() throws IOException {
        int goods = publish("13700280001", "330106", "320102", "钢卷J28", "30");
        Map<String, Object> driver = driver("13600280001");
        MainActivity main = driverMain(driver);
        // The code holds a fixed prefix with the goods id, and the scanner answers by opening the
        // detail screen for scanned goods.
        ScannerBarcodeActivity scanner = scan(main, "DemoLogisticsCo-CargoApp-GoodsId:" + goods);
        HuoYuanXiangQingSiJiSaoMaoActivity detail = follow(scanner, HuoYuanXiangQingSiJiSaoMaoActivity.class);
        assertEquals("钢卷J28", text(detail.findViewById(R.id.hyxq_hwmc)));
        click(detail, R.id.btn_commit);
        // Taking the order asks for confirmation first, and then a second dialog reports success.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ui_confirm));
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("您已接单成功，可在(订单模块-待装货)查看订单情况", text(done.findViewById(R.id.tv_ui_message)));
        click(done.findViewById(R.id.tv_ui_confirm));
        assertTrue(detail.isFinishing());
        Map<String, Object> order = server.store.find("order", o -> o.get("goodId").equals(goods)).get(0);
        // The new order is in state 1 and assigned to the scanning driver.
        assertEquals(1, order.get("orderState"));
        assertEquals(driver.get("id"), order.get("driverUserId"));

        // Page 2 of the main screen and then page 2 of its orders fragment; the wait lets that
        // list load before its page is read.
        main.setPage(2);
        main.ddsjf.setPage(2);
        idle(500);
        RecyclerView waiting = page(main.ddsjf.getView(), R.id.vp_dingdan_pager, 2);
        assertEquals(1, waiting.getAdapter().getItemCount());
        assertEquals("钢卷J28", text(row(waiting, 0), R.id.txt_goods));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void platformEntrustedCodeIsTakenFromItsOwnDetail() throws IOException {
        // The admin endpoint creates a platform-entrusted source with no owner login.
        post("admin/entrust", "platformName", "平台物流", "platformPhone", "4000000001", "beginAreaCode", "330106",
                "endAreaCode", "320102", "goodSubType", "焦炭J28", "goodWeight", "30", "freightUnitPrice", "100");
        // The id is kept as Object, and the later lookup compares it with equals, so its stored
        // type does not matter here.
        Object id = server.store.find("goods", g -> "焦炭J28".equals(g.get("goodSubType"))).get(0).get("id");
        Map<String, Object> driver = driver("13600280003");
        // A code with the entrusted prefix opens a different detail screen,
        // HuoYuanXiangQingSiJi1Activity.
        ScannerBarcodeActivity scanner = scan(driverMain(driver), "DemoLogisticsCo-Platform-EntrustedId:" + id);
        HuoYuanXiangQingSiJi1Activity detail = follow(scanner, HuoYuanXiangQingSiJi1Activity.class);
        assertEquals("焦炭J28", text(detail.findViewById(R.id.hyxq_hwmc)));
        // On this screen the quote button takes the order directly once the dialog is confirmed,
        // and the next dialog is titled 抢单成功.
        click(detail, R.id.hyxq_wycy);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ui_confirm));
        assertEquals("抢单成功", text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ui_title)));
        Map<String, Object> order = server.store.find("order", o -> o.get("goodId").equals(id)).get(0);
        assertEquals(1, order.get("orderState"));
        assertEquals(driver.get("id"), order.get("driverUserId"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pictureWithoutQrCodeSaysSo() throws IOException {
        // A picture with no code gives a toast, and the scanner stays open for another try.
        ScannerBarcodeActivity scanner = scan(driverMain(driver("13600280002")), null);
        assertEquals("未识别到二维码", toast());
        assertTrue(!scanner.isFinishing());
    }

    @Test
    public void myQuotationsThenTheOrderTheOwnerMadeOfOne() {
        int open = publish("13700270001", "330106", "320102", "钢卷J27", "30");
        // Two sources: the driver quotes on both through the API, then the owner turns the second
        // one into an order.
        int entrusted = publish("13700270001", "330106", "320102", "水泥J27", "30");
        Map<String, Object> driver = driver("13600270001");
        String token = server.store.login(driver);
        // Both quotes are 80 per ton for 10 tons.
        for (int goods : new int[]{open, entrusted})
            post("freight/driverQuotationRecord/addQuotationRecord", "accessToken", token, "goodsId", "" + goods,
                    "freightUnitPrice", "80", "transGoodWeight", "10");
        post("freight/orderOrder/genOrder", "accessToken", server.store.login(user("13700270001", "abc123", 0)),
                "goodId", "" + entrusted, "driverUserId", "" + driver.get("id"));

        MainActivity main = driverMain(driver);
        click(main, R.id.home_wdbj);
        MyQuotationActivity mine = follow(main, MyQuotationActivity.class);
        RecyclerView waiting = page(mine.getWindow().getDecorView(), R.id.wdbj_viewpager, 0);
        // The first tab lists only the quote whose source is still open.
        assertEquals(1, waiting.getAdapter().getItemCount());
        assertEquals("钢卷J27", text(row(waiting, 0), R.id.txt_goods));
        ((ViewPager) mine.findViewById(R.id.wdbj_viewpager)).setCurrentItem(1);
        idle(500);
        RecyclerView past = page(mine.getWindow().getDecorView(), R.id.wdbj_viewpager, 1);
        // The second tab has one row, the quote whose source became an order.
        assertEquals(1, past.getAdapter().getItemCount());
        // Android rebuilds the screen (rotation, restore): each tab comes back with its own filter
        MyQuotationActivity rebuilt = Robolectric.buildActivity(MyQuotationActivity.class, mine.getIntent()).setup().recreate().get();
        waitHttp();
        StringBuilder tabs = new StringBuilder();
        // Counts and first goods names are appended in the order the fragment manager returns the
        // tabs, so the expected string puts the first tab before the second.
        for (androidx.fragment.app.Fragment tab : rebuilt.getSupportFragmentManager().getFragments()) {
            if (!(tab instanceof com.braravel.huoyun.ui.fragment.MyQuationFragment)) continue; // not the bar's own
            RecyclerView list = tab.getView().findViewById(R.id.rv_status_list);
            tabs.append(list.getAdapter().getItemCount()).append(text(row(list, 0), R.id.txt_goods)).append(' ');
        }
        assertEquals("1钢卷J27 1水泥J27 ", tabs.toString());
        // Tapping the quote whose source became an order opens the source's detail, which lists
        // the order made from it.
        click(row(past, 0));
        HuoYuanXiangQingSiJiActivity detail = open(mine, HuoYuanXiangQingSiJiActivity.class).get();
        RecyclerView records = detail.findViewById(R.id.rv_hyxq);
        Map<String, Object> order = server.store.find("order", o -> o.get("goodId").equals(entrusted)).get(0);
        assertEquals(order.get("orderNo"), text(row(records, 0), R.id.item_tv_orderNo));
        // Tapping the order record opens the pending order screen, which shows the same order
        // number.
        click(row(records, 0));
        DaiJieDan2Activity pending = follow(detail, DaiJieDan2Activity.class);
        assertEquals(order.get("orderNo"), text(pending.findViewById(R.id.ydxq_hybh)));
    }

    @Test
    public void searchHistoryListsTheSourcesLookedAtWithFilters() {
        publish("13700290001", "330106", "320102", "钢卷J29", "30");
        publish("13700290001", "330106", "320102", "冻肉J29", "30", "vehicleType", "6");
        MainActivity main = driverMain(driver("13600290001"));
        RecyclerView hall = main.findViewById(R.id.rv_status_list);
        // Opening a detail records the source in the search history; follow consumes each started
        // intent so the next tap is read on its own.
        for (int i = 0; i < 2; i++) {
            click(row(hall, i));
            follow(main, HuoYuanXiangQingSiJiActivity.class);
        }
        // Page 4 is the 我的 page, where the history entry is.
        main.setPage(4);
        click(main, R.id.me_zhjl);
        ZhaoHuoJiLuActivity history = follow(main, ZhaoHuoJiLuActivity.class);
        RecyclerView list = history.findViewById(R.id.rv_status_list);
        assertEquals(2, list.getAdapter().getItemCount());
        // The 冷藏 filter leaves only the source published with the extra vehicleType.
        chooseVehicleType(history, R.id.ll_zhjl_cxcc, "冷藏");
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("冻肉J29", text(row(list, 0), R.id.txt_goods));
        click(row(list, 0));
        assertEquals("冻肉J29", text(follow(history, HuoYuanXiangQingSiJiActivity.class).findViewById(R.id.hyxq_hwmc)));
    }

    @Test
    public void routesAddEditDeleteThenTheRoutesCargo() {
        publish("13700300001", "330203", "320205", "钢卷J30", "30");
        ActivityController<MainActivity> c = driverMainC(driver("13600300001"));
        MainActivity main = c.get();
        // Page 1 is the 配货 page with the saved routes.
        main.setPage(1);
        addRoute(c, new String[]{"浙江省", "宁波市", "海曙区"}, new String[]{"江苏省", "无锡市", "锡山区"}, "钢材");
        addRoute(c, new String[]{"广东省", "广州市", "越秀区"}, new String[]{"江苏省", "南京市", "玄武区"}, "建材");
        // The counter shows the two routes added out of a limit of ten.
        assertEquals("常用路线(2/10)", text(main.findViewById(R.id.peihuo_cylx)));
        RecyclerView routes = main.findViewById(R.id.peihuo_wrv);
        // Edit mode changes the button text to 完成 and shows each row's modify and delete buttons.
        click(main, R.id.peihuo_bianji);
        assertEquals("完成", text(main.findViewById(R.id.peihuo_bianji)));

        // Row 1 is the route added second, as the category 建材 in the form shows.
        click(row(routes, 1).findViewById(R.id.txt_modify));
        Intent intent = shadowOf(main).peekNextStartedActivity();
        AddLuXianActivity edit = follow(main, AddLuXianActivity.class);
        assertEquals("建材", text(edit.findViewById(R.id.tjcylx_need_hwfl)));
        click(edit, R.id.tjcylx_xzxhd_txt);
        // Only the unloading area changes, so the stored route keeps its loading area and its
        // dispatch 是.
        pickArea("江苏省", "南京市", "秦淮区");
        click(edit, R.id.add_commit);
        idle(1000);
        shadowOf(main).receiveResult(intent, shadowOf(edit).getResultCode(), null);
        // The form shows the same toast for an edit as for a new route.
        assertEquals("添加成功！", toast());
        // The edited route is found by its loading-area code.
        Map<String, Object> route = server.store.find("route", r -> "440104".equals(r.get("beginAreaCode"))).get(0);
        assertEquals("320104", route.get("endAreaCode"));
        assertEquals("是", route.get("dispatch"));
        click(row(routes, 1).findViewById(R.id.txt_modify));
        intent = shadowOf(main).peekNextStartedActivity();
        edit = follow(main, AddLuXianActivity.class);
        // In the dispatch dialog btn3 stores 否, as the check below shows.
        click(edit, R.id.addluxian_set);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn3));
        click(edit, R.id.add_commit);
        idle(1000);
        shadowOf(main).receiveResult(intent, shadowOf(edit).getResultCode(), null);
        assertEquals("否", server.store.find("route", r -> r.get("id").equals(route.get("id"))).get(0).get("dispatch"));

        // Deleting asks for confirmation, then the counter drops to 1/10 and the record leaves the
        // store.
        click(row(routes, 1).findViewById(R.id.txt_del));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ui_confirm));
        assertEquals("常用路线(1/10)", text(main.findViewById(R.id.peihuo_cylx)));
        assertTrue(server.store.find("route", r -> r.get("id").equals(route.get("id"))).isEmpty());

        // Tapping the remaining route opens the cargo list for that route.
        click(row(routes, 0));
        HuoYuanListActivity cargo = follow(main, HuoYuanListActivity.class);
        click(cargo, R.id.hylb_cxcc);
        Dialog vehicles = ShadowDialog.getLatestDialog();
        // Cancelling the vehicle sheet closes it without filtering, so the list still holds the
        // one source.
        click(vehicles.findViewById(R.id.cxcc_cancel));
        assertFalse(vehicles.isShowing());
        RecyclerView list = cargo.findViewById(R.id.rv_status_list);
        assertEquals(1, list.getAdapter().getItemCount());
        click(row(list, 0));
        assertEquals("钢卷J30", text(follow(cargo, HuoYuanXiangQingSiJiActivity.class).findViewById(R.id.hyxq_hwmc)));
    }

    @Test
    public void hallReportsTheDriversLocation() {
        // Location is granted before the main screen opens so that the hall reports the driver's
        // position.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Map<String, Object> driver = driver("13600530001");
        MainActivity main = driverMain(driver);
        idle(500);
        assertEquals("成都市 锦江区", text(main.findViewById(R.id.home_location)));
        // The checks read the driver map returned by driver(), which is expected to hold the
        // location the app reported.
        assertEquals(104.0648, (Double) driver.get("lng"), 1e-6);
        assertEquals("锦江区", driver.get("areaName"));
    }

    @Test
    public void uncertifiedDriverIsSentToCertification() {
        publish("13700990001", "330106", "320102", "钢卷R1", "30");
        // A fresh driver account with no certification.
        MainActivity main = driverMain(user("13600990001", "abc123", 1));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(main, R.id.home_siji_saomajiedan);
        assertEquals("请先进行司机认证", toast());
        // The scan button sends the driver to certification instead of the scanner.
        assertEquals(SiJiRenZheng1Activity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(row(main.findViewById(R.id.rv_status_list), 0));
        HuoYuanXiangQingSiJiActivity detail = follow(main, HuoYuanXiangQingSiJiActivity.class);
        click(detail, R.id.hyxq_wycy);
        // Quoting on a detail screen is also blocked, with its own message and the same
        // certification screen.
        assertEquals("请先到(我的->个人资料)进行司机认证", toast());
        assertEquals(SiJiRenZheng1Activity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void vehicleUnderReviewCannotQuote() {
        publish("13700990002", "330106", "320102", "钢卷R2", "30");
        driver("13600990002");
        // After passing, the vehicle certification is set back to status 2; the quote button then
        // shows the under-review toast, leading space included, and starts nothing.
        post("admin/certify", "mobile", "13600990002", "what", "vehicle", "status", "2");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = driverMain(user("13600990002", "abc123", 1));
        click(row(main.findViewById(R.id.rv_status_list), 0));
        HuoYuanXiangQingSiJiActivity detail = follow(main, HuoYuanXiangQingSiJiActivity.class);
        click(detail, R.id.hyxq_wycy);
        assertEquals(" 认证资料正在审核，请耐心等待", toast());
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void emptyQuoteAndEmptyRouteShowTheirMessages() {
        publish("13700990003", "330106", "320102", "钢卷R3", "30");
        ActivityController<MainActivity> c = driverMainC(driver("13600990003"));
        MainActivity main = c.get();
        click(row(main.findViewById(R.id.rv_status_list), 0));
        HuoYuanXiangQingSiJiActivity detail = follow(main, HuoYuanXiangQingSiJiActivity.class);
        click(detail, R.id.hyxq_wycy);
        WoYaoChengYunActivity quote = follow(detail, WoYaoChengYunActivity.class);
        // An empty form is rejected on its first field, the unit price.
        click(quote, R.id.wycy_commit);
        assertEquals("请输入运费单价", toast());
        type(quote, R.id.wycy_yfdj, "95");
        // 31 tons is more than the 30 tons published, so the quote is refused and no quotation
        // with 31 is stored.
        type(quote, R.id.wycy_cyds, "31");
        click(quote, R.id.wycy_commit);
        assertEquals("承运吨数超过货源剩余数量", toast());
        assertTrue(server.store.find("quotation", q -> true).stream().noneMatch(q -> q.get("transGoodWeight").equals(31L)));

        main.setPage(1);
        click(main, R.id.peihuo_add_luxian);
        AddLuXianActivity add = follow(main, AddLuXianActivity.class);
        // An empty route form is rejected first on its loading area.
        click(add, R.id.add_commit);
        assertEquals("请选择装货地", toast());
    }
}
