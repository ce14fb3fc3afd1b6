/*
 * Part of the freight server stand-in: orders (运单) and their state machine, documents, loading/unloading
 * records, the track, settlement statements, counters and the driver's customers (dispatch,
 * scan, order states).
 * orderState: -1 cancelled, 0 waiting for the driver, 1 waiting to load, 2 in transit, 3 unloaded (owner reviews),
 * 4 waiting for the platform, 5/6/7 signed. Settlement status: 1 待结算, 2 结算中, 3 已结算. isInsure "1" = 未投保; invoicing "2" 不开票 unless the goods say.
 * GET system/contract (accessToken, orderId): the transport agreement page built from the order, shown before signing.
 * Track points (orderTrack/getTracks): the located photo uploads, loading/unloading records and the driver's location
 * updates (userLogin/updateUserLogin) while the order is in transit.
 * Back office (loopback /admin/...), never done by the server itself:
 *   signOrder  orderId or orderNo, state (5 default, 6 or 7), fee (platform service fee, default 0): an order in 4
 *              is signed for and its settlement statement made (status 1).
 *   settle     settleId or orderId, status (3 default = paid to the driver's wallet, or 2 = in progress).
 */
package server;

import server.FreightServer.ApiError;
import server.FreightServer.Req;

import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.stream.Collectors;

import static server.Biz.*;
import static server.FreightServer.fail;

public class OrderHandlers implements FreightServer.Module {
    static final String[] PICS = {"ORDER_DELIVERY_PIC", "deliveryOrderPicId", "ORDER_RECEIPT_PIC", "receiptOrderPicId",
            "ORDER_MAN_CAR", "manCarOrderPicId", "ORDER_MAN_GOODS", "manGoodsOrderPicId"};
    /** orderExtend paths: path, order state it needs, kind, order field its realGoodWeight goes to, pay password */
    static final String[][] EXTENDS = {{"orderExtend/saveOrderExtend", "1", "load", "transGoodWeight", "y"},
            {"orderExtend/updateOrderExtend", "2", "unload", "realGoodWeight", "n"}};
    static final Map<Integer, String> NEWS = Map.of(-1, "已取消", 1, "司机已接单", 2, "司机已装货，运输中", 3, "司机已卸货，请确认订单",
            4, "货主已确认，待平台审核");
    /** fields that ResultClassBean2 (one of the detail's beans) declares int/long */
    static final String[] INTS = {"goodWeight", "totalGoodWeight", "freightUnitPrice", "goodsUnitPrice", "driverUnitPrice", "driverTotalPrice"};

