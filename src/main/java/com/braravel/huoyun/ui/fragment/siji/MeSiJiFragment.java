/*
 * Shows the driver's profile tab. It first renders the shared AppApplication.info record, then on
 * every resume fetches user info and wallet info from the server, copies fields into that shared
 * record, and shows the avatar, masked phone, verification label, balance and bank card count.
 * Menu clicks open other screens, and the withdrawal, complaint and bank-card entries first check
 * the driver status held in the shared record. A separate chain started by goToBangDingZFB1 runs
 * two Alipay OpenAuthTask rounds that share one callback, told apart by sqFlag, and posts each
 * auth code to the server. The collapsing header's scrim state sets the status bar font colour.
 */
package com.braravel.huoyun.ui.fragment.siji;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.alipay.sdk.app.OpenAuthTask;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.google.gson.Gson;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.tools.SPUtil;
import com.hjq.widget.tools.UIUtils;
import com.braravel.huoyun.R;
import com.braravel.huoyun.aop.SingleClick;
import com.braravel.huoyun.app.AppApplication;
import com.braravel.huoyun.app.TitleBarFragment;
import com.braravel.huoyun.http.glide.GlideApp;
import com.braravel.huoyun.http.request.GetQianBaoApi;
import com.braravel.huoyun.http.request.GetZhiFuBaoInfoApi;
import com.braravel.huoyun.http.request.GetZhiFuBaoTokenApi;
import com.braravel.huoyun.http.request.GetZhiFuBaoVerifyIdApi;
import com.braravel.huoyun.http.request.UserInfoApi;
import com.braravel.huoyun.http.response.OnTokenInvalid;
import com.braravel.huoyun.http.response.ResultStringBean;
import com.braravel.huoyun.http.response.UserInfoBean;
import com.braravel.huoyun.other.BaseData;
import com.braravel.huoyun.ui.activity.BankListActivity;
import com.braravel.huoyun.ui.activity.CheLiangRenZhengActivity;
import com.braravel.huoyun.ui.activity.MoneyMingXiListActivity;
import com.braravel.huoyun.ui.activity.MyQuotationActivity;
import com.braravel.huoyun.ui.activity.PersonalDataActivity3;
import com.braravel.huoyun.ui.activity.SheZhiActivity;
import com.braravel.huoyun.ui.activity.SheZhiZhiFuPwdActivity;
import com.braravel.huoyun.ui.activity.SiJiRenZheng1Activity;
import com.braravel.huoyun.ui.activity.TiXianBankActivity;
import com.braravel.huoyun.ui.activity.WoDePingJiaActivity;
import com.braravel.huoyun.ui.activity.ZhaoHuoJiLuActivity;
import com.braravel.huoyun.ui.activity.ZiXunTouSuListActivity;
import com.braravel.huoyun.ui.activity.siji.MainActivity;
import com.braravel.huoyun.ui.dialog.MessageDialog;
import com.braravel.huoyun.widget.XCollapsingToolbarLayout;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;

/**
 *    desc   : 我的页面
 */
public final class MeSiJiFragment extends TitleBarFragment<MainActivity> implements XCollapsingToolbarLayout.OnScrimsListener {

    /**
     * Collapsing header. This fragment is registered as its scrim listener in initView, and
     * isStatusBarDarkFont reads its scrim state.
     */
    private XCollapsingToolbarLayout ctl_me_bar;
    private LinearLayout grxx_layer;
    private AppCompatImageView img_photo;
    private AppCompatTextView me_phone;
    private AppCompatTextView me_renzheng_state;
    private CardView dd_layer;
    /**
     * Order-count entries in the order card. Clicking one switches MainActivity to its order page
     * and selects the matching category there.
     */
    private AppCompatTextView me_yunshuzhong;
    private AppCompatTextView me_daijiedan;
    private AppCompatTextView me_daizhuanghuo;
    private AppCompatTextView me_daishenhe;
    private AppCompatTextView me_daipingjia;
    /**
     * Balance text, filled by setInfo2 with two decimal places.
     */
    private AppCompatTextView me_yu_e;

    private LinearLayout bank_layer;
    /**
     * Bank card count text, filled by setInfo2 from the wallet response.
     */
    private AppCompatTextView me_yhk_count;

