/*
 * Part of the freight server stand-in: goods sources (货源), quotations, appointments (预约), the driver search,
 * the driver's goods hall, browsing history and regular routes.
 * Goods: status 0 open, 1 closed, 2 finished, -1 deleted; goodWeight in answers is what no order has taken yet.
 * Back office (loopback /admin/entrust): the platform publishes an entrusted goods source (business "1") with the
 * publicGoods parameters plus platformName, platformPhone and optionally pricingMethod (2 = 竞价), pricingType,
 * invoicing, loadingTime, maximumFreight, driverMaximum, dischargeEnclosure, pretendEnclosure; drivers take it by
 * scanning (pcOrderEntrusted).
 */
package server;

import server.FreightServer.ApiError;
import server.FreightServer.Req;

import java.util.*;
import java.util.stream.Collectors;

import static server.Biz.*;
import static server.FreightServer.fail;

public class GoodsHandlers implements FreightServer.Module {
    static final String[] TEXT = {"beginAreaCode", "beginAddress", "endAreaCode", "endAddress", "useVehicleType", "vehicleType",
            "vehicleLength", "goodType", "goodSubType", "extractName", "extractPhone", "payType", "bagType", "takeName", "takePhone",
            "idCardOrBusLicenseNo", "content"},
            NUMS = {"beginLng", "beginLat", "endLng", "endLat", "freightUnitPrice", "goodsUnitPrice", "cargoDamage"},
            ENTRUST = {"pricingMethod", "pricingType", "invoicing", "loadingTime", "maximumFreight", "driverMaximum", "dischargeEnclosure", "pretendEnclosure"},
            ROUTE = {"beginAreaCode", "endAreaCode", "goodType", "vehicleType", "vehicleLength", "content", "dispatch"};
    /** appointment lists: path, who made the appointment (userType), whose list */
    static final String[][] APPOINT_LISTS = {{"orderAppoint/getCompanyVehicleVo", "0", "companyUserId"},
            {"orderAppoint/getCompanyAppointVo", "1", "companyUserId"}, {"orderAppoint/getDriverAppointVo", "1", "driverUserId"},
            {"orderAppoint/getDriverVehicleVo", "0", "driverUserId"}};

    @Override
    public void register(FreightServer s) {
        // ---- cargo owner: publish and manage
        s.route("orderGoods/publicGoods", r -> {
            Map<String, Object> platform = r.store.all("setting").get(0); // the platform running this server
            publish(r, me(r, 0, "companyUserId").get("id"), "2", map("companyName", platform.get("nickName"),
                    "abbreviation", platform.get("nickName"), "companyPhone", platform.get("customer")));
            return null;
        });
        s.adminRoute("entrust", r -> {
            Map<String, Object> g = publish(r, 0, "1", map("companyName", r.need("platformName", "平台名称"), "abbreviation", r.param("platformName"),
                    "companyPhone", r.param("platformPhone")));
            for (String k : ENTRUST) if (r.param(k) != null) g.put(k, k.startsWith("pric") || k.equals("invoicing") ? r.param(k) : num(r.param(k)));
            return goodsView(r.store, g);
        });
        s.route("orderGoods/updateGoodsStatus", r -> {
            Map<String, Object> g = ownGoods(r, me(r, 0, null));
            int to = r.intParam("status"), from = i(g.get("status"));
            if (to < -1 || to > 2 || r.param("status") == null) throw fail("货源状态不正确");
            if (from == -1 || from == 2 && to >= 0) throw fail(from == 2 ? "货源已完结，不能再操作" : "货源不存在");
            r.store.update(g, map("status", to));
            return null;
        });
        s.route("orderAppointVo/getCompanyGoodInfo", r -> {
            Object uid = me(r, 0, null).get("id");
            return page(r, views(r, g -> Store.same(uid, g.get("companyUserId")) && i(g.get("status")) >= 0 && filters(r, g)), "records", "total");
        });
        s.route("orderAppoint/getGoodsAppointInfoByGoodId", r -> {
            Map<String, Object> u = r.user(), g = r.store.get("goods", r.param("goodId"));
            if (g == null || i(g.get("status")) < 0) throw fail("货源不存在");
            boolean owner = Store.same(u.get("id"), g.get("companyUserId"));
            List<Map<String, Object>> ap = r.store.find("appoint", a -> Store.same(g.get("id"), a.get("goodId"))
                    && (owner || Store.same(u.get("id"), a.get("driverUserId"))));
            Set<Object> drivers = new LinkedHashSet<>();
            ap.forEach(a -> drivers.add(a.get("driverUserId")));
            r.store.find("quotation", q -> Store.same(g.get("id"), q.get("goodsId")) && q.get("orderId") == null).forEach(q -> drivers.add(q.get("driverUserId")));
            return map("appointState", ap.isEmpty() ? 0 : 1, "appointCompanyInfoVo", userVo(r.store, g.get("companyUserId")),
                    "driverVos", owner ? drivers.stream().map(d -> userVo(r.store, d)).filter(Objects::nonNull).collect(Collectors.toList()) : List.of());
        });
        s.route("orderAppointVo/getCompanyVehicleInfo", r -> {
            me(r, 0, null);
            String key = r.param("driverInfo");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> u : newest(r.store.find("user", u -> Store.same(1, u.get("userType")) && !Boolean.TRUE.equals(u.get("disabled"))
                    && Store.same(1, u.get("driverUserStatus")) && Store.same(1, u.get("registStatus"))))) { // certified driver and vehicle
                Map<String, Object> vo = userVo(r.store, u.get("id"));
                if (!has(r.param("vehicleType"), u.get("vehicleType")) || !has(r.param("vehicleLength"), u.get("vehicleLength"))) continue;
                if (key != null && Arrays.asList(u.get("nickName"), u.get("mobile"), u.get("vehicleNum"), u.get("realName")).stream().noneMatch(x -> x != null && x.toString().contains(key))) continue;
                List<Map<String, Object>> routes = r.store.find("route", x -> Store.same(u.get("id"), x.get("driverUserId"))
                        && area(r.param("beginAreaCode"), x.get("beginAreaCode")) && area(r.param("endAreaCode"), x.get("endAreaCode")));
                if ((r.param("beginAreaCode") != null || r.param("endAreaCode") != null) && routes.isEmpty()) continue;
                Map<String, Object> v = routes.isEmpty() ? new LinkedHashMap<>() : areas(new LinkedHashMap<>(routes.get(0)));
                v.putAll(map("id", u.get("id"), "driverUserId", u.get("id"), "vehicleId", vo.get("vehicleId"), "vehicleNum", u.get("vehicleNum"),
                        "vehicleType", u.get("vehicleType"), "vehicleLength", u.get("vehicleLength"), "appointDriverInfoVo", vo, "driverInfoVo", vo));
                out.add(v);
            }
            return page(r, out, "records", "total");
        });

