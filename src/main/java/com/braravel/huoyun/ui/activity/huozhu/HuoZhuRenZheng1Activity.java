/*
 * Collects the user's ID card details for verification. On start, getData fetches any saved card
 * record and fills both photos and the six text fields. Picking the front or back photo uploads it
 * for recognition and writes the returned fields into the shared result1 object. The commit button
 * validates the text fields and both file IDs, then asks for confirmation; on confirm, submitInfo
 * sends result1 in one request. Photo picks and field taps do nothing unless the company user
 * status is 0, and a result code of 666 from the follow-up screen closes this one.
 */
package com.braravel.huoyun.ui.activity.huozhu;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.view.ClearEditText;
import com.hjq.widget.view.SubmitButton;
import com.braravel.huoyun.R;
import com.braravel.huoyun.aop.SingleClick;
import com.braravel.huoyun.app.AppActivity;
import com.braravel.huoyun.app.AppApplication;
import com.braravel.huoyun.http.glide.GlideApp;
import com.braravel.huoyun.http.request.GetCardInfoApi;
import com.braravel.huoyun.http.request.UploadCardInfoApi;
import com.braravel.huoyun.http.request.UploadCardInfoApi2;
import com.braravel.huoyun.http.response.OnTokenInvalid;
import com.braravel.huoyun.http.response.ResultClassBean;
import com.braravel.huoyun.http.response.UrlTool;
import com.braravel.huoyun.ui.activity.CommonTiJiaoHouActivity;
import com.braravel.huoyun.ui.activity.ImageSelectActivity;
import com.braravel.huoyun.ui.dialog.MessageDialog;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;

public final class HuoZhuRenZheng1Activity extends AppActivity {
    AppCompatImageView hzrz_id_img1;
    AppCompatImageView hzrz_id_img2;
    ClearEditText hzrz_cet_name;
    ClearEditText hzrz_cet_id;
    ClearEditText hzrz_cet_sex;
    ClearEditText hzrz_cet_birthday;
    ClearEditText hzrz_cet_id_start_date;
    ClearEditText hzrz_cet_id_end_date;
    SubmitButton next_commit;
    /**
     * Holds every value that submitInfo sends. It starts as an empty Result so the upload
     * callbacks can call setters even when no saved record was fetched; a successful fetch
     * replaces it with the server's object.
     */
    ResultClassBean.Result result1 = new ResultClassBean.Result();
    private AppCompatTextView id1_txt;
    private AppCompatTextView id2_txt;

    @Override
    protected int getLayoutId() {
        return R.layout.huozhurenzheng1_activity;
    }

    @Override
    protected void initView() {
        hzrz_id_img1 = findViewById(R.id.hzrz_id_img1);
        hzrz_id_img2 = findViewById(R.id.hzrz_id_img2);
        hzrz_cet_name = findViewById(R.id.hzrz_cet_name);
        hzrz_cet_id = findViewById(R.id.hzrz_cet_id);
        hzrz_cet_sex = findViewById(R.id.hzrz_cet_sex);
        hzrz_cet_birthday = findViewById(R.id.hzrz_cet_birthday);
        hzrz_cet_id_start_date = findViewById(R.id.hzrz_cet_id_start_date);
        hzrz_cet_id_end_date = findViewById(R.id.hzrz_cet_id_end_date);
        next_commit = findViewById(R.id.next_commit);
        id1_txt = findViewById(R.id.id1_txt);
        id2_txt = findViewById(R.id.id2_txt);

        // The text fields are registered too, so tapping one reaches onClick, which only shows a
        // hint to upload the card.
        setOnClickListener(hzrz_id_img1, hzrz_id_img2, hzrz_cet_name, hzrz_cet_id, hzrz_cet_sex,
                hzrz_cet_birthday, hzrz_cet_id_start_date, hzrz_cet_id_end_date, next_commit);

    }


    @Override
    protected void initData() {
        // Any exception thrown while building the request, for example from reading the cached
        // user info, is reported to Bugly instead of crashing the screen.
        try {
            getData();//从服务器上获取信息
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }

    }

