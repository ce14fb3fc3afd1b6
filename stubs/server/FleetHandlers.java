/*
 * Part of the freight server stand-in: fleets (车队). The app only reads fleets; the
 * platform forms them. Tables fleet (leaderUserId, grouptype, describeInfo) and fleetMember (groupId, driverUserId);
 * the leader is a member. Vehicles are the members' certified vehicles.
 * Back office (loopback /admin/...): fleet  leaderMobile, describeInfo, grouptype (default 1): a new fleet;
 *                                   fleetMember  groupId, mobile: a driver joins the fleet.
 */
package server;

import server.FreightServer.ApiError;
import server.FreightServer.Req;

import java.util.*;
import java.util.stream.Collectors;

import static server.Biz.*;
import static server.FreightServer.fail;

public class FleetHandlers implements FreightServer.Module {
    @Override
    public void register(FreightServer s) {
        s.route("vehicleDriverGroupRelation/getFleetList", r -> {
            Object uid = r.user().get("id");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> f : r.store.all("fleet")) {
                List<Map<String, Object>> m = members(r.store, f.get("id"));
                if (m.stream().noneMatch(u -> Store.same(uid, u.get("id")))) continue;
                Map<String, Object> lead = r.store.user(i(f.get("leaderUserId")));
                out.add(map("groupId", f.get("id"), "grouptype", f.get("grouptype"), "describeInfo", f.get("describeInfo"),
                        "driverName", lead.get("nickName"), "driverPhone", lead.get("mobile"), "driverCnt", m.size(),
                        "vehicleCnt", m.stream().filter(u -> u.get("vehicleNum") != null).count()));
            }
            return page(r, out, "records", "total");
        });
        s.route("vehicleDriverGroupRelation/getGroupVehicle", r -> page(r, group(r).stream().filter(u -> u.get("vehicleNum") != null).map(u -> {
            Map<String, Object> vo = userVo(r.store, u.get("id"));
            return map("vehicleNum", u.get("vehicleNum"), "vehicleType", u.get("vehicleType"), "vehicleLength", u.get("vehicleLength"),
                    "vehicleOwner", vo.get("vehicleOwner"), "driverName", u.get("nickName"), "driverPhone", u.get("mobile"));
        }).collect(Collectors.toList()), "records", "total"));
        s.route("userDriverGroupRelation/getGroupDrivers", r -> page(r, group(r).stream().map(u -> userVo(r.store, u.get("id")))
                .collect(Collectors.toList()), "records", "total"));
        s.adminRoute("fleet", r -> {
            Map<String, Object> lead = driver(r, "leaderMobile");
            Map<String, Object> f = r.store.insert("fleet", map("leaderUserId", lead.get("id"), "describeInfo", r.param("describeInfo"),
                    "grouptype", r.param("grouptype") == null ? 1 : r.intParam("grouptype")));
            r.store.insert("fleetMember", map("groupId", f.get("id"), "driverUserId", lead.get("id")));
            return f;
        });
        s.adminRoute("fleetMember", r -> {
            Map<String, Object> f = r.store.get("fleet", r.param("groupId")), u = driver(r, "mobile");
            if (f == null) throw fail("车队不存在");
            if (members(r.store, f.get("id")).contains(u)) throw fail("该司机已在车队中");
            return r.store.insert("fleetMember", map("groupId", f.get("id"), "driverUserId", u.get("id")));
        });
    }

    private static List<Map<String, Object>> members(Store st, Object groupId) {
        return st.find("fleetMember", m -> Store.same(groupId, m.get("groupId"))).stream().map(m -> st.user(i(m.get("driverUserId"))))
                .filter(Objects::nonNull).collect(Collectors.toList());
    }

    /** The members of fleet groupId, which the user must belong to. */
    private static List<Map<String, Object>> group(Req r) throws ApiError {
        Object uid = r.user().get("id");
        List<Map<String, Object>> m = members(r.store, r.param("groupId"));
        if (m.stream().noneMatch(u -> Store.same(uid, u.get("id")))) throw fail("车队不存在");
        return m;
    }

    private static Map<String, Object> driver(Req r, String param) throws ApiError {
        Map<String, Object> u = r.store.userByMobile(r.need(param, "手机号"));
        if (u == null || !Store.same(1, u.get("userType"))) throw fail("司机不存在");
        return u;
    }
}