        // ---- appointments (both roles)
        s.route("orderAppoint/genAppoint", r -> {
            Map<String, Object> u = r.user(), g = r.store.get("goods", r.param("goodId"));
            boolean owner = Store.same(0, u.get("userType"));
            me(r, -1, owner ? "companyUserId" : "driverUserId");
            if (g == null || i(g.get("status")) != 0 || owner && !Store.same(u.get("id"), g.get("companyUserId"))) throw fail("货源不存在或已停止接单");
            Map<String, Object> d = r.store.user(owner ? r.intParam("driverUserId") : (Integer) u.get("id"));
            if (d == null || !Store.same(1, d.get("userType"))) throw fail("司机不存在");
            if (!r.store.find("appoint", a -> Store.same(g.get("id"), a.get("goodId")) && Store.same(d.get("id"), a.get("driverUserId"))).isEmpty())
                throw fail("已预约过该货源");
            Map<String, Object> lic = r.store.first("vehicleLicense", "userId", d.get("id"));
            r.store.insert("appoint", map("goodId", g.get("id"), "companyUserId", g.get("companyUserId"), "driverUserId", d.get("id"),
                    "vehicleId", r.intParam("vehicleId") != 0 ? r.intParam("vehicleId") : lic == null ? null : lic.get("id"),
                    "initiator", u.get("userType"), "appointState", 0));
            Messages.send(r.store, i(owner ? d.get("id") : g.get("companyUserId")), 2,
                    (owner ? "货主预约您承运货源" : "司机预约了您的货源") + g.get("goodNo"));
            return null;
        });
        s.route("orderAppoint/driverAcceptAppoint", r -> {
            Map<String, Object> a = own(r, "appoint", r.param("appointId"), me(r, 1, null), "预约");
            r.store.update(a, map("appointState", 1));
            return null;
        });
        for (String[] l : APPOINT_LISTS)
            s.route(l[0], r -> {
                Object uid = r.user().get("id");
                List<Map<String, Object>> out = new ArrayList<>();
                for (Map<String, Object> a : newest(r.store.find("appoint", a -> Store.same(l[1], a.get("initiator")) && Store.same(uid, a.get(l[2]))))) {
                    Map<String, Object> g = r.store.get("goods", a.get("goodId")), v = goodsView(r.store, g);
                    v.putAll(map("appointId", a.get("id"), "appointState", a.get("appointState"), "driverUserId", a.get("driverUserId"),
                            "vehicleId", a.get("vehicleId"), "appointDriverInfoVo", userVo(r.store, a.get("driverUserId"))));
                    out.add(v);
                }
                return page(r, out, "records", "total");
            });

