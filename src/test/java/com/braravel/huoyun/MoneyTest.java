/*
 * Tests the money screens of drivers and cargo owners: settlement centre, wallet and its detail,
 * bank cards, withdrawal, pay password, Alipay binding and invoices. Data is seeded through call()
 * and admin endpoints: owner and driver create certified accounts, setPayPassword sets a password
 * with the SMS code read from the store, and signedOrder carries an order through every state to
 * signed and then to a chosen settlement status. Screens open from a saved session through main()
 * and setPage, and results between screens are handed over by hand with receiveResult. The static
 * field settled is written by walletDetail and read by the tests that call it, so walletDetail
 * must run first in those tests.
 */
package com.braravel.huoyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.braravel.huoyun.ui.activity.AddBankActivity;
import com.braravel.huoyun.ui.activity.BankListActivity;
import com.braravel.huoyun.ui.activity.BankListChooseActivity;
import com.braravel.huoyun.ui.activity.DingDanXiangQingSiJiActivity;
import com.braravel.huoyun.ui.activity.ForgotZhiFuPwdActivity;
import com.braravel.huoyun.ui.activity.KaiJuFaPiaoActivity;
import com.braravel.huoyun.ui.activity.KaiPiaoJiLuListActivity;
import com.braravel.huoyun.ui.activity.KaiPiaoListActivity;
import com.braravel.huoyun.ui.activity.KaiPiaoXuanZeListActivity;
import com.braravel.huoyun.ui.activity.MingXiXiangQingActivity;
import com.braravel.huoyun.ui.activity.MoneyMingXiListActivity;
import com.braravel.huoyun.ui.activity.PiPeiSiJiActivity;
import com.braravel.huoyun.ui.activity.SheZhiActivity;
import com.braravel.huoyun.ui.activity.SheZhiZhiFuPwdActivity;
import com.braravel.huoyun.ui.activity.ShouKuanListActivity;
import com.braravel.huoyun.ui.activity.SiJiRenZheng1Activity;
import com.braravel.huoyun.ui.activity.TiXianBankActivity;
import com.braravel.huoyun.ui.activity.TiXianZhiFuBaoActivity;
import com.braravel.huoyun.ui.activity.siji.MainActivity;
import com.braravel.huoyun.ui.fragment.siji.JieSuanZhongXinFragment;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import server.Store;

/** Settlement, wallet, bank cards, withdraw, pay password, Alipay binding, invoices. */
public class MoneyTest extends AppTestBase {

