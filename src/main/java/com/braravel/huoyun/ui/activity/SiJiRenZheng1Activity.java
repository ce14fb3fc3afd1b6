/*
 * Runs the identity-card step of a driver flow: it loads any saved card images and details, lets
 * the user replace each side by camera or gallery, and submits the result. initData calls getData,
 * which fills the image views, the six text fields and the shared record result1 from the server.
 * Tapping a card image stores fileType and currentImg, then opens a bottom menu; the camera or
 * gallery choice compresses the picture with Luban and uploads it, and a successful response
 * copies the recognised details into the fields and into result1. The next button checks the
 * fields and both file ids, then either posts result1 through submitInfo or opens
 * SiJiRenZheng2Activity directly. The upload callbacks read fileType and currentImg only when the
 * response arrives, so an image tap must have set them first.
 */
package com.braravel.huoyun.ui.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.request.PostRequest;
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
import com.braravel.huoyun.ui.dialog.MenuDialog;

import java.io.File;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 身份证识别
 */
public final class SiJiRenZheng1Activity extends AppActivity  {

    /**
     * tv1, tv2 and tv3 are the camera, gallery and cancel buttons inside dialogView, labelled and
     * coloured in initView.
     */
    private AppCompatTextView tv1;
    private AppCompatTextView tv2;
    private AppCompatTextView tv3;
    private AppCompatImageView sjrz_id_img2;
    /**
     * Front image view; the upload callbacks compare currentImg against it to choose which hint
     * text to hide.
     */
    AppCompatImageView sjrz_id_img1;
    /**
     * These six fields are filled only from server or recognition data; onClick answers a tap on
     * any of them with a toast.
     */
    ClearEditText sjrz_cet_name;
    ClearEditText sjrz_cet_id;
    ClearEditText sjrz_cet_sex;
    ClearEditText sjrz_cet_birthday;
    ClearEditText sjrz_cet_id_start_date;
    ClearEditText sjrz_cet_id_end_date;
    private SubmitButton next_commit;
    AppCompatTextView id1_txt;
    AppCompatTextView id2_txt;
    /**
     * Built on the first tap of a card image and reused after that, always with the same
     * dialogView as its content.
     */
    BaseDialog menuDialog;
    View dialogView;
    /**
     * Holds "IDCARD_FONT_PIC" or "IDCARD_BACK_PIC" after an image tap and is null before one. It
     * is sent with each upload and decides which fields the response fills.
     */
    String fileType;
    /**
     * The image view that the next successful upload draws into.
     */
    AppCompatImageView currentImg;
    /**
     * Path of the last camera photo; cameraPhoto reads it from here instead of taking it as a
     * parameter.
     */
    String filePath="";
/**
 * Record that submitInfo sends. It starts as an empty instance, so its getters return null until
 * getData or an upload fills them. Dates are kept without hyphens, e.g. "2020-01-15" is stored as
 * "20200115".
 */
ResultClassBean.Result result1=new ResultClassBean.Result();
    @Override
    protected int getLayoutId() {
        return R.layout.sijirenzheng1_activity;
    }