        // ---- driver: goods hall, details, browsing history
        s.route("orderAppointVo/getDriverGoodInfo", r -> {
            r.user();
            return page(r, views(r, g -> i(g.get("status")) == 0 && filters(r, g)), "records", "totalElements");
        });
        s.route("orderAppointVo/getGoodsDetails", r -> {
            Map<String, Object> u = r.user(), g = r.store.get("goods", r.param("goodsid"));
            if (g == null || i(g.get("status")) < 0) throw fail("货源不存在");
            if (Store.same(1, u.get("userType"))) {
                r.store.find("goodsView", x -> Store.same(u.get("id"), x.get("userId")) && Store.same(g.get("id"), x.get("goodId"))).forEach(x -> r.store.delete("goodsView", x.get("id")));
                r.store.insert("goodsView", map("userId", u.get("id"), "goodId", g.get("id")));
            }
            return goodsView(r.store, g);
        });
        s.route("pcOrderEntrusted/getEntrustedDetails", r -> {
            r.user();
            Map<String, Object> g = r.store.get("goods", r.param("entrustedId"));
            if (g == null || !"1".equals(g.get("business"))) throw fail("委托单不存在");
            return goodsView(r.store, g);
        });
        s.route("diverHistoricalRecords/getHistoricalRecords", r -> {
            Object uid = r.user().get("id");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> x : newest(r.store.find("goodsView", x -> Store.same(uid, x.get("userId"))))) {
                Map<String, Object> g = r.store.get("goods", x.get("goodId"));
                if (i(g.get("status")) >= 0 && filters(r, g)) out.add(goodsView(r.store, g));
            }
            return page(r, out, "records", "totalElements");
        });

        // ---- driver: quotations (报价)
        s.route("driverQuotationRecord/addQuotationRecord", r -> {
            Map<String, Object> u = me(r, 1, null), g = r.store.get("goods", r.param("goodsId"));
            if (g == null || i(g.get("status")) != 0) throw fail("货源不存在或已停止接单");
            double unit = r.num("freightUnitPrice"), w = r.num("transGoodWeight");
            if (unit <= 0) throw fail("请输入运费单价");
            if (w <= 0) throw fail("请输入承运吨数");
            if (w > d(goodsView(r.store, g).get("goodWeight")) + 1e-9) throw fail("承运吨数超过货源剩余数量");
            Map<String, Object> q = activeQuote(r.store, g.get("id"), u.get("id"));
            if (r.longParam("quotationRecordId") != 0 && (q == null || !Store.same(r.longParam("quotationRecordId"), q.get("id")))) throw fail("报价不存在或已委托");
            Map<String, Object> v = map("freightUnitPrice", num(unit), "freightTotalPrice", num(r.num("freightTotalPrice") > 0 ? r.num("freightTotalPrice") : unit * w),
                    "transGoodWeight", num(w), "volume", num(r.param("volume")), "piece", num(r.param("piece")), "remarks", r.param("remarks"));
            if (q != null) { r.store.update(q, v); return null; }
            v.putAll(map("goodsId", g.get("id"), "driverUserId", u.get("id"), "companyUserId", g.get("companyUserId"), "orderId", null, "orderNo", null));
            r.store.insert("quotation", v).put("quotationNo", no("BJ", v.get("id")));
            if (i(g.get("companyUserId")) != 0) Messages.send(r.store, i(g.get("companyUserId")), 2, "司机对货源" + g.get("goodNo") + "报价" + v.get("freightTotalPrice") + "元");
            return null;
        });
        s.route("driverQuotationRecord/driverQuotationState", r -> activeQuote(r.store, r.param("orderGoodsId"), me(r, 1, null).get("id")));
        s.route("driverQuotationRecord/driverQuotationRecord", r -> {
            Object uid = me(r, 1, null).get("id");
            List<Map<String, Object>> l = newest(r.store.find("quotation", q -> Store.same(r.param("orderGoodsId"), q.get("goodsId"))
                    && Store.same(uid, q.get("driverUserId")) && q.get("orderId") != null));
            return l.isEmpty() ? null : l;
        });
        s.route("orderAppointVo/getQuotedorderGoods", r -> {
            Object uid = me(r, 1, null).get("id");
            boolean waiting = !"1".equals(r.param("driverState"));
            Set<Object> ids = new LinkedHashSet<>();
            for (Map<String, Object> q : newest(r.store.find("quotation", q -> Store.same(uid, q.get("driverUserId"))))) ids.add(q.get("goodsId"));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Object id : ids) {
                Map<String, Object> g = r.store.get("goods", id);
                if (waiting == (i(g.get("status")) == 0 && activeQuote(r.store, id, uid) != null)) out.add(goodsView(r.store, g));
            }
            return page(r, out, "records", "total");
        });

        // ---- driver: regular routes (常用路线)
        s.route("orderVehicle/getVehicle", r -> {
            Object uid = r.user().get("id");
            return r.store.find("route", x -> Store.same(uid, x.get("driverUserId"))).stream().map(x -> areas(new LinkedHashMap<>(x))).collect(Collectors.toList());
        });
        s.route("orderVehicle/publicVehicle", r -> {
            Object uid = me(r, 1, "driverUserId").get("id");
            if (r.store.find("route", x -> Store.same(uid, x.get("driverUserId"))).size() >= 10) throw fail("常用路线最多添加10条");
            Map<String, Object> v = route(r);
            v.put("driverUserId", uid);
            r.store.insert("route", v);
            return null;
        });
        s.route("orderVehicle/updateVehicle", r -> {
            Map<String, Object> x = own(r, "route", r.param("id"), me(r, 1, "driverUserId"), "路线"), v = route(r);
            if (v.get("dispatch") == null) v.remove("dispatch");
            r.store.update(x, v);
            return null;
        });
        s.route("orderVehicle/delVehicleById", r -> { r.store.delete("route", own(r, "route", r.param("id"), r.user(), "路线").get("id")); return null; });
    }

    /** Stores a goods source from the publicGoods parameters. */
    static Map<String, Object> publish(Req r, Object ownerId, String business, Map<String, Object> platform) throws ApiError {
        r.need("beginAreaCode", "装货地");
        r.need("endAreaCode", "卸货地");
        r.need("goodSubType", "货物名称");
        double w = r.num("goodWeight"), unit = r.num("freightUnitPrice");
        if (w <= 0) throw fail("请输入货物数量");
        if (unit <= 0) throw fail("请输入运费单价");
        Map<String, Object> g = new LinkedHashMap<>();
        g.put("companyUserId", ownerId);
        for (String k : TEXT) g.put(k, r.param(k));
        for (String k : NUMS) g.put(k, num(r.param(k)));
        g.putAll(map("totalGoodWeight", num(w), "prescription", r.param("prescription") == null ? null : r.intParam("prescription"),
                "status", 0, "business", business, "platformInfoVo", platform, "pricingMethod", "1", "pricingType", "1",
                "driverUnitPrice", num(unit), "driverTotalPrice", num(unit * w), "driverPayType", r.param("payType"),
                // what an owner's source has none of (the driver's detail reads them): no invoicing choice, no limits or fences
                "invoicing", "", "loadingTime", 0L, "pretendEnclosure", 0L, "dischargeEnclosure", 0L));
        r.store.insert("goods", g).put("goodNo", no("HY", g.get("id")));
        return g;
    }

    static Map<String, Object> activeQuote(Store st, Object goodId, Object driverId) {
        List<Map<String, Object>> l = st.find("quotation", q -> Store.same(goodId, q.get("goodsId")) && Store.same(driverId, q.get("driverUserId")) && q.get("orderId") == null);
        return l.isEmpty() ? null : l.get(0);
    }

    private static Map<String, Object> ownGoods(Req r, Map<String, Object> u) throws ApiError {
        Map<String, Object> g = r.store.get("goods", r.param("goodId"));
        if (g == null || !Store.same(u.get("id"), g.get("companyUserId"))) throw fail("货源不存在");
        return g;
    }

    /** The list filters the app sends (unset ones match everything). */
    private static boolean filters(Req r, Map<String, Object> g) {
        return area(r.param("beginAreaCode"), g.get("beginAreaCode")) && area(r.param("endAreaCode"), g.get("endAreaCode"))
                && has(r.param("goodType"), g.get("goodType")) && has(r.param("vehicleType"), g.get("vehicleType"))
                && has(r.param("vehicleLength"), g.get("vehicleLength")) && has(r.param("pricingMethod"), g.get("pricingMethod"))
                && has(r.param("status"), g.get("status"));
    }

    private static List<Map<String, Object>> views(Req r, java.util.function.Predicate<Map<String, Object>> p) {
        return newest(r.store.find("goods", p)).stream().map(g -> goodsView(r.store, g)).collect(Collectors.toList());
    }

    private static Map<String, Object> route(Req r) throws ApiError {
        r.need("beginAreaCode", "装货地");
        r.need("endAreaCode", "卸货地");
        r.need("goodType", "货物分类");
        Map<String, Object> v = new LinkedHashMap<>();
        for (String k : ROUTE) v.put(k, r.param(k));
        return v;
    }
}
