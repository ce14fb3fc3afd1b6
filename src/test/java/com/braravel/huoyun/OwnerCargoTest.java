/*
 * Drives the cargo owner's screens end to end under Robolectric. Each test seeds users and cargo
 * sources on the local test server over HTTP through call, admin and publish, opens MainActivity
 * with ownerMain, then clicks through views and dialogs. It then checks both what the screens show
 * and what server.store now holds. The helpers lay each RecyclerView out at a fixed size so its
 * rows exist as children, find rows and buttons by their shown text, pick entries in the area and
 * single-choice dialogs, and hand a finished child screen's result back to the screen that started
 * it.
 */
package com.braravel.huoyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braravel.huoyun.app.AppActivity;
import com.braravel.huoyun.ui.activity.FaBuHuoYuanActivity;
import com.braravel.huoyun.ui.activity.HuoYuanErWeiMaActivity;
import com.braravel.huoyun.ui.activity.HuoZhuYuYueHuoYuanActivity;
import com.braravel.huoyun.ui.activity.MessageActivity;
import com.braravel.huoyun.ui.activity.SearchSiJiActivity;
import com.braravel.huoyun.ui.activity.XuanZeDiZhiXiangQingActivity;
import com.braravel.huoyun.ui.activity.XuanZeYuYueHuoYuanActivity;
import com.braravel.huoyun.ui.activity.huozhu.HuoYuanXiangQingHuoZhuActivity;
import com.braravel.huoyun.ui.activity.huozhu.HuoZhuPaiDanActivity;
import com.braravel.huoyun.ui.activity.huozhu.MainActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The cargo owner's business: from the owner's main screen, against the server replacement. */
public class OwnerCargoTest extends AppTestBase {

    // ---- home list, publish ---------------------------------------------------------------------------------

    @Test
    public void homeListFiltersAndChangesStatus() {
        // The token lets publish post sources as this owner before the main screen is opened.
        String token = owner("13710000001");
        // steel is kept for the status checks, and cement, the higher of the two ids, marks where
        // the later copy's id must begin.
        int steel = publish(token, "510104", "110105", "钢材", "2"), cement = publish(token, "440305", "510104", "水泥", "3");
        MainActivity main = ownerMain("13710000001");
        View home = page(main, R.id.ctl_home_bar);
        assertEquals("示例物流有限公司", text(main, R.id.home_com_name));
        // Both sources start in status 0, so both appear as laid-out rows.
        assertEquals(2, rows(home).getChildCount());

        // 锦江区 stands for area code 510104, which matches steel's departure, while cement departs
        // from 440305.
        click(home.findViewById(R.id.home_sx_chufadi));                            // 出发地 四川省/成都市/锦江区
        pickArea("四川省", "成都市", "锦江区");
        assertEquals("锦江区", ((TextView) home.findViewById(R.id.home_sx_chufadi_txt)).getText().toString());
        assertEquals(List.of("钢材"), goodsNames(home));
        click(home.findViewById(R.id.home_sx_chufadi));
        // Resetting the departure to 不限 lets the next filter act on both sources again.
        pickArea("不限");
        click(home.findViewById(R.id.home_sx_huowu));                              // 货物类型 建材
        // Only 水泥 survives, the source published with goodType 3, while steel carries 2.
        choose("建材");
        assertEquals(List.of("水泥"), goodsNames(home));
        click(home.findViewById(R.id.home_sx_huowu));
        choose("不限");

        confirmButton(home, "钢材", "关闭接单", "确认关闭");                         // 0 -> 1, the row leaves the list
        assertEquals(1, goods(steel).get("status"));
        assertEquals(List.of("水泥"), goodsNames(home));
        // A closed source shows only under the 已关闭 state filter, so that filter must be set before
        // its 开启接单 button can be found; the same holds for each later status step.
        click(home.findViewById(R.id.home_sx_state));
        choose("已关闭");
        confirmButton(home, "钢材", "开启接单", "确认开启");                         // 1 -> 0
        assertEquals(0, goods(steel).get("status"));
        click(home.findViewById(R.id.home_sx_state));
        choose("进行中");
        confirmButton(home, "钢材", "完结", "确认完结");                             // 0 -> 2
        assertEquals(2, goods(steel).get("status"));
        click(home.findViewById(R.id.home_sx_state));
        choose("已完结");

        click(button(home, "钢材", "再来一单"));                                      // prefilled from the old source
        // 再来一单 opens the publish form, and the asserts check that the old source's area and name
        // were copied in.
        FaBuHuoYuanActivity again = follow(main, FaBuHuoYuanActivity.class);
        assertEquals("四川省/成都市/锦江区", text(again, R.id.fbhy_zhuang_ssq));
        assertEquals("钢材", text(again, R.id.fbhy_hwmc));
        submit(again);
        assertEquals("发布成功！", toast());
        // The form's result must reach main before the store is read, so the list refresh runs
        // first.
        back(main, again);
        Object me = server.store.userByMobile("13710000001").get("id");
        // The copy is the owner's source with an id above cement, which was the highest id before
        // re-publishing.
        Map<String, Object> copy = server.store.find("goods", g -> me.equals(g.get("companyUserId")) && (Integer) g.get("id") > cement).get(0);
        assertEquals("钢材", copy.get("goodSubType"));
        assertEquals("510104", copy.get("beginAreaCode"));
        assertEquals(0, copy.get("status"));

        // From 已完结, deleting sets status -1, so the finished list becomes empty.
        confirmButton(home, "钢材", "删除", "确认删除");                             // 2 -> -1
        assertEquals(-1, goods(steel).get("status"));
        // The adapter count confirms that no item exists at all, not just that no row was laid
        // out.
        assertEquals(0, rows(home).getAdapter().getItemCount());
        assertTrue(home.findViewById(R.id.txt_nodata).isShown());
    }