    @Override
    protected void initView() {
        this.sjrz_id_img1=findViewById(R.id.sjrz_id_img1);
        this.sjrz_id_img2=findViewById(R.id.sjrz_id_img2);
        this.sjrz_cet_name=findViewById(R.id.sjrz_cet_name);
        this.sjrz_cet_id=findViewById(R.id.sjrz_cet_id);
        this.sjrz_cet_sex=findViewById(R.id.sjrz_cet_sex);
        this.sjrz_cet_birthday=findViewById(R.id.sjrz_cet_birthday);
        this.sjrz_cet_id_start_date=findViewById(R.id.sjrz_cet_id_start_date);
        this.sjrz_cet_id_end_date=findViewById(R.id.sjrz_cet_id_end_date);
        this.next_commit=findViewById(R.id.next_commit);
        this.id1_txt = findViewById(R.id.id1_txt);
        id2_txt = findViewById(R.id.id2_txt);
        // Inflated once with no parent and later handed to the dialog, so the same three buttons
        // serve every time the menu opens.
        dialogView = getLayoutInflater().inflate(R.layout.dialog_san_ge_btn, null);
        tv1 = dialogView.findViewById(R.id.btn1);
        tv1.setText("拍照");
        tv1.setTextColor(getResources().getColor(R.color.blue));
        tv2 = dialogView.findViewById(R.id.btn2);
        tv2.setText("从相册获取");
        tv2.setTextColor(getResources().getColor(R.color.blue));
        tv3 = dialogView.findViewById(R.id.btn3);
        tv3.setText("取消");
        tv3.setTextColor(getResources().getColor(R.color.blue));
        // Cancel has its own listener and is left out of the setOnClickListener list below. It can
        // only be tapped while the dialog is showing, so menuDialog is set by then.
        tv3.setOnClickListener(view -> {
            menuDialog.dismiss();
        });
        // Routes all of these views to onClick, which tells them apart by reference.
        setOnClickListener(tv1,tv2,this.sjrz_id_img1,this.sjrz_id_img2,this.sjrz_cet_name,this.sjrz_cet_id,
                this.sjrz_cet_sex,this.sjrz_cet_birthday,this.sjrz_cet_id_start_date,this.sjrz_cet_id_end_date
                ,this.next_commit);
    }