    private AppCompatTextView me_mingxi;
    private AppCompatTextView me_tixian;

    private AppCompatTextView me_wdbj;
    private AppCompatTextView me_zhjl;
    private AppCompatTextView me_wdpj;
    private AppCompatTextView me_kefu;
    private AppCompatTextView me_zxts;
    private AppCompatTextView me_shezhi;


    public static MeSiJiFragment newInstance() {
        return new MeSiJiFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.me_siji_fragment;
    }

    /**
     * Binds every view and gives each menu row a 20 by 20 icon from its matching mipmap through
     * UIUtils. Every click goes to onClick.
     */
    @Override
    protected void initView() {

        ctl_me_bar = findViewById(R.id.ctl_me_bar);
        grxx_layer = findViewById(R.id.grxx_layer);
        img_photo = findViewById(R.id.img_photo);
        me_phone = findViewById(R.id.me_phone);
        me_renzheng_state = findViewById(R.id.me_renzheng_state);

        dd_layer = findViewById(R.id.dd_layer);
        me_daijiedan = findViewById(R.id.me_daijiedan);
        me_daizhuanghuo = findViewById(R.id.me_daizhuanghuo);
        me_yunshuzhong = findViewById(R.id.me_yunshuzhong);
        me_daishenhe = findViewById(R.id.me_daishenhe);
        me_daipingjia = findViewById(R.id.me_daipingjia);
        me_yu_e = findViewById(R.id.me_yu_e);

        bank_layer = findViewById(R.id.bank_layer);
        me_yhk_count = findViewById(R.id.me_yhk_count);

        me_mingxi = findViewById(R.id.me_mingxi);
        me_tixian = findViewById(R.id.me_tixian);

        me_wdbj = findViewById(R.id.me_wdbj);
        UIUtils.setTextViewDrawable(getContext(), me_wdbj, R.mipmap.me_wdbj, 20, 20, true, false, false, false);
        me_zhjl = findViewById(R.id.me_zhjl);
        UIUtils.setTextViewDrawable(getContext(), me_zhjl, R.mipmap.me_zhjl, 20, 20, true, false, false, false);
        me_wdpj = findViewById(R.id.me_wdpj);
        UIUtils.setTextViewDrawable(getContext(), me_wdpj, R.mipmap.me_wdpj, 20, 20, true, false, false, false);
        me_kefu = findViewById(R.id.me_kefu);
        UIUtils.setTextViewDrawable(getContext(), me_kefu, R.mipmap.me_kefu, 20, 20, true, false, false, false);
        me_zxts = findViewById(R.id.me_zxts);
        UIUtils.setTextViewDrawable(getContext(), me_zxts, R.mipmap.me_zxts, 20, 20, true, false, false, false);
        me_shezhi = findViewById(R.id.me_shezhi);
        UIUtils.setTextViewDrawable(getContext(), me_shezhi, R.mipmap.me_shezhi, 20, 20, true, false, false, false);

        // Without this registration onScrimsStateChange never fires, and the status bar font would
        // keep its initial colour while the header collapses.
        ctl_me_bar.setOnScrimsListener(this);

        // Only the views listed here reach onClick. The order card itself, the phone text and the
        // balance text do not respond to taps.
        setOnClickListener(grxx_layer, me_mingxi, me_tixian, me_wdbj, me_zhjl, me_wdpj, me_zxts, me_shezhi, bank_layer, me_kefu, me_daijiedan, me_daizhuanghuo, me_yunshuzhong, me_daishenhe, me_daipingjia);
    }

    /**
     * Renders the shared record that is already cached, so the page shows data before the network
     * refresh in onResume. If that record is null, setInfo does nothing.
     */
    @Override
    protected void initData() {

        setInfo(AppApplication.info);
    }

