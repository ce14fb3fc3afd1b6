/*
 * Part of the freight server stand-in: wallet, account details, bank cards, withdrawal, pay password and Alipay
 * binding. There is no invoice endpoint in the app.
 * The balance is computed from table accountDetail: incomes (accountDetailsType 1) count once paid (state 3),
 * withdrawals (type 2) count from the request on; a refused withdrawal gets a 提现退回 income. It is also kept in
 * the user's `balance`. Events: 1 订单结算, 2 余额提现, 3 余额充值, 4 提现退回; states 0 失败, 1 审核中, 2 打款中, 3 成功.
 * SMS purposes: withdrawal, payPassword, payForget. Alipay: the auth codes the app gets from Alipay are stored as
 * they come (alipayAuthCode after the identity step, alipayUserId after the user-info step = bound).
 * Back office (loopback /admin/withdrawal): id, state (3 default = paid, 2 = paying, 0 = refused).
 */
package server;

import server.FreightServer.ApiError;
import server.FreightServer.Req;

import java.util.*;

import static server.Biz.*;
import static server.FreightServer.fail;

public class MoneyHandlers implements FreightServer.Module {
    /** SMS senders: path, purpose */
    static final String[][] SMS = {{"common/captcha/sendWithdrawalSms", "withdrawal"}, {"common/captcha/sendPayPasswordSms", "payPassword"},
            {"common/captcha/sendForgetPasswordSms", "payForget"}};
    static final String[] CARD = {"cardName", "cardCode", "fullName", "idNumber", "cardNumber", "phone"};

    @Override
    public void register(FreightServer s) {
        s.route("payAccount/getPayWallet", r -> {
            Map<String, Object> u = r.user();
            List<Map<String, Object>> l = details(r.store, u.get("id"));
            Object alipay = u.get("alipayUserId"); // the bound account, shown with the certified name and mobile of its user
            return map("id", u.get("id"), "payAccountId", u.get("id"), "balance", balance(r.store, u),
                    "recharge", sum(l, 3, true), "withdrawal", sum(l, 2, true), "accountState", u.get("accountState"),
                    "bankNum", String.valueOf(r.store.find("bankCard", b -> Store.same(u.get("id"), b.get("userId"))).size()),
                    "whetherPassword", u.get("payPassword") != null ? 1 : 0, "whetherAlipay", alipay != null ? 1 : 0,
                    "whetherWeChat", 0, "collection", alipay, "collectionUserId", alipay,
                    "collectionName", alipay == null ? null : u.get("realName"), "collectionPhone", alipay == null ? null : u.get("mobile"));
        });
        s.route("withdrawalDetails/getWithdrawalDetailsList", r -> page(r, newest(details(r.store, r.user().get("id"))), "records", "total"));
        for (String[] m : SMS)
            s.route(m[0], r -> { // the withdrawal sender gets no token from the app, only userId
                Map<String, Object> u = r.param("accessToken") == null && m[1].equals("withdrawal") ? r.store.user(r.intParam("userId")) : r.user();
                if (u == null || Boolean.TRUE.equals(u.get("disabled"))) throw fail("用户不存在");
                r.store.sendSms((String) u.get("mobile"), m[1]);
                return null;
            });
        s.route("withdrawalDetails/withdrawal", r -> {
            Map<String, Object> u = r.user();
            double amount = r.num("amount");
            if (!Store.same(1, u.get("accountState"))) throw fail("账户已冻结，无法提现，请联系客服");
            if (amount <= 0) throw fail("提现金额必须大于0");
            if (amount > balance(r.store, u) + 1e-9) throw fail("提现金额超过钱包余额");
            Map<String, Object> card = r.intParam("payType") == 2 ? null : own(r, "bankCard", r.param("bankId"), u, "银行卡");
            if (card == null && u.get("alipayUserId") == null) throw fail("请先去绑定支付宝");
            payPassword(u, r.param("password")); // before the code, which a check uses up
            sms(r, u, "withdrawal");
            return record(r.store, (Integer) u.get("id"), 2, 2, 1, amount, card == null ? "支付宝" : card.get("cardName"),
                    card == null ? u.get("alipayUserId") : card.get("cardNumber"), null, "余额提现").get("serialNumber");
        });
        s.adminRoute("withdrawal", r -> {
            Map<String, Object> w = r.store.get("accountDetail", r.param("id"));
            int to = r.param("state") == null ? 3 : r.intParam("state");
            if (w == null || !Store.same(2, w.get("accountDetailsEvent"))) throw fail("提现记录不存在");
            if (i(w.get("accountDetailsState")) % 3 == 0 || to == 1 || to > 3) throw fail("提现已处理或状态不正确(state 0/2/3)");
            r.store.update(w, map("accountDetailsState", to));
            int uid = i(w.get("userId"));
            if (to == 0) record(r.store, uid, 1, 4, 3, d(w.get("amountMoney")), w.get("channelName"), w.get("channelAcount"), null, "提现退回");
            Messages.send(r.store, uid, 4, "您的提现" + w.get("amountMoney") + "元" + (to == 0 ? "未通过，已退回钱包" : to == 2 ? "正在打款" : "已到账"));
            return w;
        });

        // ---- bank cards
        s.route("bankCard/getBankCardList", r -> {
            Object uid = r.user().get("id");
            return page(r, r.store.find("bankCard", b -> Store.same(uid, b.get("userId"))), "records", null);
        });
        s.route("bankCard/addBankCard", r -> {
            Map<String, Object> u = r.user(), b = new LinkedHashMap<>();
            for (String k : CARD) b.put(k, r.need(k, k.equals("cardName") ? "开户行" : k.equals("fullName") ? "持卡人姓名" : k.equals("idNumber") ? "身份证号"
                    : k.equals("phone") ? "预留手机号" : "银行卡号"));
            if (!r.param("cardNumber").matches("\\d{12,19}")) throw fail("银行卡号格式不正确");
            if (!r.param("phone").matches("1\\d{10}")) throw fail("手机号格式不正确");
            if (!r.store.find("bankCard", x -> Store.same(u.get("id"), x.get("userId")) && b.get("cardNumber").equals(x.get("cardNumber"))).isEmpty())
                throw fail("该银行卡已添加");
            b.put("userId", u.get("id"));
            r.store.insert("bankCard", b);
            return null;
        });
        s.route("bankCard/deleteBankCard", r -> { r.store.delete("bankCard", own(r, "bankCard", r.param("bankCardId"), r.user(), "银行卡").get("id")); return null; });

        // ---- pay password
        s.route("payAccount/updatepayPassword", r -> setPay(r, r.user(), "payPassword"));
        s.route("payAccount/modifypayPassword", r -> {
            Map<String, Object> u = r.user();
            if (u.get("payPassword") == null || !Store.hash(r.need("originalpassword", "当前支付密码")).equals(u.get("payPassword"))) throw fail("当前支付密码错误");
            return setPay(r, u, "payPassword");
        });
        s.route("payAccount/forgetPassword", r -> {
            Map<String, Object> u = r.user();
            if (u.get("num") == null) throw fail("请先完成实名认证");
            if (!r.need("idNum", "身份证号").equalsIgnoreCase(String.valueOf(u.get("num")))) throw fail("身份证号与实名认证信息不符");
            return setPay(r, u, "payForget");
        });

        // ---- Alipay binding
        s.route("alipayInformation/verificationPreConsultation", r -> {
            String id = UUID.randomUUID().toString().replace("-", "");
            r.store.update(r.user(), map("alipayVerifyId", id));
            return id;
        });
        s.route("alipayInformation/saveAlipayUser", r -> {
            Map<String, Object> u = r.user();
            if (u.get("alipayVerifyId") == null || !u.get("alipayVerifyId").equals(r.param("verifyId"))) throw fail("支付宝身份验证已失效，请重试");
            r.store.update(u, map("alipayAuthCode", r.need("code", "授权码")));
            return u.get("alipayAuthCode");
        });
        s.route("alipayInformation/saveAlipayInformation", r -> {
            Map<String, Object> u = r.user();
            if (u.get("alipayAuthCode") == null) throw fail("请先完成支付宝身份验证");
            r.store.update(u, map("alipayUserId", r.need("code", "授权码")));
            return u.get("alipayUserId");
        });
    }

