/*
 * Part of the freight server stand-in: the platform's own data, as its back office would have configured it:
 * dictionaries (XBoot dictData), customer-service settings, platform rules and agreements, FAQ.
 * Seeded into the Store on start; dictData/getByType/{type} answers [{id, dictId, value, description}].
 */
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Data implements FreightServer.Module {
    /** type -> "value=description,..." */
    static final String[][] DICTS = {
            {"good_new_type", "1=煤炭及制品,2=钢材,3=建材,4=矿石矿产,5=粮食饲料,6=化工原料,7=机械设备,8=农副产品,9=日用百货,10=其他"},
            {"vehicle_length_type", "1=4.2米,2=5.2米,3=6.8米,4=7.6米,5=9.6米,6=12.5米,7=13米,8=13.7米,9=17.5米"},
            {"vehicle_type", "1=平板,2=高栏,3=厢式,4=高低板,5=自卸,6=冷藏,7=罐式,8=危险品"},
            {"use_vehicle_type", "1=整车,2=零担"},
            {"payment_method_type", "1=现付,2=到付,3=回单付,4=月结"},
            {"loading_unloading_mode", "1=一装一卸,2=一装两卸,3=两装一卸,4=两装两卸"},
            {"vehicle_new_type", "H11=重型普通货车,H12=重型厢式货车,H14=重型罐式货车,H15=重型平板货车,H17=重型自卸货车,H21=中型普通货车,H22=中型厢式货车,H31=轻型普通货车,H32=轻型厢式货车,Q11=重型半挂牵引车,G11=重型普通半挂车"},
            {"color_type", "1=蓝色,2=黄色,3=黑色,4=白色,5=绿色,93=黄绿色,9=其他"},
            {"oil_type", "A=汽油,B=柴油,C=电,D=混合油,E=天然气,F=液化石油气,O=混合动力"},
            {"message_type", "1=系统通知,2=订单消息,3=认证消息,4=结算消息,5=工单消息"},
            {"bank_card_type", "ICBC=中国工商银行,ABC=中国农业银行,BOC=中国银行,CCB=中国建设银行,COMM=交通银行,PSBC=中国邮政储蓄银行,CMB=招商银行,CITIC=中信银行,CIB=兴业银行,SPDB=浦发银行,CEB=中国光大银行,CMBC=中国民生银行"},
            {"consultation_type", "1=账户问题,2=认证问题,3=货源与订单,4=运费结算,5=提现问题,6=其他问题"},
            {"complaint_type", "1=货物异常,2=运费纠纷,3=服务态度,4=虚假货源,5=车辆异常,6=其他"},
    };

    static final String[][] RULES = {
            {"平台交易规则", "一、货主发布的货源信息须真实、准确，不得发布虚假货源。\n二、司机接单后应按约定时间到达装货地点，装货后及时上传提货单据。\n三、运输完成后由平台审核单据，审核通过后进行运费结算。"},
            {"货物运输安全规则", "一、严禁超载、超限运输。\n二、危险品运输须具备相应资质。\n三、运输途中保持定位开启，如遇异常及时联系平台客服。"},
            {"用户注册协议", "欢迎注册本平台账号。注册时请提供真实的手机号码，并妥善保管登录密码。用户应遵守国家法律法规及平台规则，不得利用本平台从事违法活动。"},
            {"用户协议与隐私政策", "我们仅在提供服务所必需的范围内收集您的手机号、身份证件、车辆证件、位置等信息，用于身份认证、订单履约和运费结算。未经您同意，我们不会向第三方提供您的个人信息。"},
    };

    static final String[][] FAQ = {
            {"账户与认证", "如何进行司机认证？在“我的-个人资料”中依次上传身份证、驾驶证和从业资格证，提交后等待平台审核。",
                    "认证审核需要多久？平台一般在1个工作日内完成审核，结果会通过消息通知您。"},
            {"货源与订单", "如何发布货源？货主在首页点击“发布货源”，填写装卸地址、货物信息和运费后提交即可。",
                    "司机如何接单？在货源大厅找到合适的货源，报价或扫码接单，货主确认后生成订单。"},
            {"运费与提现", "运费什么时候结算？订单签收并经平台审核后生成结算单，运费进入钱包余额。",
                    "如何提现？在“我的-钱包”中设置支付密码并绑定银行卡后即可申请提现。"},
    };

    @Override
    public void register(FreightServer s) {
        Store st = s.store;
        st.insert("setting", new LinkedHashMap<>(Map.of("customer", "400-860-5566", "nickName", "平台客服",
                "androidEdition", "1.0.2", "isForcedUpdate", 0)));
        for (String[] r : RULES) st.insert("rule", new LinkedHashMap<>(Map.of("title", r[0], "content", r[1])));
        for (String[] f : FAQ) {
            Object cid = st.insert("faqCategory", new LinkedHashMap<>(Map.of("categoryMess", f[0]))).get("id");
            for (int i = 1; i < f.length; i++)
                st.insert("faqContent", new LinkedHashMap<>(Map.of("msgCustCategoryId", cid, "categoryMess", f[0], "custMess", f[i])));
        }
        for (int d = 0; d < DICTS.length; d++)
            for (String e : DICTS[d][1].split(",")) {
                String[] kv = e.split("=");
                st.insert("dictData", new LinkedHashMap<>(Map.of("dictId", d + 1, "type", DICTS[d][0], "value", kv[0], "description", kv[1])));
            }
        s.route("dictData/getByType/{type}", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> x : r.store.find("dictData", x -> x.get("type").equals(r.tail))) {
                Map<String, Object> m = new LinkedHashMap<>(x);
                m.remove("type");
                m.remove("createTime");
                m.remove("updateTime");
                out.add(m);
            }
            return out;
        });
    }

    /** The description of a dictionary value, or the value itself when it is not in the dictionary. */
    public static String label(Store st, String type, String value) {
        for (Map<String, Object> x : st.find("dictData", x -> x.get("type").equals(type) && x.get("value").equals(value)))
            return (String) x.get("description");
        return value;
    }
}
