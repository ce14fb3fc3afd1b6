/*
 * Runs a company certification form. On start it loads any saved company record from the server
 * into the text fields and into the shared `result` object. Picking a business-license image
 * uploads it. The fields recognised from that image (name, legal representative, certificate
 * number) are then written into both the form and `result`. On submit, the required fields are
 * checked and, when the company status is 0 or 3, the user confirms before `submitInfo` posts
 * `result` together with the typed phone and bank fields. The screen then ends with result code
 * 666 so callers can react.
 */
package com.braravel.huoyun.ui.activity.huozhu;

import android.app.Activity;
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
import com.braravel.huoyun.aop.DebugLog;
import com.braravel.huoyun.aop.SingleClick;
import com.braravel.huoyun.app.AppActivity;
import com.braravel.huoyun.app.AppApplication;
import com.braravel.huoyun.http.glide.GlideApp;
import com.braravel.huoyun.http.request.GetComInfoApi;
import com.braravel.huoyun.http.request.UploadComInfoApi;
import com.braravel.huoyun.http.request.UploadComInfoApi2;
import com.braravel.huoyun.http.response.OnTokenInvalid;
import com.braravel.huoyun.http.response.ResultClassBean;
import com.braravel.huoyun.http.response.UrlTool;
import com.braravel.huoyun.ui.activity.CommonTiJiaoHouActivity;
import com.braravel.huoyun.ui.activity.ImageSelectActivity;
import com.braravel.huoyun.ui.dialog.MessageDialog;

import java.io.File;

/**
 *  认证
 */
public final class HuoZhuRenZheng2Activity extends AppActivity  {


