/*
 * Part of the freight server stand-in: the user's system messages. Messages are written by the
 * server's own events (certification results, ticket replies, and whatever other classes call send for) and by the
 * back office's announcement (Admin "message"). Listing them marks them read.
 */
package server;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Messages implements FreightServer.Module {
    /** Adds a message for a user; type is a message_type dictionary value (1 系统 2 订单 3 认证 4 结算 5 工单). */
    public static Map<String, Object> send(Store st, int userId, int type, String content) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userId", userId);
        m.put("type", String.valueOf(type));
        m.put("content", content);
        m.put("read", false);
        return st.insert("message", m);
    }

    @Override
    public void register(FreightServer s) {
        s.route("messageSend/getAppMessageSendList", r -> {
            Object uid = r.user().get("id");
            List<Map<String, Object>> l = r.store.find("message", m -> m.get("userId").equals(uid));
            String key = "createTime".equals(r.param("sort")) ? "createTime" : "updateTime";
            Comparator<Map<String, Object>> c = Comparator.comparing((Map<String, Object> m) -> (String) m.get(key)).thenComparing(m -> (Integer) m.get("id"));
            l.sort("asc".equals(r.param("order")) ? c : c.reversed());
            Map<String, Object> page = FreightServer.page(r, l, "content", "totalElements");
            l.removeIf(m -> !((List<?>) page.get("content")).contains(m));
            l.forEach(m -> m.put("read", true));
            return page;
        });
        s.route("messageSend/statisticsUnreadMessage", r -> {
            Object uid = r.user().get("id");
            int n = r.store.find("message", m -> m.get("userId").equals(uid) && Boolean.FALSE.equals(m.get("read"))).size();
            return n == 0 ? null : Map.of("unreadCount", n); // the app only tests result != null
        });
    }
}