    /**
     * Copies registration status, driver info and company info from a user-info result into the
     * shared AppApplication.info, then fills the avatar, phone and verification label. The copies
     * run outside any try block, so AppApplication.info must be non-null whenever result is
     * non-null.
     */
    private void setInfo(UserInfoBean.Result result) {
        if (result != null) {

            AppApplication.info.setRegistStatus(result.getRegistStatus());
            AppApplication.info.setDriverInfoVo(result.getDriverInfoVo());
            AppApplication.info.setCompanyInfoVo(result.getCompanyInfoVo());

            try {

                // The avatar URL is the configured server host, the file-view path, the avatar id,
                // and the access token as query parameters. Any exception from building it or from
                // Glide is swallowed, and the image view keeps what it already shows.
                String pic = EasyConfig.getInstance().getServer().getHost() + "freight/file/view/" + result.getAvatar() + "?accessToken=" + AppApplication.token + "&preview=true";
                GlideApp.with(this)
                        .load(pic)
                        .placeholder(R.mipmap.user)
                        .error(R.mipmap.user)
                        .transform(new MultiTransformation(new CenterCrop(), new CircleCrop()))
                        .into(img_photo);

            } catch (Exception e) {

            }
            try {
                // 手机号中间四位打码
                String ph = result.getMobile();
                // Keeps the first three and the last four of eleven digits. For example,
                // "12345678901" becomes "123****8901". A null number or one shorter than 11
                // characters throws, which is caught, and the phone text stays unchanged.
                // Characters after the eleventh are dropped.
                me_phone.setText(ph.substring(0, 3) + "****" + ph.substring(7, 11));


            } catch (Exception e) {

            }

            // Status 0 maps to unverified, 1 to verified and 2 to under review. Any other status
            // keeps this default unverified label. If the driver info is null, the getter throws,
            // a toast about abnormal verification info is shown, and the label is not updated.
            String state = "未认证";
            try {
                if (result.getDriverInfoVo().getDriverUserStatus() == 0) {
                    state = "未认证";
                } else if (result.getDriverInfoVo().getDriverUserStatus() == 1) {
                    state = "已认证";
                } else if (result.getDriverInfoVo().getDriverUserStatus() == 2) {
                    state = "审核中";
                }
                me_renzheng_state.setText(state);
            } catch (Exception e) {

                toast("认证信息异常");
            }
        }

    }

    /**
     * Takes the wallet response and copies the payment, collection and balance fields onto the
     * shared record, then shows the balance and bank card count. It does nothing unless both the
     * result and the shared record are non-null, so a wallet reply that arrives before the shared
     * record exists is dropped.
     */
    private void setInfo2(UserInfoBean.Result result) {
        if (result != null && AppApplication.info != null) {

            AppApplication.info.setPayAccountId(result.getPayAccountId());
            AppApplication.info.setAccountState(result.getAccountState());
            AppApplication.info.setWhetherPassword(result.getWhetherPassword());
            AppApplication.info.setBankNum(result.getBankNum());
            AppApplication.info.setWhetherAlipay(result.getWhetherAlipay());
            AppApplication.info.setWhetherWeChat(result.getWhetherWeChat());
            AppApplication.info.setCollection(result.getCollection());
            AppApplication.info.setCollectionName(result.getCollectionName());
            AppApplication.info.setCollectionPhone(result.getCollectionPhone());
            AppApplication.info.setCollectionUserId(result.getCollectionUserId());
            AppApplication.info.setBalance(result.getBalance());
            AppApplication.info.setRecharge(result.getRecharge());
            AppApplication.info.setWithdrawal(result.getWithdrawal());


            // The "0.00" pattern always prints two decimals and rounds with DecimalFormat's
            // default half-even mode. For example, 12.5 prints "12.50" and 3.456 prints "3.46".
            DecimalFormat df = new DecimalFormat("0.00");
            me_yu_e.setText(df.format(AppApplication.info.getBalance()));

            // Concatenating with an empty string turns the count into text for setText.
            me_yhk_count.setText("" + AppApplication.info.getBankNum());

        }

    }

    /**
     * Refetches on every resume, so returning from profile, bank-card or withdrawal screens shows
     * updated values.
     */
    @Override
    public void onResume() {
        super.onResume();
        getInfo();
    }

