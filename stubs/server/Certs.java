/*
 * Part of the freight server stand-in: certification photos and data.
 * Upload: the photo is stored and "recognised": the fields are read from the PNG's text chunks (tEXt/iTXt, each
 * `key=value` lines or keyword -> text); a photo without them gives no fields. Result {fileId, fields...}.
 * Save: the sent fields become the user's row of the kind's table; the user's status goes to 2 (审核中) where a
 * review follows (Admin "certify" sets 1 or another status). Get: that row, or {} when nothing was saved.
 */
package server;

import server.FreightServer.ApiError;
import server.FreightServer.Req;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.FreightServer.fail;

public class Certs implements FreightServer.Module {
    /** table, upload path, save path, get path, role (0 owner, 1 driver, -1 both) */
    static final String[][] KINDS = {
            {"idCard", "idCard/uploadIdCardPic", "idCard/saveIdCardInfo", "idCard/getIdCarDInfo", "-1"},
            {"driverLicense", "driverLicense/upLoadDriverLicense", "driverLicense/saveDriverLicenseInfo", "driverLicense/getDriverLicenseInfo", "1"},
            {"workLicense", "workLicense/upLoadWorkLicense", "workLicense/saveWorkLicenseInfo", "workLicense/getWorkLicenseServiceInfo", "1"},
            {"vehicleLicense", "vehicleLicense/uploadVehiclePic", "vehicleLicense/saveVehicleLicenseInfo", "vehicleLicense/getVehicleLicenseInfo", "1"},
            {"companyLicense", "companyLicense/upLoadCompanyLicense", "companyLicense/saveCompanyLicenseInfo", "companyLicense/getCompanyLicenseInfo", "0"},
    };

    @Override
    public void register(FreightServer s) {
        for (String[] k : KINDS) {
            String table = k[0];
            int role = Integer.parseInt(k[4]);
            s.route(k[1], r -> {
                role(r, role);
                FreightServer.Upload f = r.file("file");
                if (f == null) throw fail("请选择要上传的图片");
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("fileId", String.valueOf(r.store.putFile(f.bytes, f.contentType, f.fileName)));
                m.putAll(textChunks(f.bytes));
                return m;
            });
            s.route(k[3], r -> {
                Map<String, Object> row = r.store.first(table, "userId", role(r, role).get("id"));
                return row != null ? row : new LinkedHashMap<>(); // nothing saved yet: an empty record, which the screens read as "no id"
            });
            s.route(k[2], r -> save(r, table, role));
        }
    }

    private static Map<String, Object> role(Req r, int role) throws ApiError {
        Map<String, Object> u = r.user();
        if (role >= 0 && !Integer.valueOf(role).equals(u.get("userType"))) throw fail(role == 1 ? "仅司机可提交此认证" : "仅货主可提交此认证");
        return u;
    }

