/*
 * Part of the freight server stand-in: back-office steps of this folder (not part of the app; loopback only,
 * POST or GET on http://127.0.0.1:<port>/admin/<step>, answered with the same envelope):
 *   certify      mobile, what=realname|company|driver|vehicle, status (default 1 = passed; 3 expired, 0 rejected,
 *                4 vehicle cancelled): sets the user's certification status and sends a 认证消息.
 *   message      content, type (message_type value, default 1), mobile (absent = every user): an announcement.
 *   replyTicket  id, describes: customer service answers a consultation/complaint (in Tickets).
 */
package server;

import java.util.Map;

import static server.FreightServer.fail;

public class Admin implements FreightServer.Module {
    static final String[][] CERTS = {{"realname", "companyUserStatus", "实名认证"}, {"company", "companyStatus", "企业认证"},
            {"driver", "driverUserStatus", "司机认证"}, {"vehicle", "registStatus", "车辆认证"}};
    static final String[] STATES = {"未通过审核", "已通过审核", "正在审核", "已过期，请更新证件信息", "已注销"};

    @Override
    public void register(FreightServer s) {
        s.adminRoute("certify", r -> {
            Map<String, Object> u = r.store.userByMobile(r.need("mobile", "手机号"));
            if (u == null) throw fail("用户不存在");
            int status = r.param("status") == null ? 1 : r.intParam("status");
            if (status < 0 || status > 4) throw fail("状态值应为 0-4");
            for (String[] c : CERTS)
                if (c[0].equals(r.param("what"))) {
                    r.store.update(u, Map.of(c[1], status));
                    Messages.send(r.store, (Integer) u.get("id"), 3, "您的" + c[2] + STATES[status]);
                    return Account.userInfo(r.store, u);
                }
            throw fail("what 应为 realname|company|driver|vehicle");
        });
        s.adminRoute("message", r -> {
            String content = r.need("content", "消息内容");
            int type = r.param("type") == null ? 1 : r.intParam("type");
            String mobile = r.param("mobile");
            int n = 0;
            for (Map<String, Object> u : r.store.find("user", u -> mobile == null || mobile.equals(u.get("mobile")))) {
                Messages.send(r.store, (Integer) u.get("id"), type, content);
                n++;
            }
            if (n == 0) throw fail("用户不存在");
            return n;
        });
    }
}
