/*
 * Part of the freight server stand-in (see FreightServer): all state in memory, every method synchronized.
 * Entities are rows (Map<String,Object>, serialized as they are) in named tables with auto ids per table.
 * Users are the rows of table "user": id, mobile, password (SHA-256 hex, see hash), userType (0 cargo owner,
 * 1 driver), nickName, avatar (file id as String), balance (double), accountState (1 normal, 0 frozen), disabled
 * (cancelled, at disabledTime), certification statuses (0 none, 1 passed, 2 reviewing, 3 expired, 4 cancelled):
 * companyUserStatus (owner real name), companyStatus (company), driverUserStatus (driver), registStatus (vehicle); realName, num (ID number),
 * companyName, vehicleNum/vehicleType/vehicleLength/approvedLoad (from the saved vehicle licence).
 * Keys read by Account.userInfo that other classes own: payPassword (non-null = set), alipayUserId (non-null =
 * bound), table "bankCard" rows with userId. Tables kept by the classes of this folder: setting, rule, faqCategory,
 * faqContent, ticket (+ticketRecord), message, evaluate, idCard, driverLicense, workLicense, vehicleLicense
 * (id = vehicleId, userId, vehicleNum, vehicleType, vehicleLength, approvedLoad...), companyLicense;
 * table "order" is read by Ratings (id, orderNo, companyUserId, driverUserId, realGoodWeight).
 */
package server;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.function.Predicate;

public final class Store {
    private final Map<String, List<Map<String, Object>>> tables = new HashMap<>();
    private final Map<String, Integer> nextIds = new HashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, String> sms = new HashMap<>(), lastSms = new HashMap<>(), captchas = new HashMap<>();
    private String lastCaptcha;
    private final Map<Integer, Object[]> files = new HashMap<>(); // id -> {bytes, contentType, name}
    private final Random random = new SecureRandom();

    /** Equal as strings (ids may be kept as Integer, Long or String). */
    public static boolean same(Object a, Object b) { return a != null && b != null && String.valueOf(a).equals(String.valueOf(b)); }

    public static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    // ---- tables -------------------------------------------------------------------------------------

    /** Adds `row` to `table` with a new int `id` (unless it has one), createTime and updateTime; returns it. */
    public synchronized Map<String, Object> insert(String table, Map<String, Object> row) {
        int id = nextIds.merge(table, 1, Integer::sum);
        row.putIfAbsent("id", id);
        row.putIfAbsent("createTime", now());
        row.putIfAbsent("updateTime", row.get("createTime"));
        rows(table).add(row);
        return row;
    }

