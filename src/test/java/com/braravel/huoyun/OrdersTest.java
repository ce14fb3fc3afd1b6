/*
 * Builds orders through the test server and then drives the cargo owner's and the driver's Android
 * screens under Robolectric, checking the UI text, the toasts and the stored order records.
 * `dispatch` publishes a load and generates an order in state 0, and `advance` posts the same HTTP
 * calls the parties and the platform would make to move that order on. The screen helpers open a
 * main screen, pick a sub-tab, lay out its list and follow the started activity, while
 * `returnResult` hands a finished child's result back by hand. Each test gets its own owner and
 * driver mobile numbers, so orders from one test never appear in another's lists.
 */
package com.braravel.huoyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.braravel.huoyun.ui.activity.BrowserActivity;
import com.braravel.huoyun.ui.activity.DaiJieDanActivity;
import com.braravel.huoyun.ui.activity.DingDanXiangQingHuoZhuActivity;
import com.braravel.huoyun.ui.activity.DingDanXiangQingSiJiActivity;
import com.braravel.huoyun.ui.activity.DingZhengShuLiangActivity;
import com.braravel.huoyun.ui.activity.FaBiaoPingJiaActivity;
import com.braravel.huoyun.ui.activity.HuoWuXiangQingHuoZhuActivity;
import com.braravel.huoyun.ui.activity.HuoYunDanjuActivity;
import com.braravel.huoyun.ui.activity.ImagePreviewActivity;
import com.braravel.huoyun.ui.activity.ImageSelectActivity;
import com.braravel.huoyun.ui.activity.LoadingActivity;
import com.braravel.huoyun.ui.activity.PdfActivity;
import com.braravel.huoyun.ui.activity.QianShuHeTongActivity;
import com.braravel.huoyun.ui.activity.SiJiRenZheng1Activity;
import com.braravel.huoyun.ui.activity.UnLoadActivity;
import com.braravel.huoyun.ui.activity.XingCheGuiJiActivity;
import com.braravel.huoyun.ui.activity.huozhu.DaiSiJiJieDanActivity;
import com.braravel.huoyun.ui.activity.huozhu.MainActivity;
import com.braravel.huoyun.ui.fragment.huozhu.DingDanHuoZhuListFragment;
import com.braravel.huoyun.ui.fragment.siji.DingDanSiJiListFragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hjq.base.FragmentPagerAdapter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Orders on both sides: orders made through the server, then driven on the screens. */
public class OrdersTest extends AppTestBase {
    /**
     * One client is shared by `api` and `get`, so every server call in the class goes through it.
     */
    private static final OkHttpClient HTTP = new OkHttpClient();

    /**
     * Runs before each test so that location-based screens and the photo-file writes in
     * `pickPhoto` get their permissions without a system prompt.
     */
    @Before
    public void grantLocationAndStorage() {
        // The grant is made on the Robolectric application shadow, so it applies to every activity
        // the test starts afterwards.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE);
    }

    // ---- the parties and their orders, made through the server as the earlier jobs leave them

    /** A certified driver with a vehicle and the pay password 123456. */
    private static Map<String, Object> driver(String mobile) {
        // Creates the account the same way as the owner accounts in the tests, but passes 1
        // instead of 0 as the third argument.
        Map<String, Object> d = user(mobile, "abc123", 1);
        // The pay password is stored as a hash, so `QianShuHeTongActivity` accepts the plain
        // "123456" and rejects "654321".
        server.store.update(d, Map.of("driverUserStatus", 1, "registStatus", 1, "vehicleNum", "川A12345",
                "approvedLoad", "30000", "payPassword", server.store.hash("123456")));
        return d;
    }

    /**
     * Posts a form to the server with the access token first and then `kv` read as key/value
     * pairs. It fails the test unless the JSON reply has code 200.
     */
    private static JsonObject api(String token, String path, String... kv) {
        FormBody.Builder form = new FormBody.Builder().add("accessToken", token);
        // The pairs are read two at a time, so an odd-length `kv` ends in an out-of-bounds
        // exception.
        for (int i = 0; i < kv.length; i += 2) form.add(kv[i], kv[i + 1]);
        // Paths starting with "admin/" go straight under the host and all others get "freight/" in
        // front, e.g. "orderOrder/genOrder" becomes host + "freight/orderOrder/genOrder".
        String url = System.getProperty("huoyun.host") + (path.startsWith("admin/") ? "" : "freight/") + path;
        try (Response r = HTTP.newCall(new Request.Builder().url(url).post(form.build()).build()).execute()) {
            JsonObject o = JsonParser.parseString(r.body().string()).getAsJsonObject();
            // The server's message goes into the assertion text, so a refused step names both the
            // path and the reason.
            assertEquals(path + ": " + o.get("message"), 200, o.get("code").getAsInt());
            return o;
        } catch (IOException e) {
            // A network failure is rethrown as an AssertionError, which fails the test instead of
            // forcing a checked exception on every caller.
            throw new AssertionError(e);
        }
    }

    /** Publishes 30 t of coal at 50 元/t and dispatches it to the driver: the order's id (state 0). */
    private static int dispatch(Map<String, Object> owner, Map<String, Object> driver) {
        // The owner logs in again for each dispatch, so the token is fresh even when a test has
        // changed the owner's record.
        String t = server.store.login(owner);
        api(t, "orderGoods/publicGoods", "beginAreaCode", "510104", "endAreaCode", "110101", "goodSubType", "煤炭",
                "beginLat", "30.6586", "beginLng", "104.0648", "endLat", "39.9042", "endLng", "116.4074",
                "goodWeight", "30", "freightUnitPrice", "50", "goodsUnitPrice", "400", "cargoDamage", "0.5");
        // Takes the last goods row belonging to this owner, which is the one published just above.
        List<Map<String, Object>> goods = server.store.find("goods", g -> owner.get("id").equals(g.get("companyUserId")));
        api(t, "orderOrder/genOrder", "goodId", String.valueOf(goods.get(goods.size() - 1).get("id")),
                "driverUserId", String.valueOf(driver.get("id")));
        // The new order is found the same way, as the last order row for this driver, and its id
        // is returned for later lookups through `stored`.
        List<Map<String, Object>> orders = server.store.find("order", o -> driver.get("id").equals(o.get("driverUserId")));
        return (Integer) orders.get(orders.size() - 1).get("id");
    }

