/*
 * Handles the server reply to uploading an ID card photo during driver certification. On code 200
 * it hides the hint over the tapped image slot, shows the picked image there, and copies the
 * recognized fields into the form views and into result1. fileType picks the side:
 * "IDCARD_FONT_PIC" fills name, number, sex and birth, and any other value fills the validity
 * dates and issue. currentImg, fileType and outer.data are read when the reply arrives, so they
 * must stay unchanged until then.
 */
package com.braravel.huoyun.ui.activity;

import android.view.View;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.braravel.huoyun.http.glide.GlideApp;
import com.braravel.huoyun.http.response.OnTokenInvalid;
import com.braravel.huoyun.http.response.ResultClassBean;

class SiJiRenZheng1Activity$3$1 extends HttpCallback<ResultClassBean> {
    /**
     * Enclosing upload callback; gives access to the activity and to the list of picked image
     * paths.
     */
    final SiJiRenZheng1Activity$3 outer;

    SiJiRenZheng1Activity$3$1(SiJiRenZheng1Activity$3 outer, OnHttpListener listener) {
        super(listener);
        this.outer = outer;
    }

    @Override
    public void onSucceed(ResultClassBean resultClassBean) {
        // When the token check returns true, the reply is not handled further.
        if (OnTokenInvalid.doIt(outer.activity, resultClassBean)) return;

        if (resultClassBean.getCode() == 200) {
            // The reference comparison decides which hint label to hide: the first image slot
            // hides id1_txt, and any other slot hides id2_txt.
            if (outer.activity.currentImg == outer.activity.sjrz_id_img1) {
                outer.activity.id1_txt.setVisibility(View.GONE);
            } else {
                outer.activity.id2_txt.setVisibility(View.GONE);
            }
            // The first entry of the outer list is cast to String and loaded as the local image
            // path.
            GlideApp.with(outer.activity.getActivity())
                    .load((String) outer.data.get(0))
                    .into(outer.activity.currentImg);

            if (outer.activity.fileType.equals("IDCARD_FONT_PIC")) {
                outer.activity.sjrz_cet_name.setText(resultClassBean.getResult().getName());
                outer.activity.sjrz_cet_id.setText(resultClassBean.getResult().getNum());
                outer.activity.sjrz_cet_sex.setText(resultClassBean.getResult().getSex());
                outer.activity.sjrz_cet_birthday.setText(resultClassBean.getResult().getBirth());

                outer.activity.result1.setIdCardFontPicFileId(resultClassBean.getResult().getFileId());
                outer.activity.result1.setName(resultClassBean.getResult().getName());
                outer.activity.result1.setSex(resultClassBean.getResult().getSex());
                outer.activity.result1.setNum(resultClassBean.getResult().getNum());
                outer.activity.result1.setAddress(resultClassBean.getResult().getAddress());
                outer.activity.result1.setBirth(resultClassBean.getResult().getBirth());
                outer.activity.result1.setNationality(resultClassBean.getResult().getNationality());
            } else {
                outer.activity.sjrz_cet_id_start_date.setText(resultClassBean.getResult().getStartDate());
                outer.activity.sjrz_cet_id_end_date.setText(resultClassBean.getResult().getEndDate());

                outer.activity.result1.setIdCardBackPicFileId(resultClassBean.getResult().getFileId());
                // Dashes are stripped before storing, so a dash-separated year-month-day value is
                // kept as eight digits while the text field keeps the dashed form.
                outer.activity.result1.setStartDate(resultClassBean.getResult().getStartDate().replaceAll("-", ""));
                outer.activity.result1.setEndDate(resultClassBean.getResult().getEndDate().replaceAll("-", ""));
                outer.activity.result1.setIssue(resultClassBean.getResult().getIssue());
            }
        } else {
            // Non-200 replies toast the server message and leave the form and result1 unchanged.
            if (resultClassBean.getMessage() != null)
                outer.activity.toast(resultClassBean.getMessage());
        }
    }

    @Override
    public void onFail(Exception e) {
        // Network or parse failures toast "Upload failed, please choose again and upload".
        outer.activity.toast("上传失败，请重新选择上传");
    }
}
