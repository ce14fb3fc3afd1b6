/*
 * Builds the shipper's profile page with avatar, masked phone, certification state, wallet balance
 * and bank card count, and sends taps on its entries to other screens. Each onResume fires two
 * independent requests, for user info and for the wallet, and merges their results into the shared
 * AppApplication.info object through setInfo and setInfo2 before rendering them. The withdrawal
 * and invoice actions read that shared object to decide whether to proceed. Binding Alipay is a
 * chain: fetch a verify id, open an Alipay auth with it, post the returned code, open a second
 * auth, then post that code, with sqFlag telling the shared callback which auth just finished.
 */
package com.braravel.huoyun.ui.fragment.huozhu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.alipay.sdk.app.OpenAuthTask;
import com.google.gson.Gson;
import com.hjq.base.BaseDialog;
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
import com.braravel.huoyun.other.ToolUtils;
import com.braravel.huoyun.ui.activity.BankListActivity;
import com.braravel.huoyun.ui.activity.HuoZhuYuYueHuoYuanActivity;
import com.braravel.huoyun.ui.activity.KaiPiaoListActivity;
import com.braravel.huoyun.ui.activity.LoginActivity;
import com.braravel.huoyun.ui.activity.MoneyMingXiListActivity;
import com.braravel.huoyun.ui.activity.PersonalDataActivity2;
import com.braravel.huoyun.ui.activity.SheZhiActivity;
import com.braravel.huoyun.ui.activity.SheZhiZhiFuPwdActivity;
import com.braravel.huoyun.ui.activity.ShouKuanListActivity;
import com.braravel.huoyun.ui.activity.ZiXunTouSuListActivity;
import com.braravel.huoyun.ui.activity.huozhu.MainActivity;
import com.braravel.huoyun.ui.dialog.MessageDialog;
import com.braravel.huoyun.widget.XCollapsingToolbarLayout;

import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 货主个人中心
 */
public final class MeHuoZhuFragment extends TitleBarFragment<MainActivity> implements XCollapsingToolbarLayout.OnScrimsListener {

    /**
     * Factory with no arguments; the fragment takes no bundle, and all of its state comes from
     * AppApplication and network calls.
     */
    public static MeHuoZhuFragment newInstance() {
        return new MeHuoZhuFragment();
    }

    /**
     * Collapsing header whose scrim state decides the status bar font colour in
     * isStatusBarDarkFont and onScrimsStateChange.
     */
    private XCollapsingToolbarLayout ctl_me_bar;
    private LinearLayout grxx_layer;
    private AppCompatImageView img_photo;
    private AppCompatTextView me_phone;
    private AppCompatTextView me_renzheng_state;
    private CardView dd_layer;
    private AppCompatTextView me_daijiedan;
    private AppCompatTextView me_daizhuanghuo;
    private AppCompatTextView me_yunshuzhong;
    private AppCompatTextView me_daishenhe;
    private AppCompatTextView me_daipingjia;
    private AppCompatTextView me_yu_e;
    private LinearLayout bank_layer;
    private AppCompatTextView me_yhk_count;
    private AppCompatTextView me_mingxi,me_tixian,me_yuyue,me_fapiao,me_kefu,me_zxts,me_shezhi;

    @Override
    protected int getLayoutId() {
        return R.layout.me_huozhu_fragment;
    }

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
        // Each of these five shortcut entries gets its mipmap icon set at 20 by 20 through
        // UIUtils, with only the first of the four side flags set.
        me_yuyue = findViewById(R.id.me_yuyue);UIUtils.setTextViewDrawable(getContext(),me_yuyue,R.mipmap.me_yuyue,20,20,true,false,false,false);
        me_fapiao = findViewById(R.id.me_fapiao);UIUtils.setTextViewDrawable(getContext(),me_fapiao,R.mipmap.me_fapiao,20,20,true,false,false,false);
        me_kefu = findViewById(R.id.me_kefu);UIUtils.setTextViewDrawable(getContext(),me_kefu,R.mipmap.me_kefu,20,20,true,false,false,false);
        me_zxts = findViewById(R.id.me_zxts);UIUtils.setTextViewDrawable(getContext(),me_zxts,R.mipmap.me_zxts,20,20,true,false,false,false);
        me_shezhi = findViewById(R.id.me_shezhi);UIUtils.setTextViewDrawable(getContext(),me_shezhi,R.mipmap.me_shezhi,20,20,true,false,false,false);
        // Registering here makes onScrimsStateChange fire while the header collapses or expands.
        ctl_me_bar.setOnScrimsListener(this);