    /** A new order moved on through the server as the two parties and the platform would, up to state `to`. */
    private static int order(Map<String, Object> owner, Map<String, Object> driver, int to) {
        // Starts at step 1 because a freshly dispatched order is already in state 0.
        return advance(owner, driver, dispatch(owner, driver), 1, to);
    }

    /**
     * Replays each state change from `from` through `to` in order, with each call made under the
     * token of the party allowed to make it.
     */
    private static int advance(Map<String, Object> owner, Map<String, Object> driver, int id, int from, int to) {
        // Both parties log in once, and those tokens serve every step of the loop.
        String o = server.store.login(owner), d = server.store.login(driver), oid = String.valueOf(id);
        // If `to` is below `from` the loop does nothing, so `order(owner, driver, 0)` leaves a
        // plain dispatched order.
        for (int s = from; s <= to; s++) {
            // Loading (step 2) first records the loaded weight of 30 with the driver's pay
            // password and a position, and only then changes the state.
            if (s == 2) api(d, "orderExtend/saveOrderExtend", "orderId", oid, "password", "123456", "realGoodWeight", "30",
                    "lat", "30.6586", "lng", "104.0648");
            // Unloading (step 3) records a signed weight of 29 at a point one degree north and
            // east of the loading point.
            if (s == 3) api(d, "orderExtend/updateOrderExtend", "orderId", oid, "realGoodWeight", "29",
                    "lat", "31.6586", "lng", "105.0648");
            // The caller is chosen per step: the driver for steps 1 to 3, the owner for step 4,
            // and the admin sign call with an empty token for step 5. Steps above 5 post nothing.
            if (s <= 5) api(s == 4 ? o : s == 5 ? "" : d, s == 5 ? "admin/signOrder" : "orderOrder/changeOrderState",
                    "orderId", oid, "state", String.valueOf(s));
        }
        return id;
    }

    private static Map<String, Object> stored(int orderId) {
        // Reads the order row straight from the server store, so assertions see what the server
        // saved rather than what a screen shows.
        return server.store.get("order", orderId);
    }

    // ---- screens

    /** The owner's order detail: 我的 → a state shortcut → the first order of that sub-tab. */
    private static DingDanXiangQingHuoZhuActivity ownerDetail(Map<String, Object> owner, int shortcut) {
        // The owner's main screen, with the me-tab shortcut choosing which order sub-tab is shown.
        MainActivity main = main(owner, MainActivity.class);
        click(main, shortcut);
        // Row 0 is the order the list shows first on that sub-tab.
        click(shownList(main.ddhzf).getChildAt(0));
        return follow(main, DingDanXiangQingHuoZhuActivity.class);
    }

    /** The driver's order detail: 我的 → a state shortcut → the first order of that sub-tab. */
    private static DingDanXiangQingSiJiActivity driverDetail(Map<String, Object> driver, int shortcut) {
        // The driver's main screen has the same name as the owner's in another package, so it is
        // written out in full.
        com.braravel.huoyun.ui.activity.siji.MainActivity main = main(driver, com.braravel.huoyun.ui.activity.siji.MainActivity.class);
        click(main, shortcut);
        click(shownList(main.ddsjf).getChildAt(0));
        return follow(main, DingDanXiangQingSiJiActivity.class);
    }

    /** A row of the cancel-reason picker (双方已协商一致 / 其他). */
    private static View reason(int i) {
        // The picker is the most recent dialog, and its rows only exist once the RecyclerView has
        // been laid out.
        RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(R.id.wrv);
        layOut(rows);
        // The label is checked before the row is returned, so a change in the order of the reasons
        // fails here rather than sending the wrong reason.
        assertEquals(i == 0 ? "双方已协商一致" : "其他", ((TextView) rows.getChildAt(i).findViewById(R.id.item)).getText().toString());
        return rows.getChildAt(i);
    }

    /**
     * Sets the four rating bars in a fixed order: loading, settlement, goods, traffic.
     */
    private static void rate(FaBiaoPingJiaActivity screen, int loading, int settlement, int goods, int traffic) {
        // Both arrays have four entries and are matched by index, so `stars[i]` always goes to the
        // bar with `ids[i]`.
        int[] ids = {R.id.arb_pj_hzhx, R.id.arb_pj_jsjs, R.id.arb_pj_hykp, R.id.arb_pj_jtbl}, stars = {loading, settlement, goods, traffic};
        for (int i = 0; i < 4; i++) ((android.widget.RatingBar) screen.findViewById(ids[i])).setRating(stars[i]);
    }

    /**
     * A plain GET through the shared client, used to fetch the page a WebView was told to load.
     */
    private static String get(String url) throws IOException {
        try (Response r = HTTP.newCall(new Request.Builder().url(url).build()).execute()) {
            return r.body().string();
        }
    }

    private static void layOut(View v) {
        // Measures at a fixed 1080 px width and up to 8000 px height. Without a measure and layout
        // pass, the RecyclerView creates no child views and `getChildAt` returns null.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 1080, 8000);
    }