    /** The rows of `table` matching `p`, in insertion order (a copy of the list; the rows themselves are live). */
    public synchronized List<Map<String, Object>> find(String table, Predicate<Map<String, Object>> p) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : rows(table)) if (p.test(r)) out.add(r);
        return out;
    }

    public synchronized List<Map<String, Object>> all(String table) { return new ArrayList<>(rows(table)); }

    /** The first row whose `key` equals `value` (compared as strings, so 3 matches "3"), or null. */
    public synchronized Map<String, Object> first(String table, String key, Object value) {
        for (Map<String, Object> r : rows(table)) if (r.get(key) != null && String.valueOf(r.get(key)).equals(String.valueOf(value))) return r;
        return null;
    }

    public synchronized Map<String, Object> get(String table, Object id) { return id == null ? null : first(table, "id", id); }

    public synchronized boolean delete(String table, Object id) { return rows(table).remove(get(table, id)); }

    /** Sets fields of a row and its updateTime. */
    public synchronized Map<String, Object> update(Map<String, Object> row, Map<String, ?> values) {
        row.putAll(values);
        row.put("updateTime", now());
        return row;
    }

    private List<Map<String, Object>> rows(String table) { return tables.computeIfAbsent(table, k -> new ArrayList<>()); }

    // ---- users and tokens ---------------------------------------------------------------------------

    /** Creates a user (mobile unique, checked by the caller); the same defaults the register endpoint gives. */
    public synchronized Map<String, Object> createUser(String mobile, String password, int userType) {
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("mobile", mobile);
        u.put("password", hash(password));
        u.put("userType", userType);
        u.put("nickName", (userType == 1 ? "司机" : "货主") + mobile.substring(Math.max(0, mobile.length() - 4)));
        u.put("avatar", null);
        u.put("balance", 0.0);
        u.put("accountState", 1);
        u.put("disabled", false);
        for (String k : new String[]{"companyUserStatus", "companyStatus", "driverUserStatus", "registStatus"}) u.put(k, 0);
        return insert("user", u);
    }

    /** SHA-256 hex of a password (what the user rows keep). */
    public static String hash(String password) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : java.security.MessageDigest.getInstance("SHA-256").digest(String.valueOf(password).getBytes(java.nio.charset.StandardCharsets.UTF_8)))
                b.append(String.format("%02x", x));
            return b.toString();
        } catch (java.security.NoSuchAlgorithmException e) { throw new IllegalStateException(e); }
    }

    public synchronized Map<String, Object> user(int id) { return get("user", id); }

    public synchronized Map<String, Object> userByMobile(String mobile) { return first("user", "mobile", mobile); }

    /** A new access token for the user. */
    public synchronized String login(Map<String, Object> user) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, (Integer) user.get("id"));
        return t;
    }

    public synchronized Map<String, Object> userByToken(String token) {
        Integer id = token == null ? null : tokens.get(token);
        Map<String, Object> u = id == null ? null : user(id);
        return u == null || Boolean.TRUE.equals(u.get("disabled")) ? null : u;
    }

    public synchronized void logout(String token) { tokens.remove(token); }

    /** Drops every token of the user (account disabled). */
    public synchronized void logoutAll(int userId) { tokens.values().removeIf(v -> v == userId); }

    // ---- SMS codes and captchas ---------------------------------------------------------------------

    /** Makes a 6-digit code for phone+purpose, keeps it and "sends" it by writing it to the log. */
    public synchronized String sendSms(String phone, String purpose) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        sms.put(phone + "|" + purpose, code);
        lastSms.put(phone, code);
        System.out.println("[sms] " + phone + " " + code);
        return code;
    }

    /** True (and the code used up) when `code` is the one last sent to phone for purpose. */
    public synchronized boolean checkSms(String phone, String purpose, String code) {
        boolean ok = code != null && code.equals(sms.get(phone + "|" + purpose));
        if (ok) sms.remove(phone + "|" + purpose);
        return ok;
    }

    /** The last SMS code sent to the phone (any purpose), or null. For tests. */
    public synchronized String lastSmsCode(String phone) { return lastSms.get(phone); }

    /** A new image captcha; returns its id. */
    public synchronized String newCaptcha() {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789", id = UUID.randomUUID().toString().replace("-", "");
        StringBuilder t = new StringBuilder();
        for (int i = 0; i < 4; i++) t.append(chars.charAt(random.nextInt(chars.length())));
        captchas.put(id, t.toString());
        lastCaptcha = t.toString();
        return id;
    }

    /** The text of the captcha issued last, as the user reads it off the image. For tests. */
    public synchronized String lastCaptchaText() { return lastCaptcha; }

    /** The text of a captcha, or null. For tests and the image. */
    public synchronized String captchaText(String id) { return id == null ? null : captchas.get(id); }

    /** Case-insensitive check; a passed captcha is used up. */
    public synchronized boolean checkCaptcha(String id, String text) {
        boolean ok = text != null && text.trim().equalsIgnoreCase(captchaText(id));
        if (ok) captchas.remove(id);
        return ok;
    }

    // ---- files --------------------------------------------------------------------------------------

    /** Stores a file; returns its id. */
    public synchronized int putFile(byte[] bytes, String contentType, String name) {
        int id = nextIds.merge("file", 1, Integer::sum);
        files.put(id, new Object[]{bytes, contentType, name});
        return id;
    }

    public synchronized byte[] fileBytes(int id) { Object[] f = files.get(id); return f == null ? null : (byte[]) f[0]; }

    public synchronized String fileType(int id) { Object[] f = files.get(id); return f == null ? null : (String) f[1]; }
}