    //----------------------------------------------------------------------------------------------
    @DebugLog
    public static void start(Activity context){
        // Builds the explicit intent for this screen. The caller's activity is used as the
        // context, so the result is delivered back to that activity.
        Intent intent = new Intent(context, HuoZhuRenZheng2Activity.class);

        // 如果不是 Activity 的context
        if (!(context instanceof Activity)) {

            // 在新的任务栈中启动 Activity
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Request code 666 is also the result code this screen sets before it finishes, so the
        // caller can match both on the same number.
        context.startActivityForResult(intent, 666);
    }

    //----------------------------------------------------------------------------------------------
    AppCompatImageView hzrz_com_img; //yyzz
    /**
     * Each `hzrz_txt_*` label is paired with the `hzrz_cet_*` input declared after it.
     */
    private AppCompatTextView hzrz_txt_com_name;
    ClearEditText hzrz_cet_com_name;
    private AppCompatTextView hzrz_txt_frdb;
    ClearEditText hzrz_cet_frdb;
    private AppCompatTextView hzrz_txt_tel;
    private ClearEditText hzrz_cet_tel;  //用户公司电话
    private AppCompatTextView hzrz_txt_frdb_phone;
    private ClearEditText hzrz_cet_frdb_phone; //法定代表人电话
    private AppCompatTextView hzrz_txt_com_id;
    ClearEditText hzrz_cet_com_id;
    private AppCompatTextView hzrz_txt_com_bank_name;
    private ClearEditText hzrz_cet_com_bank_name;
    private AppCompatTextView hzrz_txt_com_bank_no;
    private ClearEditText hzrz_cet_com_bank_no;

    /**
     * Hint text. It is visible only while the loaded record has no license file id; otherwise it
     * is hidden.
     */
    private AppCompatTextView id1_txt;
    SubmitButton ok_commit;

    // 请求数据集合
    ResultClassBean.Result result = new ResultClassBean.Result();
    //----------------------------------------------------------------------------------------------
    //----------------------------------------------------------------------------------------------
    @Override
    protected int getLayoutId() {
        return R.layout.huozhurenzheng2_activity;
    }

    /**
     * Binds every view by id. This must run before `initData`, because `initData` and `getData`
     * write into these fields.
     */
    @Override
    protected void initView() {
        hzrz_com_img = findViewById(R.id.hzrz_com_img);
        hzrz_txt_com_name = findViewById(R.id.hzrz_txt_com_name);
        hzrz_cet_com_name = findViewById(R.id.hzrz_cet_com_name);
        hzrz_txt_frdb = findViewById(R.id.hzrz_txt_frdb);
        hzrz_cet_frdb = findViewById(R.id.hzrz_cet_frdb);
        hzrz_txt_tel = findViewById(R.id.hzrz_txt_tel);
        hzrz_cet_tel = findViewById(R.id.hzrz_cet_tel);
        hzrz_txt_frdb_phone = findViewById(R.id.hzrz_txt_frdb_phone);
        hzrz_cet_frdb_phone = findViewById(R.id.hzrz_cet_frdb_phone);
        hzrz_txt_com_id = findViewById(R.id.hzrz_txt_com_id);
        hzrz_cet_com_id = findViewById(R.id.hzrz_cet_com_id);
        hzrz_txt_com_bank_name = findViewById(R.id.hzrz_txt_com_bank_name);
        hzrz_cet_com_bank_name = findViewById(R.id.hzrz_cet_com_bank_name);
        hzrz_txt_com_bank_no = findViewById(R.id.hzrz_txt_com_bank_no);
        hzrz_cet_com_bank_no = findViewById(R.id.hzrz_cet_com_bank_no);
        ok_commit = findViewById(R.id.ok_commit);
        id1_txt = findViewById(R.id.id1_txt);
        // The three recognised fields get click listeners only so that tapping them shows a toast
        // in `onClick` asking for the license upload. The phone and bank fields are not
        // registered.
        setOnClickListener(hzrz_com_img,ok_commit,hzrz_cet_com_name,hzrz_cet_frdb,hzrz_cet_com_id);
    }

    /**
     * Runs after `initView`. The status check here uses the same "neither 0 nor 3" test as the
     * image click and the submit button.
     */
    @Override
    protected void initData() {
        //如果是已经认证过的
        if(  AppApplication.info.getCompanyInfoVo().getCompanyStatus()!=0 && AppApplication.info.getCompanyInfoVo().getCompanyStatus()!=3){
            // Turning off focus on the four phone and bank inputs stops typing into them when the
            // status is neither 0 nor 3. Text can still be set by `getData`.
            hzrz_cet_com_bank_name.setFocusable(false);
            hzrz_cet_com_bank_no.setFocusable(false);
            hzrz_cet_tel.setFocusable(false);
            hzrz_cet_frdb_phone.setFocusable(false);
        }
        //不论认没认过都去请求数据
        getData();
    }

    //---------------------------网络请求-----------------------------------------------------------
    private void getData(){
        // Fetches the saved company record. When the token is null or empty, the literal text
        // "null" is sent as the access token instead.
        EasyHttp.post(this)
                .api(new GetComInfoApi()
                        .setAccessToken(AppApplication.token!=null&&!AppApplication.token.equals("")?AppApplication.token:"null")
                        .setUserId(AppApplication.info.getId()))
                .request(new HttpCallback<ResultClassBean>(this) {
            @Override
            public void onSucceed(ResultClassBean data) {
                // When `doIt` returns true, the response is left unprocessed and the message from
                // the interface is not shown.
                if (OnTokenInvalid.doIt(HuoZhuRenZheng2Activity.this,data)) //token失效
                    return; //不执行后面的代码  不提示接口信息
                // Fields are filled only when the code is 200 and the result and its id are both
                // non-null. Otherwise the form stays empty and `result` keeps its initial empty
                // object.
                if (data.getResult() != null && data.getCode() == 200 && data.getResult().getId() != null) {
                    // The license image URL is built from the file id and token. The same mipmap
                    // is shown while loading and on error, so a missing or failed image looks like
                    // the default license picture.
                    GlideApp.with(getActivity())
                            .load(UrlTool.getFileUrl(data.getResult().getCompanyLicenseFileId(),AppApplication.token))
                            .placeholder(R.mipmap.rz_com_yyzz)
                            .error(R.mipmap.rz_com_yyzz).into(hzrz_com_img);
                    //赋值系列
                    result = data.getResult();
                    // Example: a file id of "" or null shows the hint (VISIBLE). Any non-empty id
                    // hides it (GONE).
                    id1_txt.setVisibility(data.getResult().getCompanyLicenseFileId()!=null&&!"".equals(data.getResult().getCompanyLicenseFileId())?View.GONE:View.VISIBLE);
                    hzrz_cet_com_name.setText( data.getResult().getCompanyName());
                    hzrz_cet_frdb.setText(data.getResult().getCompanyUserName());
                    hzrz_cet_com_id.setText(data.getResult().getCertNo());

                    hzrz_cet_tel.setText(data.getResult().getCompanyPhone());
                    hzrz_cet_frdb_phone.setText(data.getResult().getCompanyUserPhone());
                    hzrz_cet_com_bank_name.setText(data.getResult().getBankName());
                    hzrz_cet_com_bank_no.setText(data.getResult().getBankCode());
                }
            }
            // After the base handling, an extra toast is shown only when the exception text
            // contains "CancelException".
            @Override public void onFail(Exception e) {
                super.onFail(e);
                if (e.toString().contains("CancelException")){
                    toast("服务器连接异常");
                }
            }
        });
    }

    //---------------------------activity页面点击触发事件-------------------------------------------
    @SingleClick  //快速点击只触发一次，防止重复点击两次。
    @Override
    public void onClick(View view) {
        // License image tap. It is ignored for statuses other than 0 and 3, the same rule that
        // locked the inputs in `initData`.
        if(view == hzrz_com_img){
            //如果是已经认证过的
            if(  AppApplication.info.getCompanyInfoVo().getCompanyStatus()!=0 && AppApplication.info.getCompanyInfoVo().getCompanyStatus()!=3){
                return;
            }
            // Only the first path in the selected list is used, both for the upload file and for
            // the preview.
            ImageSelectActivity.start(HuoZhuRenZheng2Activity.this, data -> {
            //从上传营业执照的接口获取并赋值
                EasyHttp.post(this)
                        .api(new UploadComInfoApi()
                                .setFile(new File(data.get(0)))
                                .setAccessToken(AppApplication.token!=null&&!AppApplication.token.equals("")?AppApplication.token:"null")
                                .setUserId(AppApplication.info.getId()))
                        .request(new HttpCallback<ResultClassBean>(this) {
                            @Override
                            public void onSucceed(ResultClassBean bean) {
                                // When the token check handles the response, nothing from this
                                // upload is applied.
                                if (OnTokenInvalid.doIt(HuoZhuRenZheng2Activity.this,bean)) //token失效
                                    return; //不执行后面的代码  不提示接口信息
                                // On code 200 the locally picked file is shown rather than a
                                // server URL. The three recognised fields are then overwritten
                                // with the values from the upload response.
                                if (bean.getCode() == 200) {
                                    // 设置图片、提示
                                    GlideApp.with(getActivity())
                                           .load(data.get(0))
                                           .into(hzrz_com_img);
                                    //获取值并赋值
                                    hzrz_cet_com_name.setText( bean.getResult().getCompanyName());
                                    hzrz_cet_frdb.setText(bean.getResult().getCompanyUserName());
                                    hzrz_cet_com_id.setText(bean.getResult().getCertNo());

                                    // The upload response's `fileId` becomes
                                    // `companyLicenseFileId`. The null check on submit and the
                                    // `submitInfo` request depend on this value. Fields not copied
                                    // here, such as street, keep whatever `getData` loaded.
                                    result.setCompanyLicenseFileId(bean.getResult().getFileId());
                                    result.setCompanyName(bean.getResult().getCompanyName());
                                    result.setCompanyUserName(bean.getResult().getCompanyUserName());
                                    result.setCertNo(bean.getResult().getCertNo());
                                    result.setType(bean.getResult().getType());
                                    result.setCapital(bean.getResult().getCapital());
                                    result.setBusiness(bean.getResult().getBusiness());
                                    result.setStartDate(bean.getResult().getStartDate());
                                    result.setEndDate(bean.getResult().getEndDate());
                                }
                            }
                            // Same failure handling as in `getData`: the base behaviour, plus a
                            // toast for cancel-type exceptions.
                            @Override public void onFail(Exception e) {
                                super.onFail(e);
                                if (e.toString().contains("CancelException")){
                                    toast("服务器连接异常");
                                }
                            }
                        });
            });
            // Returns so the image click does not fall through to the field and submit checks
            // below.
            return;
        }


        // These three inputs are filled only from recognition, so a tap just prompts the user to
        // upload the license.
        if(view == hzrz_cet_com_name  || view == hzrz_cet_frdb  || view == hzrz_cet_com_id  ){
            toast("请上传公司营业执照识别信息");
            return;
        }
        // The checks run in order: recognised fields, company phone, representative phone, bank
        // name, bank account, license file id. The first failure shows its toast, runs `showError`
        // and stops.
        if(view == ok_commit ) {

            if(hzrz_cet_com_name.getText().toString().equals("") || hzrz_cet_frdb.getText().toString().equals("")
                    || hzrz_cet_com_id.getText().toString().equals("")){
                toast("请重新上传公司营业执照识别信息");
                showError();
                return;
            }
            if(hzrz_cet_tel.getText().toString().equals("")){
                toast("请输入公司注册电话");
                showError();
                return;
            }
            if(hzrz_cet_frdb_phone.getText().toString().equals("")){
                toast("请输入法定代表人手机号");
                showError();
                return;
            }
            if(hzrz_cet_com_bank_name.getText().toString().equals("")){
                toast("请输入公户开户银行");
                showError();
                return;
            }
            if(hzrz_cet_com_bank_no.getText().toString().equals("")){
                toast("请输入公户银行账号");
                showError();
                return;
            }
            // Only a null id blocks here. Any non-null value, whether from `getData` or from an
            // upload, lets the submit continue.
            if(result.getCompanyLicenseFileId() == null){
                toast("请上传公司营业执照");
                showError();
                return;
            }

            //判断用户公司的认证状态
            if ( AppApplication.info.getCompanyInfoVo().getCompanyStatus() == 0 || AppApplication.info.getCompanyInfoVo().getCompanyStatus() == 3) {
                // 再次提醒用户
                new MessageDialog.Builder(getActivity())
                .setTitle("确认提交")
                .setMessage("请确认您提交的认证信息真实准确")
                .setConfirm("提交")
                .setCancelable(false, R.id.close_btn)
                .setTextColor(R.id.tv_ui_cancel, getResources().getColor(R.color.gray))
                .setTextColor(R.id.tv_ui_confirm, getResources().getColor(R.color.common_accent_color))
                .setCancel("再看看")
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        submitInfo();
                    }
                    @Override
                    public void onCancel(BaseDialog dialog) {
                        ok_commit.reset();
                    }
                }).show();
                return;
            }