    /**
     * Fires two independent GET requests, one for user info and one for the wallet, and reads the
     * customer-service number from BaseData. The replies can arrive in either order. A null or
     * empty token is sent as the literal string "null". Any exception while building the requests
     * is swallowed.
     */
    private void getInfo() {

        try {
            //获取 用户信息
            EasyHttp.get(getAttachActivity())
                    .api(new UserInfoApi()
                            .setAccessToken(((AppApplication.token != null) && (!AppApplication.token.equals("")) ? AppApplication.token : "null")))
                    .request(new HttpCallback<UserInfoBean>(this) {

                        // Empty overrides with no super call, so the base callback's own start
                        // handling does not run for this request.
                        @Override
                        public void onStart(Call call) {
                        }

                        // Empty override with no super call, so the base callback's own end
                        // handling is skipped too.
                        @Override
                        public void onEnd(Call call) {
                        }

                        @Override
                        public void onSucceed(UserInfoBean data) {
                            // When the token check reports true, the rest of the response is
                            // ignored.
                            if (OnTokenInvalid.doIt(getAttachActivity(), data)) {
                                return;
                            }

                            // Saves the result as JSON under the key "info" before rendering, so
                            // the cached copy matches what the page shows.
                            SPUtil.saveData(getAttachActivity(), "info", new Gson().toJson(data.getResult()));
                            setInfo(data.getResult());
                        }

                        @Override
                        public void onFail(Exception e) {
                            super.onFail(e);
                            // Only failures whose text contains "CancelException" add a
                            // server-connection toast. All other failures rely on the base onFail
                            // alone.
                            if (e.toString().contains("CancelException")) {
                                toast("服务器连接异常");
                            }
                        }
                    });

            //获取 账户信息
            EasyHttp.get(getAttachActivity())
                    .api(new GetQianBaoApi()
                            .setAccessToken(((AppApplication.token != null) && (!AppApplication.token.equals("")) ? AppApplication.token : "null")))
                    .request(new HttpCallback<UserInfoBean>(this) {

                        @Override
                        public void onStart(Call call) {
                        }

                        @Override
                        public void onEnd(Call call) {
                        }

                        @Override
                        public void onSucceed(UserInfoBean data) {
                            if (OnTokenInvalid.doIt(getAttachActivity(), data)) {
                                return;
                            }

                            // This request has no onFail override, so its failures are left
                            // entirely to the base callback.
                            setInfo2(data.getResult());
                        }

                    });

            // If BaseData has no data yet, kefuMobile keeps its previous value, initially "", and
            // the customer-service dialog then shows and dials that value.
            if (BaseData.jichu_data != null) {
                kefuMobile = BaseData.jichu_data.getCustomer();
            }

        } catch (Exception e) {

        }

    }

    /**
     * Customer-service phone number, refreshed in getInfo and used by the dialog's message and
     * dial intent.
     */
    String kefuMobile = "";