    private void getData() {
        EasyHttp.post(this)
                .api(new GetCardInfoApi()
                        .setAccessToken((AppApplication.token != null && !AppApplication.token.equals("")) ? AppApplication.token : "null")
                        .setUserId(AppApplication.info.getId()))
                .request(new HttpCallback<ResultClassBean>(this) {
                    @Override
                    public void onSucceed(ResultClassBean result) {
                        // When the token check reports true, it has already handled the response,
                        // so nothing else runs.
                        if (OnTokenInvalid.doIt(HuoZhuRenZheng1Activity.this, result))
                            return;
                        if (result.getCode() == 200) {
                            // A record only counts as existing when it has a non-null id;
                            // otherwise the fields stay empty and the sample placeholders remain.
                            if (result.getResult() != null && result.getResult().getId() != null) {

                                // Placeholder and error use the blank sample image, so a missing
                                // or unloadable front file still shows the sample.
                                GlideApp.with(getActivity())
                                        .load(UrlTool.getFileUrl(result.getResult().getIdCardFontPicFileId(), AppApplication.token))
                                        .placeholder(R.mipmap.rz_sfz_zm)
                                        .error(R.mipmap.rz_sfz_zm)
                                        .into(hzrz_id_img1);

                                GlideApp.with(getActivity())
                                        .load(UrlTool.getFileUrl(result.getResult().getIdCardBackPicFileId(), AppApplication.token))
                                        .placeholder(R.mipmap.rz_sfz_fm)
                                        .error(R.mipmap.rz_sfz_fm)
                                        .into(hzrz_id_img2);
                                // result1 now refers to the same object as result.getResult(), so
                                // the dash stripping below also changes what the date fields
                                // display.
                                result1 = result.getResult();
                                // The hint label under each photo is hidden only when that side
                                // already has a non-empty file ID.
                                id1_txt.setVisibility((result.getResult().getIdCardFontPicFileId() != null && !"".equals(result.getResult().getIdCardFontPicFileId())) ? View.GONE : View.VISIBLE);
                                id2_txt.setVisibility((result.getResult().getIdCardBackPicFileId() != null && !"".equals(result.getResult().getIdCardBackPicFileId())) ? View.GONE : View.VISIBLE);
                                // Dates are stored without dashes, so YYYY-MM-DD becomes YYYYMMDD.
                                // Because of the shared reference, the date fields filled below
                                // show the stripped form too.
                                if (result.getResult().getStartDate() != null)
                                result1.setStartDate(result.getResult().getStartDate().replaceAll("-", ""));
                                if (result.getResult().getEndDate() != null)
                                result1.setEndDate(result.getResult().getEndDate().replaceAll("-", ""));
                                hzrz_cet_name.setText(result.getResult().getName());
                                hzrz_cet_id.setText(result.getResult().getNum());
                                hzrz_cet_sex.setText(result.getResult().getSex());
                                hzrz_cet_birthday.setText(result.getResult().getBirth());
                                hzrz_cet_id_start_date.setText(result.getResult().getStartDate());
                                hzrz_cet_id_end_date.setText(result.getResult().getEndDate());
                            }
                        } else {
                            if (result.getMessage() != null)
                                toast(result.getMessage());
                        }


                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // super.onFail runs first; the extra connection toast appears only when
                        // the exception text contains CancelException.
                        if (e.toString().contains("CancelException")) {
                            toast("服务器连接异常");
                        }
                    }
                });
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // Taps on anything except the commit button are ignored unless the company user status is
        // 0, so saved data cannot be re-uploaded after submission.
        if (view != next_commit && AppApplication.info.getCompanyInfoVo().getCompanyUserStatus() != 0) {
            return;
        }
        if (view == hzrz_id_img1) {
            //身份证正面得到url解析数据
            ImageSelectActivity.start(HuoZhuRenZheng1Activity.this, data -> {
                EasyHttp.post(this)
                        .api(new UploadCardInfoApi()
                                .setFile(new File(data.get(0)))
                                .setAccessToken((AppApplication.token != null && !AppApplication.token.equals("")) ? AppApplication.token : "null")
                                .setUserId(AppApplication.info.getId())
                                .setFileType("IDCARD_FONT_PIC"))
                        .request(new HttpCallback<ResultClassBean>(this) {
                            @Override
                            public void onSucceed(ResultClassBean result) {
                                if (OnTokenInvalid.doIt(HuoZhuRenZheng1Activity.this, result))
                                    return;
                                if (result.getCode() == 200) {
                                    // The preview loads the local file that was picked, not the
                                    // server copy.
                                    GlideApp.with(getActivity())
                                            .load(data.get(0))
                                            .into(hzrz_id_img1);
                                    hzrz_cet_name.setText(result.getResult().getName());
                                    hzrz_cet_id.setText(result.getResult().getNum());
                                    hzrz_cet_sex.setText(result.getResult().getSex());
                                    hzrz_cet_birthday.setText(result.getResult().getBirth());

                                    // The front side supplies the identity fields. Its file ID is
                                    // what the commit check looks for, and the numbered notes
                                    // count toward the fields submitted.
                                    result1.setIdCardFontPicFileId(result.getResult().getFileId());//正面1
                                    result1.setName(result.getResult().getName());//2
                                    result1.setSex(result.getResult().getSex());//3
                                    result1.setNum( result.getResult().getNum());//4
                                    result1.setAddress(result.getResult().getAddress());//7
                                    result1.setBirth(result.getResult().getBirth());//8
                                    result1.setNationality(result.getResult().getNationality());//9
                                } else {
                                    if (result.getMessage() != null)
                                        toast(result.getMessage());
                                }


                            }

                            @Override
                            public void onFail(Exception e) {
                                super.onFail(e);
                                if (e.toString().contains("CancelException")) {
                                    toast("服务器连接异常");
                                }
                            }
                        });
            });
        } else if (view == hzrz_id_img2) {
            if (AppApplication.info.getCompanyInfoVo().getCompanyUserStatus() != 0) {
                return;
            }
            //身份证反面得到url解析数据
            ImageSelectActivity.start(HuoZhuRenZheng1Activity.this, data -> {

                EasyHttp.post(this)
                        .api(new UploadCardInfoApi()
                                .setFile(new File(data.get(0)))
                                .setAccessToken((AppApplication.token != null && !AppApplication.token.equals("")) ? AppApplication.token : "null")
                                .setUserId(AppApplication.info.getId()).
                                setFileType("IDCARD_BACK_PIC"))
                        .request(new HttpCallback<ResultClassBean>(this) {
                            @Override
                            public void onSucceed(ResultClassBean result) {
                                if (OnTokenInvalid.doIt(HuoZhuRenZheng1Activity.this, result))
                                    return;
                                if (result.getCode() == 200) {
                                    GlideApp.with(getActivity())
                                            .load(data.get(0))
                                            .into(hzrz_id_img2);
                                    // The date fields show the server's dashed format, while
                                    // result1 keeps the stripped form that submitInfo sends.
                                    hzrz_cet_id_start_date.setText(result.getResult().getStartDate());
                                    hzrz_cet_id_end_date.setText(result.getResult().getEndDate());

                                    // The back side supplies the validity dates and issue field,
                                    // and its file ID is checked on commit.
                                    result1.setIdCardBackPicFileId(result.getResult().getFileId());//反面1
                                    result1.setStartDate(result.getResult().getStartDate().replaceAll("-", ""));//5
                                    result1.setEndDate(result.getResult().getEndDate().replaceAll("-", ""));//6
                                    result1.setIssue(result.getResult().getIssue());//10


                                } else {
                                    if (result.getMessage() != null)
                                        toast(result.getMessage());
                                }


                            }

                            @Override
                            public void onFail(Exception e) {
                                super.onFail(e);
                                if (e.toString().contains("CancelException")) {
                                    toast("服务器连接异常");
                                }
                            }
                        });

            });
        } else if (view == hzrz_cet_name || view == hzrz_cet_id || view == hzrz_cet_sex || view == hzrz_cet_birthday || view == hzrz_cet_id_start_date || view == hzrz_cet_id_end_date) {
            // The text fields are only filled by recognition, so tapping one points the user to
            // the photo upload.
            toast("请上传身份证自动识别");
        } else if (view == next_commit) {
            // Checks run in order: all six text fields must be non-empty, then the front file ID,
            // then the back file ID. The first failure shows a toast and the error state and
            // stops.
            if (hzrz_cet_name.getText().toString().equals("") || hzrz_cet_id.getText().toString().equals("") || hzrz_cet_sex.getText().toString().equals("") || hzrz_cet_birthday.getText().toString().equals("") || hzrz_cet_id_start_date.getText().toString().equals("") || hzrz_cet_id_end_date.getText().toString().equals("")) {
                toast("请重新上传身份证识别信息");
                showError();
                return;
            }
            // Only null is rejected here; an empty file ID passes.
            if (result1.getIdCardFontPicFileId() == null) {
                toast("请上传身份证正面照");
                showError();
                return;
            }
            if (result1.getIdCardBackPicFileId() == null) {
                toast("请上传身份证背面照");
                showError();
                return;
            }
            // Only status 0 or 3 reaches the confirmation dialog. Any other status shows success
            // and closes after one second without sending anything.
            if(AppApplication.info.getCompanyInfoVo().getCompanyUserStatus()==0 || AppApplication.info.getCompanyInfoVo().getCompanyUserStatus()==3) {
                new MessageDialog.Builder(getActivity())
                        .setTitle("确认提交")
                        .setMessage("请确认您提交的认证信息真实准确")
                        // 确定按钮文本
                        .setConfirm("提交")
                        .setCancel("再看看")
                        .setListener(new MessageDialog.OnListener() {
                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                // The request is sent only after the user confirms.
                                submitInfo();
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {
                                // Cancelling resets the button so the user can press it again.
                                next_commit.reset();
                            }
                        })
                        .setCancelable(false, R.id.close_btn)
                        .setTextColor(R.id.tv_ui_cancel, getResources().getColor(R.color.gray))
                        .setTextColor(R.id.tv_ui_confirm, getResources().getColor(R.color.common_accent_color))
                        .show();
            }else {
                next_commit.showSucceed();
                postDelayed(() -> {
                    finish();
                }, 1000);
            }
        }
    }

