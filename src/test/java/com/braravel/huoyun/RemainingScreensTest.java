/*
 * Robolectric tests for screens the app never starts itself. Each test first seeds the in-process
 * server store with users, goods, orders, fleets or appointments through `call`, then opens a
 * saved session with `driverMain` or `main`, and only then launches the screen. They check the
 * text of rows and fields, then follow a click to the next screen, a dialog or a started intent.
 * `json` reads `AppApplication.token`, so it is only called after the session screen is open.
 * Goods are found again by name, so each test uses its own goods names and mobiles.
 */
package com.braravel.huoyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.braravel.huoyun.app.AppApplication;
import com.braravel.huoyun.http.response.ResultClassBean;
import com.braravel.huoyun.http.response.ResultClassBean2;
import com.braravel.huoyun.ui.activity.DaiJieDanJieSuanActivity;
import com.braravel.huoyun.ui.activity.DingDanXiangQingHuoZhuJSZXActivity;
import com.braravel.huoyun.ui.activity.DingDanXiangQingSiJiJieSuanActivity;
import com.braravel.huoyun.ui.activity.DingDanXiangQingSiJi1Activity;
import com.braravel.huoyun.ui.activity.FaBiaoPingJia2Activity;
import com.braravel.huoyun.ui.activity.FaBiaoPingJiaJieSuanActivity;
import com.braravel.huoyun.ui.activity.HuoWuXiangQingHuoZhu2Activity;
import com.braravel.huoyun.ui.activity.HuoWuXiangQingSiJiActivity;
import com.braravel.huoyun.ui.activity.HuoYuanXiangQingSiJiZhaoHuoActivity;
import com.braravel.huoyun.ui.activity.HuoYunDanju2Activity;
import com.braravel.huoyun.ui.activity.HuoYunDanjuJieSuanActivity;
import com.braravel.huoyun.ui.activity.JieSuanZhongXinActivity;
import com.braravel.huoyun.ui.activity.TiXianZhiFuBaoActivity;
import com.braravel.huoyun.ui.activity.ZiXunTouSuActivity;
import com.braravel.huoyun.ui.activity.siji.SiJiJieDanActivity;
import com.braravel.huoyun.ui.activity.BrowserActivity;
import com.braravel.huoyun.ui.activity.HuoYuanXiangQingSiJiActivity;
import com.braravel.huoyun.ui.activity.SiJiYuYueHuoYuanActivity;
import com.braravel.huoyun.ui.activity.WoDeCheDuiActivity;
import com.braravel.huoyun.ui.activity.WoDeCheDuiChengYuanActivity;
import com.braravel.huoyun.ui.activity.WoDeKeHuActivity;
import com.braravel.huoyun.ui.activity.siji.MainActivity;
import com.braravel.huoyun.ui.fragment.siji.CDCYCheLiangFragment;
import com.braravel.huoyun.ui.fragment.siji.CDCYSiJiFragment;
import com.braravel.huoyun.ui.fragment.siji.WoYuYueDeFragment;
import com.braravel.huoyun.ui.fragment.siji.YuYueWoDeFragment;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.Serializable;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import server.Store;

/**
 * Screens nothing in the app starts, so Android (the host) starts them, with the
 * extras their code reads, for a driver whose session the app restored at its start.
 */
public class RemainingScreensTest extends AppTestBase {

    @Test
    public void driverAppointmentLists() {
        // The last argument to `user` is 0 for every owner and 1 for every driver in these tests.
        Map<String, Object> owner = user("13736000001", "abc123", 0), driver = user("13736000002", "abc123", 1);
        Object mine = publish(owner, "钢卷J36"), theirs = publish(owner, "水泥J36");
        // The driver appoints `mine` with his own token, so it belongs in the driver's own
        // appointment tab.
        call("freight/orderAppoint/genAppoint", "accessToken", token(driver), "goodId", mine);
        // The owner appoints `theirs` and names the driver, so it lands in the other tab, waiting
        // for the driver to accept.
        call("freight/orderAppoint/genAppoint", "accessToken", token(owner), "goodId", theirs, "driverUserId", driver.get("id"));
        // Everything is seeded before the session opens, so the screens find it on their first
        // load.
        driverMain(driver);
        SiJiYuYueHuoYuanActivity screen = launch(SiJiYuYueHuoYuanActivity.class);

        // `list` throws an `AssertionError` if the tab's fragment is not attached, and `row` lays
        // the list out before it reads row 0.
        View row = row(list(screen, WoYuYueDeFragment.class), 0);
        assertEquals("钢卷J36", text(row, R.id.goods_name));
        assertEquals("已预约", text(row, R.id.goods_state));
        View other = row(list(screen, YuYueWoDeFragment.class), 0);
        assertEquals("水泥J36", text(other, R.id.goods_name));
        assertEquals("待接受预约", text(other, R.id.goods_state));

        // Clicking the row must open the driver's goods detail for the same goods.
        click(row);
        HuoYuanXiangQingSiJiActivity detail = follow(screen, HuoYuanXiangQingSiJiActivity.class);
        assertEquals("钢卷J36", text(detail.getWindow().getDecorView(), R.id.hyxq_hwmc));
    }

