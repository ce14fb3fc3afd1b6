/*
 * Part of the freight server stand-in: accounts. SMS codes are kept per phone and purpose
 * (regist, login, forget, editMobile) and written to the log by Store.sendSms.
 */
package server;

import server.FreightServer.ApiError;
import server.FreightServer.Req;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.LinkedHashMap;
import java.util.Map;

import static server.FreightServer.fail;

public class Account implements FreightServer.Module {
    @Override
    public void register(FreightServer s) {
        // ---- SMS codes, register, login, password, phone, closure
        s.route("common/captcha/sendRegistSms/{phone}", r -> {
            String phone = phone(r, "phone");
            captcha(r);
            if (r.store.userByMobile(phone) != null) throw fail("该手机号已注册");
            return sms(r, phone, "regist");
        });
        s.route("common/captcha/sendLoginSms/{phone}", r -> sms(r, existing(r, phone(r, "phone")), "login"));
        s.route("common/captcha/sendforgetResetSmsCode/{phone}", r -> sms(r, existing(r, phone(r, "phone")), "forget"));
        s.route("common/captcha/sendEditMobileSms/{Mobile}", r -> {
            String phone = phone(r, "Mobile");
            captcha(r);
            if (r.store.userByMobile(phone) != null) throw fail("该手机号已被使用");
            return sms(r, phone, "editMobile");
        });
        s.route("user/regist", r -> {
            String phone = phone(r, "phone"), pwd = password(r, "password");
            int type = r.intParam("userType");
            if (type != 0 && type != 1) throw fail("请选择注册的角色身份");
            if (r.store.userByMobile(phone) != null) throw fail("该手机号已注册");
            code(r, phone, "regist");
            r.store.createUser(phone, pwd, type);
            return null;
        });
        s.route("user/login", r -> {
            Map<String, Object> u = r.store.userByMobile(r.need("mobile", "手机号"));
            if (u == null || !Store.hash(r.need("password", "密码")).equals(u.get("password"))) throw fail("手机号或密码错误");
            return login(r, u);
        });
        s.route("user/smsLogin", r -> {
            String phone = existing(r, r.need("mobile", "手机号"));
            code(r, phone, "login");
            return login(r, r.store.userByMobile(phone));
        });
        s.route("user/forgetByMobile", r -> {
            String phone = existing(r, r.need("mobile", "手机号")), pwd = password(r, "password");
            code(r, phone, "forget");
            r.store.update(r.store.userByMobile(phone), Map.of("password", Store.hash(pwd)));
            return null;
        });
        s.route("user/modifyPass", r -> {
            Map<String, Object> u = checkPassword(r, "原密码错误");
            r.store.update(u, Map.of("password", Store.hash(password(r, "newPass"))));
            return null;
        });
        s.route("user/changeMobile", r -> {
            Map<String, Object> u = r.user();
            String phone = phone(r, "mobile");
            if (r.store.userByMobile(phone) != null) throw fail("该手机号已被使用");
            code(r, phone, "editMobile");
            r.store.update(u, Map.of("mobile", phone));
            r.store.logoutAll((Integer) u.get("id")); // the app logs in again with the new number
            return null;
        });
        s.route("oauth2/confirmPassword", r -> { checkPassword(r, "登录密码错误"); return null; });
        s.route("user/admin/appdisable/", r -> {
            Map<String, Object> u = r.user();
            r.store.update(u, Map.of("disabled", true, "disabledTime", System.currentTimeMillis()));
            r.store.logoutAll((Integer) u.get("id"));
            return null;
        });

        // ---- profile, location, avatar, platform settings and rules
        s.route("userLogin/userInfoVo", r -> userInfo(r.store, r.user()));
        s.route("userLogin/updateUserLogin", r -> {
            Map<String, Object> loc = new LinkedHashMap<>();
            loc.put("lng", r.num("lng"));
            loc.put("lat", r.num("lat"));
            for (String k : new String[]{"provinceName", "cityName", "areaName", "addressName"}) loc.put(k, r.param(k));
            r.store.update(r.user(), loc);
            OrderHandlers.moved(r);
            return null;
        });
        s.route("user/uploadHeadPortrait", r -> {
            Map<String, Object> u = r.user();
            Integer id = r.saveFile("file");
            if (id == null) throw fail("请选择要上传的头像");
            r.store.update(u, Map.of("avatar", String.valueOf(id)));
            return id;
        });
        s.route("setting/customerService", r -> { r.user(); return r.store.all("setting").get(0); });
        s.route("platformRules/getPlatformRulesList", r -> {
            r.user();
            return r.store.find("rule", x -> true).stream().map(x -> Map.of("id", x.get("id"), "title", x.get("title"),
                    "rulesPath", "/freight/platformRules/view/" + x.get("id"))).toArray();
        });
        s.route("platformRules/view/{id}", r -> {
            Map<String, Object> x = r.store.get("rule", r.tail);
            if (x == null) throw fail("规则不存在");
            return page(x.get("title"), x.get("content"));
        });
        s.route("admin/regist", r -> page("用户注册协议", r.store.first("rule", "title", "用户注册协议").get("content")));
        s.route("admin/policy", r -> page("用户协议与隐私政策", r.store.first("rule", "title", "用户协议与隐私政策").get("content")));
    }