    @Override
    public void register(FreightServer s) {
        // ---- making orders: owner dispatch, driver scans the goods QR or a platform entrusted order
        s.route("orderOrder/genOrder", r -> {
            Map<String, Object> u = me(r, 0, "companyUserId"), g = r.store.get("goods", r.param("goodId"));
            if (g == null || !Store.same(u.get("id"), g.get("companyUserId"))) throw fail("货源不存在");
            create(r, g, r.intParam("driverUserId"), r.num("orderAmt"), 0);
            return null;
        });
        s.route("orderOrder/genScanCodeOrder", r -> {
            Map<String, Object> u = me(r, 1, "driverUserId"), g = r.store.get("goods", r.param("goodId"));
            if (g != null && r.intParam("companyUserId") != 0 && !Store.same(r.intParam("companyUserId"), g.get("companyUserId"))) throw fail("货源不存在");
            create(r, g, (Integer) u.get("id"), 0, 1);
            return null;
        });
        s.route("pcOrderEntrusted/genScanCodeOrder", r -> {
            Map<String, Object> u = me(r, 1, null), g = r.store.get("goods", r.param("entrustedId"));
            if (g == null || !"1".equals(g.get("business"))) throw fail("委托单不存在");
            create(r, g, (Integer) u.get("id"), 0, 1);
            return null;
        });

        // ---- lists, detail, counters, customers
        for (String[] l : new String[][]{{"orderVo/getCompanyOrderInfoByState", "companyUserId"}, {"orderVo/getDriverOrderInfoByState", "driverUserId"}})
            s.route(l[0], r -> {
                Object uid = r.user().get("id");
                return page(r, views(r, o -> Store.same(uid, o.get(l[1])) && stateListed(r.param("orderStates"), o.get("orderState"))), "records", "total");
            });
        s.route("orderVo/getOrderVoInfo", r -> {
            Map<String, Object> v = orderView(r.store, own(r, "order", r.param("orderId"), r.user(), "订单"));
            for (String k : INTS) if (v.get(k) != null) v.put(k, Math.round(d(v.get(k))));
            return v;
        });
        s.route("system/contract", r -> { // the transport agreement page the app shows before the driver signs
            Map<String, Object> v = orderView(r.store, own(r, "order", r.param("orderId"), r.user(), "订单")), ow = userVo(r.store, v.get("companyUserId"));
            Map<String, Object> dr = (Map<String, Object>) v.get("driverInfoVo");
            return Account.page("车辆运输协议", "运单号：" + v.get("orderNo") + "\n托运方：" + (ow == null ? "平台" : ow.get("companyName") + "（" + ow.get("mobile") + "）")
                    + "\n承运方：" + dr.get("nickName") + "（" + dr.get("mobile") + "），车牌号：" + v.get("vehicleNum") + "\n货物：" + v.get("goodSubType") + " " + v.get("goodWeight") + "吨"
                    + "\n线路：" + v.get("beginCityName") + v.get("beginAreaName") + " → " + v.get("endCityName") + v.get("endAreaName")
                    + "\n运费单价：" + v.get("driverUnitPrice") + "元/吨，运费合计：" + v.get("driverTotalPrice") + "元"
                    + "\n承运方按约定时间装货并运抵卸货地，以磅单和回单为结算依据；承运方以支付密码签署本协议。");
        });
        s.route("orderOrder/getCompanyOrderCnt", r -> {
            Object uid = r.user().get("id");
            List<Map<String, Object>> l = r.store.find("order", o -> Store.same(uid, o.get("companyUserId")));
            return map("serviceUvCnt", l.stream().map(o -> o.get("driverUserId")).distinct().count(),
                    "serviceCnt", l.stream().filter(o -> i(o.get("orderState")) >= 0 && i(o.get("orderState")) <= 4).count());
        });
        s.route("orderOrder/getDriverOrderCnt", r -> map("serviceUvCnt", customers(r).size()));
        s.route("orderVo/getDriverOrderCompanyInfo", r -> page(r, customers(r).stream().map(c -> map("companyUserId", c,
                "appointCompanyInfoVo", userVo(r.store, c))).collect(Collectors.toList()), "records", "totalElements"));

        // ---- state machine, weights, documents, loading/unloading records, track
        s.route("orderOrder/changeOrderState", r -> {
            Map<String, Object> u = r.user(), o = own(r, "order", r.param("orderId"), u, "订单");
            int to = r.intParam("state"), from = i(o.get("orderState"));
            boolean drv = Store.same(u.get("id"), o.get("driverUserId"));
            boolean ok = to == -1 ? from == 1 || from == 0 && drv : to == 4 ? !drv && from == 3 : to >= 1 && to <= 3 && drv && from == to - 1;
            if (!ok) throw fail(to >= 5 || to == 4 && from == 4 ? "订单待平台审核" : "当前订单状态不能进行此操作");
            if (to >= 2 && to <= 3 && extend(r.store, o, EXTENDS[to - 2][2]) == null) throw fail(to == 2 ? "请先完成装货签约" : "请先上传卸货定位");
            Map<String, Object> v = map("orderState", to);
            if (to == -1) v.put("orderStateDesc", r.param("desc") == null ? "已取消" : r.param("desc"));
            if (to == 2) v.putAll(map("startDate", Store.now(), "deliveryOrderContractId", contract(r.store, o)));
            if (to == 3) v.put("endDate", Store.now());
            r.store.update(o, v);
            tell(r.store, o, drv ? o.get("companyUserId") : o.get("driverUserId"), NEWS.get(to) + (to == -1 ? "(" + o.get("orderStateDesc") + ")" : ""));
            return null;
        });
        s.route("orderOrder/uploadOrderInfo", r -> {
            Map<String, Object> u = r.user(), o = own(r, "order", r.param("orderId"), u, "订单");
            int st = i(o.get("orderState"));
            if (Store.same(u.get("id"), o.get("driverUserId")) ? st < 1 || st > 2 : st < 3 || st > 4) throw fail("当前订单状态不能修改数量");
            Map<String, Object> v = new LinkedHashMap<>();
            for (String k : new String[]{"transGoodWeight", "realGoodWeight", "realOrderAmt"}) if (r.num(k) > 0) v.put(k, num(r.num(k)));
            r.store.update(o, v);
            return null;
        });
        s.route("orderOrder/uploadOrderPicId", r -> {
            Map<String, Object> o = driverOrder(r);
            int st = i(o.get("orderState")), k = Arrays.asList(PICS).indexOf(r.param("fileType"));
            if (k < 0 || k % 2 != 0) throw fail("单据类型不正确");
            if (st < 1 || st > 2) throw fail("当前订单状态不能上传单据");
            if (k == 2 && st != 2) throw fail("请在卸货并签收后上传");
            Integer id = r.saveFile("file");
            if (id == null) throw fail("请选择要上传的图片");
            r.store.update(o, map(PICS[k + 1], id));
            track(r, o, r.param("fileType"));
            return id;
        });
        for (String[] e : EXTENDS)
            s.route(e[0], r -> {
                Map<String, Object> o = driverOrder(r);
                if (!Store.same(e[1], o.get("orderState"))) throw fail("当前订单状态不能进行此操作");
                if ("y".equals(e[4])) payPassword(r.user(), r.param("password"));
                Map<String, Object> v = new LinkedHashMap<>();
                if (r.param("vehicleNum") != null) v.put("vehicleNum", r.param("vehicleNum"));
                if (r.num("realGoodWeight") > 0) v.put(e[3], num(r.num("realGoodWeight")));
                r.store.update(o, v);
                r.store.insert("orderExtend", map("orderId", o.get("id"), "kind", e[2], "vehicleNum", r.param("vehicleNum"),
                        "lng", num(r.param("lng")), "lat", num(r.param("lat")), "times", r.param("times"), "realGoodWeight", num(r.param("realGoodWeight"))));
                track(r, o, e[2]);
                return null;
            });
        s.route("orderTrack/getTracks", r -> {
            Map<String, Object> o = own(r, "order", r.param("orderId"), r.user(), "订单");
            List<Map<String, Object>> out = new ArrayList<>();
            double km = 0;
            Map<String, Object> prev = null;
            for (Map<String, Object> p : r.store.find("track", p -> Store.same(o.get("id"), p.get("orderId")))) {
                double step = prev == null ? 0 : dist(prev, p), h = prev == null ? 0 : (d(p.get("ms")) - d(prev.get("ms"))) / 3_600_000.0;
                km += step;
                Map<String, Object> v = new LinkedHashMap<>(p);
                v.put("mlg", (int) Math.round(km * 10));
                v.put("spd", h > 0 ? (int) Math.round(step / h * 10) : 0);
                out.add(v);
                prev = p;
            }
            return out;
        });

        // ---- settlement
        s.route("settleDetails/saveDetails", r -> {
            Map<String, Object> o = own(r, "order", r.param("orderId"), r.user(), "订单");
            if (i(o.get("orderState")) < 5) throw fail("订单签收后才能生成结算单");
            settle(r.store, o, 0);
            return null;
        });
        s.route("settleDetails/getUserSettleDetails", r -> {
            Map<String, Object> st = r.store.first("settle", "orderId", own(r, "order", r.param("orderId"), r.user(), "订单").get("id"));
            if (st == null) throw fail("无结算数据");
            return st;
        });
        s.route("settleDetails/getAppUserSettleDetails", r -> {
            Map<String, Object> u = r.user();
            List<Map<String, Object>> l = newest(r.store.find("settle", x -> party(u, x) && (r.intParam("status") == 0 || Store.same(r.intParam("status"), x.get("status")))));
            return page(r, l.stream().map(x -> orderView(r.store, r.store.get("order", x.get("orderId")))).collect(Collectors.toList()), "records", "total");
        });
        s.route("settleDetails/statisticsDetails", r -> {
            Map<String, Object> u = r.user();
            List<Map<String, Object>> l = r.store.find("settle", x -> party(u, x));
            return map("totalCharge", num(l.stream().filter(x -> i(x.get("status")) < 3).mapToDouble(x -> d(x.get("amount"))).sum()),
                    "finishedBalance", num(l.stream().filter(x -> i(x.get("status")) == 3).mapToDouble(x -> d(x.get("amount"))).sum()));
        });
        s.route("settleDetails/getAppsettlementId", r -> {
            Map<String, Object> x = own(r, "settle", r.param("settleId"), r.user(), "结算单");
            return map("records", List.of(orderView(r.store, r.store.get("order", x.get("orderId")))));
        });

        // ---- back office
        s.adminRoute("signOrder", r -> {
            Map<String, Object> o = r.param("orderNo") != null ? r.store.first("order", "orderNo", r.param("orderNo")) : r.store.get("order", r.param("orderId"));
            int to = r.param("state") == null ? 5 : r.intParam("state");
            if (o == null) throw fail("订单不存在");
            if (i(o.get("orderState")) != 4 || to < 5 || to > 7) throw fail("只有待平台审核的订单可以签收(state 5-7)");
            r.store.update(o, map("orderState", to));
            for (Object who : new Object[]{o.get("driverUserId"), o.get("companyUserId")}) tell(r.store, o, who, "平台已审核，订单已签收");
            return settle(r.store, o, r.num("fee"));
        });
        s.adminRoute("settle", r -> {
            Map<String, Object> x = r.param("settleId") != null ? r.store.get("settle", r.param("settleId")) : r.store.first("settle", "orderId", r.param("orderId"));
            int to = r.param("status") == null ? 3 : r.intParam("status");
            if (x == null) throw fail("结算单不存在");
            if (i(x.get("status")) == 3 || to < 2 || to > 3) throw fail("结算单已结算或状态不正确(status 2/3)");
            r.store.update(x, map("status", to));
            if (to == 3) {
                Map<String, Object> o = r.store.get("order", x.get("orderId"));
                MoneyHandlers.record(r.store, i(x.get("driverUserId")), 1, 1, 3, d(x.get("amount")), "订单结算", o.get("orderNo"), x.get("id"), "运单" + o.get("orderNo") + "运费结算");
                tell(r.store, o, x.get("driverUserId"), "运费" + x.get("amount") + "元已结算至钱包");
            }
            return x;
        });
    }