    @Test
    public void publishCargoFromTheForm() {
        // No token is needed here, because everything is published through the form itself.
        owner("13710000002");
        MainActivity main = ownerMain("13710000002");
        click(main, R.id.home_fabu);
        FaBuHuoYuanActivity form = follow(main, FaBuHuoYuanActivity.class);
        click(form, R.id.fbhy_zhuang_ssq);
        pickArea("四川省", "成都市", "锦江区");
        // address goes through the address search screen and comes back with the chosen place in
        // the field.
        address(form, R.id.fbhy_zhuang_xxdz, "红星路三段");
        click(form, R.id.fbhy_xie_ssq);
        pickArea("北京市", "市辖区", "朝阳区");
        address(form, R.id.fbhy_xie_xxdz, "国贸大厦");
        assertEquals("北京市/市辖区/朝阳区", text(form, R.id.fbhy_xie_ssq));
        assertEquals("国贸大厦", text(form, R.id.fbhy_xie_xxdz));

        // In the grid dialog, one length and one type are tapped, then 确认 closes it.
        click(form, R.id.fbhy_cxcc);                                               // 用车类型/车长/车型 grid
        Dialog grid = ShadowDialog.getLatestDialog();
        click(find(row(grid.findViewById(R.id.cxcc_cc_wrv), "9.6米"), "9.6米"));
        click(find(row(grid.findViewById(R.id.cxcc_cx_wrv), "厢式"), "厢式"));
        click(grid.findViewById(R.id.cxcc_queding));
        click(form, R.id.fbhy_hwfl);
        choose("钢材");
        click(form, R.id.fbhy_jsfs);
        choose("到付");
        click(form, R.id.fbhy_zxfs);
        choose("一装一卸");
        // fill takes alternating field ids and texts.
        fill(form, R.id.fbhy_hwmc, "螺纹钢", R.id.fbhy_hwsl, "32", R.id.fbhy_yfdj, "150", R.id.fbhy_hpdj, "4000",
                R.id.fbhy_yxhs, "0.2", R.id.fbhy_thlxr, "李四", R.id.fbhy_thrdh, "13800001111", R.id.fbhy_gszrrxm, "北京建工",
                R.id.fbhy_shflxdh, "13900002222", R.id.fbhy_id_no, "91110000MA0000000X", R.id.fbhy_beizhu, "周末可卸");
        submit(form);
        assertEquals("发布成功！", toast());
        back(main, form);                                                          // 666: the home list refreshes
        // After the result comes back, the home list shows the new source as its only row.
        assertEquals(List.of("螺纹钢"), goodsNames(page(main, R.id.ctl_home_bar)));

        Map<String, Object> g = server.store.find("goods", x -> "螺纹钢".equals(x.get("goodSubType"))).get(0);
        assertEquals("510104", g.get("beginAreaCode"));
        assertEquals("110105", g.get("endAreaCode"));
        assertEquals("红星路三段", g.get("beginAddress"));
        assertNotNull(g.get("beginLat"));
        // The form's choices arrive as codes: 9.6米 as vehicleLength 5, 厢式 as vehicleType 3, 钢材 as
        // goodType 2, 到付 as payType 2 and 一装一卸 as bagType 1. The stored values are compared as
        // strings.
        assertEquals(List.of("1", "5", "3", "2", "2", "1"), List.of(g.get("useVehicleType"), g.get("vehicleLength"),
                g.get("vehicleType"), g.get("goodType"), g.get("payType"), g.get("bagType")));
        // The 32 typed as the quantity is stored as the Long totalGoodWeight.
        assertEquals(32L, g.get("totalGoodWeight"));
        assertEquals("91110000MA0000000X", g.get("idCardOrBusLicenseNo"));
    }