    /** UserInfoBean.Result of a user: profile, wallet flags and the certification statuses. */
    public static Map<String, Object> userInfo(Store st, Map<String, Object> u) {
        Map<String, Object> m = new LinkedHashMap<>(), d = new LinkedHashMap<>(), c = new LinkedHashMap<>();
        for (String k : new String[]{"id", "mobile", "nickName", "avatar", "userType", "balance", "accountState"}) m.put(k, u.get(k));
        m.put("registStatus", String.valueOf(u.get("registStatus")));
        m.put("whetherPassword", u.get("payPassword") != null ? 1 : 0);
        m.put("whetherAlipay", u.get("alipayUserId") != null ? 1 : 0);
        m.put("bankNum", String.valueOf(st.find("bankCard", b -> u.get("id").equals(b.get("userId"))).size()));
        for (String k : new String[]{"driverUserStatus", "registStatus", "vehicleType", "vehicleLength", "approvedLoad", "num"}) d.put(k, u.get(k));
        for (String k : new String[]{"companyName", "companyStatus", "companyUserStatus"}) c.put(k, u.get(k));
        if (!Store.same(u.get("userType"), 0)) m.put("driverInfoVo", d); // a cargo owner has none (SheZhiActivity reads it)
        m.put("companyInfoVo", c);
        return m;
    }

    static FreightServer.Raw page(Object title, Object content) {
        return FreightServer.Raw.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + String.valueOf(content).replace("\n", "<br>") + "</body></html>");
    }

    private static String phone(Req r, String name) throws ApiError {
        String p = r.need(name, "手机号");
        if (!p.matches("1\\d{10}")) throw fail("手机号格式不正确");
        return p;
    }

    private static String existing(Req r, String phone) throws ApiError {
        Map<String, Object> u = r.store.userByMobile(phone);
        if (u == null) throw fail("该手机号未注册");
        if (gone(u)) throw fail("该账号已注销");
        return phone;
    }

    private static String password(Req r, String name) throws ApiError {
        String p = r.need(name, "密码");
        if (!p.matches("[a-zA-Z0-9]{6,20}")) throw fail("密码为字母加数字组合 6-20位");
        return p;
    }

    private static void captcha(Req r) throws ApiError {
        String id = r.param("captchaId");
        if (r.param("code") == null) throw fail("请输入图形验证码");
        if (!r.store.checkCaptcha(id, r.param("code"))) throw fail(r.store.captchaText(id) == null ? "图形验证码已失效，请刷新" : "图形验证码输入错误");
    }

    private static Object sms(Req r, String phone, String purpose) {
        r.store.sendSms(phone, purpose);
        return null;
    }

    private static void code(Req r, String phone, String purpose) throws ApiError {
        if (!r.store.checkSms(phone, purpose, r.need("code", "验证码"))) throw fail("短信验证码错误或已失效");
    }

    private static String login(Req r, Map<String, Object> u) throws ApiError {
        if (gone(u)) throw fail("该账号已注销，无法登录");
        r.store.update(u, Map.of("disabled", false)); // logging in within the grace gives up the cancellation
        return r.store.login(u);
    }

    /** Cancelled, and 15 working days have passed since (SheZhiActivity's dialog: within them a login gives it up). */
    private static boolean gone(Map<String, Object> u) {
        if (!Boolean.TRUE.equals(u.get("disabled"))) return false;
        LocalDate day = Instant.ofEpochMilli((Long) u.get("disabledTime")).atZone(ZoneId.systemDefault()).toLocalDate();
        for (int n = 0; n < 15; ) if ((day = day.plusDays(1)).getDayOfWeek().getValue() <= 5) n++;
        return !LocalDate.now().isBefore(day);
    }

    private static Map<String, Object> checkPassword(Req r, String wrong) throws ApiError {
        Map<String, Object> u = r.user();
        if (!Store.hash(r.need("password", "密码")).equals(u.get("password"))) throw fail(wrong);
        return u;
    }
}