            // For any other status nothing is sent. The button shows success, and after 1000 ms
            // the screen sets result 666 and finishes.
            ok_commit.showSucceed();
            // 延迟关闭页面
            postDelayed(() -> {
                setResult(666);
                finish();
            }, 1000);


            return;
        }
    }
    //----------------------------------------------------------------------------------------------
    //显示错误提示
    private void showError() {
        // Shows the error state, then returns the button to normal after 1000 ms so a second
        // submit is possible.
        ok_commit.showError();
        // 延迟一秒重置状态
        postDelayed(()->ok_commit.reset(), 1000);
    }
    //----------------------------------------------------------------------------------------------
    //第二次上提交信息
    final void submitInfo(){
        // Sends the full record. Name, representative, certificate number, street, type, capital,
        // business scope, dates and file id come from `result`. The two phones and the bank name
        // and account are read from the inputs at call time.
        EasyHttp.post(this)
            .api(new UploadComInfoApi2()
                    .setAccessToken(AppApplication.token!=null&&!AppApplication.token.equals("")?AppApplication.token:"null")
                    .setUserId(AppApplication.info.getId())
                    .setcompanyName(result.getCompanyName())
                    .setmecompanyUserName(result.getCompanyUserName())
                    .setcertNo(result.getCertNo())
                    .setstreet(result.getStreet())
                    .setcompanyUserPhone(hzrz_cet_frdb_phone.getText().toString())
                    .setcompanyPhone( hzrz_cet_tel.getText().toString())
                    .setbankCode(hzrz_cet_com_bank_no.getText().toString())
                    .setbankName(hzrz_cet_com_bank_name.getText().toString())
                    .settype(result.getType())
                    .setcapital(result.getCapital())
                    .setbusiness(result.getBusiness())
                    .setstartDate(result.getStartDate())
                    .setendDate(result.getEndDate())
                    .setcompanyLicenseFileId(result.getCompanyLicenseFileId()))
                .request(new HttpCallback<ResultClassBean>(this) {
                    @Override
                    public void onSucceed(ResultClassBean bean) {
                        // When `doIt` returns true, the button is left as it is and no message is
                        // shown.
                        if (OnTokenInvalid.doIt(HuoZhuRenZheng2Activity.this,bean)) //token失效
                            return; //不执行后面的代码  不提示接口信息
                        if (bean.getCode() == 200) {
                            // Success is shown first. One second later the submit-result screen is
                            // opened. Only when that screen returns 666 does this screen also set
                            // 666 and finish, so the code passes up to the caller of `start`.
                            ok_commit.showSucceed();
                            // 延迟跳转到提交结果页
                            postDelayed(() -> {
                                Intent intent = new Intent(HuoZhuRenZheng2Activity.this, CommonTiJiaoHouActivity.class);
                                startActivityForResult( intent, (resultCode, data) -> {
                                    if (resultCode == 666) {
                                        setResult(666);
                                        finish();
                                    }
                                });
                            }, 1000);
                        }else {
                            // The server message is shown when present; otherwise a fixed fallback
                            // is used. The button then goes back to normal through `showError`.
                            toast(bean.getMessage()!=null?bean.getMessage():"提交失败，请检查");
                            showError();
                        }
                    }
                    @Override
                    public void onFail(Exception e) {
                        // The base `onFail` is not called here. Every failure shows the same toast
                        // and error state, whatever the exception type.
                        toast("提交失败，请联系管理员");
                        showError();
                    }
                });
    }
}