    /** A new order for goods g and driver; unit price 0 = the goods' freight unit price; the driver's open quote sets the weight. */
    static Map<String, Object> create(Req r, Map<String, Object> g, int driverId, double unit, int state) throws ApiError {
        if (g == null || i(g.get("status")) != 0) throw fail("货源不存在或已停止接单");
        Map<String, Object> d = r.store.user(driverId), q = GoodsHandlers.activeQuote(r.store, g.get("id"), driverId);
        if (d == null || !Store.same(1, d.get("userType"))) throw fail("司机不存在");
        double left = d(goodsView(r.store, g).get("goodWeight")), w = q != null ? d(q.get("transGoodWeight")) : left;
        if (w <= 0 || w > left + 1e-9) throw fail("货源剩余数量不足");
        if (unit <= 0) unit = q != null ? d(q.get("freightUnitPrice")) : d(g.get("freightUnitPrice"));
        Map<String, Object> lic = r.store.first("vehicleLicense", "userId", driverId);
        Map<String, Object> o = r.store.insert("order", map("goodId", g.get("id"), "companyUserId", g.get("companyUserId"), "driverUserId", driverId,
                "orderState", state, "orderStateDesc", null, "driverUnitPrice", num(unit), "driverTotalPrice", num(unit * w), "goodWeight", num(w),
                "transGoodWeight", 0L, "realGoodWeight", 0L, "abnormalState", 1, "isInsure", "1", "invoicing", g.get("invoicing") == null ? "2" : g.get("invoicing"), "vehicleNum", d.get("vehicleNum"),
                "vehicleId", lic == null ? null : lic.get("id"), "quotationId", q == null ? null : q.get("id"),
                "volume", q == null ? null : q.get("volume"), "piece", q == null ? null : q.get("piece")));
        o.put("orderNo", no("YD", o.get("id")));
        if (q != null) r.store.update(q, map("orderId", o.get("id"), "orderNo", o.get("orderNo")));
        tell(r.store, o, state == 0 ? driverId : g.get("companyUserId"), state == 0 ? "您有新的派单，请及时接单" : "司机已扫码接单");
        return o;
    }