    @Test
    public void publishNeedsCertificationAndTheRequiredFields() {
        // This uses the same role argument as owner but skips the certify steps.
        user("13710000003", "abc123", 0);                                         // not certified
        click(ownerMain("13710000003"), R.id.home_fabu);
        // The form never opens, and only the toast explains why.
        assertEquals("请先到(我的->个人资料)进行实名认证", toast());

        owner("13710000004");
        MainActivity main = ownerMain("13710000004");
        click(main, R.id.home_fabu);
        FaBuHuoYuanActivity form = follow(main, FaBuHuoYuanActivity.class);
        // Detailed-address fields refuse input until their province, city and district have been
        // chosen.
        click(form, R.id.fbhy_zhuang_xxdz);
        assertEquals("请选择装货地省市区", toast());
        click(form, R.id.fbhy_xie_xxdz);
        assertEquals("请选择卸货地省市区", toast());
        // Commit checks its fields in a fixed order. Each step below fills exactly one missing
        // field, so the next toast names the next rule in that order.
        click(form, R.id.btn_commit);
        assertEquals("请选择装货地省市区", toast());
        click(form, R.id.fbhy_zhuang_ssq);
        pickArea("四川省", "成都市", "锦江区");
        click(form, R.id.btn_commit);
        assertEquals("请选择装货地详细地址", toast());
        address(form, R.id.fbhy_zhuang_xxdz, "红星路");
        click(form, R.id.btn_commit);
        assertEquals("请选择卸货地省市区", toast());
        click(form, R.id.fbhy_xie_ssq);
        pickArea("四川省", "成都市", "武侯区");
        click(form, R.id.btn_commit);
        assertEquals("请选择卸货地详细地址", toast());
        address(form, R.id.fbhy_xie_xxdz, "武侯祠大街");
        click(form, R.id.btn_commit);
        assertEquals("请选择车型车长", toast());
        // The vehicle check still fails, so the form stays open and no source reaches the store.
        assertFalse(form.isFinishing());
        Object me = server.store.userByMobile("13710000004").get("id");
        assertTrue(server.store.find("goods", g -> me.equals(g.get("companyUserId"))).isEmpty());
    }

    @Test
    public void homeListLoadsMoreFifteenAtATime() {
        String token = owner("13710000013");
        // Sixteen sources are published, one more than the page size of 15.
        for (int i = 1; i <= 16; i++) publish(token, "510104", "110105", "货物" + i, "2");
        MainActivity main = ownerMain("13710000013");
        View home = page(main, R.id.ctl_home_bar);
        assertEquals(15, rows(home).getAdapter().getItemCount());
        // The list is newest first, so 货物16 heads the first page.
        assertEquals("货物16", goodsNames(home).get(0));
        ((com.scwang.smart.refresh.layout.SmartRefreshLayout) home.findViewById(R.id.rl_status_refresh)).autoLoadMore();
        idle(3000);
        assertEquals(16, rows(home).getAdapter().getItemCount());
        assertEquals("货物1", goodsNames(home).get(15));
        click(home.findViewById(R.id.home_sx_huowu));                              // a filter starts again at page 1
        choose("钢材");
        // All 16 share goodType 2, the code 钢材 stands for, so the filter's fresh first page again
        // holds 15.
        assertEquals(15, rows(home).getAdapter().getItemCount());
    }