    @Test
    public void settlementCentreFollowsTheBillAndTotals() {
        // Settlement status 1 leaves the signed order waiting for settlement.
        Map<String, Object> driver = driver("13770003902"), order = signedOrder(owner("13770003901", false), driver, 1);
        MainActivity main = main(driver, MainActivity.class);
        main.setPage(3);
        Fragment centre = fragment(main, JieSuanZhongXinFragment.class);
        // The pending total is 500.00, matching the 10 × 50 published in signedOrder.
        assertEquals("500.00元", text(centre.getView(), R.id.jszx_djsje));
        assertEquals("0.00元", text(centre.getView(), R.id.jszx_yjsje));
        RecyclerView pending = tab(centre, 0);
        assertEquals(1, pending.getAdapter().getItemCount());
        assertEquals("500 元", text(item(pending, 0), R.id.txt_jsje));
        click(item(pending, 0));
        // Tapping the row starts the driver's order detail with the order's id as the "id" extra.
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(DingDanXiangQingSiJiActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(order.get("id"), detail.getIntExtra("id", 0));
        assertOrderShown(launch(DingDanXiangQingSiJiActivity.class, detail), order);

        // Status 2 moves the order to the second tab; the lists do not reload by themselves, so
        // the tab is refreshed.
        call("admin/settle", "orderId", order.get("id"), "status", 2);
        refresh(centre, 1);
        assertEquals(1, tab(centre, 1).getAdapter().getItemCount());
        // Settling with no status moves the order to the third tab, and the two totals swap.
        call("admin/settle", "orderId", order.get("id"));
        refresh(centre, 2);
        assertEquals(1, tab(centre, 2).getAdapter().getItemCount());
        assertEquals("0.00元", text(centre.getView(), R.id.jszx_djsje));
        assertEquals("500.00元", text(centre.getView(), R.id.jszx_yjsje));
        refresh(centre, 0);
        assertEquals(0, tab(centre, 0).getAdapter().getItemCount());
    }

    @Test
    public void walletShowsBalanceAndTheDetail() {
        MingXiXiangQingActivity detail = walletDetail("13770004001", "13770004002");
        String orderNo = (String) settled.get("orderNo");
        // The payment line ends with the last four characters of the order number in parentheses.
        assertEquals("订单结算-订单结算(" + orderNo.substring(orderNo.length() - 4) + ")", text(detail, R.id.mxxq_jyfs));
        assertEquals("+500.00", text(detail, R.id.mxxq_jyje));
        assertEquals("收入", text(detail, R.id.mxxq_jylx));
        assertEquals("成功", text(detail, R.id.mxxq_jyzt));
        assertEquals("500.00", text(detail, R.id.mxxq_qbye));
        // The link to the settlement information is shown for a settlement income.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.mxxq_ckjsxx).getVisibility());
    }

    @Test
    public void settlementDetailListsTheBillsOrder() {
        MingXiXiangQingActivity detail = walletDetail("13770004101", "13770004102");
        // The link opens the bill's list of orders, which holds the one settled order.
        click(detail, R.id.mxxq_ckjsxx);
        PiPeiSiJiActivity bill = follow(detail, PiPeiSiJiActivity.class);
        RecyclerView list = bill.findViewById(R.id.rv_status_list);
        assertEquals(1, list.getAdapter().getItemCount());
        click(item(list, 0));
        Intent order = shadowOf(bill).getNextStartedActivity();
        assertEquals(DingDanXiangQingSiJiActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(settled.get("id"), order.getIntExtra("id", 0));
        assertOrderShown(launch(DingDanXiangQingSiJiActivity.class, order), settled);
    }

    /** The driver's order detail shows the order of an owner's cargo (its platform is the server's own). */
    static void assertOrderShown(Activity detail, Map<String, Object> order) {
        // The goods always read 钢材 because signedOrder publishes every order's source with that
        // goodSubType.
        assertEquals(order.get("orderNo"), text(detail, R.id.ddxq_ddbh));
        assertEquals("钢材", text(detail, R.id.ddxq_goods));
    }

    @Test
    public void addsViewsAndDeletesBankCards() {
        Map<String, Object> driver = driver("13770004201");
        MainActivity main = driverMe(driver);
        click(main, R.id.bank_layer);
        BankListActivity cards = follow(main, BankListActivity.class);
        // With no cards, the add button is both shown and laid out with a nonzero height.
        assertTrue(cards.findViewById(R.id.bank_list_add).isShown() && cards.findViewById(R.id.bank_list_add).getHeight() > 0);
        addCard(cards, "6222020200001234");
        RecyclerView list = cards.findViewById(R.id.rv_status_list);
        assertEquals(1, list.getAdapter().getItemCount());
        // With one card the add button is hidden.
        assertEquals(View.GONE, cards.findViewById(R.id.bank_list_add).getVisibility());

        click(item(list, 0));
        Intent open = shadowOf(cards).getNextStartedActivity();
        AddBankActivity card = launch(AddBankActivity.class, open);
        assertEquals("6222020200001234", text(card, R.id.tjyhk_cet_bank_no));
        // A tapped card opens the form read-only with the commit button hidden, and the title
        // bar's right view deletes the card.
        assertEquals(View.GONE, card.findViewById(R.id.add_commit).getVisibility());
        click(card.getTitleBar().getRightView());
        assertEquals("请确认删除该银行卡吗？", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_ui_message));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ui_confirm));
        assertEquals("删除成功！", toast());
        // The wait lets the delete finish and the form set its result before it is sent to the
        // list.
        idle(1000);
        shadowOf(cards).receiveResult(open, shadowOf(card).getResultCode(), null);
        waitHttp();
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, cards.findViewById(R.id.bank_list_add).getVisibility());

        addCard(cards, "6222020200005678");
        // Adding again stores exactly one card for the user, the new one.
        assertEquals(1, server.store.find("bankCard", b -> Store.same(driver.get("id"), b.get("userId"))).size());
        assertEquals("6222020200005678", server.store.first("bankCard", "userId", driver.get("id")).get("cardNumber"));
    }

    @Test
    public void addCardFormNamesWhatIsMissing() {
        Map<String, Object> driver = driver("13770004202");
        main(driver, MainActivity.class);
        AddBankActivity form = launch(AddBankActivity.class);
        // The form fills in the holder and ID number from the account; the ID is "11010119900101"
        // + "4202", the last four digits of the mobile, as driver() saved it.
        assertEquals("司机4202", text(form, R.id.tjyhk_cet_person_name));
        assertEquals("110101199001014202", text(form, R.id.tjyhk_cet_id));
        // Each commit names the first missing field in order: bank, holder, card number, then
        // phone.
        click(form, R.id.add_commit);
        assertEquals("请选择银行卡开户行", toast());
        chooseBank(form);
        type(form, R.id.tjyhk_cet_person_name, "");
        click(form, R.id.add_commit);
        assertEquals("请输入持卡人姓名", toast());
        type(form, R.id.tjyhk_cet_person_name, "张三");
        click(form, R.id.add_commit);
        assertEquals("请输入银行卡号", toast());
        type(form, R.id.tjyhk_cet_bank_no, "6222020200001234");
        click(form, R.id.add_commit);
        assertEquals("请输入银行预留手机号", toast());
        // The phone number has ten digits, so it fails the format check.
        type(form, R.id.tjyhk_cet_bank_phone, "1377000420");
        click(form, R.id.add_commit);
        assertEquals("手机号格式不正确", toast());
        // No card was stored by any of the rejected commits.
        assertEquals(0, server.store.find("bankCard", b -> Store.same(driver.get("id"), b.get("userId"))).size());
    }

    @Test
    public void driverWithdrawsPartOfTheBalance() {
        Map<String, Object> driver = driver("13770004302");
        // Settlement status 3 puts 500 in the driver's wallet.
        signedOrder(owner("13770004301", false), driver, 3);
        // Two cards are added through the API; the withdraw screen starts with the first one,
        // ending 4321.
        call("freight/bankCard/addBankCard", "accessToken", token(driver), "cardName", "中国工商银行", "cardCode", "ICBC", "fullName", "张三",
                "idNumber", "110101199001014302", "cardNumber", "6222020200004321", "phone", "13770004302");
        call("freight/bankCard/addBankCard", "accessToken", token(driver), "cardName", "中国建设银行", "cardCode", "CCB", "fullName", "张三",
                "idNumber", "110101199001014302", "cardNumber", "6217000000008765", "phone", "13770004302");
        MainActivity main = driverMe(driver);
        click(main, R.id.me_tixian);
        TiXianBankActivity withdraw = follow(main, TiXianBankActivity.class);
        assertEquals("当前钱包余额500.00元", text(withdraw, R.id.tx_yu_e));
        assertEquals("**** **** **** 4321", text(withdraw, R.id.tx_bank_no));
        click(withdraw, R.id.tx_choose_bank);
        Intent choose = shadowOf(withdraw).getNextStartedActivity();
        BankListChooseActivity chooser = launch(BankListChooseActivity.class, choose);
        click(item(chooser.findViewById(R.id.rv_status_list), 1)); // the second card is the one withdrawn to
        // The chooser's result goes back to the withdraw screen under the intent that opened the
        // chooser.
        shadowOf(withdraw).receiveResult(choose, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        waitHttp();
        assertEquals("中国建设银行", text(withdraw, R.id.tx_bank_name));
        assertEquals("**** **** **** 8765", text(withdraw, R.id.tx_bank_no));
        // 600 is above the 500 balance and is refused; 0 is refused next.
        type(withdraw, R.id.tx_cet_txje, "600");
        click(withdraw, R.id.tx_commit);
        assertEquals("提现金额超过钱包余额", toast());
        type(withdraw, R.id.tx_cet_txje, "0");
        click(withdraw, R.id.tx_commit);
        assertEquals("提现金额必须大于0", toast());
        type(withdraw, R.id.tx_cet_txje, "200.456");
        // Input beyond two decimals is cut off, not rounded: 200.456 becomes 200.45.
        assertEquals("200.45", text(withdraw, R.id.tx_cet_txje));
        click(withdraw, R.id.tx_commit);
        Dialog check = ShadowDialog.getLatestDialog();
        assertTrue(check.isShowing());
        // The check dialog wants the SMS code first, then the pay password; 123456 is the password
        // signedOrder set.
        click(check.findViewById(R.id.tv_confirm));
        assertEquals("请输入短信验证码", toast());
        click(check.findViewById(R.id.send_yzm));
        assertEquals(withdraw.getString(R.string.common_code_send_hint), toast());
        type(check, R.id.cet_code, server.store.lastSmsCode("13770004302"));
        type(check, R.id.zhifu_pwd, "999999");
        click(check.findViewById(R.id.tv_confirm));
        assertEquals("支付密码错误", toast());
        type(check, R.id.zhifu_pwd, "123456");
        click(check.findViewById(R.id.tv_confirm));
        idle(1000);
        assertTrue(withdraw.isFinishing());
        // The withdrawal is the account detail with event 2 for this driver.
        Map<String, Object> out = server.store.find("accountDetail", x -> Store.same(driver.get("id"), x.get("userId"))
                && Store.same(2, x.get("accountDetailsEvent"))).get(0);
        assertEquals(200.45, ((Number) out.get("amountMoney")).doubleValue(), 0.001);
        assertEquals("6217000000008765", out.get("channelAcount"));
        assertEquals(1, out.get("accountDetailsState"));
        // The balance left is 500 − 200.45 = 299.55.
        assertEquals(299.55, (Double) server.store.userByMobile("13770004302").get("balance"), 0.001);
    }

    @Test
    public void withdrawGatesSendTheDriverToCertifyOrSetAPayPassword() {
        // An uncertified driver is sent to certification.
        MainActivity main = driverMe(user("13770004303", "abc123", 1));
        click(main, R.id.me_tixian);
        assertEquals("请先进行司机认证", toast());
        assertEquals(SiJiRenZheng1Activity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        main = driverMe(driver("13770004304"));
        click(main, R.id.me_tixian);
        assertEquals("请先设置支付密码", toast());
        Intent set = shadowOf(main).getNextStartedActivity();
        assertEquals(SheZhiZhiFuPwdActivity.class.getName(), set.getComponent().getClassName());
        // A certified driver with no pay password is sent to set one, with flag 0.
        assertEquals(0, set.getIntExtra("flag", -1));

        setPayPassword(server.store.userByMobile("13770004304"), "123456");
        main = driverMe(server.store.userByMobile("13770004304"));
        click(main, R.id.me_tixian);
        TiXianBankActivity withdraw = follow(main, TiXianBankActivity.class);
        // With a password but no card, the screen opens and names the missing card both in its
        // label and when committing.
        assertEquals("请先添加银行卡", text(withdraw, R.id.tx_bank_name));
        click(withdraw, R.id.tx_commit);
        assertEquals("请先添加银行卡", toast());
    }

    @Test
    public void setsChangesAndResetsThePayPassword() {
        Map<String, Object> driver = driver("13770004401");
        SheZhiZhiFuPwdActivity set = payPasswordScreen(driver);
        // The screen opens with a toast because no password is set yet.
        assertEquals("请先设置支付密码", toast());
        type(set, R.id.szp_new_pwd, "123456");
        type(set, R.id.szp_re_pwd, "123456");
        // The code is sent to the mobile and read back from the store's last SMS.
        click(set, R.id.szp_send_yzm);
        assertEquals("验证码发送成功，请查收", toast());
        type(set, R.id.szp_code, server.store.lastSmsCode("13770004401"));
        click(set, R.id.szp_btn_commit);
        assertEquals("设置成功！", toast());
        // The store keeps the password as Store.hash of the text typed.
        assertEquals(Store.hash("123456"), server.store.userByMobile("13770004401").get("payPassword"));

        SheZhiZhiFuPwdActivity modify = payPasswordScreen(driver);
        // Once a password exists, the first field asks for the current password instead of a new
        // one.
        assertEquals("请输入当前支付密码", ((TextView) modify.findViewById(R.id.szp_new_pwd)).getHint().toString());
        type(modify, R.id.szp_new_pwd, "000000");
        type(modify, R.id.szp_re_pwd, "654321");
        click(modify, R.id.szp_send_yzm);
        type(modify, R.id.szp_code, server.store.lastSmsCode("13770004401"));
        click(modify, R.id.szp_btn_commit);
        // A wrong current password is refused; the new one, 654321, is stored after the current
        // one is corrected.
        assertEquals("当前支付密码错误", toast());
        type(modify, R.id.szp_new_pwd, "123456");
        click(modify, R.id.szp_btn_commit);
        assertEquals("修改成功！", toast());
        assertEquals(Store.hash("654321"), server.store.userByMobile("13770004401").get("payPassword"));

        SheZhiZhiFuPwdActivity again = payPasswordScreen(driver);
        // The title bar's right view opens the forgotten-password screen.
        click(again.getTitleBar().getRightView());
        Intent open = shadowOf(again).getNextStartedActivity();
        ForgotZhiFuPwdActivity forgot = launch(ForgotZhiFuPwdActivity.class, open);
        // The ID number must match the one saved for the account: "11010119900101" + "4401".
        type(forgot, R.id.szp_id, "110101199001014401");
        type(forgot, R.id.szp_new_pwd, "111111");
        type(forgot, R.id.szp_re_pwd, "111111");
        // Committing without a code is refused before anything else is checked.
        click(forgot, R.id.szp_btn_commit);
        assertEquals("验证码不能为空", toast());
        click(forgot, R.id.szp_send_yzm);
        type(forgot, R.id.szp_code, server.store.lastSmsCode("13770004401"));
        click(forgot, R.id.szp_btn_commit);
        assertEquals("支付密码重置成功！", toast());
        // The reset screen's result closes the settings screen that opened it.
        shadowOf(again).receiveResult(open, shadowOf(forgot).getResultCode(), null);
        assertTrue(again.isFinishing());
        assertEquals(Store.hash("111111"), server.store.userByMobile("13770004401").get("payPassword"));
    }

    @Test
    public void payPasswordFormsNameTheEmptyField() {
        SheZhiZhiFuPwdActivity set = payPasswordScreen(driver("13770004402"));
        // Each empty field is named in turn: password, confirmation, then code, and no password
        // gets stored.
        click(set, R.id.szp_btn_commit);
        assertEquals("请输入支付密码", toast());
        type(set, R.id.szp_new_pwd, "123456");
        click(set, R.id.szp_send_yzm);
        assertEquals("请确认支付密码", toast());
        type(set, R.id.szp_re_pwd, "123456");
        click(set, R.id.szp_btn_commit);
        assertEquals("验证码不能为空", toast());
        assertEquals(null, server.store.userByMobile("13770004402").get("payPassword"));

        ForgotZhiFuPwdActivity forgot = launch(ForgotZhiFuPwdActivity.class);
        click(forgot, R.id.szp_btn_commit);
        assertEquals("请输入身份证号", toast());
        // This ID number ends in 9999 instead of 4402, so the real-name check refuses it.
        type(forgot, R.id.szp_id, "110101199001019999");
        type(forgot, R.id.szp_new_pwd, "111111");
        type(forgot, R.id.szp_re_pwd, "111111");
        click(forgot, R.id.szp_send_yzm);
        type(forgot, R.id.szp_code, server.store.lastSmsCode("13770004402"));
        click(forgot, R.id.szp_btn_commit);
        assertEquals("身份证号与实名认证信息不符", toast());
    }

    @Test
    public void ownerBindsAlipayThenWithdrawsThroughIt() {
        Map<String, Object> owner = owner("13770004501", true);
        setPayPassword(owner, "123456");
        Activity main = ownerMe(owner);
        // A certified owner with a pay password is asked to pick a withdrawal method.
        click(main, R.id.me_tixian);
        assertEquals("选择提现方式", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_ui_title));
        // With no bound Alipay account, the tv_ui_cancel choice toasts and shows another dialog,
        // whose confirm binds the account.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ui_cancel));
        assertEquals("请先去绑定支付宝", toast());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ui_confirm));
        idle(100);
        assertEquals("绑定成功", toast());
        Map<String, Object> bound = server.store.userByMobile("13770004501");
        // The binding leaves an alipayUserId on the stored user.
        assertNotNull(bound.get("alipayUserId"));

        main = ownerMe(bound);
        click(main, R.id.me_tixian);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ui_cancel));
        // After binding, the same choice opens the accounts list, showing the real name and the
        // bound id.
        ShouKuanListActivity accounts = follow(main, ShouKuanListActivity.class);
        assertEquals("支付宝（李四）", text(accounts, R.id.sk_zfb_name));
        assertEquals(bound.get("alipayUserId"), text(accounts, R.id.sk_zfb_account));
        click(accounts, R.id.sk_zfb_layout);
        follow(accounts, TiXianZhiFuBaoActivity.class);
    }

    @Test
    public void ownerWalletWithdrawGatesAndTheBankCardChoice() {
        Activity main = ownerMe(owner("13770004502", false));
        click(main, R.id.me_tixian);
        // An owner without real-name certification is stopped before withdrawing and before
        // invoices.
        assertEquals("请先到(我的->个人资料)进行实名认证", toast());
        click(main, R.id.me_fapiao);
        assertEquals("请先到(我的->个人资料)进行实名认证", toast());

        Map<String, Object> owner = owner("13770004503", true);
        setPayPassword(owner, "123456");
        main = ownerMe(owner);
        assertEquals("0.00", text(main, R.id.me_yu_e));
        click(main, R.id.me_mingxi);
        // A new owner has a zero balance and an empty detail list.
        assertEquals(View.VISIBLE, follow(main, MoneyMingXiListActivity.class).findViewById(R.id.txt_nodata).getVisibility());
        click(main, R.id.me_tixian);
        // The confirm choice of the method dialog goes to the bank card list.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ui_confirm));
        follow(main, BankListActivity.class);
    }

    @Test
    public void invoiceScreensDoWhatTheirCodeDoes() {
        Activity main = ownerMe(owner("13770002401", true));
        click(main, R.id.me_fapiao);
        KaiPiaoListActivity invoices = follow(main, KaiPiaoListActivity.class);
        // Each invoice list is expected to hold five rows for a new owner with no orders.
        assertEquals(5, ((RecyclerView) invoices.findViewById(R.id.kp_list)).getAdapter().getItemCount());
        click(invoices.getTitleBar().getRightView());
        KaiPiaoJiLuListActivity records = follow(invoices, KaiPiaoJiLuListActivity.class);
        assertEquals(5, ((RecyclerView) records.findViewById(R.id.rv_status_list)).getAdapter().getItemCount());

        click(invoices, R.id.kp_btn_kaiju);
        KaiJuFaPiaoActivity form = follow(invoices, KaiJuFaPiaoActivity.class);
        click(form, R.id.kjfp_see_xuanze);
        KaiPiaoXuanZeListActivity chosen = follow(form, KaiPiaoXuanZeListActivity.class);
        assertEquals(5, ((RecyclerView) chosen.findViewById(R.id.kpxz_list)).getAdapter().getItemCount());
        // Committing the form shows a 提交成功 dialog, and confirming it closes the form.
        click(form, R.id.kjfp_btn_commit);
        idle(1000);
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("提交成功", text(done.getWindow().getDecorView(), R.id.tv_ui_title));
        click(done.findViewById(R.id.tv_ui_confirm));
        assertTrue(form.isFinishing());
    }

    // ---- helpers

    private static String token(Map<String, Object> user) {
        // Logs the user in again on each call and returns the new token.
        return server.store.login(user);
    }

    private static Map<String, Object> owner(String mobile, boolean certified) {
        Map<String, Object> u = user(mobile, "abc123", 0);
        if (certified) {
            // The ID number is "11010119800101" plus the mobile's last four digits; for
            // 13770004501 that is 110101198001014501.
            call("freight/idCard/saveIdCardInfo", "accessToken", token(u), "num", "11010119800101" + mobile.substring(7),
                    "name", "李四", "idCardFontPicFileId", "1", "idCardBackPicFileId", "2");
            // Real-name and company certification are both passed; owners made with certified
            // false have neither.
            call("admin/certify", "mobile", mobile, "what", "realname");
            call("admin/certify", "mobile", mobile, "what", "company");
        }
        return u;
    }

    /** A certified driver whose ID card number is on file. */
    private static Map<String, Object> driver(String mobile) {
        Map<String, Object> u = user(mobile, "abc123", 1);
        // The same pattern with "11010119900101", so a driver's ID number ends in its mobile's
        // last four digits.
        call("freight/idCard/saveIdCardInfo", "accessToken", token(u), "num", "11010119900101" + mobile.substring(7),
                "name", "张三", "idCardFontPicFileId", "1", "idCardBackPicFileId", "2");
        // Driver and vehicle certification are both passed.
        call("admin/certify", "mobile", mobile, "what", "driver");
        call("admin/certify", "mobile", mobile, "what", "vehicle");
        return u;
    }

    private static void setPayPassword(Map<String, Object> u, String password) {
        // An SMS code is sent first, and the last code stored for that mobile is used in the
        // update.
        call("freight/common/captcha/sendPayPasswordSms", "accessToken", token(u));
        call("freight/payAccount/updatepayPassword", "accessToken", token(u), "password", password, "confirmpassword", password,
                "code", server.store.lastSmsCode((String) u.get("mobile")));
    }

    /**
     * An order carried from dispatch to 已签收 through the owner's and driver's calls, then its settlement moved by the
     * back office to {@code settleStatus} (1 = left 待结算). Returns the order. The driver gets pay password 123456.
     */
    private static Map<String, Object> signedOrder(Map<String, Object> owner, Map<String, Object> driver, int settleStatus) {
        String ot = token(owner), dt = token(driver);
        // The password is set only when the map holds none, so a driver used again keeps 123456.
        if (driver.get("payPassword") == null) setPayPassword(driver, "123456");
        // The source is 10 of 钢材 at 50 per unit, which the tests see as 500.
        call("freight/orderGoods/publicGoods", "accessToken", ot, "beginAreaCode", "110101", "endAreaCode", "310101",
                "goodSubType", "钢材", "goodWeight", 10, "freightUnitPrice", 50);
        // reduce keeps the last goods of this owner, the one just published.
        Object goodId = server.store.find("goods", g -> Store.same(owner.get("id"), g.get("companyUserId"))).stream()
                .reduce((a, b) -> b).get().get("id");
        call("freight/orderOrder/genOrder", "accessToken", ot, "companyUserId", owner.get("id"), "driverUserId", driver.get("id"),
                "goodId", goodId, "orderAmt", 0);
        Map<String, Object> order = server.store.first("order", "goodId", goodId);
        Object id = order.get("id");
        // The calls follow the order's states one after another: the driver moves it to 1, 2 and 3
        // with the extension saved and updated between them, the owner moves it to 4, and the
        // admin signs it.
        call("freight/orderOrder/changeOrderState", "accessToken", dt, "orderId", id, "state", 1);
        call("freight/orderExtend/saveOrderExtend", "accessToken", dt, "orderId", id, "password", "123456");
        call("freight/orderOrder/changeOrderState", "accessToken", dt, "orderId", id, "state", 2);
        call("freight/orderExtend/updateOrderExtend", "accessToken", dt, "orderId", id);
        call("freight/orderOrder/changeOrderState", "accessToken", dt, "orderId", id, "state", 3);
        call("freight/orderOrder/changeOrderState", "accessToken", ot, "orderId", id, "state", 4);
        call("admin/signOrder", "orderId", id);
        // Status 1 needs no call because the signed order is already waiting for settlement.
        if (settleStatus > 1) call("admin/settle", "orderId", id, "status", settleStatus);
        return order;
    }

    /** The driver's 我的 tab, reached from the app's start with a saved session. */
    private static MainActivity driverMe(Map<String, Object> driver) {
        MainActivity main = main(driver, MainActivity.class);
        // Page 4 is the driver's 我的 page; the wait lets its balance load.
        main.setPage(4);
        waitHttp();
        return main;
    }

    /** The cargo owner's 我的 tab. */
    private static Activity ownerMe(Map<String, Object> owner) {
        com.braravel.huoyun.ui.activity.huozhu.MainActivity main = main(owner, com.braravel.huoyun.ui.activity.huozhu.MainActivity.class);
        // Page 3 is the owner's 我的 page.
        main.setPage(3);
        waitHttp();
        return main;
    }

    /**
     * Set by walletDetail to the order it settled, for the tests to read afterwards.
     */
    private static Map<String, Object> settled;

    /** 我的 → 明细 → the first row, for a driver whose order was settled. */
    private static MingXiXiangQingActivity walletDetail(String ownerMobile, String driverMobile) {
        Map<String, Object> driver = driver(driverMobile);
        settled = signedOrder(owner(ownerMobile, false), driver, 3);
        MainActivity main = driverMe(driver);
        // Settling with status 3 leaves 500.00 in the wallet.
        assertEquals("500.00", text(main, R.id.me_yu_e));
        click(main, R.id.me_mingxi);
        MoneyMingXiListActivity details = follow(main, MoneyMingXiListActivity.class);
        RecyclerView list = details.findViewById(R.id.rv_status_list);
        // The one wallet row is the settlement income, and tapping it opens its detail.
        assertEquals(1, list.getAdapter().getItemCount());
        click(item(list, 0));
        return follow(details, MingXiXiangQingActivity.class);
    }

    /** 我的 → 设置 → 支付密码. */
    private static SheZhiZhiFuPwdActivity payPasswordScreen(Map<String, Object> user) {
        MainActivity main = driverMe(user);
        click(main, R.id.me_shezhi);
        SheZhiActivity settings = follow(main, SheZhiActivity.class);
        click(settings, R.id.sz_xgzfmm);
        return follow(settings, SheZhiZhiFuPwdActivity.class);
    }

    /** The add button, the form filled in as a user does, 确认, and back to the list with the screen's result. */
    private static void addCard(BankListActivity cards, String number) {
        // The intent is kept so the form's result can go back to the list under it.
        click(cards, R.id.bank_list_add);
        Intent open = shadowOf(cards).getNextStartedActivity();
        AddBankActivity form = launch(AddBankActivity.class, open);
        chooseBank(form);
        type(form, R.id.tjyhk_cet_bank_no, number);
        type(form, R.id.tjyhk_cet_bank_phone, "13770009999");
        click(form, R.id.add_commit);
        // Committing first asks the user to confirm the card details.
        assertEquals("请确认您的银行卡信息是否有误，必须绑定用户本人银行卡。", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_ui_message));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ui_confirm));
        assertEquals("添加成功", toast());
        // The wait lets the save finish and the form set its result; the list then reloads.
        idle(1000);
        shadowOf(cards).receiveResult(open, shadowOf(form).getResultCode(), null);
        waitHttp();
    }

    /** 开户行: the bank chooser, first bank. */
    private static void chooseBank(AddBankActivity form) {
        click(form, R.id.tjyhk_cet_bank_name);
        RecyclerView banks = ShadowDialog.getLatestDialog().findViewById(R.id.wrv);
        // The first bank is expected to be 中国工商银行.
        click(item(banks, 0));
        assertEquals("中国工商银行", text(form, R.id.tjyhk_cet_bank_name));
    }

    private static void type(Dialog dialog, int id, String text) {
        ((TextView) dialog.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Returns the first fragment of the class, or fails the test when none is attached.
     */
    private static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> clazz) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (clazz.isInstance(f)) return clazz.cast(f);
        throw new AssertionError("no " + clazz.getSimpleName());
    }

    /** The settlement centre's list under tab i (the tab selected as a user taps it). */
    private static RecyclerView tab(Fragment centre, int i) {
        ((TabLayout) centre.getView().findViewById(R.id.yyhy_tl)).getTabAt(i).select();
        // Selecting the tab is how the user switches to it; the wait lets its list load.
        waitHttp();
        // The tag has the form "android:switcher:<pager id>:<position>", which the pager's
        // fragment adapter gives its pages; it is null until that page exists.
        Fragment list = centre.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.yyhy_viewpager + ":" + i);
        return list.getView().findViewById(R.id.rv_status_list);
    }

    /** Pulls the list under tab i down: its refresh layout tells the list's listener. */
    private static void refresh(Fragment centre, int i) {
        // The tab is selected first so its fragment exists before its tag is looked up.
        tab(centre, i);
        Fragment list = centre.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.yyhy_viewpager + ":" + i);
        ((OnRefreshLoadMoreListener) list).onRefresh(list.getView().findViewById(R.id.rl_status_refresh));
        waitHttp();
    }

    /** The row at position, laid out as the screen shows it. */
    private static View item(RecyclerView list, int position) {
        // Height is at most 5000, and the list is laid out at its measured height, so only rows
        // that fit get view holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