    static void tell(Store st, Map<String, Object> o, Object userId, String what) {
        if (i(userId) != 0) Messages.send(st, i(userId), 2, "运单" + o.get("orderNo") + "：" + what);
    }

    /** The settlement statement of a signed order (made once): freight by weights, cargo loss beyond the allowance. */
    static Map<String, Object> settle(Store st, Map<String, Object> o, double fee) {
        Map<String, Object> x = st.first("settle", "orderId", o.get("id")), g = st.get("goods", o.get("goodId"));
        if (x != null) return x;
        double unit = d(o.get("driverUnitPrice")), w = d(o.get("goodWeight")), tw = d(o.get("transGoodWeight")), rw = d(o.get("realGoodWeight"));
        double sf = unit * (tw > 0 ? tw : w), rf = unit * (rw > 0 ? rw : tw > 0 ? tw : w);
        double loss = tw > 0 && rw > 0 ? Math.max(0, tw - rw - d(g == null ? null : g.get("cargoDamage"))) : 0, dmg = loss * d(g == null ? null : g.get("goodsUnitPrice"));
        double amount = d(o.get("realOrderAmt")) > 0 ? d(o.get("realOrderAmt")) : rf - dmg - fee;
        return st.insert("settle", map("orderId", o.get("id"), "orderNo", o.get("orderNo"), "driverUserId", o.get("driverUserId"),
                "companyUserId", o.get("companyUserId"), "status", 1, "sfreightFee", num(sf), "rfreightFee", num(rf),
                "damageCargo", num(dmg), "platformServiceFee", num(fee), "amount", num(Math.max(0, amount))));
    }

