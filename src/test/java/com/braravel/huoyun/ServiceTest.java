/*
 * Robolectric UI tests for the consult and complaint tickets, the FAQ, the rating lists and the
 * customer-service call, run against a local test server. Each test sets up its data first,
 * through HTTP calls to that server or direct edits to `server.store`, and logs a session in. It
 * then launches the real activities, clicks through them and checks both the views and the records
 * the store holds. Screen changes are driven by hand: the intent a shadow recorded is launched
 * explicitly, and finished children's results are passed back with `receiveResult`. The private
 * helpers at the end build certified drivers, reach the driver's 我的 page from the splash screen,
 * create orders and ratings, feed photos to the picker and lay out RecyclerView rows so their item
 * views exist.
 */
package com.braravel.huoyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.braravel.huoyun.ui.activity.ChangJianWenTiActivity;
import com.braravel.huoyun.ui.activity.CorrelationOrderActivity;
import com.braravel.huoyun.ui.activity.DingDanXiangQingSiJiActivity;
import com.braravel.huoyun.ui.activity.ImageSelectActivity;
import com.braravel.huoyun.ui.activity.OrderAppendActivity;
import com.braravel.huoyun.ui.activity.OrderDetailsActivity;
import com.braravel.huoyun.ui.activity.SiJiRenZheng1Activity;
import com.braravel.huoyun.ui.activity.SplashActivity2;
import com.braravel.huoyun.ui.activity.WoDePingJiaActivity;
import com.braravel.huoyun.ui.activity.ZiXunTouSuListActivity;
import com.braravel.huoyun.ui.activity.ZiXunTouSuNewActivity;
import com.braravel.huoyun.ui.activity.siji.MainActivity;
import com.hjq.bar.TitleBar;
import com.hjq.widget.tools.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** Consult/complaint tickets, detail/follow-up/end/rate, my ratings, FAQ, customer service. */
public class ServiceTest extends AppTestBase {

    /**
     * `choose_lx` is static, so a type picked in one test would survive into the next test in the
     * same JVM; resetting it lets `newTicketAsksForDescriptionThenType` reach its "请选择类型" prompt.
     */
    @Before
    public void freshTypeChoice() {
        ZiXunTouSuNewActivity.choose_lx = -1; // static of the new-ticket screen; a new process starts at -1
    }