    /** The list shown on the order tab's current sub-tab. */
    private static RecyclerView shownList(Fragment orders) {
        // The order tab holds a ViewPager of sub-tab fragments, and its current item is the
        // sub-tab the shortcut or tab click selected.
        ViewPager pager = orders.getView().findViewById(R.id.vp_dingdan_pager);
        // The page fragment is fetched through the adapter's `getItem` for the current index, not
        // from the fragment manager.
        Fragment page = ((FragmentPagerAdapter<?>) pager.getAdapter()).getItem(pager.getCurrentItem());
        // Waits for the page's list request before layout, so the rows reflect the server data.
        waitHttp();
        RecyclerView list = page.getView().findViewById(R.id.rv_status_list);
        layOut(list);
        return list;
    }

    /**
     * Returns null when the view is GONE or INVISIBLE, which lets callers assert that a label or
     * button is hidden.
     */
    private static String text(View row, int id) {
        View v = row.findViewById(id);
        return v.getVisibility() == View.VISIBLE ? ((TextView) v).getText().toString() : null;
    }

    /**
     * Looks the id up from the window's decor view, so views in the whole activity can be found.
     */
    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** Confirms the latest MessageDialog. */
    private static void confirm() {
        // Clicks the confirm button of whatever dialog was shown last.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ui_confirm));
    }

    /** The child screen has finished: Android hands its result to the screen that started it. */
    private static void returnResult(Activity parent, Activity child) {
        // Guards against delivering a result from a screen that is still open.
        assertTrue(child.isFinishing());
        // Robolectric does not deliver activity results between separately controlled activities,
        // so the child's start intent, result code and data are passed to `onActivityResult` by
        // hand.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        // Waits for any reload that the parent starts when it gets the result.
        waitHttp();
    }