    @Test
    public void myFleetAndItsMembers() {
        // The leader is also a certified driver with his own vehicle, so the fleet counts two
        // drivers and two vehicles.
        vehicleDriver("13750000001", "浙A50001");
        Map<String, Object> member = vehicleDriver("13750000002", "浙A50002");
        Map<?, ?> fleet = (Map<?, ?>) call("admin/fleet", "leaderMobile", "13750000001", "describeInfo", "杭州自有车队");
        // The id is read through `Number`, so it works whatever numeric type the admin call
        // returns.
        call("admin/fleetMember", "groupId", ((Number) fleet.get("id")).intValue(), "mobile", "13750000002");
        driverMain(member);
        WoDeCheDuiActivity fleets = launch(WoDeCheDuiActivity.class);
        View row = row(fleets.findViewById(R.id.rv_status_list), 0);
        assertEquals("杭州自有车队", text(row, R.id.txt_name));
        assertEquals("自有", text(row, R.id.txt_type));
        // The assertion message is the actual text, so a failure shows what the row said.
        assertTrue(text(row, R.id.txt_neirong), text(row, R.id.txt_neirong).endsWith("司机 2 | 车辆 2"));

        click(row);
        WoDeCheDuiChengYuanActivity members = follow(fleets, WoDeCheDuiChengYuanActivity.class);
        // The driver and vehicle tabs of the same member screen.
        RecyclerView drivers = list(members, CDCYSiJiFragment.class), vehicles = list(members, CDCYCheLiangFragment.class);
        assertEquals(2, drivers.getAdapter().getItemCount());
        // The leader is the first driver row, and the member's plate and mobile are the second
        // vehicle row.
        assertEquals("13750000001", text(row(drivers, 0), R.id.txt_o1));
        assertEquals("浙A50002", text(row(vehicles, 1), R.id.txt_name_chepaihao));
        assertEquals("13750000002", text(row(vehicles, 1), R.id.txt_o3));

        // Android rebuilds the screen (rotation, restore): both lists come back for the same fleet
        WoDeCheDuiChengYuanActivity rebuilt = org.robolectric.Robolectric.buildActivity(WoDeCheDuiChengYuanActivity.class,
                members.getIntent()).setup().recreate().get();
        // The recreated screen fetches again, so pending HTTP must settle before its lists are
        // read.
        waitHttp();
        assertEquals(2, list(rebuilt, CDCYSiJiFragment.class).getAdapter().getItemCount());
        assertEquals("浙A50002", text(row(list(rebuilt, CDCYCheLiangFragment.class), 1), R.id.txt_name_chepaihao));

        // The title bar's right view starts the browser on a file-view URL.
        click(members.getTitleBar().getRightView());
        Intent browser = shadowOf(members).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertTrue(browser.getStringExtra("url"), browser.getStringExtra("url").contains("freight/file/view/1276"));
    }

    @Test
    public void myCustomers() {
        // Here the owner's goods use their own route codes and only the fields this test needs.
        Map<String, Object> owner = user("13751000001", "abc123", 0), driver = user("13751000002", "abc123", 1);
        call("freight/orderGoods/publicGoods", "accessToken", token(owner), "beginAreaCode", "110101", "endAreaCode", "310101",
                "goodSubType", "钢材J51", "goodWeight", 10, "freightUnitPrice", 50);
        // An order between owner and driver is what makes the owner one of the driver's customers.
        call("freight/orderOrder/genOrder", "accessToken", token(owner), "driverUserId", driver.get("id"),
                "goodId", goodId("钢材J51"), "orderAmt", 0);
        driverMain(driver);
        WoDeKeHuActivity screen = launch(WoDeKeHuActivity.class);
        // One order with one owner gives a customer count of 1.
        assertEquals("客户数：1", text(screen.getWindow().getDecorView(), R.id.wdkh_kehushu));
        View row = row(screen.findViewById(R.id.rv_status_list), 0);
        assertEquals("货主0001", text(row, R.id.txt_gsmc));

        // The call icon must start `ACTION_DIAL` with the owner's mobile as a `tel:` URI.
        click(row.findViewById(R.id.img_call));
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13751000001", dial.getDataString());
    }