    private static Map<String, Object> driverOrder(Req r) throws ApiError {
        Map<String, Object> u = r.user(), o = own(r, "order", r.param("orderId"), u, "订单");
        if (!Store.same(u.get("id"), o.get("driverUserId"))) throw fail("仅承运司机可操作");
        return o;
    }

    private static Map<String, Object> extend(Store st, Map<String, Object> o, String kind) {
        List<Map<String, Object>> l = st.find("orderExtend", e -> Store.same(o.get("id"), e.get("orderId")) && kind.equals(e.get("kind")));
        return l.isEmpty() ? null : l.get(0);
    }

    /** A driver's location update (userLogin/updateUserLogin) is a track point of each of his orders in transit. */
    static void moved(Req r) throws ApiError {
        Object uid = r.user().get("id");
        for (Map<String, Object> o : r.store.find("order", o -> Store.same(uid, o.get("driverUserId")) && i(o.get("orderState")) == 2)) track(r, o, "location");
    }

    private static void track(Req r, Map<String, Object> o, String source) {
        if (r.param("lng") == null || r.param("lat") == null) return;
        r.store.insert("track", map("orderId", o.get("id"), "lng", r.num("lng"), "lat", r.num("lat"), "address", r.param("address"),
                "source", source, "time", Store.now(), "ms", System.currentTimeMillis()));
    }

    /** Great-circle distance in km. */
    private static double dist(Map<String, Object> a, Map<String, Object> b) {
        double la1 = Math.toRadians(d(a.get("lat"))), la2 = Math.toRadians(d(b.get("lat"))), dl = Math.toRadians(d(b.get("lng")) - d(a.get("lng")));
        double h = Math.pow(Math.sin((la2 - la1) / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dl / 2), 2);
        return 2 * 6371.0 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    private static boolean stateListed(String csv, Object state) { return csv == null || Arrays.asList(csv.replace(" ", "").split(",")).contains(s(state)); }

    private static List<Map<String, Object>> views(Req r, java.util.function.Predicate<Map<String, Object>> p) {
        return newest(r.store.find("order", p)).stream().map(o -> orderView(r.store, o)).collect(Collectors.toList());
    }

    private static List<Object> customers(Req r) throws ApiError {
        Object uid = r.user().get("id");
        return r.store.find("order", o -> Store.same(uid, o.get("driverUserId")) && i(o.get("companyUserId")) != 0)
                .stream().map(o -> o.get("companyUserId")).distinct().collect(Collectors.toList());
    }

    /** The transport agreement as a one-page PDF (Helvetica, so non-ASCII text is left out), stored as a file. */
    private static int contract(Store st, Map<String, Object> o) {
        Map<String, Object> g = st.get("goods", o.get("goodId")), dr = st.user(i(o.get("driverUserId"))), ow = st.user(i(o.get("companyUserId")));
        String[] lines = {"Vehicle Transport Agreement", "", "Order No: " + o.get("orderNo"), "Goods No: " + g.get("goodNo"),
                "From area " + g.get("beginAreaCode") + " to area " + g.get("endAreaCode"), "Weight (t): " + o.get("goodWeight"),
                "Freight unit price (CNY/t): " + o.get("driverUnitPrice"), "Freight total (CNY): " + o.get("driverTotalPrice"),
                "Shipper phone: " + (ow == null ? "platform" : ow.get("mobile")), "Carrier phone: " + dr.get("mobile"),
                "Signed by the carrier with the pay password at " + Store.now()};
        StringBuilder c = new StringBuilder("BT /F1 12 Tf 50 790 Td 18 TL\n");
        for (String l : lines) c.append('(').append(l.replaceAll("[^\\x20-\\x7e]|[()\\\\]", "")).append(") '\n");
        c.append("ET");
        String[] objs = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>", "<< /Length " + c.length() + " >>\nstream\n" + c + "\nendstream"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n"), xref = new StringBuilder();
        for (int k = 0; k < objs.length; k++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(k + 1).append(" 0 obj\n").append(objs[k]).append("\nendobj\n");
        }
        int at = pdf.length();
        pdf.append("xref\n0 6\n0000000000 65535 f \n").append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(at).append("\n%%EOF\n");
        return st.putFile(pdf.toString().getBytes(StandardCharsets.US_ASCII), "application/pdf", "contract-" + o.get("orderNo") + ".pdf");
    }
}