    @Test
    public void complaintTiedToAnOrderWithPhotos() throws IOException {
        // `certifiedDriver` also saves the session, so every screen opened below runs as this
        // driver; the owner made on the next line is only the other party of the order.
        Map<String, Object> driver = certifiedDriver("13900100001");
        Map<String, Object> order = order(driver, user("13900100009", "abc123", 0), 1);
        ZiXunTouSuListActivity list = openFromMe(R.id.me_zxts, ZiXunTouSuListActivity.class);
        click(list, R.id.tv_ts);
        // Robolectric records a started activity but does not create it, so the recorded intent is
        // launched here; that is how the complaint-mode extras from `tv_ts` reach the new-ticket
        // screen.
        Intent toNew = shadowOf(list).getNextStartedActivity();
        ZiXunTouSuNewActivity ticket = launch(ZiXunTouSuNewActivity.class, toNew);
        // The complaint hint shows that the screen took the mode from the `tv_ts` intent; the
        // consult button gives the 咨询 hint instead, as the owner test checks.
        assertEquals("请输入要投诉的问题描述", ((TextView) ticket.findViewById(R.id.zxts_content)).getHint().toString());
        // The contact field is prefilled with the logged-in driver's mobile.
        assertEquals("13900100001", text(ticket.getWindow().getDecorView(), R.id.zxts_phone));
        click(item(ticket.findViewById(R.id.zxtx_type_list), 1).findViewById(R.id.item_zxts_type_list)); // 运费纠纷
        type(ticket, R.id.zxts_content, "卸货后运费少算了一吨");
        click(ticket, R.id.zxts_add_img);
        // `pickPhotos` consumes the intent that the add-image click just started, then returns the
        // picked files to the ticket screen.
        pickPhotos(ticket, 2);
        // Two picked photos must give two rows in the image list; a result lost between picker,
        // `ImageSelectActivity` and ticket would leave fewer.
        assertEquals(2, ((RecyclerView) ticket.findViewById(R.id.zxts_img_list)).getAdapter().getItemCount());

        click(ticket, R.id.zxts_choose_order);
        Intent toOrders = shadowOf(ticket).getNextStartedActivity();
        CorrelationOrderActivity orders = launch(CorrelationOrderActivity.class, toOrders);
        // Clicking the choose button on the first order row of the first tab selects the order
        // made above, and the screen finishes with that order as its result.
        click(item(page(orders, 0).findViewById(R.id.rv_status_list), 0).findViewById(R.id.txt_chooseorder));
        assertTrue(orders.isFinishing());
        // Passed back by hand without `waitHttp`, because choosing an order only fills the form
        // and sends no request.
        shadowOf(ticket).receiveResult(toOrders, shadowOf(orders).getResultCode(), shadowOf(orders).getResultIntent());
        click(ticket, R.id.zxts_btn_commit);

        // After a valid submit the newest dialog is the success dialog; its confirm button
        // produces the toast checked next.
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("提交成功", ((TextView) done.findViewById(R.id.tv_ui_title)).getText().toString());
        click(done.findViewById(R.id.tv_ui_confirm));
        assertEquals("提交成功！", toast());
        // Returning the ticket screen's result to the list is expected to refresh the list, so the
        // new ticket row can be read further down.
        returnResult(list, toNew, ticket);

        // The first ticket whose userId is this driver's id; `get(0)` fails the test if the submit
        // saved nothing.
        Map<String, Object> saved = server.store.find("ticket", t -> driver.get("id").equals(t.get("userId"))).get(0);
        assertEquals("complaint", saved.get("kind"));
        assertEquals("运费纠纷", saved.get("problemType"));
        assertEquals(order.get("id"), saved.get("orderId"));
        // Photo names are stored as one comma-separated string on the ticket's first record, so
        // two photos split into 2 parts.
        String pics = (String) server.store.find("ticketRecord", r -> saved.get("id").equals(r.get("ticketId"))).get(0).get("describePicture");
        assertEquals(2, pics.split(",").length);

        // In these tests the list's second tab (index 1) holds complaints and the first (index 0)
        // consultations.
        View row = item(page(list, 1).findViewById(R.id.rv_status_list), 0);
        assertEquals("卸货后运费少算了一吨", text(row, R.id.item_tv_zxfk_content));
        assertEquals("待处理", text(row, R.id.tv_evalute_handleState));
        click(row);
        OrderDetailsActivity detail = follow(list, OrderDetailsActivity.class);
        // The related-order line carries a label before the number, so only its ending is compared
        // with the order's `orderNo`.
        assertTrue(text(detail.getWindow().getDecorView(), R.id.od_tv_correlationorder).endsWith((String) order.get("orderNo")));
        // The screen shows the stored `consultingNo` with a "GD" prefix.
        assertEquals("GD" + saved.get("consultingNo"), text(detail.getWindow().getDecorView(), R.id.od_tv_consultingNo));
        click(detail, R.id.od_tv_correlationorder);
        DingDanXiangQingSiJiActivity related = follow(detail, DingDanXiangQingSiJiActivity.class);
        assertEquals(order.get("orderNo"), text(related.getWindow().getDecorView(), R.id.ddxq_ddbh));
        // "钢卷" is the `goodSubType` that `order()` published, so it shows that the related order's
        // detail is loaded from the server.
        assertEquals("钢卷", text(related.getWindow().getDecorView(), R.id.ddxq_goods));
    }