    /** AddressDialogMy in filter mode: 不限 at a level ends the choice there; the sent code is the deepest chosen. */
    @Test
    public void areaFilterSendsTheDeepestChosenCode() {
        // Two departures lie under 四川省 (510104 and 510107), while 440305 does not.
        String token = owner("13710000005");
        publish(token, "510104", "110105", "钢材", "2");
        publish(token, "510107", "110105", "水泥", "3");
        publish(token, "440305", "110105", "煤炭", "1");
        MainActivity main = ownerMain("13710000005");
        View home = page(main, R.id.ctl_home_bar);
        click(home.findViewById(R.id.home_sx_chufadi));
        pickArea("四川省", "不限");                                                  // province code 510000
        assertEquals("四川省", ((TextView) home.findViewById(R.id.home_sx_chufadi_txt)).getText().toString());
        // The province code matches both 四川 sources, listed newest first.
        assertEquals(List.of("水泥", "钢材"), goodsNames(home));
        click(home.findViewById(R.id.home_sx_chufadi));
        pickArea("四川省", "成都市", "武侯区");                                       // area code 510107
        assertEquals(List.of("水泥"), goodsNames(home));
        click(home.findViewById(R.id.home_sx_mudidi));
        pickArea("北京市", "市辖区", "不限");                                          // city code 110100 shows the province
        assertEquals("北京市", ((TextView) home.findViewById(R.id.home_sx_mudidi_txt)).getText().toString());
        // All three sources end at 110105, under 北京市, so the destination filter changes nothing
        // and the 武侯区 departure still leaves 水泥 alone.
        assertEquals(List.of("水泥"), goodsNames(home));
        click(home.findViewById(R.id.home_sx_chufadi));
        pickArea("不限");
        assertEquals("不限", ((TextView) home.findViewById(R.id.home_sx_chufadi_txt)).getText().toString());
        // With the departure reset, all three rows return, because the 北京市 destination still
        // matches every source.
        assertEquals(3, rows(home).getChildCount());
    }

    // ---- detail, QR, dispatch -------------------------------------------------------------------------------

    @Test
    public void detailShowsQrAndDispatchesTheBookedDriver() throws Exception {
        // The driver helper also registers and certifies the vehicle, so the driver can book and
        // be dispatched.
        String token = owner("13710000007"), driverToken = driver("13810000007", "川A12345");
        int id = publish(token, "510104", "110105", "钢材", "2");
        // The driver's booking is what puts them in the detail screen's driver list.
        call(driverToken, "orderAppoint/genAppoint", "goodId", "" + id);            // the driver booked it
        MainActivity main = ownerMain("13710000007");
        click(row(rows(page(main, R.id.ctl_home_bar)), "钢材"));
        HuoYuanXiangQingHuoZhuActivity detail = follow(main, HuoYuanXiangQingHuoZhuActivity.class);
        assertEquals("四川省/成都市/锦江区", text(detail, R.id.hyxq_cfd_ssq));
        // The driver row is looked up now and reused after returning from the QR screen.
        View driverRow = row(detail.findViewById(R.id.hyxq_wrv), "川A12345");
        click(detail, R.id.hyxq_zhaoche);                                          // 找车: no driver runs this route
        assertEquals("抱歉，暂时没有匹配到司机", toast());

        // The title bar's right view opens the QR code screen for this source.
        click(((AppActivity) detail).getTitleBar().getRightView());                // the QR code
        HuoYuanErWeiMaActivity qr = follow(detail, HuoYuanErWeiMaActivity.class);
        assertEquals("已认证", text(qr, R.id.hyewm_rz));
        assertEquals("线路：成都市-市辖区", text(qr, R.id.hyewm_xianlu));
        // The barcode bitmap is decoded with ZXing, and its text must end in this source's id.
        assertEquals("DemoLogisticsCo-CargoApp-GoodsId:" + id, decode(((BitmapDrawable) ((ImageView) qr.findViewById(R.id.hyewm_img_barcode)).getDrawable()).getBitmap()));
        // With the storage permission granted, saving writes exactly one barcode-prefixed file to
        // Downloads.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        click(qr, R.id.hyewm_save);
        assertEquals("图片保存成功！", toast());
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).listFiles((d, n) -> n.startsWith("barcode"));
        assertEquals(1, saved.length);