    private static Object save(Req r, String table, int role) throws ApiError {
        Map<String, Object> u = role(r, role), v = new LinkedHashMap<>();
        int userType = (Integer) u.get("userType");
        for (Map.Entry<String, String> e : r.params().entrySet()) {
            if (Arrays.asList("accessToken", "userId", "vehicleId", "id").contains(e.getKey())) continue;
            String key = e.getKey().equals("Issue") ? "issue" : e.getKey().equals("mecompanyUserName") ? "companyUserName" : e.getKey();
            v.put(key, r.param(e.getKey()));
        }
        Map<String, Object> status = new LinkedHashMap<>();
        switch (table) {
            case "idCard":
                need(v, "num", "身份证号", "name", "姓名", "idCardFontPicFileId", "身份证正面照", "idCardBackPicFileId", "身份证背面照");
                status.put("realName", v.get("name"));
                status.put("num", v.get("num"));
                if (userType == 0) status.put("companyUserStatus", 2);
                break;
            case "driverLicense":
                need(v, "num", "驾驶证号", "driverFontPicFileID", "驾驶证首页", "driverBackPicFileID", "驾驶证副页");
                break;
            case "workLicense":
                need(v, "workLicenseNo", "从业资格证号", "workLicenseExpiryTime", "从业资格证有效期");
                v.put("num", v.get("workLicenseNo"));
                status.put("driverUserStatus", 2);
                break;
            case "vehicleLicense":
                if (!Arrays.asList(1, 2).contains(u.get("driverUserStatus"))) throw fail("请先进行司机认证");
                need(v, "vehicleNum", "车牌号码", "vehicleLicenseFontPicFileID", "行驶证主页", "vehicleLicenseBackPicFileID", "行驶证副页",
                        "vehicleType", "车型", "vehicleLength", "车长", "approvedLoad", "核定载质量", "workFileNo", "道路运输证号", "vehicleOwner", "车辆所有人");
                for (String k : new String[]{"vehicleNum", "vehicleType", "vehicleLength", "approvedLoad"}) status.put(k, v.get(k));
                status.put("registStatus", 2);
                break;
            default: // companyLicense
                if (!Integer.valueOf(1).equals(u.get("companyUserStatus"))) throw fail("请先进行实名认证");
                need(v, "companyName", "公司名称", "certNo", "统一社会信用代码", "companyLicenseFileId", "营业执照");
                status.put("companyName", v.get("companyName"));
                status.put("companyStatus", 2);
        }
        Map<String, Object> row = r.store.first(table, "userId", u.get("id"));
        String vehicleId = r.param("vehicleId");
        if (vehicleId != null && (row == null || !vehicleId.equals(String.valueOf(row.get("id"))))) throw fail("车辆信息不存在");
        if (row == null) {
            v.put("userId", u.get("id"));
            r.store.insert(table, v);
        } else r.store.update(row, v);
        r.store.update(u, status);
        return null;
    }

    private static void need(Map<String, Object> v, String... keyLabel) throws ApiError {
        for (int i = 0; i < keyLabel.length; i += 2)
            if (v.get(keyLabel[i]) == null) throw fail(keyLabel[i + 1] + "不能为空");
    }

    /** The text chunks of a PNG as fields; empty for anything else. */
    static Map<String, String> textChunks(byte[] png) {
        Map<String, String> out = new LinkedHashMap<>();
        if (png.length < 8 || png[1] != 'P' || png[2] != 'N' || png[3] != 'G') return out;
        try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(png, 8, png.length - 8))) {
            while (in.available() >= 12) {
                int len = in.readInt();
                byte[] type = new byte[4], data = new byte[len];
                in.readFully(type);
                in.readFully(data);
                in.readInt(); // crc
                String t = new String(type, StandardCharsets.ISO_8859_1);
                int nul = indexOf(data, 0, 0);
                if (nul < 0 || !(t.equals("tEXt") || t.equals("iTXt"))) continue;
                String keyword = new String(data, 0, nul, StandardCharsets.ISO_8859_1);
                int from = nul + 1;
                if (t.equals("iTXt")) {
                    if (data[from] != 0) continue; // compressed iTXt: not written by the tests' tools
                    from = indexOf(data, indexOf(data, from + 2, 0) + 1, 0) + 1; // skip language tag and translated keyword
                }
                String text = utf8OrLatin1(Arrays.copyOfRange(data, from, data.length));
                if (text.contains("=")) {
                    for (String line : text.split("[\r\n]+")) {
                        int eq = line.indexOf('=');
                        if (eq > 0) out.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
                    }
                } else out.put(keyword, text);
            }
        } catch (IOException | RuntimeException broken) {
            // a damaged picture yields what was read so far
        }
        return out;
    }

    private static int indexOf(byte[] b, int from, int value) {
        for (int i = Math.max(0, from); i < b.length; i++) if (b[i] == value) return i;
        return -1;
    }

    private static String utf8OrLatin1(byte[] b) {
        String s = new String(b, StandardCharsets.UTF_8);
        return s.contains("\uFFFD") ? new String(b, StandardCharsets.ISO_8859_1) : s;
    }
}