    @Test
    public void withNothingHeldTheListsSayWhatIsMissing() {
        // A fresh driver with no fleet, customer or appointment.
        driverMain(user("13751000009", "abc123", 1));
        assertEquals("您还没有车队！", shown(launch(WoDeCheDuiActivity.class)));
        assertEquals("您还没有客户信息！", shown(launch(WoDeKeHuActivity.class)));
        SiJiYuYueHuoYuanActivity appointments = launch(SiJiYuYueHuoYuanActivity.class);
        // This only checks that the empty view inside the own-appointments fragment is visible,
        // not its text.
        assertEquals(View.VISIBLE, fragment(appointments, WoYuYueDeFragment.class).getView().findViewById(R.id.txt_nodata).getVisibility());
    }

    /** The copies open with the extras their code reads, each showing the order or goods it was given. */
    @Test
    public void copiesOpenWithTheExtrasTheirCodeReads() {
        Map<String, Object> owner = user("13752000001", "abc123", 0), driver = user("13752000002", "abc123", 1);
        Object goodId = publish(owner, "玉米COPY");
        // The owner creates the order for this driver, and the driver then moves it to state 1.
        call("freight/orderOrder/genOrder", "accessToken", token(owner), "driverUserId", driver.get("id"), "goodId", goodId, "orderAmt", 0);
        Object orderId = server.store.first("order", "goodId", goodId).get("id");
        call("freight/orderOrder/changeOrderState", "accessToken", token(driver), "orderId", orderId, "state", 1);
        driverMain(driver);
        Gson gson = new Gson();
        // The order is read through the app's own API with the session token and parsed into the
        // bean the screens expect as `data`.
        ResultClassBean2.Result order = gson.fromJson(json("freight/orderVo/getOrderVoInfo", "orderId", orderId), ResultClassBean2.Result.class);
        // The first record of the driver's state-1 orders, shaped as the list screens pass it.
        ResultClassBean.Result.Records record = gson.fromJson(json("freight/orderVo/getDriverOrderInfoByState", "orderStates", 1),
                ResultClassBean.Result.class).getRecords().get(0);
        // The goods details are wrapped as `{"searchObject": ...}`, so Gson fills the `Content`
        // field that holds them.
        ResultClassBean.Result.Content search = gson.fromJson("{\"searchObject\":" + json("freight/orderAppointVo/getGoodsDetails",
                "goodsid", goodId) + "}", ResultClassBean.Result.Content.class);
        String no = order.getOrderNo(), goods = "玉米COPY", mobile = "13752000002";
        // The columns are the screen class, the `data` extra or null for none, a view id, and the
        // text that view must show, where null skips the check.
        Object[][] copies = {
                {DingDanXiangQingHuoZhuJSZXActivity.class, order, R.id.ddxq_ddbh, no},
                {DingDanXiangQingSiJi1Activity.class, null, R.id.ddxq_ddbh, no},
                {DingDanXiangQingSiJiJieSuanActivity.class, order, R.id.ddxq_goods, goods},
                {DaiJieDanJieSuanActivity.class, order, R.id.ydxq_hwmc, goods},
                {SiJiJieDanActivity.class, record, R.id.sjjd_hwmc, goods},
                {HuoWuXiangQingHuoZhu2Activity.class, order, R.id.sjjd_hwmc, goods},
                {HuoWuXiangQingSiJiActivity.class, record, R.id.sjjd_hwmc, goods},
                {FaBiaoPingJia2Activity.class, order, R.id.fbpj_ddbh, no},
                {FaBiaoPingJiaJieSuanActivity.class, order, R.id.fbpj_goods, goods},
                {HuoYunDanju2Activity.class, order, R.id.hydj_cet_zzds, ""},
                {HuoYunDanjuJieSuanActivity.class, order, R.id.hydj_cet_zzds, ""},
                {HuoYuanXiangQingSiJiZhaoHuoActivity.class, search, R.id.hyxq_hwmc, goods},
                {JieSuanZhongXinActivity.class, null, R.id.jszx_djsje, null},
                {ZiXunTouSuActivity.class, null, R.id.zxts_phone, mobile},
                {TiXianZhiFuBaoActivity.class, null, R.id.tx_yu_e, "当前钱包余额0.00元"},
        };
        Activity zhaoHuo = null;
        for (Object[] c : copies) {
            @SuppressWarnings("unchecked") Class<? extends Activity> type = (Class<? extends Activity>) c[0];
            // Every copy gets `type` "details" and the order id as a string, whether or not its
            // code reads them.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("type", "details")
                    .putExtra("id", String.valueOf(orderId));
            // The cast picks the `Serializable` overload of `putExtra`, so a bean that is not
            // `Serializable` fails here with a `ClassCastException`.
            if (c[1] != null) intent.putExtra("data", (Serializable) c[1]);
            Activity screen = launch(type, intent);
            // A screen that finishes at once did not accept its extras, and the simple name labels
            // the failure.
            assertFalse(type.getSimpleName(), screen.isFinishing());
            if (c[3] != null) assertEquals(type.getSimpleName(), c[3], text(screen.getWindow().getDecorView(), (Integer) c[2]));
            // The search copy is kept for the appointment step after the loop.
            if (type == HuoYuanXiangQingSiJiZhaoHuoActivity.class) zhaoHuo = screen;
        }
        // the search-history copy's own button appoints the goods
        click(zhaoHuo, R.id.hyxq_wycy);
        // The appointment asks for confirmation in a dialog first.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ui_confirm));
        assertEquals("预约成功！", toast());
        assertEquals("已预约", text(zhaoHuo.getWindow().getDecorView(), R.id.hyxq_wycy));
        // Exactly one appointment record must exist for the goods, with the ids compared by
        // `Store.same`.
        assertEquals(1, server.store.find("appoint", a -> Store.same(goodId, a.get("goodId"))).size());
    }

