/*
 * Shows the logged-in user's evaluation summary above two pager tabs of MyEvaluteFragment. The
 * header holds an avatar and a masked phone number from AppApplication.info, and the scores come
 * from SiJiEvaluteApi. initView binds the views and builds the tabs. initData fills the header
 * through setInfo and then sends the request, whose callback writes rates, counts and star ratings
 * into the views bound earlier. Any exception thrown in initData, including one from setInfo, is
 * swallowed and skips the rest of that method.
 */
package com.braravel.huoyun.ui.activity;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.google.android.material.tabs.TabLayout;
import com.hjq.base.FragmentPagerAdapter;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.layout.NestedViewPager;
import com.braravel.huoyun.R;
import com.braravel.huoyun.app.AppActivity;
import com.braravel.huoyun.app.AppApplication;
import com.braravel.huoyun.app.AppFragment;
import com.braravel.huoyun.http.glide.GlideApp;
import com.braravel.huoyun.http.request.SiJiEvaluteApi;
import com.braravel.huoyun.http.response.MyEvaluteBean;
import com.braravel.huoyun.http.response.OnTokenInvalid;
import com.braravel.huoyun.http.response.UserInfoBean;
import com.braravel.huoyun.ui.fragment.MyEvaluteFragment;

import per.wsj.library.AndRatingBar;

public class WoDePingJiaActivity  extends AppActivity {
    private TabLayout wdpj_tl;
    private NestedViewPager wdpj_viewpager;
    private AppCompatImageView myevaluate_img_photo;
    private AppCompatTextView myevaluate_me_phone;
    private AppCompatTextView tv_myevalute_totalEvaluate;
    private AppCompatTextView tv_wdpj_totalEvaluate;
    private AppCompatTextView tv_wdpj_riskControlRate;
    private AndRatingBar arb_wdpj_transportEfficiency;
    private AndRatingBar arb_evalute_transportationSafety;
    private AndRatingBar arb_evalute_serviceQuality;
    private AndRatingBar arb_evalute_customerSatisfaction;

    private FragmentPagerAdapter<AppFragment<?>> mPagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.wodepingjia_activity;
    }

    @Override
    protected void initView() {
        wdpj_tl = findViewById(R.id.wdpj_tl);
        wdpj_viewpager = findViewById(R.id.wdpj_viewpager);
        myevaluate_img_photo = findViewById(R.id.myevaluate_img_photo);
        myevaluate_me_phone = findViewById(R.id.myevaluate_me_phone);
        tv_myevalute_totalEvaluate = findViewById(R.id.tv_myevalute_totalEvaluate);
        tv_wdpj_totalEvaluate = findViewById(R.id.tv_wdpj_totalEvaluate);
        arb_wdpj_transportEfficiency = findViewById(R.id.arb_wdpj_transportEfficiency);
        arb_evalute_transportationSafety = findViewById(R.id.arb_evalute_transportationSafety);
        arb_evalute_serviceQuality = findViewById(R.id.arb_evalute_serviceQuality);
        arb_evalute_customerSatisfaction = findViewById(R.id.arb_evalute_customerSatisfaction);
        tv_wdpj_riskControlRate = findViewById(R.id.tv_wdpj_riskControlRate);

        // The two tabs differ only in the string argument passed to newInstance, "1" or "2", and
        // they appear in the order they are added.
        mPagerAdapter = new FragmentPagerAdapter<>(this);
        mPagerAdapter.addFragment(MyEvaluteFragment.newInstance("1"),"收到的评价");
        mPagerAdapter.addFragment(MyEvaluteFragment.newInstance("2"),"发表的评价");

        wdpj_viewpager.setAdapter(mPagerAdapter);
        wdpj_tl.setupWithViewPager(wdpj_viewpager);



    }

    @Override
    protected void initData() {

        // setInfo runs before the request is built, so an exception inside it, or a null
        // AppApplication.info reaching getId, jumps to the empty catch and no evaluation request
        // is sent. A null or empty token is sent as the literal string "null".
        try{
            setInfo(AppApplication.info);
            //师傅评价
            EasyHttp.post(this)
                    .api(new SiJiEvaluteApi()
                            .setAccessToken(AppApplication.token != null && !AppApplication.token.equals("")?AppApplication.token:"null")
                            .setUserId(AppApplication.info.getId()))
                    .request(new HttpCallback<MyEvaluteBean>(this) {
                        @Override
                        public void onSucceed(MyEvaluteBean data) {
                            // When OnTokenInvalid.doIt returns true the response is dropped before
                            // its code is checked. Any code other than 200 leaves the views
                            // unchanged.
                            if (OnTokenInvalid.doIt(WoDePingJiaActivity.this,data)){
                                return;
                            }
                            if (data.getCode() == 200) {
                                tv_myevalute_totalEvaluate.setText(data.getResult().getGoodRate()+"%");
                                tv_wdpj_totalEvaluate.setText(data.getResult().getTotalEvaluate()+"条评价");
                                tv_wdpj_riskControlRate.setText(data.getResult().getRiskControlRate()+"%");
                                // Each score is multiplied by 20 before setRating, so a value of 4
                                // gives a rating of 80.
                                arb_wdpj_transportEfficiency.setRating(data.getResult().getTransportEfficiency()*20);

                                arb_evalute_transportationSafety.setRating(data.getResult().getTransportationSafety()*20);
                                arb_evalute_serviceQuality.setRating(data.getResult().getServiceQuality()*20);
                                arb_evalute_customerSatisfaction.setRating(data.getResult().getCustomerSatisfaction()*20);

                                arb_wdpj_transportEfficiency.setIsIndicator(true);
                            }
                        }
                    });


        }catch (Exception e){

        }
    }

    /**
     * Copies the registration status and the driver and company info from result onto
     * AppApplication.info, then loads the avatar and shows the phone. A null result leaves
     * everything untouched.
     */
    private void setInfo(UserInfoBean.Result result) {
        if (result != null) {
            AppApplication.info.setRegistStatus(result.getRegistStatus());

            AppApplication.info.setDriverInfoVo(result.getDriverInfoVo());
            AppApplication.info.setCompanyInfoVo(result.getCompanyInfoVo());

            try {
                String loadAvatar = EasyConfig.getInstance().getServer().getHost() +
                        "freight/file/view/" + result.getAvatar() + "?accessToken=" +
                        AppApplication.token + "&preview=true";
                // The image URL is built from the server host, the avatar id and the token.
                // CenterCrop followed by CircleCrop gives a round image, and R.mipmap.user shows
                // while loading and on error. Exceptions here are caught, so the phone text below
                // is still set.
                GlideApp.with(this)
                        .load(loadAvatar)
                        .placeholder(R.mipmap.user)
                        .error(R.mipmap.user)
                        .transform(new MultiTransformation(new CenterCrop(),new CircleCrop()))
                        .into(myevaluate_img_photo);

            } catch (Exception e) {

            }

            String ph = result.getMobile() ;
            // Keeps the first three characters and those from index 7 to 10, with four asterisks
            // in between, so 01234567890 becomes 012****7890. A null mobile, or one shorter than
            // 11 characters, throws here.
            myevaluate_me_phone.setText(ph.substring(0,3)+"****"+ph.substring(7,11));
        }
    }
}