    /** Adds an account detail row for the user and refreshes the balance. */
    static Map<String, Object> record(Store st, int userId, int type, int event, int state, double amount, Object channel, Object account,
                                      Object settleId, String remarks) {
        Map<String, Object> x = st.insert("accountDetail", map("userId", userId, "accountDetailsType", type, "accountDetailsEvent", event,
                "accountDetailsState", state, "amountMoney", num(amount), "channelName", channel, "channelAcount", account,
                "settleBillId", settleId == null ? null : String.valueOf(settleId), "remarks", remarks));
        x.put("serialNumber", no(type == 1 ? "SR" : "TX", x.get("id")));
        x.put("balance", balance(st, st.user(userId)));
        return x;
    }

    static double balance(Store st, Map<String, Object> u) {
        double b = 0;
        for (Map<String, Object> x : details(st, u.get("id")))
            b += i(x.get("accountDetailsType")) == 1 ? (i(x.get("accountDetailsState")) == 3 ? d(x.get("amountMoney")) : 0) : -d(x.get("amountMoney"));
        b = Math.round(b * 100) / 100.0;
        st.update(u, map("balance", b));
        return b;
    }

    private static List<Map<String, Object>> details(Store st, Object uid) {
        return st.find("accountDetail", x -> Store.same(uid, x.get("userId")));
    }

    private static Object sum(List<Map<String, Object>> l, int event, boolean notFailed) {
        return num(l.stream().filter(x -> i(x.get("accountDetailsEvent")) == event && (!notFailed || i(x.get("accountDetailsState")) != 0))
                .mapToDouble(x -> d(x.get("amountMoney"))).sum());
    }

    private static void sms(Req r, Map<String, Object> u, String purpose) throws ApiError {
        if (!r.store.checkSms((String) u.get("mobile"), purpose, r.need("code", "验证码"))) throw fail("短信验证码错误或已失效");
    }

    private static Object setPay(Req r, Map<String, Object> u, String purpose) throws ApiError {
        String p = r.need("password", "支付密码");
        if (r.param("confirmpassword") != null && !p.equals(r.param("confirmpassword"))) throw fail("两次输入的支付密码不一致");
        sms(r, u, purpose);
        r.store.update(u, map("payPassword", Store.hash(p)));
        return null;
    }
}