    /**
     * Dispatches by comparing the clicked view's identity against each field, and the first match
     * wins. The SingleClick annotation wraps the handler.
     */
    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == grxx_layer) {
            //跳转到个人资料
            startActivity(PersonalDataActivity3.class);
        } else if (view == me_mingxi) {
            //跳转到 收入明细
            startActivity(MoneyMingXiListActivity.class);
        } else if (view == me_tixian) {
            //跳转到 提现
            try {
                // Withdrawal gate. Driver status 0 opens driver verification, 2 shows a wait
                // message, and every other value continues. If the shared record or its driver
                // info is null, the exception stops the click with a restart-the-app toast.
                // Because of this, verify below only runs after both were read successfully.
                int driverUserStatus = AppApplication.info.getDriverInfoVo().getDriverUserStatus();
                int registStatus = AppApplication.info.getDriverInfoVo().getRegistStatus();
                if (driverUserStatus == 0) {
                    toast("请先进行司机认证");
                    //去认证
                    startActivity(SiJiRenZheng1Activity.class);
                    return;
                } else if (driverUserStatus == 2) {
                    toast("认证资料正在审核，请耐心等待");
                    return;
                }
            } catch (Exception e) {
                toast("网络忙，请重启App重试");
                return;
            }

            // The intent is used only in the branch that needs a payment password, where it
            // carries flag 0 to the password screen.
            Intent intent = new Intent(getAttachActivity(), SheZhiZhiFuPwdActivity.class);
            //判断是否设置了密码，否，跳转到 设置支付密码
            int whetherPassword = AppApplication.info.getWhetherPassword();
            //0 未设置
            if (whetherPassword == 0) {
                //跳转到 设置支付密码
                toast("请先设置支付密码");
                intent.putExtra("flag", 0);
                startActivity(intent);
            } else {
                //跳转到 提现
                if (verify()) {
                    // Checked only after verify passes. An account state of 0 blocks withdrawal
                    // with a frozen-account message.
                    if (AppApplication.info.getAccountState() == 0) {
                        toast("账户已冻结，无法提现，请联系客服");
                        return;
                    }
                    startActivity(TiXianBankActivity.class);
                }
            }
        } else if (view == me_wdbj) {
            //跳转到 我的报价
            startActivity(MyQuotationActivity.class);
        } else if (view == me_wdpj) {
            //跳转到 我的评价
            startActivity(WoDePingJiaActivity.class);
        } else if (view == me_zhjl) {
            //跳转到 找货记录
            startActivity(ZhaoHuoJiLuActivity.class);
        } else if (view == me_kefu) {
            //跳转到 客服
            new MessageDialog.Builder(getAttachActivity())
                    // 标题可以不用填写
                    .setTitle("客服电话")
                    // 内容必须要填写
                    .setMessage(kefuMobile)
                    // 确定按钮文本
                    .setConfirm("拨打")
                    // 设置 null 表示不显示取消按钮
                    .setCancel("取消")
                    //设置取消按钮文本颜色
                    .setTextColor(R.id.tv_ui_cancel, getResources().getColor(R.color.blue))
                    //设置确定按钮文本颜色
                    .setTextColor(R.id.tv_ui_confirm, getResources().getColor(R.color.blue))
                    .setListener(new MessageDialog.OnListener() {
                        // ACTION_DIAL opens the dialer with the number filled in and does not
                        // place the call itself.
                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            //拨打客服电话
                            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + kefuMobile)));
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {

                        }
                    })
                    .show();
        } else if (view == me_zxts) {
            //跳转到 资讯投诉
            try {
                // Same status gate as withdrawal, except that an exception here is swallowed and
                // the complaint list still opens.
                int driverUserStatus = AppApplication.info.getDriverInfoVo().getDriverUserStatus();
                int registStatus = AppApplication.info.getDriverInfoVo().getRegistStatus();
                if (driverUserStatus == 0) {
                    toast("请先进行司机认证");
                    //去认证
                    startActivity(SiJiRenZheng1Activity.class);
                    return;
                } else if (driverUserStatus == 2) {
                    toast("认证资料正在审核，请耐心等待");
                    return;
                }
            } catch (Exception e) {

            }
            startActivity(ZiXunTouSuListActivity.class);
        } else if (view == me_shezhi) {
            //跳转到 设置
            startActivity(SheZhiActivity.class);
        } else if (view == bank_layer) {
            // Same gate again for bank cards. On an exception the bank list still opens.
            try {
                int driverUserStatus = AppApplication.info.getDriverInfoVo().getDriverUserStatus();
                int registStatus = AppApplication.info.getDriverInfoVo().getRegistStatus();
                if (driverUserStatus == 0) {
                    toast("请先进行司机认证");
                    //去认证
                    startActivity(SiJiRenZheng1Activity.class);
                    return;
                } else if (driverUserStatus == 2) {
                    toast("认证资料正在审核，请耐心等待");
                    return;
                }
            } catch (Exception e) {

            }

            //跳转到 银行卡管理
            startActivity(BankListActivity.class);
        } else if (view == me_daijiedan || view == me_daizhuanghuo || view == me_yunshuzhong || view == me_daishenhe || view == me_daipingjia) {
            // 切换到订单页并选中对应的分类
            ((MainActivity) getAttachActivity()).setPage(2);
            // MainActivity is first switched to page 2, then its order fragment is given the
            // category. For example, tapping the in-transit entry calls setPage(2) and then
            // ddsjf.setPage(3). The five entries map to categories 1 through 5 in the order
            // listed.
            switch (view.getId()) {
                case R.id.me_daijiedan:
                    ((MainActivity) getAttachActivity()).ddsjf.setPage(1);
                    break;
                case R.id.me_daizhuanghuo:
                    ((MainActivity) getAttachActivity()).ddsjf.setPage(2);
                    break;
                case R.id.me_yunshuzhong:
                    ((MainActivity) getAttachActivity()).ddsjf.setPage(3);
                    break;
                case R.id.me_daishenhe:
                    ((MainActivity) getAttachActivity()).ddsjf.setPage(4);
                    break;
                case R.id.me_daipingjia:
                    ((MainActivity) getAttachActivity()).ddsjf.setPage(5);
                    break;
                default:
                    break;
            }
        }
    }

    //需要认证
    private boolean verify() {
        // Checks driver status first, then vehicle status, and the first failing check decides the
        // result. Driver status 0 or 3 opens driver verification, and 2 means wait. Vehicle status
        // 0 or 3 opens vehicle verification, 2 means wait, and only 1 returns true. For example,
        // driver 1 with vehicle 3 shows the expired-documents toast and returns false. Any vehicle
        // value outside 0 to 3 shows the cancelled-vehicle toast.
        int driverUserStatus = AppApplication.info.getDriverInfoVo().getDriverUserStatus();
        int registStatus = AppApplication.info.getDriverInfoVo().getRegistStatus();
        if (driverUserStatus == 0) {
            toast("请先到(我的->个人资料)进行司机认证");
            //去认证
            startActivity(SiJiRenZheng1Activity.class);
            return false;

        } else if (driverUserStatus == 2) {
            toast("认证资料正在审核，请耐心等待");
            return false;
        } else if (driverUserStatus == 3) {
            toast("您的资料证件已过期，请进行更新");
            //去认证
            startActivity(SiJiRenZheng1Activity.class);
            return false;
        } else if (registStatus == 0) {
            toast("请先到(我的->个人资料)进行车辆认证");
            //去认证
            startActivity(CheLiangRenZhengActivity.class);
            return false;
        } else if (registStatus == 2) {
            toast(" 认证资料正在审核，请耐心等待");
            return false;
        } else if (registStatus == 3) {
            toast("您的资料证件已过期，请进行更新");
            //去认证
            startActivity(CheLiangRenZhengActivity.class);
            return false;
        } else if (registStatus == 1) {
            return true;
        } else {
            toast("您的车辆已被注销，请重新上传车辆信息");
            startActivity(CheLiangRenZhengActivity.class);
            return false;
        }
    }

    /**
     * Verify id returned by the first server step. It is embedded in the first auth request and
     * sent again with the first auth code.
     */
    private String verify_id;

    /**
     * First step of the binding chain. It POSTs to get a verify id, and on code 200 stores it and
     * starts the first auth round. Otherwise it shows the server message if there is one.
     */
    private void goToBangDingZFB1() {
        EasyHttp.post(getAttachActivity())
                .api(new GetZhiFuBaoVerifyIdApi()
                        .setAccessToken(((AppApplication.token != null) && (!AppApplication.token.equals("")) ? AppApplication.token : "null")))
                .request(new HttpCallback<ResultStringBean>(this) {

                    @Override
                    public void onSucceed(ResultStringBean data) {
                        if (OnTokenInvalid.doIt(getAttachActivity(), data)) {
                            return;
                        }

                        if (data.getCode() == 200) {
                            verify_id = data.getResult();
                            auth();
                        } else {
                            String msg = data.getMessage();
                            if (msg != null) {
                                toast(msg);
                            }
                        }
                    }
                });
    }

    /**
     * First auth round, using the identity-verification scope and carrying verify_id. sqFlag is
     * set to 0 before execute so the shared callback routes the result to goToBangDingZFB2.
     */
    public void auth() {
        Map<String, String> bizParams = new HashMap<String, String>();
        bizParams.put("url", "https://authweb.alipay.com/auth?auth_type=PURE_OAUTH_SDK&app_id=YOUR_ALIPAY_APP_ID&scope=id_verify&state=12332112&cert_verify_id=" + verify_id);

        String scheme = "xxx";
        sqFlag = 0;
        new OpenAuthTask(getAttachActivity()).execute(scheme,
                OpenAuthTask.BizType.AccountAuth,
                bizParams, callback, false);
    }

    private String auth_code;
    /**
     * Selects which step the shared callback calls next: 0 leads to goToBangDingZFB2 and 1 to
     * goToBangDingZFB4. Each auth round sets it right before it starts, because the two rounds use
     * one callback.
     */
    private int sqFlag = 0;//0为认证 1为绑定

    /**
     * Acts only on OpenAuthTask.OK. Any other result code ends the chain with no message. The
     * auth_code from the result bundle is kept for the next server step.
     */
    private OpenAuthTask.Callback callback = new OpenAuthTask.Callback() {
        @Override
        public void onResult(int code, final String biz_result, Bundle bundle) {
            if (code == OpenAuthTask.OK) {
                //利用返回的authCode，通过网络请求发送到后台
                auth_code = bundle.getString("auth_code");
                if (sqFlag == 0) {
                    goToBangDingZFB2();
                } else {
                    goToBangDingZFB4();
                }
            }
        }
    };

    /**
     * Second step. It POSTs the first auth code, the verify id and the user id, and on code 200
     * starts the second auth round. It stops early if the shared record is null, because the user
     * id comes from it.
     */
    private void goToBangDingZFB2() {
        if (AppApplication.info == null) {
            toast("网络忙，请重启App重试");
            return;
        }
        EasyHttp.post(getAttachActivity())
                .api(new GetZhiFuBaoTokenApi()
                        .setAccessToken(((AppApplication.token != null) && (!AppApplication.token.equals("")) ? AppApplication.token : "null"))
                        .setcode(auth_code)
                        .setverifyId(verify_id)
                        .setuserId(AppApplication.info.getId()))
                .request(new HttpCallback<ResultStringBean>(this) {

                    @Override
                    public void onSucceed(ResultStringBean data) {
                        if (OnTokenInvalid.doIt(getAttachActivity(), data)) {
                            return;
                        }
                        if (data.getCode() == 200) {
                            goToBangDingZFB3();
                        } else {
                            String msg = data.getMessage();
                            if (msg != null) {
                                toast(msg);
                            }
                        }
                    }
                });
    }

    /**
     * Second auth round, using the user-authorization scope. The state is a random UUID with its
     * dashes removed, giving 32 hex characters. sqFlag 1 sends the result to goToBangDingZFB4.
     */
    private void goToBangDingZFB3() {
        Map<String, String> bizParams = new HashMap<String, String>();
        bizParams.put("url", "https://authweb.alipay.com/auth?auth_type=PURE_OAUTH_SDK&app_id=YOUR_ALIPAY_APP_ID&scope=auth_user&state=" + UUID.randomUUID().toString().replace("-", ""));

        String scheme = "xxx";
        sqFlag = 1;
        new OpenAuthTask(getAttachActivity()).execute(scheme,
                OpenAuthTask.BizType.AccountAuth,
                bizParams, callback, false);
    }

    /**
     * Last step. It POSTs the second auth code with the user id and shows a success toast on code
     * 200, or the server message otherwise.
     */
    private void goToBangDingZFB4() {
        if (AppApplication.info == null) {
            toast("网络忙，请重启App重试");
            return;
        }
        EasyHttp.post(getAttachActivity())
                .api(new GetZhiFuBaoInfoApi()
                        .setAccessToken(((AppApplication.token != null) && (!AppApplication.token.equals("")) ? AppApplication.token : "null"))
                        .setcode(auth_code)
                        .setuserId(AppApplication.info.getId()))
                .request(new HttpCallback<ResultStringBean>(this) {

                    @Override
                    public void onSucceed(ResultStringBean data) {
                        if (OnTokenInvalid.doIt(getAttachActivity(), data)) {
                            return;
                        }

                        if (data.getCode() == 200) {
                            toast("绑定成功");
                        } else {
                            String msg = data.getMessage();
                            if (msg != null) {
                                toast(msg);
                            }
                        }
                    }
                });
    }

    /**
     * Inverts the base class's setting for this fragment.
     */
    @Override
    public boolean isStatusBarEnabled() {
        // 使用沉浸式状态栏
        return !super.isStatusBarEnabled();
    }

    /**
     * Dark status bar text is used while the scrim is shown. This reads the header view, so it
     * must be called after initView has bound it.
     */
    @Override
    public boolean isStatusBarDarkFont() {
        // 返回真表示黑色字体
        return ctl_me_bar.isScrimsShown();
    }

    /**
     * Rebuilds the status bar config on every scrim change. The init call applies it, and without
     * that call the font colour would not switch.
     */
    @Override
    public void onScrimsStateChange(XCollapsingToolbarLayout layout, boolean shown) {
        // 当前 CollapsingToolbarLayout 是否折叠
        if (shown) {
            getStatusBarConfig().statusBarDarkFont(true).init();
        } else {
            getStatusBarConfig().statusBarDarkFont(false).init();
        }
    }

}
