/*
 * Shows the signed-in user's profile from the shared AppApplication.info object: avatar, nickname,
 * a masked phone number, and the personal and company verification states. The views are bound
 * once in initView, then refilled on every onResume, so edits made on other screens show up when
 * the user comes back. Taps open the phone-change screen or one of the two verification screens.
 * When a verification screen returns result code 666, this screen closes as well.
 */
package com.braravel.huoyun.ui.activity;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.hjq.widget.layout.SettingBar;
import com.braravel.huoyun.R;
import com.braravel.huoyun.aop.SingleClick;
import com.braravel.huoyun.app.AppActivity;
import com.braravel.huoyun.app.AppApplication;
import com.braravel.huoyun.http.glide.GlideApp;
import com.braravel.huoyun.ui.activity.huozhu.HuoZhuRenZheng1Activity;
import com.braravel.huoyun.ui.activity.huozhu.HuoZhuRenZheng2Activity;

/**
 * @Description 个人信息
 */
public final class PersonalDataActivity2 extends AppActivity {

    private final String mProvince = "广东省";

    private final String mCity = "广州市";

    private final String mArea = "天河区";

    private String mAvatarUrl;

    private SettingBar person_name;

    private AppCompatImageView person_photo;

    private SettingBar person_renzheng;

    private SettingBar person_phone;
    private SettingBar com_renzheng;

    @Override
    protected int getLayoutId() {
        return R.layout.personal_data_activity2;
    }

    @Override
    protected void initView() {
        person_photo = findViewById(R.id.person_photo);
        person_name = findViewById(R.id.person_name);
        person_phone = findViewById(R.id.person_phone);
        person_renzheng = findViewById(R.id.person_renzheng);
        com_renzheng = findViewById(R.id.com_renzheng);
        setOnClickListener(person_photo, person_name, person_phone, person_renzheng, com_renzheng);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // With no user info loaded, refilling is skipped and the views keep whatever they already
        // show.
        if (AppApplication.info == null) {
            return;
        }
        getData();
    }

    private void getData() {
        // Circle-cropped placeholder request; the avatar request below targets the same view, so
        // Glide replaces this load, and the real avatar is drawn without the circle crop.
        GlideApp.with(getActivity())
                .load(R.drawable.avatar_placeholder_ic)
                .placeholder(R.drawable.avatar_placeholder_ic)
                .error(R.drawable.avatar_placeholder_ic)

                .transform(new MultiTransformation(
                        new CenterCrop(), new CircleCrop()))
                .into(person_photo);

        person_name.setRightText(AppApplication.info.getNickName());
        GlideApp.with(this)
                .load(AppApplication.info.getAvatar())
                .placeholder(R.mipmap.user)
                .error(R.mipmap.user)
                .into(person_photo);

        String ph = AppApplication.info.getMobile();

        // The phone number is assumed to be at least 11 characters, or substring throws; for
        // example, 13812345678 becomes 138****5678.
        person_phone.setRightText(ph.substring(0,3)+ "****" +ph.substring(7,11));

        // When there is no company info, the status stays 0 and shows as not verified.
        int cus = 0;
        if (AppApplication.info.getCompanyInfoVo() != null) {
            cus = AppApplication.info.getCompanyInfoVo().getCompanyUserStatus();
        }
        // 0 is not verified, 1 verified, 2 under review; any other value is shown as expired.
        if (cus == 0) {
            person_renzheng.setRightText("未认证");
        } else if (cus == 1) {
            person_renzheng.setRightText("已认证");
        } else if (cus == 2) {
            person_renzheng.setRightText("审核中");
        } else {
            person_renzheng.setRightText("已过期");
        }

        // Same mapping as above, but it reads the company's own status rather than the user's
        // status within the company.
        int cs = 0;
        if (AppApplication.info.getCompanyInfoVo() != null) {
            cs = AppApplication.info.getCompanyInfoVo().getCompanyStatus();
        }
        if (cs == 0) {
            com_renzheng.setRightText("未认证");
        } else if (cs == 1) {
            com_renzheng.setRightText("已认证");
        } else if (cs == 2) {
            com_renzheng.setRightText("审核中");
        } else {
            com_renzheng.setRightText("已过期");
        }
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == person_photo) {

        } else if (view == person_name) {

        } else if (view == person_phone) {
            startActivity(ModifyPhoneActivity.class);
        } else if (view == person_renzheng) {
            Intent intent = new Intent(this, HuoZhuRenZheng1Activity.class);
            // A 666 result from the verification flow also closes this profile screen.
            startActivityForResult(intent, (resultCode, data) -> {
                if (resultCode == 666) {
                    finish();
                }
            });
        }else if (view == com_renzheng) {

            // Company verification opens only once personal verification status is 1; otherwise a
            // toast asks for real-name verification first.
            if (AppApplication.info != null && AppApplication.info.getCompanyInfoVo() != null && AppApplication.info.getCompanyInfoVo().getCompanyUserStatus()==1 ){
                Intent intent = new Intent(this, HuoZhuRenZheng2Activity.class);
                startActivityForResult(intent, (resultCode, data) -> {
                    if (resultCode == 666) {
                        finish();
                    }
                });
            }else {
                toast("请先进行实名认证");
            }

        }
    }
}