    @Test
    public void ownerSendsAConsultationAndAComplaint() {
        Map<String, Object> owner = user("13900100011", "abc123", 0);
        // The owner uses a different main activity; its 我的 page is tab 3, while `driverMe` uses
        // tab 4.
        com.braravel.huoyun.ui.activity.huozhu.MainActivity main = main(owner, com.braravel.huoyun.ui.activity.huozhu.MainActivity.class);
        main.setPage(3);
        click(main, R.id.me_zxts);
        ZiXunTouSuListActivity list = follow(main, ZiXunTouSuListActivity.class);
        // One pass per kind: consult first, then complaint, each submitted through a fresh
        // new-ticket screen.
        for (int kind : new int[]{R.id.tv_zx, R.id.tv_ts}) {
            click(list, kind);
            Intent toNew = shadowOf(list).getNextStartedActivity();
            ZiXunTouSuNewActivity ticket = launch(ZiXunTouSuNewActivity.class, toNew);
            click(ticket, R.id.zxts_btn_commit);
            // A blank submit is rejected with a prompt that depends on the mode the button opened.
            assertEquals(kind == R.id.tv_zx ? "请输入要咨询的问题描述" : "请输入要投诉的问题描述", toast());
            click(item(ticket.findViewById(R.id.zxtx_type_list), 1).findViewById(R.id.item_zxts_type_list));
            type(ticket, R.id.zxts_content, "司机迟迟不装货");
            click(ticket, R.id.zxts_btn_commit);
            click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ui_confirm));
            // The result goes back before the next pass, so the list is the current screen again
            // when the second button is clicked.
            returnResult(list, toNew, ticket);
        }
        List<Map<String, Object>> sent = server.store.find("ticket", t -> owner.get("id").equals(t.get("userId")));
        assertEquals(2, sent.size());
        // The complaint was submitted second, and the check expects it at index 1 of the found
        // tickets.
        assertEquals("complaint", sent.get(1).get("kind"));
    }

    @Test
    public void consultationRepliedFollowedUpEndedAndRated() throws IOException {
        Map<String, Object> driver = certifiedDriver("13900100002");
        ZiXunTouSuListActivity list = openFromMe(R.id.me_zxts, ZiXunTouSuListActivity.class);
        click(list, R.id.tv_zx);
        Intent toNew = shadowOf(list).getNextStartedActivity();
        ZiXunTouSuNewActivity ticket = launch(ZiXunTouSuNewActivity.class, toNew);
        // Row index 4 of the type list is the withdrawal type, checked against the stored
        // `problemType` below.
        click(item(ticket.findViewById(R.id.zxtx_type_list), 4).findViewById(R.id.item_zxts_type_list)); // 提现问题
        type(ticket, R.id.zxts_content, "提现多久到账？");
        click(ticket, R.id.zxts_btn_commit);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ui_confirm));
        returnResult(list, toNew, ticket);
        Map<String, Object> saved = server.store.find("ticket", t -> driver.get("id").equals(t.get("userId"))).get(0);
        assertEquals("提现问题", saved.get("problemType"));

        // The admin reply adds a service record; the list and detail below then show 处理中.
        admin("replyTicket", "id=" + saved.get("id") + "&describes=" + "一般两小时内到账");
        // A fresh list is opened so its rows are loaded again after the reply.
        list = openFromMe(R.id.me_zxts, ZiXunTouSuListActivity.class);
        View row = item(page(list, 0).findViewById(R.id.rv_status_list), 0);
        assertEquals("处理中", text(row, R.id.tv_evalute_handleState));
        click(row);
        OrderDetailsActivity detail = follow(list, OrderDetailsActivity.class);
        assertEquals("处理中", ((TitleBar) detail.findViewById(R.id.od_tb)).getRightView().getText().toString());
        RecyclerView talk = detail.findViewById(R.id.rv_status_list);
        // Two conversation rows: the user's description first, then the service reply, each in its
        // own view id.
        assertEquals(2, talk.getAdapter().getItemCount());
        assertEquals("提现多久到账？", text(item(talk, 0), R.id.item_od_tv_userdescribes));
        assertEquals("一般两小时内到账", text(item(talk, 1), R.id.item_tv_od_servicedescribes));

        click(detail, R.id.tv_od_append);
        OrderAppendActivity append = follow(detail, OrderAppendActivity.class);
        // An empty follow-up is rejected with a toast before anything is sent.
        click(append, R.id.append_btn_commit);
        assertEquals("请输入追问内容", toast());
        type(append, R.id.append_content, "周末也能到账吗？");
        click(append, R.id.append_add_img);
        pickPhotos(append, 1);
        click(append, R.id.append_btn_commit);
        // A valid follow-up closes the append screen.
        assertTrue(append.isFinishing());
        List<Map<String, Object>> records = server.store.find("ticketRecord", r -> saved.get("id").equals(r.get("ticketId")));
        // Record 0 is the original description and record 1 the reply, so the follow-up is record
        // 2, with its one photo.
        assertEquals("周末也能到账吗？", records.get(2).get("describes"));
        assertEquals(1, ((String) records.get(2).get("describePicture")).split(",").length);

        click(detail, R.id.od_tv_end);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("您确认结束此工单吗？", ((TextView) confirm.findViewById(R.id.tv_ui_message)).getText().toString());
        // Confirming the dialog ends the ticket; handleState 3 marks it ended, the end bar hides
        // and the rating bar appears.
        click(confirm.findViewById(R.id.tv_ui_confirm));
        assertEquals(3, saved.get("handleState"));
        assertEquals(View.GONE, detail.findViewById(R.id.ll_od_end).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_od_evalute).getVisibility());
        ((android.widget.RatingBar) detail.findViewById(R.id.arb_od_evalute)).setRating(4);
        click(detail, R.id.tv_od_comit);
        assertEquals(4, saved.get("level"));
        assertEquals(View.GONE, detail.findViewById(R.id.ll_od_evalute).getVisibility());
        // The submitted 4 stars are saved as `level` and shown again in the read-only bar.
        assertEquals(4f, ((android.widget.RatingBar) detail.findViewById(R.id.od_arb_show)).getRating(), 0f);
    }

    @Test
    public void newTicketAsksForDescriptionThenType() {
        certifiedDriver("13900100003");
        ZiXunTouSuListActivity list = openFromMe(R.id.me_zxts, ZiXunTouSuListActivity.class);
        click(list, R.id.tv_zx);
        ZiXunTouSuNewActivity ticket = follow(list, ZiXunTouSuNewActivity.class);
        // The description is validated before the type, so the first blank submit reports the
        // missing text even though no type is chosen either.
        click(ticket, R.id.zxts_btn_commit);
        assertEquals("请输入要咨询的问题描述", toast());
        type(ticket, R.id.zxts_content, "怎么修改绑定手机号？");
        click(ticket, R.id.zxts_btn_commit);
        assertEquals("请选择类型", toast());
        // Neither rejected submit may create a ticket carrying this description.
        assertTrue(server.store.all("ticket").stream().noneMatch(t -> "怎么修改绑定手机号？".equals(t.get("describes"))));
    }

    @Test
    public void uncertifiedDriverIsSentToCertification() {
        // A role-1 user with a session but without the admin certify calls, so the app must refuse
        // the ticket screen.
        saveSession(user("13900100004", "abc123", 1));
        MainActivity main = driverMe();
        click(main, R.id.me_zxts);
        assertEquals("请先进行司机认证", toast());
        // `follow` fails unless the click also started the certification screen.
        follow(main, SiJiRenZheng1Activity.class);
    }

    @Test
    public void faqShowsCategoriesAndTheirAnswers() {
        certifiedDriver("13900100005");
        ZiXunTouSuListActivity list = openFromMe(R.id.me_zxts, ZiXunTouSuListActivity.class);
        // The FAQ opens from the right side of the ticket list's title bar.
        click(list.getTitleBar().getRightView());
        ChangJianWenTiActivity faq = follow(list, ChangJianWenTiActivity.class);
        RecyclerView categories = faq.findViewById(R.id.cjwt_category_list);
        // Three categories come from the server's data; tapping the third shows its title and its
        // two answers.
        assertEquals(3, categories.getAdapter().getItemCount());
        click(item(categories, 2).findViewById(R.id.item_guize_list));
        assertEquals("运费与提现", ((TextView) faq.findViewById(R.id.cjwt_content_title)).getText().toString());
        RecyclerView answers = faq.findViewById(R.id.cjwt_content_list);
        assertEquals(2, answers.getAdapter().getItemCount());
        // An answer row is a SettingBar whose left text begins with the question.
        assertTrue(((com.hjq.widget.layout.SettingBar) item(answers, 1).findViewById(R.id.item_guize_list))
                .getLeftText().toString().startsWith("如何提现？"));
    }

    @Test
    public void myRatingsShowReceivedAndGiven() throws IOException {
        Map<String, Object> driver = certifiedDriver("13900100006");
        Map<String, Object> owner = user("13900100007", "abc123", 0);
        // The order is moved to state 5 in the store before both parties rate it.
        Map<String, Object> order = order(driver, owner, 5);
        rate(owner, order, 5, 4, 5, 5);
        // The driver's own rating has traffic 3, which is what the "given" tab shows in
        // `arb_evalute_traffic`.
        rate(driver, order, 3, 4, 4, 4);
        WoDePingJiaActivity ratings = openFromMe(R.id.me_wdpj, WoDePingJiaActivity.class);
        // The percentage and count headers reflect the one rating the driver received.
        assertEquals("100%", ((TextView) ratings.findViewById(R.id.tv_myevalute_totalEvaluate)).getText().toString());
        assertEquals("1条评价", ((TextView) ratings.findViewById(R.id.tv_wdpj_totalEvaluate)).getText().toString());
        View received = item(page(ratings, 0).findViewById(R.id.rv_status_list), 0);
        assertEquals("运单:" + order.get("orderNo"), text(received, R.id.tv_evalute_orderNo));
        assertEquals(4f, ((android.widget.RatingBar) received.findViewById(R.id.arb_evalute_transportationSafety)).getRating(), 0f);
        View given = item(page(ratings, 1).findViewById(R.id.rv_status_list), 0);
        assertEquals(3f, ((android.widget.RatingBar) given.findViewById(R.id.arb_evalute_traffic)).getRating(), 0f);
        // Android rebuilds the screen (rotation, restore): each tab keeps which ratings it lists
        ratings = org.robolectric.Robolectric.buildActivity(WoDePingJiaActivity.class, ratings.getIntent()).setup().recreate().get();
        // The recreated screen loads its lists again, so pending requests must finish before rows
        // are read.
        waitHttp();
        received = item(page(ratings, 0).findViewById(R.id.rv_status_list), 0);
        assertEquals(4f, ((android.widget.RatingBar) received.findViewById(R.id.arb_evalute_transportationSafety)).getRating(), 0f);
        given = item(page(ratings, 1).findViewById(R.id.rv_status_list), 0);
        assertEquals(3f, ((android.widget.RatingBar) given.findViewById(R.id.arb_evalute_traffic)).getRating(), 0f);
    }

    @Test
    public void customerServiceDialsThePlatformNumber() {
        certifiedDriver("13900100008");
        MainActivity main = driverMe();
        click(main, R.id.me_kefu);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("客服电话", ((TextView) dialog.findViewById(R.id.tv_ui_title)).getText().toString());
        // The dialog shows the platform number before dialing.
        assertEquals("400-860-5566", ((TextView) dialog.findViewById(R.id.tv_ui_message)).getText().toString());
        click(dialog.findViewById(R.id.tv_ui_confirm));
        Intent dial = shadowOf(main).getNextStartedActivity();
        // Confirming starts a dial intent (not a direct call) with the number as a tel: URI.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-860-5566", dial.getDataString());

        SPUtil.saveData(main, "info", null); // logged out (OnTokenInvalid clears it too); the cargo owner's 客服 dials at once
        com.braravel.huoyun.ui.activity.huozhu.MainActivity owner = main(user("13900100010", "abc123", 0), com.braravel.huoyun.ui.activity.huozhu.MainActivity.class);
        // On the owner's 我的 tab no dialog is checked: the click starts the dial intent at once.
        owner.setPage(3);
        click(owner, R.id.me_kefu);
        assertEquals("tel:400-860-5566", shadowOf(owner).getNextStartedActivity().getDataString());
    }

    // ---- helpers ---------------------------------------------------------------------------------

    /** A driver whose driver and vehicle certifications the platform has passed, logged in. */
    private static Map<String, Object> certifiedDriver(String mobile) {
        // Role 1 is the driver role here; both certifications pass through admin calls before the
        // session is saved, so the app starts as a fully certified driver.
        Map<String, Object> driver = user(mobile, "abc123", 1);
        admin("certify", "mobile=" + mobile + "&what=driver");
        admin("certify", "mobile=" + mobile + "&what=vehicle");
        saveSession(driver);
        return driver;
    }

    /** The app from its start to the driver's 我的 page. */
    private static MainActivity driverMe() {
        // `idle(1500)` is meant to let the splash screen's delay run out before `follow` looks for
        // the main screen.
        SplashActivity2 splash = launch(SplashActivity2.class);
        idle(1500);
        MainActivity main = follow(splash, MainActivity.class);
        // Tab 4 is the driver's 我的 page, where the entries `openFromMe` clicks live.
        main.setPage(4);
        return main;
    }

    /**
     * Starts the app from the splash screen each time, clicks the given entry on 我的 and returns
     * the screen that entry opened.
     */
    private static <T extends Activity> T openFromMe(int entry, Class<T> screen) {
        MainActivity main = driverMe();
        click(main, entry);
        return follow(main, screen);
    }

    /** An order the driver took by scanning goods the owner published (the orders jobs carry it on to `state`). */
    private static Map<String, Object> order(Map<String, Object> driver, Map<String, Object> owner, int state) throws IOException {
        // The owner publishes goods through the real endpoint with a token from
        // `server.store.login`; the area codes, subtype 钢卷, weight 30 and unit price 100 become
        // the order's data.
        call("freight/orderGoods/publicGoods", "accessToken=" + server.store.login(owner)
                + "&beginAreaCode=110101&endAreaCode=310101&goodSubType=钢卷&goodWeight=30&freightUnitPrice=100");
        // The owner's last goods record is the one just published; the driver scans it to create
        // the order.
        List<Map<String, Object>> goods = server.store.find("goods", g -> owner.get("id").equals(g.get("companyUserId")));
        call("freight/orderOrder/genScanCodeOrder", "accessToken=" + server.store.login(driver)
                + "&goodId=" + goods.get(goods.size() - 1).get("id"));
        List<Map<String, Object>> orders = server.store.find("order", o -> driver.get("id").equals(o.get("driverUserId")));
        // The order state is written straight into the store, so no order job needs to run.
        return server.store.update(orders.get(orders.size() - 1), Map.of("orderState", state));
    }

    /** One party's rating of a signed order, sent as that party's app sends it. */
    private static void rate(Map<String, Object> who, Map<String, Object> order, int... s) throws IOException {
        // `s` must hold at least four scores, mapped in order to traffic, loadingUnloading,
        // settlement and sourceGoods; fewer throw ArrayIndexOutOfBoundsException.
        String token = server.store.login(who);
        call("freight/orderEvaluate/saveDriverEvaluate", "accessToken=" + token + "&orderId=" + order.get("id") + "&traffic=" + s[0]
                + "&loadingUnloading=" + s[1] + "&settlement=" + s[2] + "&sourceGoods=" + s[3]);
    }

    /**
     * Turns a failed request into an AssertionError, so helpers without `throws IOException` can
     * still call admin steps and fail the test.
     */
    private static void admin(String step, String query) {
        try {
            call("admin/" + step, query);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private static void call(String path, String query) throws IOException {
        // Every call is a POST with an empty body; all parameters travel in the query string.
        Request request = new Request.Builder().url("http://127.0.0.1:" + server.port() + "/" + path + "?" + query)
                .post(RequestBody.create(null, new byte[0])).build();
        // try-with-resources closes the response, and with it its body.
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            String body = response.body().string();
            // The server must answer with code 200; otherwise the test fails with the whole body
            // as the message.
            assertTrue(body, body.contains("\"code\":200"));
        }
    }

    /** The user picks n photos in the system picker that ImageSelectActivity opens for `from`. */
    private static void pickPhotos(Activity from, int n) throws IOException {
        // The screen that asked for photos started `ImageSelectActivity`, which in turn starts the
        // system picker.
        Intent toSelect = shadowOf(from).getNextStartedActivity();
        ImageSelectActivity select = launch(ImageSelectActivity.class, toSelect);
        Intent picker = shadowOf(select).getNextStartedActivity();
        ClipData clip = null;
        for (int i = 0; i < n; i++) {
            File f = new File(select.getCacheDir(), "photo" + i + ".png");
            // Each file gets a few bytes ending in its index, so the picked files differ in
            // content.
            Files.write(f.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', (byte) i});
            ClipData.Item it = new ClipData.Item(Uri.fromFile(f));
            // The first item creates the ClipData and later ones are added to it; with n = 0 the
            // clip stays null.
            if (clip == null) clip = new ClipData("photos", new String[]{"image/png"}, it);
            else clip.addItem(it);
        }
        Intent picked = new Intent();
        picked.setClipData(clip);
        // The picker's result goes to `ImageSelectActivity` first, and only then is that screen's
        // result handed to `from`.
        shadowOf(select).receiveResult(picker, Activity.RESULT_OK, picked);
        returnResult(from, toSelect, select);
    }

    /** Hands the result `child` finished with back to `parent`, as Android does. */
    private static void returnResult(Activity parent, Intent started, Activity child) {
        // `waitHttp` runs after the result is delivered, so requests the parent sends in response
        // finish before the test reads its views.
        shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        waitHttp();
    }

    /** The view of the screen's index-th tab (the app's own fragments, in the order they were added). */
    private static View page(FragmentActivity activity, int index) {
        // Only the app's own fragments count, so fragments of other packages don't shift the
        // index; too few fragments makes `get()` throw NoSuchElementException.
        return activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getClass().getName().startsWith("com.braravel")).skip(index).findFirst().get().getView();
    }

    /** The row at `position`, laid out as the screen shows it. */
    private static View item(RecyclerView list, int position) {
        // Robolectric does not lay out views by itself, so the list is measured and laid out at a
        // fixed 1080×5000 size; otherwise no view holder exists and the lookup returns null.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        // Throws ClassCastException if the id names a view that is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