    @Override
    protected void initData() {
        try {
            getData();
            // The "dus" extra defaults to 0. A value of 1 or 2 makes both card images unclickable,
            // so no new picture can be taken. The value is also passed on to
            // SiJiRenZheng2Activity.
            flowType=getIntent().getIntExtra("dus",0);
            if(flowType==1||flowType==2){
                sjrz_id_img1.setClickable(false);
                sjrz_id_img2.setClickable(false);
            }
        } catch (Exception e) {
          
        }
    }
    private int flowType=0;
    /**
     * Prefills the screen from the server. When no saved record with an id exists, the fields stay
     * empty and result1 stays blank.
     */
    private void getData() {
        try {
        // AppApplication.info is dereferenced for the user id below, so the request is not built
        // without it.
        if(AppApplication.info==null){
            toast("网络忙，请重启App重试");
            return;
        }
        PostRequest postRequest = EasyHttp.post(this);
        // An empty or null token is sent as the literal string "null"; every request in this class
        // does the same.
        postRequest.api(new GetCardInfoApi().setAccessToken(AppApplication.token!=null&&!AppApplication.token.equals("")?AppApplication.token:"null")
                .setUserId(AppApplication.info.getId()));
        postRequest.request(new HttpCallback<ResultClassBean>(this) {

            @Override
            public void onSucceed(ResultClassBean data) {
                // When OnTokenInvalid.doIt returns true, it has handled the response and nothing
                // else runs.
                if (OnTokenInvalid.doIt(SiJiRenZheng1Activity.this,data)) return;
                if (data.getCode() != 200) {
                if(data.getMessage()!=null)
                    toast(data.getMessage());
                return;
                }
                // Prefill happens only for a record that has an id; a result without one leaves
                // the screen untouched.
                if(data.getResult()!=null&&data.getResult().getId()!=null) {
                    // The image URL is built from the stored file id and the token. The
                    // placeholder and error drawables are the default card artwork, so a missing
                    // or failed image still shows a frame.
                    GlideApp
                            .with(getActivity())
                            .load(UrlTool.getFileUrl(data.getResult().getIdCardFontPicFileId(),AppApplication.token))
                            .placeholder(R.mipmap.rz_sfz_zm)
                            .error(R.mipmap.rz_sfz_zm)
                            .into(sjrz_id_img1);
                    GlideApp
                            .with(getActivity())
                            .load(UrlTool.getFileUrl(data.getResult().getIdCardBackPicFileId(),AppApplication.token))
                            .placeholder(R.mipmap.rz_sfz_fm)
                            .error(R.mipmap.rz_sfz_fm)
                            .into(sjrz_id_img2);
                    // From here on, uploads update this server record in place instead of the
                    // empty initial one.
                    result1=data.getResult();
                    // The hint over each image is shown only when that side has no file id, null
                    // or empty.
                    id1_txt.setVisibility(data.getResult().getIdCardFontPicFileId()==null||"".equals(data.getResult().getIdCardFontPicFileId())?View.VISIBLE:View.GONE);
                    id2_txt.setVisibility(data.getResult().getIdCardBackPicFileId()==null||"".equals(data.getResult().getIdCardBackPicFileId())?View.VISIBLE:View.GONE);
                    // Hyphens are stripped only for the copy in result1 that submitInfo sends; a
                    // null date is left as null.
                    if (data.getResult().getStartDate() != null)
                    result1.setStartDate(data.getResult().getStartDate().replaceAll("-",""));
                    if (data.getResult().getEndDate() != null)
                    result1.setEndDate(data.getResult().getEndDate().replaceAll("-",""));
                 sjrz_cet_name.setText(data.getResult().getName());
                 sjrz_cet_id.setText(data.getResult().getNum());
                 sjrz_cet_sex.setText(data.getResult().getSex());
                 sjrz_cet_birthday.setText(data.getResult().getBirth());
                 sjrz_cet_id_start_date.setText(data.getResult().getStartDate());
                 sjrz_cet_id_end_date.setText(data.getResult().getEndDate());
                }
            }

            @Override
            public void onFail(Exception e) {
                // A network failure shows a toast and flashes the error state on the next button.
                toast("信息获取失败，请检查网络连接！");
                showError();
            }
        });
        } catch (Exception e) {

        }
    }
    @Override
    @SingleClick
    public void onClick(View view) {
        // Dispatches every click registered in initView; the sections below set state the upload
        // callbacks read later.
        try {
            if (view == tv1) {
                // The menu is closed before the camera opens; the captured path goes to filePath,
                // and cameraPhoto then compresses and uploads it.
                menuDialog.dismiss();
                //拍照回调
                CameraActivity.start(this, new CameraActivity.OnCameraListener() {
                    @Override
                    public void onSelected(File file) {
                        filePath=file.getPath();
                        cameraPhoto();
                    }
                });
            } else if (view == tv2) {
                //相册回调
                pickPhoto();
                menuDialog.dismiss();
            } else if (view == sjrz_id_img1) {
                //身份证正面
                fileType="IDCARD_FONT_PIC";
                currentImg=sjrz_id_img1;
                if (menuDialog == null) {
                    // On the first tap the builder's show() both displays the dialog and returns
                    // the instance kept for later taps.
                    menuDialog = new MenuDialog.Builder(this)
                            .setContentView(dialogView)
                            .setGravity(Gravity.BOTTOM)
                            .setHeight(-2)
                            .setAnimStyle(BaseDialog.ANIM_BOTTOM)
                            .show();
                } else {
                    menuDialog.show();
                }

            } else if (view == sjrz_id_img2) {
                //身份证反面
                fileType="IDCARD_BACK_PIC";
                currentImg=sjrz_id_img2;
                if (menuDialog == null) {
                    menuDialog = new MenuDialog.Builder(this)
                            .setContentView(dialogView)
                            .setGravity(Gravity.BOTTOM)
                            .setHeight(-2)
                            .setAnimStyle(BaseDialog.ANIM_BOTTOM)
                            .show();
                } else {
                    menuDialog.show();
                }
            } else if (view == sjrz_cet_name || view == sjrz_cet_id || view == sjrz_cet_sex
                    || view == sjrz_cet_birthday || view == sjrz_cet_id_start_date || view == sjrz_cet_id_end_date
            ) {
                // Text fields are not typed in here; a tap only asks the user to upload the card
                // so the fields are filled by recognition.
                toast("请上传身份证自动识别");
            } else if (view == next_commit) {
                // All six fields must be non-empty. Only the exact empty string fails, so text
                // made of spaces passes.
                if (sjrz_cet_name.getText().toString().equals("") || sjrz_cet_id.getText().toString().equals("")
                        || sjrz_cet_sex.getText().toString().equals("") || sjrz_cet_birthday.getText().toString().equals("")
                        || sjrz_cet_id_start_date.getText().toString().equals("") || sjrz_cet_id_end_date.getText().toString().equals("")

                ) {
                    toast("请重新上传身份证识别信息");
                    showError();
                    return;
                }
                // Only a null front file id is rejected; it becomes non-null after getData finds
                // one or after a front upload succeeds.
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
                // The registration status below comes from driver info, so without it the step
                // cannot decide between submitting and skipping.
                if(AppApplication.info==null||AppApplication.info.getDriverInfoVo()==null){
                    toast("网络忙，请重启App重试");
                    return;
                }
                //注册状态为0时先提交身份信息
                if(AppApplication.info.getDriverInfoVo().getRegistStatus()==0) {
                    submitInfo();
                }else{
                    //直接跳转第二页

                   next_commit.showSucceed();
                   // The success state shows for 1000 ms before the next page opens, and the
                   // button is reset 1000 ms after that so it is usable when the user comes back.
                   postDelayed(() -> {
                       SiJiRenZheng2Activity.start(this,flowType);
                       postDelayed(() -> {
                           next_commit.reset();
                       },1000);
                   },1000);

                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Flashes the error state on the next button and returns it to normal after 1000 ms.
     * Validation failures and submit failures use it; upload failures only show a toast.
     */
    private void showError() {
            next_commit.showError();
            postDelayed(() -> {
                next_commit.reset();
            },1000);
    }

    /**
     * Posts every field of result1, including both file ids and the hyphen-free dates, for the
     * current user.
     */
    private void submitInfo() {
        try {
        PostRequest postRequest = EasyHttp.post(this);
        postRequest.api(new UploadCardInfoApi2().setAccessToken(AppApplication.token!=null&&!AppApplication.token.equals("")?AppApplication.token:"null")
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

        );
        postRequest.request(new HttpCallback<ResultClassBean>(this) {

            @Override
            public void onSucceed(ResultClassBean data) {
                if (OnTokenInvalid.doIt(SiJiRenZheng1Activity.this,data)) return;
                // Code 200 leads to the same delayed move to SiJiRenZheng2Activity as the skip
                // path in onClick; any other code shows the server message, if there is one, and
                // the error state.
                if (data.getCode() == 200) {
                    next_commit.showSucceed();
                    postDelayed(() -> {
                        SiJiRenZheng2Activity.start(SiJiRenZheng1Activity.this,flowType);
                        postDelayed(() -> {
                            next_commit.reset();
                        },1000);
                    },1000);
                } else {
                    if(data.getMessage()!=null)
                        toast(data.getMessage());
                    showError();
                }
            }

            @Override
            public void onFail(Exception e) {
                toast("信息保存失败，请重新操作！");
                showError();
            }
        });
        } catch (Exception e) {

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a started activity returns result code 666, this screen finishes as well; other
        // result codes change nothing.
        if(resultCode==666){
            finish();
        }
    }

    /**
     * Lets the user pick from the gallery and uploads only the first selected path, data.get(0),
     * as the side chosen by the last image tap.
     */
    private void pickPhoto( ) {
        try {
        ImageSelectActivity.start(this, new ImageSelectActivity.OnPhotoSelectListener() {
            @Override
            public void onSelected(List<String> data) {
                // AppApplication.info is needed for the user id in the upload request, so nothing
                // is compressed without it.
                if(AppApplication.info==null){
                    toast("网络忙，请重启App重试");
                    return;
                }
                // Luban skips compression for images under 100 KB and writes its output to the
                // app's private files directory.
                Luban.with(SiJiRenZheng1Activity.this)
                        .load(data.get(0))
                        // 设置压缩阈值
                        .ignoreBy(100)
                        // 设置缩放比例
                        .putGear(10)
                        .setTargetDir(getApplicationContext().getFilesDir().getAbsolutePath())
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {}

                            @Override
                            public void onSuccess(File file) {

                                //向上传递文件
                                PostRequest postRequest = EasyHttp.post(SiJiRenZheng1Activity.this);
                                // The compressed file is uploaded with the current fileType so the
                                // server knows which side to recognise.
                                postRequest.api(new UploadCardInfoApi().setFile(file).setAccessToken(AppApplication.token!=null&&!AppApplication.token.equals("")?AppApplication.token:"null")
                                .setUserId(AppApplication.info.getId())
                                        .setFileType(fileType));
                                postRequest.request(new HttpCallback<ResultClassBean>(SiJiRenZheng1Activity.this) {

                                    @Override
                                    public void onSucceed(ResultClassBean data) {
                                        if (OnTokenInvalid.doIt(SiJiRenZheng1Activity.this,data)) return;
                                        // On code 200 the compressed local file is drawn into
                                        // currentImg and that side's hint is hidden.
                                        if (data.getCode() == 200) {
                                            //更新身份证图片
                                            GlideApp.with(getActivity())
                                                    .load(file.getPath())
                                                    .into(currentImg);
                                            if(currentImg==sjrz_id_img1){
                                                id1_txt.setVisibility(View.GONE);
                                            }else{
                                                id2_txt.setVisibility(View.GONE);
                                            }
                                           try {
                                               // The front side fills name, number, sex and birth
                                               // date in both the fields and result1, together with
                                               // the address, nationality and new front file id.
                                               // The back side fills the validity dates and issue,
                                               // plus the back file id.
                                               if(fileType.equals("IDCARD_FONT_PIC")) {
                                                   //如果是正面 带入客户信息
                                                   sjrz_cet_name.setText(data.getResult().getName());
                                                   sjrz_cet_id.setText(data.getResult().getNum());
                                                   sjrz_cet_sex.setText(data.getResult().getSex());
                                                   sjrz_cet_birthday.setText(data.getResult().getBirth());
                                                   result1.setIdCardFontPicFileId(data.getResult().getFileId());
                                                   result1.setName(data.getResult().getName());
                                                   result1.setSex(data.getResult().getSex());
                                                   result1.setNum(data.getResult().getNum());
                                                   result1.setAddress(data.getResult().getAddress());
                                                   result1.setBirth(data.getResult().getBirth());
                                                   result1.setNationality(data.getResult().getNationality());
                                               }else{
                                                   sjrz_cet_id_start_date.setText(data.getResult().getStartDate());
                                                   sjrz_cet_id_end_date.setText(data.getResult().getEndDate());
                                                   result1.setIdCardBackPicFileId(data.getResult().getFileId());
                                                   // A null date makes replaceAll throw, and the catch
                                                   // below ends the update after the back file id and
                                                   // the date fields are already set.
                                                   result1.setStartDate(data.getResult().getStartDate().replaceAll("-",""));
                                                   result1.setEndDate(data.getResult().getEndDate().replaceAll("-",""));
                                                   result1.setIssue(data.getResult().getIssue());
                                               }
                                           } catch (Exception e) {
                                              
                                           }
                                        } else {
                                            // A non-200 response only shows the server message;
                                            // the image and result1 keep their previous values.
                                            if(data.getMessage()!=null)
                                                toast(data.getMessage());

                                        }
                                    }

                                    @Override
                                    public void onFail(Exception e) {
                                        // Upload failure shows a toast and keeps the old image and
                                        // data, so the user can tap the image again.
                                        toast("上传失败，请重新选择上传");

                                    }
                                });

                            }

                            // Compression errors are ignored here, so nothing is uploaded and no
                            // message appears.
                            @Override
                            public void onError(Throwable e) {}
                        }).launch();


            }
        });
        } catch (Exception e) {

        }
    }
    /**
     * Compresses and uploads the photo at filePath, using the same steps as the gallery path but
     * without its AppApplication.info check.
     */
    private void cameraPhoto(){
        try {
        //拍照完成后直接压缩并上传
        EasyLog.print("asdf",filePath);
         // Same Luban settings as the gallery path: images under 100 KB pass through unchanged,
         // and output goes to the app files directory.
         Luban.with(this)
                 .load(filePath)
                 // 设置压缩阈值
                 .ignoreBy(100)
                 // 设置缩放比例
                 .putGear(10)
                 .setTargetDir(getApplicationContext().getFilesDir().getAbsolutePath())
                 .setCompressListener(new OnCompressListener() {
                     @Override
                     public void onStart() {}

                     @Override
                     public void onSuccess(File file) {

                         //向上传递文件
                         PostRequest postRequest = EasyHttp.post(SiJiRenZheng1Activity.this);
                         // The request reads AppApplication.info.getId() directly; if info is
                         // null, the exception reaches the compress callback, not the try in
                         // cameraPhoto.
                         postRequest.api(new UploadCardInfoApi().setFile(file).setAccessToken(AppApplication.token!=null&&!AppApplication.token.equals("")?AppApplication.token:"null").setUserId(AppApplication.info.getId())
                                 .setFileType(fileType));
                         postRequest.request(new HttpCallback<ResultClassBean>(SiJiRenZheng1Activity.this) {
                             @Override
                             public void onSucceed(ResultClassBean data) {
                                 if (OnTokenInvalid.doIt(SiJiRenZheng1Activity.this,data)) return;
                                 // On success the original photo at filePath is displayed, not the
                                 // compressed file that was uploaded.
                                 if (data.getCode() == 200) {
                                     //更新身份证图片
                                     GlideApp.with(getActivity())
                                             .load(filePath)
                                             .into(currentImg);
                                     if(currentImg==sjrz_id_img1){
                                         id1_txt.setVisibility(View.GONE);
                                     }else{
                                         id2_txt.setVisibility(View.GONE);
                                     }
                                     try {
                                         // Same split as in pickPhoto: front responses fill
                                         // identity details, and back responses fill validity
                                         // dates and issue.
                                         if(fileType.equals("IDCARD_FONT_PIC")) {
                                             //如果是正面 带入客户信息
                                             sjrz_cet_name.setText(data.getResult().getName());
                                             sjrz_cet_id.setText(data.getResult().getNum());
                                             sjrz_cet_sex.setText(data.getResult().getSex());
                                             sjrz_cet_birthday.setText(data.getResult().getBirth());
                                             result1.setIdCardFontPicFileId(data.getResult().getFileId());
                                             result1.setName(data.getResult().getName());
                                             result1.setSex(data.getResult().getSex());
                                             result1.setNum(data.getResult().getNum());
                                             result1.setAddress(data.getResult().getAddress());
                                             result1.setBirth(data.getResult().getBirth());
                                             result1.setNationality(data.getResult().getNationality());
                                         }else{
                                             sjrz_cet_id_start_date.setText(data.getResult().getStartDate());
                                             sjrz_cet_id_end_date.setText(data.getResult().getEndDate());
                                             result1.setIdCardBackPicFileId(data.getResult().getFileId());
                                             // As in pickPhoto, a null date makes replaceAll
                                             // throw, and the remaining result1 updates are
                                             // skipped by the catch below.
                                             result1.setStartDate(data.getResult().getStartDate().replaceAll("-",""));
                                             result1.setEndDate(data.getResult().getEndDate().replaceAll("-",""));
                                             result1.setIssue(data.getResult().getIssue());
                                         }
                                     } catch (Exception e) {
                                        
                                     }
                                 } else {
                                     if(data.getMessage()!=null)
                                         toast(data.getMessage());
                                }
                             }

                             @Override
                             public void onFail(Exception e) {
                                 // Failure only shows a toast; the button state and result1 stay
                                 // as they were.
                                 toast("上传失败，请重新选择上传");
                             }
                         });

                     }

                     @Override
                     public void onError(Throwable e) {
                         // Compression failures are only logged, so the user sees no message and
                         // no upload takes place.
                         EasyLog.print("adf",e.toString());
                     }
                 }).launch();
        } catch (Exception e) {
        }
    }
}