        click(driverRow.findViewById(R.id.siji_call));                                     // call the driver
        // The started intent's data must carry the driver's mobile as a tel: URI.
        assertEquals("tel:13810000007", shadowOf(detail).getNextStartedActivity().getData().toString());
        click(driverRow.findViewById(R.id.siji_caozuo_btn));                               // 派单
        HuoZhuPaiDanActivity dispatch = follow(detail, HuoZhuPaiDanActivity.class);
        assertEquals("川A12345", text(dispatch, R.id.yunshu_cph));
        // The unit price typed here, 180, must show up as driverUnitPrice on the driver's side.
        type(dispatch, R.id.pd_xsyf, "180");
        click(dispatch, R.id.btn_commit);
        confirm("确认派单");
        idle(1000);
        assertEquals("派单成功！", toast());
        // The driver's orders in state 0 are read over HTTP, using page 1 of size 15; the first
        // record must be the dispatched source.
        JsonObject waiting = call(driverToken, "orderVo/getDriverOrderInfoByState", "orderStates", "0", "pageNumber", "1", "pageSize", "15")
                .getAsJsonObject("result").getAsJsonArray("records").get(0).getAsJsonObject();
        assertEquals(id, waiting.get("goodId").getAsInt());
        assertEquals(180, waiting.get("driverUnitPrice").getAsInt());
    }

    // ---- 约车, appointment lists ----------------------------------------------------------------------------

    @Test
    public void bookADriverThroughYueChe() {
        String token = owner("13710000008");
        driver("13810000008", "川B54321");
        int id = publish(token, "510104", "110105", "钢材", "2");
        MainActivity main = ownerMain("13710000008");
        // Page 1 is the 约车 tab, and waitHttp lets its driver list load.
        main.setPage(1);
        waitHttp();
        View yueche = page(main, R.id.ctl_yueche_bar);
        // No appointments exist yet, so the customer count is 0.
        assertEquals("客户数：0", text(main, R.id.yueche_kehushu));
        click(row(rows(yueche), "川B54321").findViewById(R.id.siji_caozuo_btn));             // 指定预约
        XuanZeYuYueHuoYuanActivity choose = follow(main, XuanZeYuYueHuoYuanActivity.class);
        // Committing with nothing ticked is refused.
        click(choose, R.id.yuyue_commit);
        assertEquals("请选择预约的货源", toast());
        // The acb check box in the 钢材 row selects that source for the booking.
        click(row(choose.findViewById(R.id.rv_status_list), "钢材").findViewById(R.id.acb));
        click(choose, R.id.yuyue_commit);
        confirm("确认预约");
        assertEquals("预约成功", toast());
        // A successful booking closes the chooser, and the store then holds an appoint row linking
        // the driver and a vehicle.
        assertTrue(choose.isFinishing());
        Map<String, Object> a = server.store.first("appoint", "goodId", id);
        assertEquals(server.store.userByMobile("13810000008").get("id"), a.get("driverUserId"));
        assertNotNull(a.get("vehicleId"));

        // This role-1 user has a matching plate prefix but no certify step, so only 川B54321 is
        // returned for 川B5.
        server.store.update(user("13810000018", "abc123", 1), Map.of("vehicleNum", "川B56789"));  // not certified: not listed
        click(main, R.id.yueche_search);                                           // 搜索司机 by plate
        SearchSiJiActivity search = follow(main, SearchSiJiActivity.class);
        type(search, R.id.search_siji_cet_srk, "川B5");
        click(search, R.id.search_siji_search_btn);
        assertEquals(1, rows(search.getWindow().getDecorView()).getChildCount());
        // No plate starts with 沪Z, so the empty-state view appears.
        type(search, R.id.search_siji_cet_srk, "沪Z");
        click(search, R.id.search_siji_search_btn);
        assertTrue(search.findViewById(R.id.txt_nodata).isShown());
    }

    @Test
    public void appointmentListsFromMe() {
        String token = owner("13710000009"), driverToken = driver("13810000009", "川C11111");
        int mine = publish(token, "510104", "110105", "钢材", "2"), theirs = publish(token, "440305", "110105", "水泥", "3");
        // The owner books the driver for mine by passing driverUserId, and the driver books theirs
        // themselves, which fills one list each.
        call(token, "orderAppoint/genAppoint", "goodId", "" + mine, "driverUserId", "" + server.store.userByMobile("13810000009").get("id"));
        call(driverToken, "orderAppoint/genAppoint", "goodId", "" + theirs);
        MainActivity main = ownerMain("13710000009");
        // Page 3 is the 我的 tab, which holds me_yuyue and me_kefu.
        main.setPage(3);
        click(main, R.id.me_yuyue);
        HuoZhuYuYueHuoYuanActivity lists = follow(main, HuoZhuYuYueHuoYuanActivity.class);
        // The pager's children 0 and 1 are taken as the two lists, so both pages must already be
        // created.
        ViewGroup pager = lists.findViewById(R.id.yyhy_viewpager);
        assertNotNull(row(rows(pager.getChildAt(0)), "钢材"));                      // 我预约的
        assertNotNull(row(rows(pager.getChildAt(1)), "水泥"));                      // 预约我的
        click(row(rows(pager.getChildAt(0)), "钢材"));
        HuoYuanXiangQingHuoZhuActivity detail = follow(lists, HuoYuanXiangQingHuoZhuActivity.class);
        assertEquals("钢材", text(detail, R.id.hyxq_hwmc));
        // Opened from the appointment list, the detail screen hides 找车.
        assertFalse(detail.findViewById(R.id.hyxq_zhaoche).isShown());
    }

    // ---- messages, customer service, location -----------------------------------------------------------------

    @Test
    public void messagesFromTheHomeIcon() {
        owner("13710000010");
        MainActivity main = ownerMain("13710000010");
        // The certification steps in owner leave unread messages, so the dot shows.
        assertTrue(main.findViewById(R.id.home_xiaoxi_dian).isShown());
        click(main, R.id.home_xiaoxi);
        MessageActivity messages = follow(main, MessageActivity.class);
        // The newest message is the company certification notice.
        View first = rows(messages.getWindow().getDecorView()).getChildAt(0);
        assertEquals("认证消息", ((TextView) first.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("您的企业认证已通过审核", ((TextView) first.findViewById(R.id.txt_neirong)).getText().toString());
        // Opening the list marks every one of this user's messages read on the server.
        assertTrue(server.store.find("message", m -> m.get("userId").equals(server.store.userByMobile("13710000010").get("id")))
                .stream().allMatch(m -> Boolean.TRUE.equals(m.get("read"))));
        // A fresh main screen reads the state again and finds nothing unread.
        assertFalse(ownerMain("13710000010").findViewById(R.id.home_xiaoxi_dian).isShown()); // all read: no dot
    }

    @Test
    public void customerServiceDialsThePlatform() {
        owner("13710000011");
        MainActivity main = ownerMain("13710000011");
        main.setPage(3);
        click(main, R.id.me_kefu);
        // me_kefu starts an ACTION_DIAL intent rather than placing the call.
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-860-5566", dial.getData().toString());
    }

    @Test
    public void homeReportsTheLocationOnResume() {
        owner("13710000012");
        // Without this permission the home screen has no location to report.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        ownerMain("13710000012");
        // The short idle lets the report reach the server before the user record is read.
        idle(100);
        Map<String, Object> u = server.store.userByMobile("13710000012");
        assertEquals(30.6586, (Double) u.get("lat"), 1e-6);
        assertEquals("成都市", u.get("cityName"));
        assertEquals("四川省成都市锦江区红星路三段1号", u.get("addressName"));
    }

    // ---- helpers ----------------------------------------------------------------------------------------------

    /** A cargo owner certified by the platform (real name and company); returns a token of theirs. */
    private static String owner(String mobile) {
        // Role 0 with a fixed password, the same one driver uses.
        Map<String, Object> u = user(mobile, "abc123", 0);
        // Company and real name are set before certifying, and the home title shows that company
        // name.
        server.store.update(u, Map.of("companyName", "示例物流有限公司", "realName", "张三"));
        // Both certifications are needed before the owner can publish.
        admin("certify?what=realname&mobile=" + mobile);
        admin("certify?what=company&mobile=" + mobile);
        return server.store.login(u);
    }

    /** A certified driver whose vehicle (9.6米 厢式) the platform has certified; returns a token of theirs. */
    private static String driver(String mobile, String plate) {
        // Role 1 marks the user as a driver.
        Map<String, Object> u = user(mobile, "abc123", 1);
        server.store.update(u, Map.of("nickName", "王师傅"));
        admin("certify?what=driver&mobile=" + mobile);
        String token = server.store.login(u);
        // vehicleType 3 and vehicleLength 5 are the same codes the form test gets for 厢式 and 9.6米.
        JsonObject saved = call(token, "vehicleLicense/saveVehicleLicenseInfo", "vehicleNum", plate, "vehicleLicenseFontPicFileID", "1",
                "vehicleLicenseBackPicFileID", "2", "vehicleType", "3", "vehicleLength", "5", "approvedLoad", "30",
                "workFileNo", "510100000001", "vehicleOwner", "王师傅");
        // On failure, the message carries the whole response.
        assertEquals(saved.toString(), 200, saved.get("code").getAsInt());
        // The vehicle can only be certified once its license is saved.
        admin("certify?what=vehicle&mobile=" + mobile);
        return token;
    }

    /** The owner's session as LoginActivity leaves it, then the app from its launcher to the owner's main screen. */
    private static MainActivity ownerMain(String mobile) {
        // The main helper drives the launch from a stored user record, as the comment above
        // describes.
        return main(server.store.userByMobile(mobile), MainActivity.class);
    }

    /** A source published through the app's own endpoint, as the publish form sends it; returns its id. */
    private static int publish(String token, String begin, String end, String name, String goodType) {
        // Only the area codes, name and goodType vary between sources; addresses, coordinates,
        // prices and contacts are fixed.
        call(token, "orderGoods/publicGoods", "beginAreaCode", begin, "beginAddress", "装货路1号", "beginLng", "104.06", "beginLat", "30.65",
                "endAreaCode", end, "endAddress", "卸货路2号", "endLng", "116.46", "endLat", "39.92", "useVehicleType", "1",
                "vehicleType", "3", "vehicleLength", "5", "goodType", goodType, "goodSubType", name, "goodWeight", "30",
                "freightUnitPrice", "150", "goodsUnitPrice", "4000", "cargoDamage", "0.2", "extractName", "李四",
                "extractPhone", "13800001111", "payType", "1", "bagType", "1", "takeName", "收货公司", "takePhone", "13900002222",
                "idCardOrBusLicenseNo", "91110000MA0000000X", "content", "");
        // The last stored match is taken, so publishing a repeated name returns the most recent
        // one.
        List<Map<String, Object>> l = server.store.find("goods", g -> name.equals(g.get("goodSubType")));
        return (Integer) l.get(l.size() - 1).get("id");
    }

    /**
     * This reads the server's stored record directly, bypassing the app.
     */
    private static Map<String, Object> goods(int id) {
        return server.store.get("goods", id);
    }

    private static JsonObject call(String token, String path, String... kv) {
        // accessToken always goes first; kv must hold name/value pairs, because an odd count
        // overruns the array.
        FormBody.Builder form = new FormBody.Builder().add("accessToken", token);
        for (int i = 0; i < kv.length; i += 2) form.add(kv[i], kv[i + 1]);
        // The form is posted under freight/ and the body is parsed as a JSON object.
        return new Gson().fromJson(http(new Request.Builder().url(host() + "freight/" + path).post(form.build()).build()), JsonObject.class);
    }

    private static void admin(String step) {
        // This is a plain GET whose response is ignored, so a failing step only shows up in later
        // asserts.
        http(new Request.Builder().url(host() + "admin/" + step).build());
    }

    private static String host() {
        // The port comes from the running test server.
        return "http://127.0.0.1:" + server.port() + "/";
    }

    private static String http(Request request) {
        try {
            // Each request is a blocking call on a new client, and the body is read fully as text.
            return new OkHttpClient().newCall(request).execute().body().string();
        } catch (IOException e) {
            // The IOException is wrapped as unchecked, so callers need no throws clause.
            throw new RuntimeException(e);
        }
    }

    /** The page of the main screen that holds the view {@code id}. */
    private static View page(MainActivity main, int id) {
        // The loop climbs from the view to the child placed directly in the ViewPager. The id must
        // lie inside the pager, or the climb runs past the top of the view tree.
        View v = main.findViewById(id);
        while (!(v.getParent() instanceof androidx.viewpager.widget.ViewPager)) v = (View) v.getParent();
        return v;
    }

    /** The list (rv_status_list) under root, laid out as the screen would show it. */
    private static RecyclerView rows(View root) {
        RecyclerView rv = root.findViewById(R.id.rv_status_list);
        // The idle lets pending loads land before the list is laid out.
        idle(50);
        return layout(rv);
    }

    private static RecyclerView layout(RecyclerView rv) {
        // With no animator, adapter changes show at once. The exact 1080 by 20000 size is tall
        // enough to bind every row, such as all 16 after load more, so getChildCount equals the
        // rows shown.
        rv.setItemAnimator(null);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        return rv;
    }

    private static View row(View list, String text) {
        RecyclerView rv = layout((RecyclerView) list);
        // This returns the first laid-out row holding a view with exactly this text; otherwise it
        // fails the test.
        for (int i = 0; i < rv.getChildCount(); i++) if (find(rv.getChildAt(i), text) != null) return rv.getChildAt(i);
        throw new AssertionError("no row shows " + text);
    }

    private static List<String> goodsNames(View home) {
        RecyclerView rv = rows(home);
        List<String> names = new java.util.ArrayList<>();
        // The names are read in display order, top to bottom.
        for (int i = 0; i < rv.getChildCount(); i++) names.add(((TextView) rv.getChildAt(i).findViewById(R.id.txt_goods)).getText().toString());
        return names;
    }

    private static View button(View home, String goods, String label) {
        View b = find(row(rows(home), goods), label);
        // The row must show the label, or the test fails naming it.
        assertNotNull("no button " + label, b);
        return b;
    }

    /** Clicks an item button, checks the confirm dialog's title and confirms. */
    private static void confirmButton(View home, String goods, String label, String title) {
        click(button(home, goods, label));
        confirm(title);
    }

    private static void confirm(String title) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // When no dialog title exists, the failure message carries the last toast, which usually
        // explains the refusal.
        assertNotNull("no dialog; toast: " + toast(), dialog.findViewById(R.id.tv_ui_title));
        assertEquals(title, ((TextView) dialog.findViewById(R.id.tv_ui_title)).getText().toString());
        click(dialog.findViewById(R.id.tv_ui_confirm));
    }

    /** Picks names level by level in the open AddressDialogMy. */
    private static void pickArea(String... names) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Each name is picked in its own level list, so ("不限") touches only the province list, and
        // ("四川省", "不限") stops at the city.
        int[] lists = {R.id.lv_address_province, R.id.lv_address_city, R.id.lv_address_area};
        for (int level = 0; level < names.length; level++) {
            ListView lv = dialog.findViewById(lists[level]);
            int pos = 0;
            while (!names[level].equals(lv.getAdapter().getItem(pos))) pos++;
            // Clicking with a null view is enough for the dialog's item listener.
            lv.performItemClick(null, pos, pos);
        }
        // The wait lets the filter's reload finish after the dialog closes.
        waitHttp();
    }

    /** Chooses a row of the open single-choice dialog (BDTools). */
    private static void choose(String text) {
        // The row is matched by its exact text in the dialog's wrv list.
        click(row(ShadowDialog.getLatestDialog().findViewById(R.id.wrv), text));
    }

    /** Opens the address search of the form, types a place and takes the first tip. */
    private static void address(FaBuHuoYuanActivity form, int field, String place) {
        click(form, field);
        XuanZeDiZhiXiangQingActivity search = follow(form, XuanZeDiZhiXiangQingActivity.class);
        type(search, R.id.xzdzxq_words, place);
        // The idle lets the search tips arrive before a row is sought.
        idle(10);
        click(row(search.findViewById(R.id.xzdzxq_wrv), place));
        back(form, search);
        // The form field must now show the chosen place.
        assertEquals(place, text(form, field));
    }

    /** The finished screen's result back to the screen that started it for a result. */
    private static void back(Activity parent, Activity child) {
        assertTrue(child.isFinishing());
        // Robolectric does not deliver results on its own, so the child's code and data are passed
        // to the parent's onActivityResult here.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        // The wait lets whatever the parent reloads on the result finish.
        waitHttp();
    }

    private static void submit(FaBuHuoYuanActivity form) {
        click(form, R.id.btn_commit);
        // The submit confirm dialog must be titled 确认提交, and the idle lets the publish request
        // return before the toast is read.
        confirm("确认提交");
        idle(1000);
    }

    private static void fill(Activity activity, Object... idText) {
        // The arguments must alternate Integer id and String text, or the casts fail.
        for (int i = 0; i < idText.length; i += 2) type(activity, (Integer) idText[i], (String) idText[i + 1]);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The view under root showing exactly text. */
    private static View find(View root, String text) {
        // This is a depth-first search in child order that returns the first exact, whole-text
        // match, or null.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        return null;
    }

    private static String decode(Bitmap bitmap) throws Exception {
        // The ARGB pixels are copied and binarized for the ZXing QR reader, which throws if the
        // bitmap holds no readable code.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }
}