        // Only the views listed here reach onClick; a view that is looked up but not listed gets
        // no tap handling from this fragment.
        setOnClickListener(img_photo,me_mingxi,me_tixian,me_yuyue,me_fapiao,me_zxts,me_shezhi,bank_layer,me_kefu,
                me_daijiedan,me_daizhuanghuo,me_yunshuzhong,me_daishenhe,me_daipingjia);
    }

    @Override
    protected void initData() {
        // Renders whatever user info is already cached in the application before onResume
        // refreshes it from the server; a null object leaves the views at their layout defaults.
        setInfo(AppApplication.info);
    }

    /**
     * Copies registration, driver and company info into the shared AppApplication.info, then
     * renders avatar, phone and certification text; a null result changes nothing. When called
     * from initData the argument is that same shared object, so the copies are self-assignments.
     */
    private void setInfo(UserInfoBean.Result result) {
        if (result != null) {
            AppApplication.info.setRegistStatus(result.getRegistStatus());
            AppApplication.info.setDriverInfoVo(result.getDriverInfoVo());
            AppApplication.info.setCompanyInfoVo(result.getCompanyInfoVo());

            GlideApp.with(this).load(result.getAvatar()).placeholder(R.mipmap.user).error(R.mipmap.user).into(img_photo);
            String ph = result.getMobile();
            // For an 11-character number, characters 3 to 6 become stars, e.g. "13812345678" gives
            // "138****5678"; String.replace swaps every occurrence of that four-character run. Any
            // other length shows the fixed placeholder number instead.
            me_phone.setText(ph.length() == 11 ? ph.replace(ph.substring(3, 7), "****") : "18888888888");

            // A missing company info object counts as status 0.
            int cus = result.getCompanyInfoVo() == null ? 0 : result.getCompanyInfoVo().getCompanyUserStatus();
            // Status 0 shows not certified, 1 certified, 2 under review, and any other value shows
            // expired.
            me_renzheng_state.setText(cus == 0 ? "未认证" :
                    (cus == 1 ? "已认证" :
                            (cus == 2 ? "审核中" : "已过期")));
        }
    }

    /**
     * Merges the wallet response into the shared info: payment account, freeze state, password and
     * Alipay/WeChat binding flags, collection details and balances. It does nothing unless both
     * the response and the shared object exist.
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

            // The "0.00" pattern always gives two decimals, e.g. 12.5 shows as "12.50" and 3 as
            // "3.00".
            DecimalFormat format = new DecimalFormat("0.00");
            me_yu_e.setText(format.format(AppApplication.info.getBalance()));
            // Concatenating with an empty string turns the count into text before it is shown.
            me_yhk_count.setText("" + AppApplication.info.getBankNum());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume means balance and certification changes made on other screens
        // appear when the user comes back.
        getInfo();
    }

    /**
     * Sends the two requests back to back without waiting, so either may finish first; they write
     * separate fields of the shared info. When no token is stored, the literal text "null" is sent
     * as the access token.
     */
    private void getInfo() {
        //获取用户信息
        EasyHttp.get(getAttachActivity()).api(new UserInfoApi()
                .setAccessToken(AppApplication.token != null && !AppApplication.token.equals("") ? AppApplication.token : "null")
        ).request(new HttpCallback<UserInfoBean>(this) {
            @Override
            public void onStart(Call call) {

            }

            @Override
            public void onEnd(Call call) {

            }

            @Override
            public void onSucceed(UserInfoBean data) {
                // When OnTokenInvalid.doIt returns true, the response is dropped without caching
                // or rendering.
                if (OnTokenInvalid.doIt(getAttachActivity(),data)){
                    return;
                }
                // Caches the user info as JSON under the "info" key before rendering it.
                SPUtil.saveData(getAttachActivity(),"info",new Gson().toJson(data.getResult()));
                setInfo(data.getResult());
            }
        });
        //获取钱包信息
        EasyHttp.get(getAttachActivity()).api(new GetQianBaoApi()
                .setAccessToken(AppApplication.token != null && !AppApplication.token.equals("") ? AppApplication.token : "null")
        ).request(new HttpCallback<UserInfoBean>(this) {
            @Override
            public void onStart(Call call) {

            }

            @Override
            public void onEnd(Call call) {

            }

            @Override
            public void onSucceed(UserInfoBean data) {
                if (OnTokenInvalid.doIt(getAttachActivity(),data)){
                    return;
                }
                setInfo2(data.getResult());
            }
        });

        // The support phone is taken from BaseData on each refresh; if the base data was never
        // loaded it keeps its previous value, initially the empty string.
        if (BaseData.jichu_data != null){
            kefuMobile =  BaseData.jichu_data.getCustomer();
        }
    }

    /**
     * {@link View.OnClickListener}
     */
    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == img_photo){
            startActivity(PersonalDataActivity2.class);
        }else if (view == me_mingxi){
            //我的账单
            startActivity(MoneyMingXiListActivity.class);
        }else if (view == me_tixian) {
            // Withdrawal is blocked only when company info exists and its status is not 1; when
            // company info is null this check passes.
            if (AppApplication.info.getCompanyInfoVo() != null && AppApplication.info.getCompanyInfoVo().getCompanyUserStatus() != 1) {
                toast("请先到(我的->个人资料)进行实名认证");
                return;
            }

            // An account state of 0 stops the withdrawal with a frozen-account message.
            if (AppApplication.info.getAccountState() == 0) {
                toast("账户已冻结，无法体现，请联系客服");
                return;
            }

            Intent intent = new Intent(getAttachActivity(), SheZhiZhiFuPwdActivity.class);
            // A password flag of 0 opens the payment password setup with flag 0 instead of the
            // withdrawal dialog.
            if (AppApplication.info.getWhetherPassword() == 0) {
                toast("请先设置支付密码");
                intent.putExtra("flag", 0);
                startActivity(intent);
            } else {
                // In this dialog the confirm button means bank card and the cancel button means
                // Alipay, so the two listener methods below map to those choices.
                new MessageDialog.Builder(getAttachActivity())
                        .setTitle("选择提现方式")
                        .setMessage("1.建议使用支付宝体现，无手续费。\n2.使用银行卡体现将会收取(单笔)服务费率0.10%封顶25元(支付宝收取)。")
                        .setConfirm("银行卡").setCancel("支付宝")
                        .setTextColor(R.id.tv_ui_cancel, getResources().getColor(R.color.common_accent_color))
                        .setTextColor(R.id.tv_ui_confirm, getResources().getColor(R.color.common_accent_color))
                        .setListener(new MessageDialog.OnListener() {
                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                startActivity(BankListActivity.class);
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {
                                // With no Alipay bound, a confirm dialog is shown first; accepting
                                // it starts the binding chain at goToBangDingZFB1.
                                if (AppApplication.info.getWhetherAlipay() == 0) {
                                    toast("请先去绑定支付宝");
                                    ToolUtils.showAlertDialog4Cancel2(getContext(), new ToolUtils.DialogListener() {
                                        @Override
                                        public void onOk() {
                                            goToBangDingZFB1();
                                        }

                                        @Override
                                        public void onCancel() {
                                            toast("取消操作");
                                        }
                                    });
                                } else {
                                    Intent intent = new Intent(getAttachActivity(), ShouKuanListActivity.class);
                                    // The string extra "alipayCash" is what ShouKuanListActivity
                                    // receives as its "flag" for this entry.
                                    intent.putExtra("flag", "alipayCash");
                                    startActivity(intent);
                                }

                            }
                        }).show();
            }

        }else if (view == me_yuyue){
            startActivity(HuoZhuYuYueHuoYuanActivity.class);
        }else if (view == me_fapiao){
            //开票需要先完成实名认证和企业认证
            if (AppApplication.info.getCompanyInfoVo()!=null && AppApplication.info.getCompanyInfoVo().getCompanyUserStatus() != 1){
                toast("请先到(我的->个人资料)进行实名认证");
                return;
            }
            // Invoicing needs both user status 1 and company status 1; with null company info both
            // checks are skipped.
            if (AppApplication.info.getCompanyInfoVo()!=null && AppApplication.info.getCompanyInfoVo().getCompanyStatus() != 1){
                toast("请先到(我的->个人资料)进行企业认证");
                return;
            }
            startActivity(KaiPiaoListActivity.class);
        }else if (view == me_kefu){
            // Dials kefuMobile, which may still be the empty string if base data never arrived.
            ToolUtils.callPhone(kefuMobile,getAttachActivity());
        }else if (view == me_zxts){
            startActivity(ZiXunTouSuListActivity.class);
        }else if (view == me_shezhi){

            // Result code 666 from the settings screen sends the user to login and finishes the
            // host activity.
            startActivityForResult(SheZhiActivity.class, (resultCode, data) -> {
                if (resultCode == 666){
                    startActivity(LoginActivity.class);
                    finish();
                }
            });
        }else if (view == bank_layer){
            startActivity(BankListActivity.class);
        }else if (view == me_daijiedan || view == me_daizhuanghuo || view == me_yunshuzhong
        || view == me_daishenhe || view == me_daipingjia){
            // Order-count taps first switch the host to its page 2, then the orders fragment ddhzf
            // to a tab: awaiting order 1, awaiting loading 2, in transit 3, under review 4,
            // awaiting rating 5.
            getAttachActivity().setPage(2);
            switch (view.getId()){
                case R.id.me_daijiedan:
                    ((MainActivity) getAttachActivity()).ddhzf.setPage(1);
                    break;
                case R.id.me_daizhuanghuo:
                    ((MainActivity) getAttachActivity()).ddhzf.setPage(2);
                    break;
                case R.id.me_yunshuzhong:
                    ((MainActivity) getAttachActivity()).ddhzf.setPage(3);
                    break;
                case R.id.me_daishenhe:
                    ((MainActivity) getAttachActivity()).ddhzf.setPage(4);
                    break;
                case R.id.me_daipingjia:
                    ((MainActivity) getAttachActivity()).ddhzf.setPage(5);
                    break;
            }

        }

    }

    /**
     * Returns the opposite of the base class default.
     */
    @Override
    public boolean isStatusBarEnabled() {
        // 使用状态栏沉浸式
        return !super.isStatusBarEnabled();
    }

    /**
     * Reads the header's current scrim state so the status bar font is correct at initial setup,
     * before any scrim change arrives.
     */
    @Override
    public boolean isStatusBarDarkFont() {
        // 根据标题栏是否折叠决定状态栏字体颜色
        return ctl_me_bar.isScrimsShown();
    }
    @Override
    public void onScrimsStateChange(XCollapsingToolbarLayout layout, boolean shown) {
        // 当趋近于折叠时，给状态栏文字设置成深色
        if (shown) {
            // Calling init applies the changed font colour to the status bar.
            getStatusBarConfig().statusBarDarkFont(true).init();
        } else {
            getStatusBarConfig().statusBarDarkFont(false).init();
        }
    }

    /**
     * Set by step one and used both in the first auth URL and in the token request of step two.
     */
    private String verify_id;
    /**
     * 0 while the identity auth is open and 1 while the user auth is open; the callback reads it
     * to choose the next step.
     */
    private int sqFlag = 0;
    //第一步：获取支付宝身份认证的 verify_id，然后发起授权
    final void goToBangDingZFB1(){
        // Step one: asks the server for a verify id and continues to auth only on code 200,
        // otherwise shows the server message if there is one.
        EasyHttp.post(getAttachActivity()).api(new GetZhiFuBaoVerifyIdApi()
                .setAccessToken(AppApplication.token!=null&&!AppApplication.token.equals("") ? AppApplication.token : "null")
        ).request(new HttpCallback<ResultStringBean>(this) {
            @Override
            public void onSucceed(ResultStringBean data) {
                if (OnTokenInvalid.doIt(getAttachActivity(),data)){
                    return;
                }
                if (data.getCode() == 200){
                    verify_id = data.getResult();
                    auth();
                }else{
                    if (data.getMessage() != null){
                        toast(data.getMessage());
                    }
                }
            }
        });
    }

    public void auth() {
        Map < String , String > bizParams = new HashMap <> ();
        // Each launch gets a fresh random state value, and the verify id from step one is passed
        // as cert_verify_id.
        bizParams.put("url","https://authweb.alipay.com/auth?auth_type=PURE_OAUTH_SDK&app_id=YOUR_ALIPAY_APP_ID&scope=id_verify&state="+newAuthState()+"&cert_verify_id="+verify_id);
        String scheme = "xxx";
        OpenAuthTask openAuthTask = new OpenAuthTask(getAttachActivity());
        // Reset to 0 before execute so the shared callback routes this auth result to
        // goToBangDingZFB2.
        sqFlag = 0;
        openAuthTask.execute(scheme, OpenAuthTask.BizType.AccountAuth, bizParams, callback, false);
    }

    private String auth_code;
    /**
     * Shared by both auth launches; any result other than OpenAuthTask.OK is ignored without a
     * message. The returned code is kept in auth_code for the following server request.
     */
    private OpenAuthTask.Callback callback = new OpenAuthTask.Callback() {
        @Override
        public void onResult(int resultCode, String s, Bundle bundle) {
            if (resultCode == OpenAuthTask.OK) {
                auth_code = bundle.getString("auth_code");
                if (sqFlag == 0) {
                    goToBangDingZFB2();
                }else {
                    goToBangDingZFB4();
                }
            }
        }
    };

    /**
     * Step two: posts the auth code, verify id and user id; only code 200 moves on to the second
     * auth.
     */
    private void goToBangDingZFB2(){
        EasyHttp.post(getAttachActivity()).api(new GetZhiFuBaoTokenApi()
                .setAccessToken(AppApplication.token!=null&&!AppApplication.token.equals("") ? AppApplication.token : "null")
                .setcode(auth_code).setverifyId(verify_id).setuserId(AppApplication.info.getId())
        ).request(new HttpCallback<ResultStringBean>(this) {
            @Override
            public void onSucceed(ResultStringBean data) {
                if (OnTokenInvalid.doIt(getAttachActivity(),data)){
                    return;
                }
                if (data.getCode() == 200){
                    goToBangDingZFB3();
                }else{
                    if (data.getMessage() != null){
                        toast(data.getMessage());
                    }
                }

            }
        });
    }

    private void goToBangDingZFB3(){
        Map < String , String > bizParams = new HashMap <> ();
        // The second auth asks for the auth_user scope and carries no verify id.
        bizParams.put("url","https://authweb.alipay.com/auth?auth_type=PURE_OAUTH_SDK&app_id=YOUR_ALIPAY_APP_ID&scope=auth_user&state="+newAuthState());

        String scheme = "xxx";
        OpenAuthTask openAuthTask = new OpenAuthTask(getAttachActivity());
        // Set to 1 so the callback routes this result to goToBangDingZFB4.
        sqFlag = 1;
        openAuthTask.execute(scheme, OpenAuthTask.BizType.AccountAuth, bizParams, callback, false);
    }

    /**
     * Final step: posts the second auth code with the user id and shows a success toast on code
     * 200; the shared info is not refreshed here, so the Alipay flag updates on the next resume.
     */
    private void goToBangDingZFB4(){
        EasyHttp.post(getAttachActivity()).api(new GetZhiFuBaoInfoApi()
                .setAccessToken(AppApplication.token!=null&&!AppApplication.token.equals("") ? AppApplication.token : "null")
                .setcode(auth_code).setuserId(AppApplication.info.getId())
        ).request(new HttpCallback<ResultStringBean>(this) {
            @Override
            public void onSucceed(ResultStringBean data) {
                if (OnTokenInvalid.doIt(getAttachActivity(),data)){
                    return;
                }
                if (data.getCode() == 200){
                    toast("绑定成功");
                }else{
                    if (data.getMessage() != null){
                        toast(data.getMessage());
                    }
                }

            }
        });
    }

    private String kefuMobile = "";

    /**
     * Builds a 32-character lowercase hex state from 16 random bytes; %02x prints a negative byte
     * as its unsigned value, e.g. -1 becomes "ff", so each byte always yields two characters.
     */
    private static String newAuthState() {
        byte[] bytes = new byte[16];
        new SecureRandom().nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
