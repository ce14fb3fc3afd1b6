/*
 * Part of the freight server stand-in (see FreightServer): helpers shared by the business endpoints
 * (GoodsHandlers, OrderHandlers, MoneyHandlers, FleetHandlers): numbers as the app sends them, GB/T 2260 area
 * codes, filters, paging, and the views (goods, order, user "Vo" objects) that lists and details carry.
 * Tables: goods, quotation, appoint, route, goodsView, order, orderExtend, settle, accountDetail, bankCard, fleet,
 * fleetMember. Money and weights are numbers: integral values are kept as long so Gson's int fields accept them.
 */
package server;

import server.FreightServer.ApiError;
import server.FreightServer.Req;

import java.text.SimpleDateFormat;
import java.util.*;
import java.util.function.Function;

import static server.FreightServer.fail;

final class Biz {
    private Biz() { }

    /** Name of a GB/T 2260 area code; answers null until the area list is installed here by the code that loads it. */
    static volatile Function<String, String> areaNames = code -> null;

    /** A number parameter as stored: null when absent or not a number. */
    static Object num(String s) {
        try { return s == null || s.trim().isEmpty() ? null : num(Double.parseDouble(s.trim())); } catch (NumberFormatException e) { return null; }
    }

    /** Rounded to 6 decimals (no floating-point noise in money); integral values as long. */
    static Object num(double d) {
        double v = Math.round(d * 1e6) / 1e6;
        return v == Math.rint(v) && Math.abs(v) < 1e12 ? (Object) (long) v : (Object) v;
    }

    static double d(Object o) {
        if (o instanceof Number) return ((Number) o).doubleValue();
        try { return o == null ? 0 : Double.parseDouble(o.toString()); } catch (NumberFormatException e) { return 0; }
    }

    static int i(Object o) { return (int) Math.round(d(o)); }

    static String s(Object o) { return o == null ? null : String.valueOf(o); }

    static String no(String prefix, Object id) {
        return prefix + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%05d", i(id));
    }

    /** Filter on a value that may be a CSV ("1,3"): null filter matches everything. */
    static boolean has(String filter, Object value) {
        return filter == null || value != null && Arrays.asList(s(value).split(",")).contains(filter);
    }

    /** An area filter: a province code (xx0000) or city code (xxxx00) matches the areas under it. */
    static boolean area(String filter, Object code) {
        if (filter == null) return true;
        String c = s(code);
        if (c == null) return false;
        if (filter.matches("\\d{2}0000")) return c.startsWith(filter.substring(0, 2));
        if (filter.matches("\\d{4}00")) return c.startsWith(filter.substring(0, 4));
        return c.equals(filter);
    }

    /** Province/city codes and the names of begin* and end* area codes. */
    static Map<String, Object> areas(Map<String, Object> v) {
        for (String p : new String[]{"begin", "end"}) {
            String code = s(v.get(p + "AreaCode"));
            if (code == null || !code.matches("\\d{6}")) continue;
            String[][] lv = {{"Province", code.substring(0, 2) + "0000"}, {"City", code.substring(0, 4) + "00"}, {"Area", code}};
            for (String[] l : lv) {
                v.put(p + l[0] + "Code", l[1]);
                v.put(p + l[0] + "Name", areaNames.apply(l[1]));
            }
        }
        return v;
    }

    /** A page as the endpoint names it; no pageSize (the app's "all" lists) gives every row. */
    static Map<String, Object> page(Req r, List<?> all, String items, String total) {
        if (r.intParam("pageSize") > 0) return FreightServer.page(r, all, items, total);
        Map<String, Object> p = new LinkedHashMap<>();
        p.put(items, all);
        if (total != null) p.put(total, all.size());
        return p;
    }