    /** Picks a photo from the album in the upload sheet (its second button) of `screen`. */
    private static void pickPhoto(Activity screen) throws IOException {
        // Assumes the upload sheet was opened by the previous click and is the latest dialog.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn2));
        ImageSelectActivity picker = follow(screen, ImageSelectActivity.class);
        // The picker has already started its own system picker, and this is the intent its result
        // must match.
        Intent pick = shadowOf(picker).getNextStartedActivity();
        // Writes an 8×8 PNG into the picker's files directory, which gives the picker a real file
        // to return.
        File photo = new File(picker.getFilesDir(), "bangdan.png");
        android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, new java.io.FileOutputStream(photo));
        // Answers the picker's pending request as if the user chose that file, and the picker then
        // finishes with its own result.
        shadowOf(picker).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Passes the picker's result on to the upload screen, which is when the upload runs and
        // the picture id is stored.
        returnResult(screen, picker);
    }

    // ---- owner

    @Test
    public void ownerConfirmsAnUnloadedOrderFromTheMeShortcut() {
        // Owner and driver numbers are unique per test, so the lists hold only this test's orders.
        Map<String, Object> owner = user("13720000001", "abc123", 0), driver = driver("13720000002");
        // State 3 leaves the order unloaded, with 30 t loaded and 29 t signed by `advance`.
        int id = order(owner, driver, 3);
        MainActivity main = main(owner, MainActivity.class);
        click(main, R.id.me_daishenhe);
        // The "me_daishenhe" shortcut opens the sub-tab whose first row is this order.
        View row = shownList(main.ddhzf).getChildAt(0);
        assertEquals("待审核", text(row, R.id.txt_state));
        // The second action button of the row opens the detail screen.
        click(row.findViewById(R.id.txt_caozuo2));
        DingDanXiangQingHuoZhuActivity detail = follow(main, DingDanXiangQingHuoZhuActivity.class);
        // The 30 and 29 t come from the weights `advance` posted in steps 2 and 3.
        assertEquals("装载：30.0吨", text(detail, R.id.ddxq_zzds));
        assertEquals("签收：29.0吨", text(detail, R.id.ddxq_qsds));
        click(detail, R.id.ddxq_btn2_commit);
        assertEquals("请确认订单(实结金额)是否正确", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_ui_message)).getText().toString());
        confirm();
        // Gives the confirm request time to complete before the toast and the stored state are
        // read.
        idle(1000);
        assertEquals("确认订单成功", toast());
        // The confirmation moves the order from 3 to 4, the step `advance` makes with the owner's
        // token.
        assertEquals(4, stored(id).get("orderState"));
        // After the detail returns, the list reloads and the same row now shows the label for
        // state 4.
        returnResult(main, detail);
        assertEquals("待平台审核", text(shownList(main.ddhzf).getChildAt(0), R.id.txt_caozuo1));
    }

    @Test
    public void ownerCancelsAWaitingOrderWithAReason() {
        // State 1 leaves the order accepted and not yet loaded, which is when the owner's detail
        // offers cancelling.
        Map<String, Object> owner = user("13720000003", "abc123", 0), driver = driver("13720000004");
        int id = order(owner, driver, 1);
        MainActivity main = main(owner, MainActivity.class);
        click(main, R.id.me_daizhuanghuo);
        click(shownList(main.ddhzf).getChildAt(0));
        DingDanXiangQingHuoZhuActivity detail = follow(main, DingDanXiangQingHuoZhuActivity.class);
        // The goods-detail screen shows the goods type published by `dispatch`.
        click(detail, R.id.ddxq_hwxq);
        assertEquals("煤炭", text(follow(detail, HuoWuXiangQingHuoZhuActivity.class), R.id.sjjd_hwmc));
        assertEquals("取消订单", text(detail, R.id.ddxq_btn2_commit));
        click(detail, R.id.ddxq_btn2_commit);
        // Reason 0 is checked by `reason` to be "双方已协商一致", and the server stores it as the order's
        // state description.
        click(reason(0));
        idle(1000);
        assertEquals("订单取消成功", toast());
        // A cancelled order is stored in state -1.
        assertEquals(-1, stored(id).get("orderState"));
        assertEquals("双方已协商一致", stored(id).get("orderStateDesc"));
    }

    @Test
    public void ownerCorrectsTheTonnage() {
        Map<String, Object> owner = user("13720000005", "abc123", 0), driver = driver("13720000006");
        // Correcting the tonnage is reached from an unloaded order, in state 3.
        int id = order(owner, driver, 3);
        DingDanXiangQingHuoZhuActivity detail = ownerDetail(owner, R.id.me_daishenhe);
        click(detail, R.id.ddxq_dingzheng_layer);
        DingZhengShuLiangActivity correct = follow(detail, DingZhengShuLiangActivity.class);
        // The field starts with the loaded weight, 30 t, as the screen formats it.
        assertEquals("30.0", text(correct, R.id.dzsl_zzds));
        type(correct, R.id.dzsl_zzds, "");
        // Each empty field is rejected with its own toast, first the loaded weight and then the
        // signed weight.
        click(correct.getTitleBar().getRightView());
        assertEquals("请输入要修改的装载数量", toast());
        type(correct, R.id.dzsl_zzds, "30.2");
        type(correct, R.id.dzsl_qsds, "");
        click(correct.getTitleBar().getRightView());
        assertEquals("请输入要修改的签收数量", toast());
        type(correct, R.id.dzsl_qsds, "29.8");
        click(correct.getTitleBar().getRightView());
        confirm();
        assertEquals("修改成功", toast());
        // The corrected values are stored as numbers, 30.2 loaded and 29.8 signed.
        assertEquals(30.2, stored(id).get("transGoodWeight"));
        assertEquals(29.8, stored(id).get("realGoodWeight"));
        returnResult(detail, correct);
    }

    @Test
    public void ownerReplaysTheTrackOfTheDriversLocations() {
        Map<String, Object> owner = user("13720000007", "abc123", 0), driver = driver("13720000008");
        // The first order is loaded at 30.6586 N, 104.0648 E by the step-2 call.
        order(owner, driver, 2);
        // The driver's position is then moved to 30.7486 N at the same longitude. That is 0.09° of
        // latitude, about 10 km, which the track screen reports.
        api(server.store.login(driver), "userLogin/updateUserLogin", "lat", "30.7486", "lng", "104.0648");
        // A second order left in state 1 gives the "me_daizhuanghuo" sub-tab a row with no track
        // data.
        order(owner, driver, 1);
        // The "me_yunshuzhong" sub-tab shows the loaded first order, which has a track.
        DingDanXiangQingHuoZhuActivity detail = ownerDetail(owner, R.id.me_yunshuzhong);
        assertEquals("待司机卸货", text(detail, R.id.ddxq_btn2_commit));
        click(detail, R.id.ddxq_xcgj);
        XingCheGuiJiActivity track = follow(detail, XingCheGuiJiActivity.class);
        assertEquals("行驶里程：10.0km", text(track, R.id.xcgj_xslc)); // 0.09° of latitude
        assertTrue(text(track, R.id.xcgj_dqwz).startsWith("当前位置："));

        detail = ownerDetail(owner, R.id.me_daizhuanghuo);
        click(detail, R.id.ddxq_xcgj);
        // For an order not yet loaded the track screen is not opened, and a toast says there is no
        // track data.
        assertEquals("暂无行车轨迹数据", toast());
    }

    // ---- driver

    @Test
    public void driverRefusesOneOrderAndAcceptsAnother() {
        Map<String, Object> owner = user("13720000011", "abc123", 0), driver = driver("13720000012");
        // Two orders in state 0 for the same driver, `refused` dispatched first and `accepted`
        // second.
        int refused = dispatch(owner, driver), accepted = dispatch(owner, driver);
        com.braravel.huoyun.ui.activity.siji.MainActivity main = main(driver, com.braravel.huoyun.ui.activity.siji.MainActivity.class);
        click(main, R.id.me_daijiedan);
        RecyclerView list = shownList(main.ddsjf);
        // Both waiting orders are on the sub-tab, and row 1 holds the first dispatched order,
        // `refused`.
        assertEquals(2, list.getChildCount());
        assertEquals("拒绝", text(list.getChildAt(1), R.id.txt_caozuo1));
        // The refuse button on the row opens the pending-order screen rather than refusing at
        // once.
        click(list.getChildAt(1).findViewById(R.id.txt_caozuo1));
        DaiJieDanActivity pending = follow(main, DaiJieDanActivity.class);
        assertEquals("煤炭", text(pending, R.id.ydxq_hwmc));
        click(pending, R.id.caozuo1);
        assertEquals("请确认拒绝此资源的承运服务吗？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_ui_message)).getText().toString());
        confirm();
        idle(1000);
        // Refusing moves the order to -1, the same state the cancel flows use.
        assertEquals(-1, stored(refused).get("orderState"));
        returnResult(main, pending);
        list = shownList(main.ddsjf);
        // After the list reloads only the second order is left waiting.
        assertEquals(1, list.getChildCount());
        click(list.getChildAt(0).findViewById(R.id.txt_caozuo2));
        pending = follow(main, DaiJieDanActivity.class);
        click(pending, R.id.caozuo2);
        // Accepting takes two confirmations: the question, then a success dialog whose title is
        // checked in between.
        confirm();
        assertEquals("接单成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_ui_title)).getText().toString());
        confirm();
        assertEquals(1, stored(accepted).get("orderState"));
        returnResult(main, pending);
        // The accepted order has left state 0, so the waiting sub-tab is empty.
        assertEquals(0, shownList(main.ddsjf).getChildCount());
    }

    /** Back from an order opened on the second page, both parties' lists start again at the first page; rebuilt, each
     *  sub-tab keeps its state filter. */
    @Test
    public void anOrderOpenedFromTheSecondPageLeavesTheFirstListed() {
        // Eleven orders in state 1 make one more than the first page holds, as the count of 10
        // asserted below shows.
        Map<String, Object> owner = user("13720000039", "abc123", 0), driver = driver("13720000040");
        for (int i = 0; i < 11; i++) order(owner, driver, 1);
        // The same steps run for the driver first and then the owner, each on their own main
        // screen.
        for (Map<String, Object> party : List.of(driver, owner)) {
            Activity main = party == owner ? main(owner, MainActivity.class) : main(driver, com.braravel.huoyun.ui.activity.siji.MainActivity.class);
            click(main, R.id.me_daizhuanghuo);
            RecyclerView list = shownList(party == owner ? ((MainActivity) main).ddhzf
                    : ((com.braravel.huoyun.ui.activity.siji.MainActivity) main).ddsjf);
            assertEquals(10, list.getAdapter().getItemCount());
            ((com.scwang.smart.refresh.layout.SmartRefreshLayout) list.getParent()).autoLoadMore();
            idle(3000);
            // The second page adds the eleventh order, so the list holds 11.
            assertEquals(11, list.getAdapter().getItemCount());
            // Laying out again creates the row views for the newly loaded item before index 10 is
            // clicked.
            layOut(list);
            click(list.getChildAt(10));
            Class<? extends Activity> type = party == owner ? DingDanXiangQingHuoZhuActivity.class : DingDanXiangQingSiJiActivity.class;
            Activity detail = follow(main, type);
            detail.onBackPressed();
            returnResult(main, detail);
            // Coming back from that detail reloads the list from the first page, so it is back to
            // 10 items.
            assertEquals(10, list.getAdapter().getItemCount());
            // Android rebuilds the screen (rotation, restore): each order sub-tab comes back with its own state filter
            ActivityController<? extends Activity> again = Robolectric.buildActivity(main.getClass(), main.getIntent()).setup();
            click(again.get(), R.id.me_daizhuanghuo);
            again.recreate();
            waitHttp();
            StringBuilder counts = new StringBuilder();
            // Collects the item count of every order list fragment under each top-level tab, in
            // fragment-manager order.
            for (Fragment tab : ((FragmentActivity) again.get()).getSupportFragmentManager().getFragments())
                for (Fragment sub : tab.getChildFragmentManager().getFragments())
                    if (sub instanceof DingDanSiJiListFragment || sub instanceof DingDanHuoZhuListFragment)
                        counts.append(((RecyclerView) sub.getView().findViewById(R.id.rv_status_list)).getAdapter().getItemCount()).append(' ');
            // Each sub-tab is filtered by its own state: the all-orders list and the state-1 list
            // each hold the first page of 10, and the state-0 and state-2 lists hold none.
            assertEquals("10 0 10 0 ", counts.toString()); // 全部, 待接单, 待装货 (shown), 运输中
        }
    }

    @Test
    public void driverCancelsAnOrderWithAReason() {
        Map<String, Object> owner = user("13720000013", "abc123", 0), driver = driver("13720000014");
        // State 1 gives the driver's detail both a cancel button and a load button.
        int id = order(owner, driver, 1);
        DingDanXiangQingSiJiActivity detail = driverDetail(driver, R.id.me_daizhuanghuo);
        assertEquals("确认装货", text(detail, R.id.ddxq_btn2_commit));
        click(detail, R.id.ddxq_nav); // the map apps stay intents
        // The first button of the navigation sheet, with no map app installed, shows a toast and
        // opens the app's store page instead.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn1));
        assertEquals("您尚未安装高德地图", toast());
        assertEquals("market://details?id=com.autonavi.minimap", shadowOf(detail).getNextStartedActivity().getDataString());
        android.content.pm.PackageInfo amap = new android.content.pm.PackageInfo();
        amap.packageName = "com.tencent.map";
        shadowOf(detail.getPackageManager()).installPackage(amap);
        click(detail, R.id.ddxq_nav);
        // With the package installed, the third button starts a driving route whose start point is
        // the loading point from `dispatch`, 30.6586, 104.0648.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn3));
        assertTrue(shadowOf(detail).getNextStartedActivity().getDataString().startsWith("qqmap://map/routeplan?type=drive&from=&fromcoord=30.6586,104.0648"));
        android.content.pm.PackageInfo baiduMap = new android.content.pm.PackageInfo();
        baiduMap.packageName = "com.baidu.BaiduMap"; // Baidu gets the points in its own coordinates (BD-09)
        shadowOf(detail.getPackageManager()).installPackage(baiduMap);
        click(detail, R.id.ddxq_nav);
        // The second button starts a route whose start and end differ from the `dispatch`
        // coordinates (30.6646 instead of 30.6586, 39.9105 instead of 39.9042), so only prefixes
        // are checked.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn2));
        String baidu = shadowOf(detail).getNextStartedActivity().getDataString();
        assertTrue(baidu, baidu.startsWith("baidumap://map/direction?origin=30.6646") && baidu.contains("&destination=39.9105"));
        // Cancelling uses the first button on the driver's side, and reason 1 is "其他".
        click(detail, R.id.ddxq_btn1_commit);
        click(reason(1));
        idle(1000);
        assertEquals("订单取消成功", toast());
        assertEquals(-1, stored(id).get("orderState"));
        assertEquals("其他", stored(id).get("orderStateDesc"));
        // After the cancel, the detail screen disables its load button.
        assertFalse(detail.findViewById(R.id.ddxq_btn2_commit).isEnabled());
    }

    @Test
    public void driverLoadsAndSignsTheContractWithThePayPassword() throws IOException {
        Map<String, Object> owner = user("13720000015", "abc123", 0), driver = driver("13720000016");
        // The order waits to be loaded (state 1), the state from which the driver's main action
        // opens the loading screen.
        int id = order(owner, driver, 1);
        DingDanXiangQingSiJiActivity detail = driverDetail(driver, R.id.me_daizhuanghuo);
        click(detail, R.id.ddxq_btn2_commit);
        LoadingActivity loading = follow(detail, LoadingActivity.class);
        // Before any upload, the preview is handed the placeholder drawable's resource id as a
        // string.
        click(loading, R.id.img_dj_zhbd); // nothing uploaded yet: the placeholder, by its resource id
        assertEquals(String.valueOf(R.mipmap.danju), follow(loading, ImagePreviewActivity.class).getIntent().getStringArrayListExtra("imageList").get(0));
        click(loading, R.id.atv_loading);
        assertEquals("请上传装货磅单", toast());
        // A photo in the people-and-car slot is stored but does not satisfy the weighbridge check,
        // so the same toast follows.
        click(loading, R.id.tv_dj_rchz);
        pickPhoto(loading);
        click(loading, R.id.atv_loading);
        assertEquals("请上传装货磅单", toast());
        // Only the loading weighbridge photo sets `deliveryOrderPicId`, after which the next check
        // is the loaded weight.
        click(loading, R.id.tv_dj_zhbd);
        pickPhoto(loading);
        assertNotNull(stored(id).get("deliveryOrderPicId"));
        click(loading, R.id.atv_loading);
        assertEquals("请填写装载吨数", toast());
        type(loading, R.id.hydj_cet_zzds, "29.5");
        click(loading, R.id.atv_loading);
        // With photo and weight in place, loading goes on to the transport agreement in a browser
        // screen.
        BrowserActivity contract = follow(loading, BrowserActivity.class);
        assertEquals("车辆运输协议", contract.getTitle().toString());
        click(contract, R.id.btn_browser_qianshu);
        QianShuHeTongActivity sign = follow(contract, QianShuHeTongActivity.class);
        click(sign, R.id.qsht_btn);
        assertEquals("请输入支付密码", toast());
        // A wrong pay password is refused and leaves the order in state 1.
        type(sign, R.id.qsht_cet_pwd, "654321");
        click(sign, R.id.qsht_btn);
        assertEquals("支付密码错误", toast());
        assertEquals(1, stored(id).get("orderState"));
        type(sign, R.id.qsht_cet_pwd, "123456");
        click(sign, R.id.qsht_btn);
        assertEquals("操作成功", toast());
        // The right password moves the order to 2 and saves the typed 29.5 t as the loaded weight.
        assertEquals(2, stored(id).get("orderState"));
        assertEquals(29.5, stored(id).get("transGoodWeight"));
        // Results are handed back one level at a time, signing to agreement and then agreement to
        // loading, after which the loading screen closes.
        returnResult(contract, sign);
        returnResult(loading, contract);
        assertTrue(loading.isFinishing());
    }

    @Test
    public void driverConfirmsUnloading() throws IOException {
        Map<String, Object> owner = user("13720000017", "abc123", 0), driver = driver("13720000018");
        // State 2 is an order in transit, the state from which the driver can unload.
        int id = order(owner, driver, 2);
        DingDanXiangQingSiJiActivity detail = driverDetail(driver, R.id.me_yunshuzhong);
        assertEquals("确认卸货", text(detail, R.id.ddxq_btn2_commit));
        click(detail, R.id.ddxq_btn2_commit);
        UnLoadActivity unload = follow(detail, UnLoadActivity.class);
        click(unload, R.id.atv_unload);
        assertEquals("请上传卸货磅单", toast());
        click(unload, R.id.tv_dj_xhbd);
        // The unloading weighbridge photo is stored as `receiptOrderPicId` as soon as it is
        // picked.
        pickPhoto(unload);
        assertNotNull(stored(id).get("receiptOrderPicId"));
        click(unload, R.id.atv_unload);
        assertEquals("请填写卸载吨数", toast());
        type(unload, R.id.hydj_cet_qsds, "29.6");
        // With photo and weight given, the order moves to 3 and the typed 29.6 t becomes the
        // signed weight.
        click(unload, R.id.atv_unload);
        idle(1000);
        assertEquals("确认卸货成功！", toast());
        assertEquals(3, stored(id).get("orderState"));
        assertEquals(29.6, stored(id).get("realGoodWeight"));
        assertTrue(unload.isFinishing());
    }

    @Test
    public void driverUploadsDocumentsAndTheOwnerViewsThemReadOnly() throws IOException {
        Map<String, Object> owner = user("13720000019", "abc123", 0), driver = driver("13720000020");
        // In state 1 the documents screen refuses the unloading receipt slot with a toast until
        // the order has been unloaded and signed.
        int id = order(owner, driver, 1);
        DingDanXiangQingSiJiActivity detail = driverDetail(driver, R.id.me_daizhuanghuo);
        click(detail, R.id.ddxq_tihuodan_huidan);
        HuoYunDanjuActivity docs = follow(detail, HuoYunDanjuActivity.class);
        click(docs, R.id.tv_dj_xhbd);
        assertEquals("请在卸货并签收后上传", toast());
        click(docs, R.id.tv_dj_rchz);
        pickPhoto(docs);
        // The picture id is kept so the owner's preview link can be matched to it later.
        Object photo = stored(id).get("manCarOrderPicId");
        assertNotNull(photo);
        click(docs, R.id.hydj_btn_zzds);
        assertEquals("请输入实际装货吨数", toast());
        type(docs, R.id.hydj_cet_zzds, "30.4");
        click(docs, R.id.hydj_btn_zzds);
        confirm();
        // The typed loaded weight is saved only after the confirmation dialog is accepted.
        assertEquals(30.4, stored(id).get("transGoodWeight"));
        returnResult(detail, docs);

        // Moves the same order through loading and unloading, so the owner's "me_daishenhe"
        // sub-tab lists it.
        advance(owner, driver, id, 2, 3);
        DingDanXiangQingHuoZhuActivity ownerDetail = ownerDetail(owner, R.id.me_daishenhe);
        click(ownerDetail, R.id.ddxq_tihuodan_huidan);
        docs = follow(ownerDetail, HuoYunDanjuActivity.class);
        // The owner gets the documents screen without inputs, and its upload slots do not react to
        // clicks.
        assertEquals(View.GONE, docs.findViewById(R.id.input_layer).getVisibility());
        assertFalse(docs.findViewById(R.id.tv_dj_zhbd).isClickable());
        click(docs, R.id.img_dj_rchz);
        ImagePreviewActivity preview = follow(docs, ImagePreviewActivity.class);
        // The preview link includes the stored picture id as a path segment after "file/view/".
        assertTrue(preview.getIntent().getStringArrayListExtra("imageList").get(0).contains("file/view/" + photo + "/"));
    }

    @Test
    public void driverSignsTheUnloadedWeightOnlyWithBothReceipts() throws IOException {
        Map<String, Object> owner = user("13720000037", "abc123", 0), driver = driver("13720000038");
        // In transit, the driver can sign the unloaded weight only after both receipts are
        // uploaded.
        int id = order(owner, driver, 2);
        DingDanXiangQingSiJiActivity detail = driverDetail(driver, R.id.me_yunshuzhong);
        click(detail, R.id.ddxq_tihuodan_huidan);
        HuoYunDanjuActivity docs = follow(detail, HuoYunDanjuActivity.class);
        type(docs, R.id.hydj_cet_qsds, "29.5");
        click(docs, R.id.hydj_btn_qsds);
        // With no receipts the sign-off is refused, even with a weight already typed.
        assertEquals("请先上传回单", toast());
        click(docs, R.id.tv_dj_zhbd);
        pickPhoto(docs);
        click(docs, R.id.tv_dj_xhbd);
        pickPhoto(docs);
        assertNotNull(stored(id).get("receiptOrderPicId"));
        // After the loading and unloading receipts are uploaded, the same click asks for
        // confirmation and then saves 29.5 t.
        click(docs, R.id.hydj_btn_qsds);
        confirm();
        idle(1000);
        assertEquals(29.5, stored(id).get("realGoodWeight"));
    }

    @Test
    public void bothReadTheContractOfAnOrderInTransit() throws IOException {
        Map<String, Object> owner = user("13720000021", "abc123", 0), driver = driver("13720000022");
        // A loaded order, whose agreement both parties can open.
        int id = order(owner, driver, 2);
        DingDanXiangQingSiJiActivity detail = driverDetail(driver, R.id.me_yunshuzhong);
        click(detail, R.id.ddxq_xieyi);
        PdfActivity pdf = follow(detail, PdfActivity.class);
        // Idles in 10 ms steps, up to 500 times, until the page indicator shows text.
        for (int i = 0; i < 500 && text(pdf, R.id.text).isEmpty(); i++) idle(10); // the download runs off the main thread
        // "1/1" means the downloaded agreement opened as a one-page PDF.
        assertEquals("1/1", text(pdf, R.id.text));

        DingDanXiangQingHuoZhuActivity ownerDetail = ownerDetail(owner, R.id.me_yunshuzhong);
        click(ownerDetail, R.id.ddxq_xieyi);
        BrowserActivity contract = follow(ownerDetail, BrowserActivity.class);
        // The owner sees the agreement in a browser screen with the signing button hidden.
        assertEquals(View.GONE, contract.findViewById(R.id.btn_browser_qianshu).getVisibility());
        String page = shadowOf((android.webkit.WebView) contract.findViewById(R.id.wv_browser_view)).getLastLoadedUrl();
        // The page the WebView loaded is fetched again over HTTP, and it must name this order's
        // number.
        assertTrue(get(page).contains("运单号：" + stored(id).get("orderNo")));
    }

    // ---- both

    @Test
    public void bothRateASignedOrderAndTheDriverModifiesOnce() {
        Map<String, Object> owner = user("13720000023", "abc123", 0), driver = driver("13720000024");
        // State 5 is the order signed on the platform, which is when both sides can rate.
        int id = order(owner, driver, 5);
        DingDanXiangQingHuoZhuActivity detail = ownerDetail(owner, R.id.me_daipingjia);
        // With 29 t signed at 50 per ton the expected amount is 1250.00, not 29 × 50 = 1450, so
        // the settled amount is more than weight times freight price.
        assertEquals("1250.00元", text(detail, R.id.ddxq_sjje));
        click(detail, R.id.ddxq_btn2_commit);
        FaBiaoPingJiaActivity rate = follow(detail, FaBiaoPingJiaActivity.class);
        // Submitting with no stars is refused.
        click(rate, R.id.fbpj_commit);
        assertEquals("请选择评价的等级", toast());
        // Loading 5, settlement 4, goods 4, traffic 5; a 4 in settlement shows the label "满意".
        rate(rate, 5, 4, 4, 5);
        assertEquals("满意", text(rate, R.id.tv_pj_jsjs));
        click(rate, R.id.fbpj_commit);
        idle(1000);
        assertEquals("评价成功", toast());

        // The driver opens the rating screen three times: round 1 submits, round 2 modifies, and
        // round 3 only checks that no further change is offered.
        for (int round = 1; round <= 3; round++) {
            DingDanXiangQingSiJiActivity mine = driverDetail(driver, R.id.me_daipingjia);
            click(mine, R.id.ddxq_btn2_commit);
            rate = follow(mine, FaBiaoPingJiaActivity.class);
            if (round == 3) break;
            assertEquals(round == 1 ? "提交评价" : "修改评价", text(rate, R.id.fbpj_commit));
            // The loading score is round + 2, so round 1 gives 3 and the modifying round 2 gives
            // 4.
            rate(rate, round + 2, 5, 5, 5);
            click(rate, R.id.fbpj_commit);
            idle(1000);
            assertEquals("评价成功", toast());
        }
        assertEquals(View.GONE, rate.findViewById(R.id.fbpj_commit).getVisibility());
        // One record per rating party for this order, owner's first.
        List<Map<String, Object>> ratings = server.store.find("evaluate", e -> Integer.valueOf(id).equals(e.get("orderId")));
        assertEquals(2, ratings.size());
        // The driver's record counts two submissions and keeps the round-2 loading score of 4.
        assertEquals(2, ratings.get(1).get("evaluationTimes"));
        assertEquals(4, ratings.get(1).get("loadingUnloading"));
    }

    // ---- the state rules and the buttons each state shows

    @Test
    public void eachStateShowsItsLabelsOnBothSides() {
        Map<String, Object> owner = user("13720000031", "abc123", 0), driver = driver("13720000032");
        // A dispatched order refused by the driver gives the list a cancelled row.
        int refused = dispatch(owner, driver);
        api(server.store.login(driver), "orderOrder/changeOrderState", "orderId", String.valueOf(refused), "state", "-1");
        // One order in each state from 0 through 5, created in that order after the refused one.
        for (int state = 0; state <= 5; state++) order(owner, driver, state);
        // Rows read newest first, so states 5, 4, 3, 2, 1, 0 and then -1. Each row holds the state
        // label and the two action labels, with null for a hidden one.
        String[][] ownerRows = {{"已签收", null, "去评价"}, {"待审核", "待平台审核", null}, {"待审核", null, "确认订单"},
                {"运输中", "待卸货", null}, {"待装货", null, "取消订单"}, {"待接单", "待司机接单", null}, {"已取消", "已取消", null}};
        String[][] driverRows = {{"已签收", null, "去评价"}, {"待审核", "待平台审核", null}, {"待审核", "待审核", null},
                {"运输中", null, "确认卸货"}, {"待装货", "取消订单", "确认装货"}, {"待接单", "拒绝", "接单"}, {"已取消", "已取消", null}};
        MainActivity ownerMain = main(owner, MainActivity.class);
        // Opening the order tab directly, with no shortcut, shows its default sub-tab with all
        // seven orders.
        click(((android.view.ViewGroup) ownerMain.findViewById(R.id.main_tabs)).getChildAt(2)); // the 订单 tab
        assertRows(ownerRows, shownList(ownerMain.ddhzf));
        com.braravel.huoyun.ui.activity.siji.MainActivity driverMain = main(driver, com.braravel.huoyun.ui.activity.siji.MainActivity.class);
        click(((android.view.ViewGroup) driverMain.findViewById(R.id.main_tabs)).getChildAt(2)); // the 运单 tab
        assertRows(driverRows, shownList(driverMain.ddsjf));
    }

    /**
     * Compares each row as state|action1|action2, so one mismatch shows the whole row.
     */
    private static void assertRows(String[][] expected, RecyclerView list) {
        // The child count must equal the row count, so a missing or extra order fails before
        // labels are compared.
        assertEquals(expected.length, list.getChildCount());
        for (int i = 0; i < expected.length; i++) {
            View row = list.getChildAt(i);
            // `String.valueOf(null)` and string concatenation both give "null", so a hidden view
            // matches a null entry.
            assertEquals(String.join("|", String.valueOf(expected[i][0]), String.valueOf(expected[i][1]), String.valueOf(expected[i][2])),
                    text(row, R.id.txt_state) + "|" + text(row, R.id.txt_caozuo1) + "|" + text(row, R.id.txt_caozuo2));
        }
    }

    @Test
    public void movesOutOfTurnAreRefused() throws IOException {
        Map<String, Object> owner = user("13720000033", "abc123", 0), driver = driver("13720000034");
        // An order waiting in state 0 that neither attempt below is allowed to move.
        int waiting = dispatch(owner, driver);
        MainActivity main = main(owner, MainActivity.class);
        click(main, R.id.me_daijiedan);
        click(shownList(main.ddhzf).getChildAt(0));
        DaiSiJiJieDanActivity ownerView = follow(main, DaiSiJiJieDanActivity.class);
        // The owner's screen offers the accept button too, but the server refuses the move for the
        // owner and the state stays 0.
        click(ownerView, R.id.caozuo2); // the driver's 接单, copied onto the owner's screen
        confirm();
        assertEquals("当前订单状态不能进行此操作", toast());
        assertEquals(0, stored(waiting).get("orderState"));

        // With the driver uncertified, accepting is stopped in the app, which shows a toast and
        // opens the certification screen.
        server.store.update(driver, Map.of("driverUserStatus", 0));
        com.braravel.huoyun.ui.activity.siji.MainActivity driverMain = main(driver, com.braravel.huoyun.ui.activity.siji.MainActivity.class);
        click(driverMain, R.id.me_daijiedan);
        click(shownList(driverMain.ddsjf).getChildAt(0));
        DaiJieDanActivity pending = follow(driverMain, DaiJieDanActivity.class);
        click(pending, R.id.caozuo2);
        assertEquals("请先进行司机认证", toast());
        follow(pending, SiJiRenZheng1Activity.class);
        assertEquals(0, stored(waiting).get("orderState"));

        // Runs `driver` again for the same mobile number, so the account is certified before the
        // next order is made.
        driver("13720000034");
        int cancelled = order(owner, driver, 1);
        DingDanXiangQingSiJiActivity detail = driverDetail(driver, R.id.me_daizhuanghuo);
        // The owner cancels the order after the driver has already opened its detail, so the
        // driver's screen still offers loading.
        api(server.store.login(owner), "orderOrder/changeOrderState", "orderId", String.valueOf(cancelled), "state", "-1", "desc", "其他");
        click(detail, R.id.ddxq_btn2_commit);
        LoadingActivity loading = follow(detail, LoadingActivity.class);
        click(loading, R.id.tv_dj_zhbd);
        pickPhoto(loading);
        // The photo upload then reaches the server, which refuses it because the order is
        // cancelled.
        assertEquals("当前订单状态不能上传单据", toast());
    }
}