    /**
     * Shows the error state and returns the button to normal after 1000 ms so it can be pressed
     * again.
     */
    private void showError() {
        next_commit.showError();
        postDelayed(() -> {
            next_commit.reset();
        }, 1000);
    }

    /**
     * Sends the token, the user ID and eleven values from result1: the nine identity fields plus
     * both file IDs. The text fields are not read here, so only values from a fetch or upload are
     * submitted.
     */
    final void submitInfo() {
        EasyHttp.post(this)
                .api(new UploadCardInfoApi2()
                        .setAccessToken((AppApplication.token != null && !AppApplication.token.equals("")) ? AppApplication.token : "null")
                        .setUserId(AppApplication.info.getId())
                        .setnum(result1.getNum())
                        .setname(result1.getName())
                        .setaddress(result1.getAddress())
                        .setbirth(result1.getBirth())
                        .setsex(result1.getSex())
                        .setnationality(result1.getNationality())
                        .setstartDate(result1.getStartDate())
                        .setendDate(result1.getEndDate())
                        .setIssue(result1.getIssue())
                        .setidCardFontPicFileId(result1.getIdCardFontPicFileId())
                        .setidCardBackPicFileId(result1.getIdCardBackPicFileId())
                )
                .request(new HttpCallback<ResultClassBean>(this) {
                    @Override
                    public void onSucceed(ResultClassBean result) {
                        if (OnTokenInvalid.doIt(HuoZhuRenZheng1Activity.this, result))
                            return;
                        if (result.getCode() == 200) {
                            // The success state shows for one second before the follow-up screen
                            // opens.
                            next_commit.showSucceed();
                            postDelayed(() -> {
                                Intent intent = new Intent(HuoZhuRenZheng1Activity.this, CommonTiJiaoHouActivity.class);
                                // The follow-up screen's callback passes result code 666 on to
                                // this screen's caller and closes this screen; any other code
                                // leaves it open.
                                startActivityForResult(intent, (resultCode, data) -> {
                                    if (resultCode == 666) {
                                        setResult(666);
                                        finish();
                                    }
                                });
                            }, 1000);

                        } else {
                            if (result.getMessage() != null)
                                toast(result.getMessage());
                            // A non-200 reply resets the button through showError so the user can
                            // retry.
                            showError();
                        }

                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        if (e.toString().contains("CancelException")) {
                            toast("服务器连接异常");
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the 666 request/result pair. finish() does not stop this method, so the cached
        // status is still updated after it.
        if (requestCode == 666 && resultCode == 666) {
            finish();
            // 未认证状态提交后改为状态 2
            if (AppApplication.info.getCompanyInfoVo().getCompanyUserStatus() == 0) {
                // Changes only the cached user info: status 0 becomes 2, so later screens in this
                // process treat the user as submitted.
                AppApplication.info.getCompanyInfoVo().setCompanyUserStatus(2);
            }


        }
    }
}
