/*
 * Handles the server reply to uploading a driving licence photo during driver certification. On
 * code 200 it loads the picked image into the tapped slot, hides that slot's hint and stores the
 * recognized fields. "DRIVER_FONT_PIC" fills the number, issue date, validity dates and permitted
 * class into the form and stores the name, sex and address in result1 as well. Any other fileType
 * counts as the back side, and only the archive number and file id are stored. currentImg,
 * fileType and outer.data must hold the values from the upload until the reply arrives.
 */
package com.braravel.huoyun.ui.activity;

import android.view.View;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.braravel.huoyun.http.glide.GlideApp;
import com.braravel.huoyun.http.response.OnTokenInvalid;
import com.braravel.huoyun.http.response.ResultClassBean;

class SiJiRenZheng2Activity$3$1 extends HttpCallback<ResultClassBean> {
    /**
     * Enclosing upload callback; supplies the activity and the picked image path list.
     */
    final SiJiRenZheng2Activity$3 outer;

    SiJiRenZheng2Activity$3$1(SiJiRenZheng2Activity$3 outer, OnHttpListener listener) {
        super(listener);
        this.outer = outer;
    }

    @Override
    public void onSucceed(ResultClassBean resultClassBean) {
        // When the token check returns true, the reply is dropped.
        if (OnTokenInvalid.doIt(outer.activity, resultClassBean)) return;
        if (resultClassBean.getCode() == 200) {
            GlideApp.with(outer.activity.getActivity())
                    .load((String) outer.data.get(0))
                    .into(outer.activity.currentImg);
            // The first licence slot hides id1_txt, and any other slot hides id2_txt.
            if (outer.activity.currentImg == outer.activity.sjrz_jsz_img1) {
                outer.activity.id1_txt.setVisibility(View.GONE);
            } else {
                outer.activity.id2_txt.setVisibility(View.GONE);
            }
            if (outer.activity.fileType.equals("DRIVER_FONT_PIC")) {
                outer.activity.sjrz_cet_jszh.setText(resultClassBean.getResult().getNum());
                outer.activity.sjrz_cet_cclzrq.setText(resultClassBean.getResult().getIssueDate());
                outer.activity.sjrz_cet_jsz_start_date.setText(resultClassBean.getResult().getStartDate());
                outer.activity.sjrz_cet_jsz_end_date.setText(resultClassBean.getResult().getEndDate());
                outer.activity.sjrz_cet_zjcx.setText(resultClassBean.getResult().getDriverType());

                outer.activity.result1.setName(resultClassBean.getResult().getName());
                outer.activity.result1.setNum(resultClassBean.getResult().getNum());
                outer.activity.result1.setSex(resultClassBean.getResult().getSex());
                outer.activity.result1.setDriverType(resultClassBean.getResult().getDriverType());
                // Each date is null-checked before its dashes are stripped, because replaceAll on
                // a null would throw; a missing date leaves the earlier result1 value in place.
                if (resultClassBean.getResult().getStartDate() != null) {
                    outer.activity.result1.setStartDate(resultClassBean.getResult().getStartDate().replaceAll("-", ""));
                }
                if (resultClassBean.getResult().getEndDate() != null) {
                    outer.activity.result1.setEndDate(resultClassBean.getResult().getEndDate().replaceAll("-", ""));
                }
                if (resultClassBean.getResult().getIssueDate() != null) {
                    outer.activity.result1.setIssueDate(resultClassBean.getResult().getIssueDate().replaceAll("-", ""));
                }
                outer.activity.result1.setAddr(resultClassBean.getResult().getAddr());
                outer.activity.result1.setDriverFontPicFileID(resultClassBean.getResult().getFileId());
            } else {
                // No form views change for the back side.
                outer.activity.result1.setArchiveNo(resultClassBean.getResult().getArchiveNo());
                outer.activity.result1.setDriverBackPicFileID(resultClassBean.getResult().getFileId());
            }
        } else {
            // Non-200 replies toast the server message if one is present.
            if (resultClassBean.getMessage() != null)
                outer.activity.toast(resultClassBean.getMessage());
        }
    }

    @Override
    public void onFail(Exception e) {
        outer.activity.toast("上传失败，请重新选择上传");
    }
}