    static <T> List<T> newest(List<T> l) { Collections.reverse(l); return l; }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int k = 0; k < kv.length; k += 2) m.put((String) kv[k], kv[k + 1]);
        return m;
    }

    /** The token's user, who must have the role (0 cargo owner, 1 driver) and be the user of `idParam` when sent. */
    static Map<String, Object> me(Req r, int role, String idParam) throws ApiError {
        Map<String, Object> u = r.user();
        if (role >= 0 && !Store.same(role, u.get("userType"))) throw fail(role == 0 ? "仅货主可操作" : "仅司机可操作");
        if (idParam != null && r.intParam(idParam) != 0 && !Store.same(r.intParam(idParam), u.get("id"))) throw fail("无权操作其他用户的数据");
        return u;
    }

    static boolean party(Map<String, Object> u, Map<String, Object> row) {
        return Store.same(u.get("id"), row.get("driverUserId")) || Store.same(u.get("id"), row.get("companyUserId"));
    }

    /** A row of the user's own (party to it), or "<what>不存在". */
    static Map<String, Object> own(Req r, String table, Object id, Map<String, Object> u, String what) throws ApiError {
        Map<String, Object> row = r.store.get(table, id);
        if (row == null || u != null && !party(u, row) && !Store.same(u.get("id"), row.get("userId"))) throw fail(what + "不存在");
        return row;
    }

    /** The pay password check used by signing and withdrawal. */
    static void payPassword(Map<String, Object> u, String password) throws ApiError {
        if (u.get("payPassword") == null) throw fail("请先设置支付密码");
        if (password == null || !Store.hash(password).equals(u.get("payPassword"))) throw fail("支付密码错误");
    }

    // ---- views --------------------------------------------------------------------------------------

    /** A user as the Vo objects show them (driverInfoVo, cargoOwnerInfoVo, companyInfoVo, appoint*InfoVo...). */
    static Map<String, Object> userVo(Store st, Object userId) {
        Map<String, Object> u = userId == null ? null : st.user(i(userId));
        if (u == null) return null;
        Object id = u.get("id");
        List<Map<String, Object>> ev = st.find("evaluate", e -> Store.same(id, e.get("evaluatedId")));
        long good = ev.stream().filter(e -> d(e.get("traffic")) + d(e.get("loadingUnloading")) + d(e.get("settlement")) + d(e.get("sourceGoods")) >= 16).count();
        int done = st.find("order", o -> party(u, o) && i(o.get("orderState")) >= 5).size();
        Map<String, Object> lic = st.first("vehicleLicense", "userId", id), dl = st.first("driverLicense", "userId", id);
        Object name = u.get("companyName") != null ? u.get("companyName") : u.get("realName") != null ? u.get("realName") : u.get("nickName");
        return map("userId", id, "nickName", u.get("nickName"), "nickname", u.get("nickName"), "username", u.get("mobile"),
                "mobile", u.get("mobile"), "avatar", u.get("avatar"), "companyName", name, "abbreviation", name,
                "driverCode", u.get("vehicleNum"), "vehicleNum", u.get("vehicleNum"), "vehicleType", u.get("vehicleType"),
                "vehicleLength", u.get("vehicleLength"), "vehicleId", lic == null ? null : lic.get("id"),
                "vehicleOwner", lic == null ? null : lic.get("vehicleOwner"), "driverType", dl == null ? null : dl.get("driverType"),
                "address", u.get("addressName"), "street", u.get("addressName"),
                "goodRate", ev.isEmpty() ? 0 : Math.round(100f * good / ev.size()), "orderNum", done, "ordernum", done);
    }

    static List<Map<String, Object>> activeOrders(Store st, Object goodId) {
        return st.find("order", o -> Store.same(goodId, o.get("goodId")) && i(o.get("orderState")) >= 0);
    }

    /** A goods source with what lists and details read: remaining weight, orders taken, owner or platform. */
    static Map<String, Object> goodsView(Store st, Map<String, Object> g) {
        Map<String, Object> v = new LinkedHashMap<>(g), owner = userVo(st, g.get("companyUserId"));
        List<Map<String, Object>> orders = activeOrders(st, g.get("id"));
        v.put("goodId", g.get("id"));
        v.put("relationship", orders.size());
        v.put("goodWeight", num(d(g.get("totalGoodWeight")) - orders.stream().mapToDouble(o -> d(o.get("goodWeight"))).sum()));
        for (String k : new String[]{"cargoOwnerInfoVo", "companyInfoVo", "appointCompanyInfoVo", "companySettleUserVo"}) v.put(k, owner);
        return areas(v);
    }

    /** An order with its goods' fields, the parties' Vo objects and its settlement amount. */
    static Map<String, Object> orderView(Store st, Map<String, Object> o) {
        Map<String, Object> g = st.get("goods", o.get("goodId")), v = g == null ? new LinkedHashMap<>() : goodsView(st, g);
        v.putAll(o);
        v.put("orderId", o.get("id"));
        Map<String, Object> driver = userVo(st, o.get("driverUserId")), s = st.first("settle", "orderId", o.get("id"));
        v.put("driverInfoVo", driver);
        v.put("appointDriverInfoVo", driver);
        if (s != null) { v.put("amount", s.get("amount")); v.put("settleId", s.get("id")); v.put("settleStatus", s.get("status")); }
        return v;
    }
}