    /** The owner's signed-order copy: the statement of this order, then its rating. */
    @Test
    public void ownerSignedOrderCopyShowsItsStatementAndRates() {
        Map<String, Object> owner = user("13753000001", "abc123", 0), driver = user("13753000002", "abc123", 1);
        Object goodId = publish(owner, "玉米JSZX");
        call("freight/orderOrder/genOrder", "accessToken", token(owner), "driverUserId", driver.get("id"), "goodId", goodId, "orderAmt", 0);
        Map<String, Object> order = server.store.first("order", "goodId", goodId);
        server.store.update(order, Map.of("orderState", 4)); // loaded, unloaded and confirmed
        // The admin sign call with a fee of 20 returns the statement whose `amount` the screen
        // shows.
        Map<?, ?> statement = (Map<?, ?>) call("admin/signOrder", "orderId", order.get("id"), "fee", 20);
        main(owner, com.braravel.huoyun.ui.activity.huozhu.MainActivity.class);
        // The order is read after signing, so the `data` extra carries the signed state.
        ResultClassBean2.Result signed = new Gson().fromJson(json("freight/orderVo/getOrderVoInfo", "orderId", order.get("id")),
                ResultClassBean2.Result.class);
        DingDanXiangQingHuoZhuJSZXActivity detail = launch(DingDanXiangQingHuoZhuJSZXActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DingDanXiangQingHuoZhuJSZXActivity.class).putExtra("data", signed));
        // The amount gets two decimals and 元, so an amount of 120.5 must show as "120.50元".
        assertEquals(String.format("%.2f元", ((Number) statement.get("amount")).doubleValue()), text(detail.getWindow().getDecorView(), R.id.ddxq_sjje));

