/*
 * Part of the freight server stand-in: order ratings (评价), table "evaluate".
 * One evaluation per order and evaluator; it can be modified once (evaluationTimes 1 -> 2, then read-only).
 * The rating screen sends four scores (traffic, loadingUnloading, settlement, sourceGoods); the driver's
 * received-ratings view shows four driver scores, which an owner's evaluation of the driver carries in the same
 * order: transportEfficiency, transportationSafety, serviceQuality, customerSatisfaction.
 * evaluateType 1 = received (evaluatedId = me), 2 = given (evaluatorId = me).
 */
package server;

import server.FreightServer.ApiError;
import server.FreightServer.Req;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.FreightServer.fail;

public class Ratings implements FreightServer.Module {
    static final String[] GIVEN = {"traffic", "loadingUnloading", "settlement", "sourceGoods"},
            DRIVER = {"transportEfficiency", "transportationSafety", "serviceQuality", "customerSatisfaction"};

    @Override
    public void register(FreightServer s) {
        s.route("orderEvaluate/saveDriverEvaluate", r -> {
            Map<String, Object> u = r.user(), o = order(r, u);
            Map<String, Object> e = mine(r.store, o, u), v = new LinkedHashMap<>();
            if (e != null && r.longParam("evaluateId") != ((Integer) e.get("id"))) throw fail(r.longParam("evaluateId") == 0 ? "该订单已评价" : "评价不存在");
            if (e == null && r.longParam("evaluateId") != 0) throw fail("评价不存在");
            if (e != null && (Integer) e.get("evaluationTimes") >= 2) throw fail("评价只能修改一次");
            boolean byOwner = Store.same(u.get("id"), o.get("companyUserId"));
            for (int i = 0; i < 4; i++) {
                int score = r.intParam(GIVEN[i]);
                if (score < 1 || score > 5) throw fail("请选择评价的等级");
                v.put(GIVEN[i], score);
                v.put(DRIVER[i], byOwner ? score : 0);
            }
            if (e == null) {
                v.put("orderId", o.get("id"));
                v.put("orderNo", o.get("orderNo"));
                v.put("realGoodWeight", o.get("realGoodWeight"));
                v.put("evaluatorId", u.get("id"));
                v.put("evaluatedId", byOwner ? o.get("driverUserId") : o.get("companyUserId"));
                v.put("evaluationTimes", 1);
                r.store.insert("evaluate", v);
            } else {
                v.put("evaluationTimes", 2);
                r.store.update(e, v);
            }
            return null;
        });
        s.route("orderEvaluate/getDriverEvaluateOrderId", r -> {
            Map<String, Object> u = r.user(), e = mine(r.store, order(r, u), u);
            if (e == null) return null;
            Map<String, Object> m = new LinkedHashMap<>(e);
            m.put("evaluateId", e.get("id"));
            return m;
        });
        s.route("orderEvaluate/getDriverEvaluateId", r -> {
            Object uid = r.user().get("id");
            List<Map<String, Object>> l = r.store.find("evaluate", e -> Store.same(uid, e.get("evaluatedId")));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("totalEvaluate", l.size());
            m.put("goodRate", l.isEmpty() ? 0 : Math.round(100f * l.stream().filter(e -> avg(e, GIVEN) >= 4).count() / l.size()));
            m.put("riskControlRate", l.isEmpty() ? 0 : Math.round(1000f * l.stream().filter(e -> min(e, GIVEN) >= 3).count() / l.size()) / 10f);
            for (String k : DRIVER) m.put(k, (int) Math.round(l.stream().mapToInt(e -> (Integer) e.get(k)).average().orElse(0)));
            return m;
        });
        s.route("orderEvaluate/getDriverEvaluateList", r -> {
            Object uid = r.user().get("id");
            String who = "1".equals(r.param("evaluateType")) ? "evaluatedId" : "evaluatorId";
            List<Map<String, Object>> l = r.store.find("evaluate", e -> Store.same(uid, e.get(who)));
            l.sort(Comparator.comparing((Map<String, Object> e) -> (Integer) e.get("id")).reversed());
            return FreightServer.page(r, l, "records", "total");
        });
    }

    /** The order of the orderId parameter, which the user must be a party to. */
    private static Map<String, Object> order(Req r, Map<String, Object> u) throws ApiError {
        Map<String, Object> o = r.store.get("order", r.longParam("orderId"));
        if (o == null || !(Store.same(u.get("id"), o.get("driverUserId")) || Store.same(u.get("id"), o.get("companyUserId")))) throw fail("订单不存在");
        if (!(o.get("orderState") instanceof Number) || ((Number) o.get("orderState")).intValue() < 5) throw fail("订单签收后才能评价");
        return o;
    }

    private static Map<String, Object> mine(Store st, Map<String, Object> o, Map<String, Object> u) {
        List<Map<String, Object>> l = st.find("evaluate", e -> e.get("orderId").equals(o.get("id")) && e.get("evaluatorId").equals(u.get("id")));
        return l.isEmpty() ? null : l.get(0);
    }

    private static double avg(Map<String, Object> e, String[] keys) {
        double s = 0;
        for (String k : keys) s += (Integer) e.get(k);
        return s / keys.length;
    }

    private static int min(Map<String, Object> e, String[] keys) {
        int m = 5;
        for (String k : keys) m = Math.min(m, (Integer) e.get(k));
        return m;
    }
}
