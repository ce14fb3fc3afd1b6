/*
 * Part of the freight server stand-in: consultations and complaints (工单) and the FAQ.
 * Both kinds live in table "ticket" (kind consulting|complaint) with one id sequence, so the app's calls that send
 * a complaint id as msgConsultingId (EndMsgComplaint, MsgComplaintRecord, MsgCompalinteEvaluate) find it.
 * handleState: 1 待处理, 2 处理中 (the platform answered, Admin replyTicket), 3 已完结. Conversation rows
 * ("ticketRecord"): type 1 = the user, 2 = customer service; describePicture = comma-separated file ids.
 */
package server;

import server.FreightServer.ApiError;
import server.FreightServer.Req;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.FreightServer.fail;
import static server.FreightServer.page;

public class Tickets implements FreightServer.Module {
    @Override
    public void register(FreightServer s) {
        s.route("msgConsulting/saveMsgConsulting", r -> create(r, "consulting"));
        s.route("msgComplaint/saveMsgComplaint", r -> create(r, "complaint"));
        s.route("msgConsulting/getMsgConsultingList", r -> list(r, "consulting"));
        s.route("msgComplaint/getMsgComplaintList", r -> list(r, "complaint"));
        s.route("msgConsulting/getmsgConsultingIdList", r -> records(r, ticket(r, "msgConsultingId")));
        s.route("msgComplaint/getmsgComplaintIdList", r -> records(r, ticket(r, "msgComplaintId")));
        FreightServer.Handler append = r -> {
            Map<String, Object> t = open(r);
            addRecord(r.store, t, 1, r.need("describes", "追问内容"), pictures(r));
            return null;
        };
        s.route("msgConsulting/saveMsgConsultingrecord", append);
        s.route("msgComplaint/saveMsgComplaintRecord", append);
        FreightServer.Handler end = r -> { r.store.update(open(r), Map.of("handleState", 3)); return null; };
        s.route("msgConsulting/endMsgConsulting", end);
        s.route("msgComplaint/endMsgComplaint", end);
        s.route("msgConsulting/msgConsultingevaluate", r -> {
            Map<String, Object> t = ticket(r, "msgConsultingId");
            int level = r.intParam("level");
            if (level < 1 || level > 5) throw fail("请选择评价星级");
            r.store.update(t, Map.of("level", level));
            return null;
        });
        s.route("msgCustMess/getMsgCustCategoryList", r -> page(r, r.store.all("faqCategory"), "content", "totalElements"));
        s.route("msgCustMess/getMsgCustMessIdList", r -> page(r, r.store.find("faqContent",
                x -> String.valueOf(x.get("msgCustCategoryId")).equals(r.param("msgCustCategoryId"))), "content", "totalElements"));
        s.adminRoute("replyTicket", r -> {
            Map<String, Object> t = r.store.get("ticket", r.need("id", "工单id"));
            if (t == null) throw fail("工单不存在");
            if (Integer.valueOf(3).equals(t.get("handleState"))) throw fail("工单已结束");
            addRecord(r.store, t, 2, r.need("describes", "回复内容"), "");
            r.store.update(t, Map.of("handleState", 2));
            Messages.send(r.store, (Integer) t.get("userId"), 5, "您的工单 GD" + t.get("consultingNo") + " 有新的客服回复");
            return t;
        });
    }

    private static Object create(Req r, String kind) throws ApiError {
        Map<String, Object> u = r.user(), t = new LinkedHashMap<>();
        String describes = r.need("describes", "问题描述"), type = r.need("problemType", "问题类型");
        t.put("kind", kind);
        t.put("userId", u.get("id"));
        t.put("describes", describes);
        // the complaint screen sends the dictionary value as problemType: keep the label the list shows
        t.put("problemType", kind.equals("complaint") ? Data.label(r.store, "complaint_type", type) : type);
        t.put("problemValue", r.param("problemValue"));
        t.put("name", r.param("name") != null ? r.param("name") : u.get("nickName"));
        t.put("phone", r.param("phone") != null ? r.param("phone") : u.get("mobile"));
        t.put("custMess", r.param("custMess"));
        t.put("handleState", 1);
        t.put("level", 0);
        if (r.longParam("orderId") > 0) {
            Map<String, Object> o = r.store.get("order", r.longParam("orderId"));
            if (o == null || !(Store.same(u.get("id"), o.get("driverUserId")) || Store.same(u.get("id"), o.get("companyUserId")))) throw fail("关联订单不存在");
            t.put("orderId", o.get("id"));
            t.put("orderNo", o.get("orderNo"));
        }
        String pics = pictures(r);
        r.store.insert("ticket", t);
        t.put("consultingNo", new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", (Integer) t.get("id")));
        addRecord(r.store, t, 1, describes, pics);
        return null;
    }

    private static Object list(Req r, String kind) throws ApiError {
        Object uid = r.user().get("id");
        List<Map<String, Object>> l = r.store.find("ticket", t -> t.get("kind").equals(kind) && t.get("userId").equals(uid));
        l.sort(Comparator.comparing((Map<String, Object> t) -> (String) t.get("updateTime")).thenComparing(t -> (Integer) t.get("id")).reversed());
        return page(r, l, "content", "totalElements");
    }

    /** The user's ticket named by the id parameter. */
    private static Map<String, Object> ticket(Req r, String idParam) throws ApiError {
        Object uid = r.user().get("id");
        Map<String, Object> t = r.store.get("ticket", r.longParam(idParam));
        if (t == null || !t.get("userId").equals(uid)) throw fail("工单不存在");
        return t;
    }

    private static Map<String, Object> open(Req r) throws ApiError {
        Map<String, Object> t = ticket(r, "msgConsultingId");
        if (Integer.valueOf(3).equals(t.get("handleState"))) throw fail("工单已结束");
        return t;
    }

    private static Object records(Req r, Map<String, Object> t) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> x : r.store.find("ticketRecord", x -> x.get("ticketId").equals(t.get("id")))) {
            Map<String, Object> m = new LinkedHashMap<>(x);
            m.remove("ticketId");
            out.add(m);
        }
        return out;
    }

    /** Stores the uploaded `file` parts (at most 3); their ids comma-separated. */
    private static String pictures(Req r) throws ApiError {
        if (r.files("file").size() > 3) throw fail("最多上传3张图片");
        List<String> ids = new ArrayList<>();
        for (FreightServer.Upload f : r.files("file")) ids.add(String.valueOf(r.store.putFile(f.bytes, f.contentType, f.fileName)));
        return String.join(",", ids);
    }

    private static void addRecord(Store st, Map<String, Object> t, int type, String describes, String pics) {
        Map<String, Object> rec = new LinkedHashMap<>();
        rec.put("ticketId", t.get("id"));
        rec.put("type", type);
        rec.put("describes", describes);
        rec.put("describePicture", pics);
        st.insert("ticketRecord", rec);
        st.update(t, Map.of());
    }
}