        click(detail.findViewById(R.id.ddxq_btn2_commit));
        FaBiaoPingJia2Activity rate = follow(detail, FaBiaoPingJia2Activity.class);
        int[] bars = {R.id.arb_pj_jtbl, R.id.arb_pj_hzhx, R.id.arb_pj_jsjs, R.id.arb_pj_hykp};
        // The bars get i+2 stars, so the four ratings are 2, 3, 4 and 5 in bar order.
        for (int i = 0; i < 4; i++) ((android.widget.RatingBar) rate.findViewById(bars[i])).setRating(i + 2);
        click(rate.findViewById(R.id.fbpj_commit));
        // Gives the submit request time to reach the store before it is queried.
        idle(1500);
        Map<String, Object> given = server.store.first("evaluate", "orderId", order.get("id"));
        // Each bar maps to one stored field: traffic 2, loading and unloading 3, settlement 4,
        // source goods 5.
        assertEquals(java.util.List.of(2, 3, 4, 5), java.util.List.of(given.get("traffic"), given.get("loadingUnloading"),
                given.get("settlement"), given.get("sourceGoods")));
        // A successful submit closes the rating screen.
        assertTrue(rate.isFinishing());
    }

    // ---- helpers

    /** The result of one of the app's own reads, as the logged-in app would get it, in JSON. */
    private static String json(String path, Object... kv) {
        // `copyOf` adds two null slots that are then filled, and `kv` itself is not changed. For
        // example ("orderId", 7) becomes ("orderId", 7, "accessToken", token).
        Object[] all = java.util.Arrays.copyOf(kv, kv.length + 2);
        all[kv.length] = "accessToken";
        all[kv.length + 1] = AppApplication.token;
        // The call result is turned back into JSON, so the tests can parse it into the app's own
        // bean classes.
        return new Gson().toJson(call(path, all));
    }

    private static String token(Map<String, Object> user) {
        return server.store.login(user);
    }

    private static Object goodId(String name) {
        // This takes the first goods with that sub type and throws `IndexOutOfBoundsException`
        // when there is none.
        return server.store.find("goods", g -> name.equals(g.get("goodSubType"))).get(0).get("id");
    }

    private static Object publish(Map<String, Object> owner, String name) {
        // Every published goods gets the same route, weight, price and vehicle fields, and only
        // the name differs.
        call("freight/orderGoods/publicGoods", "accessToken", token(owner), "beginAreaCode", "330106", "endAreaCode", "320102",
                "goodType", "2", "goodSubType", name, "goodWeight", 30, "freightUnitPrice", 100, "vehicleType", "2", "vehicleLength", "3");
        return goodId(name);
    }

    /** A driver certified by the platform, with a vehicle licence saved as the vehicle certification leaves it. */
    private static Map<String, Object> vehicleDriver(String mobile, String plate) {
        Map<String, Object> d = user(mobile, "abc123", 1);
        // The driver is certified before the licence is saved, and the vehicle is certified after
        // it.
        call("admin/certify", "mobile", mobile, "what", "driver");
        call("freight/vehicleLicense/saveVehicleLicenseInfo", "accessToken", token(d), "vehicleNum", plate,
                "vehicleLicenseFontPicFileID", "1", "vehicleLicenseBackPicFileID", "2", "vehicleType", "2", "vehicleLength", "3",
                "approvedLoad", "30", "workFileNo", "330100000001", "vehicleOwner", "杭州运输公司");
        call("admin/certify", "mobile", mobile, "what", "vehicle");
        return d;
    }

    /** The driver's main screen as the app opens it for a saved session (AppApplication.info loaded). */
    private static MainActivity driverMain(Map<String, Object> driver) {
        return main(driver, MainActivity.class);
    }

    private static Fragment fragment(FragmentActivity host, Class<? extends Fragment> type) {
        // This returns the first attached fragment of the class, or fails the test if none is
        // attached.
        for (Fragment f : host.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f;
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    private static RecyclerView list(FragmentActivity host, Class<? extends Fragment> type) {
        // Each tab's list has the same id, so it is looked up inside that fragment's own view.
        return fragment(host, type).getView().findViewById(R.id.rv_status_list);
    }

    /** Row i of a list as the user sees it (laid out on a phone-sized screen). */
    private static View row(RecyclerView list, int i) {
        // Without a measure and layout, `RecyclerView` binds no rows and the view holder lookup
        // returns null. A height of 5000 leaves room for the first rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        // A position that was not laid out gives a null holder, and this line then throws
        // `NullPointerException`.
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private static String text(View root, int id) {
        // The id must name a `TextView`, or the cast throws.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The empty-list text, when it is what the screen shows. */
    private static String shown(Activity screen) {
        View empty = screen.findViewById(R.id.txt_nodata);
        // Fails when the empty text is hidden, so a screen that shows rows cannot pass.
        assertEquals(View.VISIBLE, empty.getVisibility());
        return ((TextView) empty).getText().toString();
    }
}
