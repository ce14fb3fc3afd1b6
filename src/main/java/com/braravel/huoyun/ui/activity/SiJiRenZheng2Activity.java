/*
 * Runs one step of a multi-screen flow in which a driver uploads both sides of a licence image and
 * submits the recognised fields. On start it loads any saved licence record, shows the stored
 * images, and fills the read-only fields. Tapping an image opens a bottom sheet to take a photo or
 * pick one. The image is compressed with Luban and uploaded with a file type, and the server's
 * recognition result fills the fields and the shared result1 record. The commit button checks
 * result1, then either submits it or goes straight to SiJiRenZheng3Activity, and a 666 result from
 * later screens is passed back up.
 */
package com.braravel.huoyun.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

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
import com.braravel.huoyun.http.request.GetJiaShiZhengInfoApi;
import com.braravel.huoyun.http.request.UploadJiaShiZhengInfoApi;
import com.braravel.huoyun.http.request.UploadJiaShiZhengInfoApi2;
import com.braravel.huoyun.http.response.OnTokenInvalid;
import com.braravel.huoyun.http.response.ResultClassBean;
import com.braravel.huoyun.http.response.UrlTool;
import com.braravel.huoyun.ui.dialog.MenuDialog;

import java.io.File;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Keeps the licence data in result1, which the load, upload and submit paths all read and write.
 */
public final class SiJiRenZheng2Activity extends AppActivity {

    /**
     * Set to 0 on every resume; no other code in this class reads or writes it.
     */
    public static int photoType = 0;


    /**
     * Layout for the three-button bottom sheet. It is inflated once in initView and reused each
     * time menuDialog is shown.
     */
    View dialogView;
    private AppCompatTextView tv1;
    private AppCompatTextView tv2;
    private AppCompatTextView tv3;
    /**
     * Built lazily on the first image tap. The cancel, camera and album handlers only run after
     * that, so by then it is non-null.
     */
    BaseDialog menuDialog;
    /**
     * Front-side image. Tapping it sets fileType to DRIVER_FONT_PIC and makes it currentImg.
     */
    AppCompatImageView sjrz_jsz_img1;
    private AppCompatImageView sjrz_jsz_img2;
    ClearEditText sjrz_cet_jszh;
    ClearEditText sjrz_cet_cclzrq;
    ClearEditText sjrz_cet_zjcx;
    ClearEditText sjrz_cet_jsz_start_date;
    ClearEditText sjrz_cet_jsz_end_date;
    private SubmitButton next_commit;
    /**
     * The image view that the next successful upload draws into. It is read when the upload
     * response arrives, not when the request is sent.
     */
    AppCompatImageView currentImg;
    /**
     * Sent as the upload's file type; DRIVER_FONT_PIC selects the front-side branch when the
     * response is handled. Like currentImg, it is read when the response arrives.
     */
    String fileType;
    AppCompatTextView id1_txt;
    AppCompatTextView id2_txt;

    /**
     * Starts empty and is replaced by the server record in getData. Upload responses then fill it
     * in, and submitInfo sends it, so its non-null file ids are what allow the commit to go ahead.
     */
    ResultClassBean.Result result1 = new ResultClassBean.Result();
    /**
     * Path of the last camera capture. cameraPhoto both compresses it and later draws it into
     * currentImg.
     */
    private String filePath = "";
    /**
     * Static so that start can set it before the activity exists. Values 1 and 2 make both images
     * unclickable in initData.
     */
    private static int entryMode = 0;


    /**
     * Records the entry mode and opens the screen with request code 666. The same number is
     * checked as a result code in onActivityResult.
     */
    @DebugLog
    public static void start(Activity activity, int xiuGai) {
        entryMode = xiuGai;
        Intent intent = new Intent(activity, SiJiRenZheng2Activity.class);
        if (!(activity instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivityForResult(intent, 666);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sijirenzheng2_activity;
    }

    @Override
    protected void initView() {

        sjrz_jsz_img1 = findViewById(R.id.sjrz_jsz_img1);
        sjrz_jsz_img2 = findViewById(R.id.sjrz_jsz_img2);
        sjrz_cet_jszh = findViewById(R.id.sjrz_cet_jszh);
        sjrz_cet_cclzrq = findViewById(R.id.sjrz_cet_cclzrq);
        sjrz_cet_zjcx = findViewById(R.id.sjrz_cet_zjcx);
        sjrz_cet_jsz_start_date = findViewById(R.id.sjrz_cet_jsz_start_date);
        sjrz_cet_jsz_end_date = findViewById(R.id.sjrz_cet_jsz_end_date);
        next_commit = findViewById(R.id.next_commit);
        id1_txt = findViewById(R.id.id1_txt);
        id2_txt = findViewById(R.id.id2_txt);

        //自定义三个按钮点击事件dialog

        dialogView = getLayoutInflater().inflate(R.layout.dialog_san_ge_btn, null);
        // Reuses the generic three-button layout: the first button opens the camera, the second
        // the album, and the third closes the sheet.
        tv1 = dialogView.findViewById(R.id.btn1);
        tv1.setText("拍照");
        tv1.setTextColor(getResources().getColor(R.color.blue));
        tv2 = dialogView.findViewById(R.id.btn2);
        tv2.setText("从相册获取");
        tv2.setTextColor(getResources().getColor(R.color.blue));
        tv3 = dialogView.findViewById(R.id.btn3);
        tv3.setText("取消");
        tv3.setTextColor(getResources().getColor(R.color.blue));
        tv3.setOnClickListener(v -> {
            menuDialog.dismiss();
        });


        // One onClick handles all these views. The camera and album buttons are registered here,
        // while the cancel button has its own lambda above.
        setOnClickListener(tv1, tv2, sjrz_jsz_img1, sjrz_jsz_img2, sjrz_cet_jszh,
                sjrz_cet_cclzrq, sjrz_cet_zjcx, sjrz_cet_jsz_start_date, sjrz_cet_jsz_end_date, next_commit);

    }

    @Override
    protected void initData() {
        try {
            getData();

            // Disables the images after getData has been sent. The response may still arrive later
            // and draw the saved images into them.
            if (entryMode == 1 || entryMode == 2) {
                sjrz_jsz_img1.setClickable(false);
                sjrz_jsz_img2.setClickable(false);
            }
        } catch (Exception e) {
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        photoType = 0;
    }

    private void getData() {
        try {
            // Without the user info there is no user id for the request, so the load is skipped
            // after a toast.
            if (AppApplication.info == null) {
                toast("网络忙，请重启App重试");
                return;
            }

            // An empty or missing token is replaced with the literal text "null" rather than
            // omitted. The upload and submit requests do the same.
            EasyHttp.post(this)
                    .api(new GetJiaShiZhengInfoApi()
                    .setAccessToken((AppApplication.token != null && !AppApplication.token.equals("")? AppApplication.token:"null"))
                            .setUserId(AppApplication.info.getId()))
                    .request(new HttpCallback<ResultClassBean>(this) {
                        @Override
                        public void onSucceed(ResultClassBean data) {
                            // When OnTokenInvalid.doIt returns true, the handling is left to it
                            // and nothing else runs here.
                            if (OnTokenInvalid.doIt(SiJiRenZheng2Activity.this, data)) {
                                return;
                            }
                            if (data.getCode() != 200) {
                                if (data.getMessage() != null) {
                                    toast(data.getMessage());
                                }
                                return;
                            }

                            // A record without an id means nothing has been saved yet, so result1
                            // stays empty and the fields stay blank.
                            if (data.getResult() == null || data.getResult().getId() == null) {
                                return;
                            }

                            // Builds both image URLs from the stored file ids plus the token. The
                            // placeholder is shown while loading and also when loading fails.
                            GlideApp.with(getActivity())
                                    .load(UrlTool.getFileUrl(data.getResult().getDriverFontPicFileID(), AppApplication.token))
                                    .placeholder(R.mipmap.rz_sfz_zm)
                                    .error(R.mipmap.rz_sfz_zm)
                                    .into(sjrz_jsz_img1);
                            GlideApp.with(getActivity())
                                    .load(UrlTool.getFileUrl(data.getResult().getDriverBackPicFileID(), AppApplication.token))
                                    .placeholder(R.mipmap.rz_sfz_fm)
                                    .error(R.mipmap.rz_sfz_fm)
                                    .into(sjrz_jsz_img2);
                            // From here on, result1 is the server object itself, so the date
                            // setters below change it in place.
                            result1 = data.getResult();

                            // The hint labels under each image show only while that side has no
                            // stored file id.
                            id1_txt.setVisibility(data.getResult().getDriverFontPicFileID() == null || "".equals(data.getResult().getDriverFontPicFileID()) ? View.VISIBLE :  View.GONE );
                            id2_txt.setVisibility(data.getResult().getDriverBackPicFileID() == null || "".equals(data.getResult().getDriverBackPicFileID()) ? View.VISIBLE :  View.GONE );
                            // result1 keeps dates without dashes (YYYY-MM-DD becomes YYYYMMDD) for
                            // submitInfo. The text fields below still show the server's original
                            // form.
                            if (data.getResult().getStartDate() != null) {
                                result1.setStartDate(data.getResult().getStartDate().replaceAll("-", ""));
                            }
                            if (data.getResult().getEndDate() != null) {
                                result1.setEndDate(data.getResult().getEndDate().replaceAll("-", ""));
                            }
                            if (data.getResult().getIssueDate() != null) {
                                result1.setIssueDate(data.getResult().getIssueDate().replaceAll("-", ""));
                            }

                            sjrz_cet_jszh.setText(data.getResult().getNum());
                            sjrz_cet_cclzrq.setText(data.getResult().getIssueDate());
                            sjrz_cet_zjcx.setText(data.getResult().getDriverType());
                            sjrz_cet_jsz_start_date.setText(data.getResult().getStartDate());
                            sjrz_cet_jsz_end_date.setText(data.getResult().getEndDate());

                        }

                        @Override
                        public void onFail(Exception e) {
                            // A network failure flashes the button's error state as well as
                            // showing a toast.
                            toast("信息获取失败，请检查网络连接！");
                            showError();
                        }
                    });
        } catch (Exception e) {
        }
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        try {
            // The sheet is dismissed before the camera opens. The capture is then compressed and
            // uploaded against the fileType and currentImg set by the earlier image tap.
            if (view == tv1) {
                menuDialog.dismiss();

                menuDialog.dismiss();
                CameraActivity.start(this, new CameraActivity.OnCameraListener() {
                    @Override
                    public void onSelected(File file) {
                        // Keeps the raw capture path: cameraPhoto compresses it, and after upload
                        // the same uncompressed file is what gets displayed.
                        filePath = file.getPath();
                        //图片压缩
                        cameraPhoto();
                    }
                });

            } else if (view == tv2) {
                // The picker callback arrives later, so dismissing after the call still closes the
                // sheet before the user returns.
                pickPhoto();
                menuDialog.dismiss();
            } else if (view == sjrz_jsz_img1) {
                // Records which side the next upload is for before the sheet appears. The camera
                // and album handlers rely on this being set first.
                fileType = "DRIVER_FONT_PIC";
                currentImg = sjrz_jsz_img1;
                // Only the first tap builds the dialog; later taps re-show the same instance with
                // the same dialogView.
                if (menuDialog == null) {
                    menuDialog = new MenuDialog.Builder(this).setContentView(dialogView).setGravity(Gravity.BOTTOM).setHeight(ViewGroup.LayoutParams.WRAP_CONTENT).setAnimStyle(BaseDialog.ANIM_BOTTOM).show();
                } else {
                    menuDialog.show();
                }
            } else if (view == sjrz_jsz_img2) {
                fileType = "DRIVER_BACK_PIC";
                currentImg = sjrz_jsz_img2;
                if (menuDialog == null) {
                    menuDialog = new MenuDialog.Builder(this).setContentView(dialogView).setGravity(Gravity.BOTTOM).setHeight(ViewGroup.LayoutParams.WRAP_CONTENT).setAnimStyle(BaseDialog.ANIM_BOTTOM).show();
                } else {
                    menuDialog.show();
                }
            } else if (view == sjrz_cet_jszh || view == sjrz_cet_cclzrq || view == sjrz_cet_zjcx
                    || view == sjrz_cet_jsz_start_date || view == sjrz_cet_jsz_end_date) {
                // These fields are filled only from recognition results, so tapping one just shows
                // a prompt to upload the licence.
                toast("请上传驾驶证自动识别");
            } else if (view == next_commit) {
                // The checks run in order: all five fields non-empty, then the front file id, then
                // the back file id, then user info. The first failure shows a toast and, except
                // for the user-info check, flashes the button.
                if (sjrz_cet_jszh.getText().toString().equals("")
                        || sjrz_cet_cclzrq.getText().toString().equals("")
                        || sjrz_cet_zjcx.getText().toString().equals("")
                        || sjrz_cet_jsz_start_date.getText().toString().equals("")
                        || sjrz_cet_jsz_end_date.getText().toString().equals("")) {
                    toast("请重新上传驾驶证识别信息");
                    showError();
                    return;
                }

                // The file ids come only from upload responses or the loaded record, so text alone
                // in the fields does not pass.
                if (result1.getDriverFontPicFileID() == null) {
                    toast("请上传驾驶证首页");
                    showError();
                    return;
                }

                if (result1.getDriverBackPicFileID() == null) {
                    toast("请上传驾驶证副页");
                    showError();
                    return;
                }

                if (AppApplication.info == null || AppApplication.info.getDriverInfoVo() == null) {
                    toast("网络忙，请重启App重试");
                    return;
                }

                // A registration status of 0 sends result1 to the server first. Any other status
                // skips the submit and moves straight on to the next screen.
                if (AppApplication.info.getDriverInfoVo().getRegistStatus() == 0) {
                    submitInfo();

                } else {
                    goToNext();
                }


            }
        } catch (Exception e) {
        }

    }

    /**
     * Shows the button's error state for 1000 ms, then returns it to normal so it can be tapped
     * again.
     */
    private void showError() {
        next_commit.showError();
        postDelayed(() -> {
            next_commit.reset();

        }, 1000);
    }

    private void submitInfo() {
        try {
            // Sends every field gathered in result1, including the undashed dates, the sex and
            // address, and both file ids. Only a code of 200 moves on.
            EasyHttp.post(this)
                    .api(new UploadJiaShiZhengInfoApi2()
                            .setAccessToken((AppApplication.token != null && !AppApplication.token.equals("")? AppApplication.token:"null"))
                            .setUserId(AppApplication.info.getId()).setname(result1.getName())
                            .setnum(result1.getNum()).setdriverType(result1.getDriverType())
                            .setstartDate(result1.getStartDate())
                            .setendDate(result1.getEndDate())
                            .setissueDate(result1.getIssueDate())
                            .setaddr(result1.getAddr())
                            .setsex(result1.getSex())
                            .setarchiveNo(result1.getArchiveNo())
                            .setdriverFontPicFileID(result1.getDriverFontPicFileID())
                            .setdriverBackPicFileID(result1.getDriverBackPicFileID())
                    )
                    .request(new HttpCallback<ResultClassBean>(this) {

                        @Override
                        public void onSucceed(ResultClassBean data) {

                            if (OnTokenInvalid.doIt(SiJiRenZheng2Activity.this, data)) {
                                return;
                            }
                            if (data.getCode() == 200) {
                                goToNext();
                            } else {
                                if (data.getMessage() != null) {
                                    toast(data.getMessage());
                                }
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

    private void goToNext() {

        // The success state shows for 1000 ms before the next screen opens. The button is reset
        // 1000 ms after that, so it is idle if the user comes back.
        next_commit.showSucceed();
        postDelayed(() -> {
            // Passes the licence number from result1 to the next screen.
            SiJiRenZheng3Activity.start(this, result1.getNum());
            postDelayed(() -> {
                next_commit.reset();
            }, 1000);
        }, 1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the result code is checked, so a 666 from any child screen finishes this one and
        // passes the same code back to its own caller.
        if (resultCode == 666) {
            setResult(666);
            finish();
        }
    }

    //选择图片
    private void pickPhoto() {
        try {
            // Uses only the first selected path, data.get(0). If the selection is empty, the
            // exception is caught by the surrounding try.
            ImageSelectActivity.start(this, new ImageSelectActivity.OnPhotoSelectListener() {
                @Override
                public void onSelected(List<String> data) {

                    // Checked before compressing, because the upload needs the user id.
                    if (AppApplication.info == null) {
                        toast("网络忙，请重启App重试");
                        return;
                    }
                    // Writes the compressed copy into the app's files directory. Images under
                    // Luban's ignoreBy threshold are passed through as they are.
                    Luban.with(SiJiRenZheng2Activity.this)
                            .load(data.get(0))
                            .ignoreBy(100)
                            .putGear(10)
                            .setTargetDir(getApplicationContext().getFilesDir().getAbsolutePath())
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onSuccess(File file) {

                                    // Uploads the compressed file under the current fileType. The
                                    // response returns the stored fileId along with the recognised
                                    // fields.
                                    EasyHttp.post(SiJiRenZheng2Activity.this)
                                            .api(new UploadJiaShiZhengInfoApi()
                                                    .setFile(file)
                                                    .setAccessToken((AppApplication.token != null && !AppApplication.token.equals("")? AppApplication.token:"null"))
                                                    .setUserId(AppApplication.info.getId())
                                                    .setFileType(fileType)
                                            )
                                            .request(new HttpCallback<ResultClassBean>(SiJiRenZheng2Activity.this) {
                                                @Override
                                                public void onSucceed(ResultClassBean resultClassBean) {

                                                    if (OnTokenInvalid.doIt(SiJiRenZheng2Activity.this, resultClassBean)) {
                                                        return;
                                                    }

                                                    // Any non-200 code leaves the image, the hint labels
                                                    // and result1 unchanged.
                                                    if (resultClassBean.getCode() != 200) {
                                                        if (resultClassBean.getMessage() != null) {
                                                            toast(resultClassBean.getMessage());
                                                        }
                                                        return;
                                                    }

                                                    // Shows the originally selected file, not the
                                                    // compressed upload, in whichever image was tapped
                                                    // last.
                                                    GlideApp.with(getActivity())
                                                            .load(data.get(0))
                                                            .into(currentImg);

                                                    // Any target other than the front image is treated
                                                    // as the back side, which hides the back-side hint.
                                                    if (currentImg == sjrz_jsz_img1) {
                                                        id1_txt.setVisibility(View.GONE);

                                                    } else {
                                                        id2_txt.setVisibility(View.GONE);
                                                    }

                                                    // A front upload replaces the field text and most of
                                                    // result1. A back upload sets only the archive
                                                    // number and the back file id.
                                                    if (fileType.equals("DRIVER_FONT_PIC")) {

                                                        sjrz_cet_jszh.setText(resultClassBean.getResult().getNum());
                                                        sjrz_cet_cclzrq.setText(resultClassBean.getResult().getIssueDate());
                                                        sjrz_cet_jsz_start_date.setText(resultClassBean.getResult().getStartDate());
                                                        sjrz_cet_jsz_end_date.setText(resultClassBean.getResult().getEndDate());
                                                        sjrz_cet_zjcx.setText(resultClassBean.getResult().getDriverType());

                                                        // The name, sex and address appear in no field on
                                                        // this screen. They are kept in result1 only so that
                                                        // submitInfo can send them.
                                                        result1.setName(resultClassBean.getResult().getName());
                                                        result1.setNum(resultClassBean.getResult().getNum());
                                                        result1.setSex(resultClassBean.getResult().getSex());
                                                        result1.setDriverType(resultClassBean.getResult().getDriverType());
                                                        if (resultClassBean.getResult().getStartDate() != null) {
                                                            result1.setStartDate(resultClassBean.getResult().getStartDate().replaceAll("-", ""));
                                                        }
                                                        if (resultClassBean.getResult().getEndDate() != null) {
                                                            result1.setEndDate(resultClassBean.getResult().getEndDate().replaceAll("-", ""));
                                                        }
                                                        if (resultClassBean.getResult().getIssueDate() != null) {
                                                            result1.setIssueDate(resultClassBean.getResult().getIssueDate().replaceAll("-", ""));
                                                        }
                                                        result1.setAddr(resultClassBean.getResult().getAddr());
                                                        // Setting the front file id is what allows the
                                                        // front-page check in the commit handler to pass.
                                                        result1.setDriverFontPicFileID(resultClassBean.getResult().getFileId());

                                                    } else {
                                                        // Only the archive number is taken from a back-side
                                                        // response; the field text stays as it was.
                                                        result1.setArchiveNo(resultClassBean.getResult().getArchiveNo());
                                                        result1.setDriverBackPicFileID(resultClassBean.getResult().getFileId());
                                                    }


                                                }

                                                @Override
                                                public void onFail(Exception e) {
                                                    // The image, hint and result1 keep their previous
                                                    // values, so the user can simply choose another
                                                    // image.
                                                    toast("上传失败，请重新选择上传");
                                                }
                                            });

                                }

                                // A compression error ends the flow here: nothing is uploaded and
                                // no message is shown.
                                @Override
                                public void onError(Throwable e) {
                                }
                            }).launch();

                }
            });
        } catch (Exception e) {
        }
    }

    //拍照
    private void cameraPhoto() {
        try {
            // Follows the same compress-then-upload path as the album branch, starting from the
            // camera file in filePath instead of a picked path.
            Luban.with(SiJiRenZheng2Activity.this)
                    .load(filePath)
                    .ignoreBy(100)
                    .putGear(10)
                    .setTargetDir(getApplicationContext().getFilesDir().getAbsolutePath())
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {

                            // The request is built the same way as in pickPhoto. fileType and
                            // currentImg are read when the response arrives, not when the photo
                            // was taken.
                            EasyHttp.post(SiJiRenZheng2Activity.this)
                                    .api(new UploadJiaShiZhengInfoApi()
                                            .setFile(file)
                                            .setAccessToken((AppApplication.token != null && !AppApplication.token.equals("")? AppApplication.token:"null"))
                                            .setUserId(AppApplication.info.getId())
                                            .setFileType(fileType)
                                    )
                                    .request(new HttpCallback<ResultClassBean>(SiJiRenZheng2Activity.this) {
                                        @Override
                                        public void onSucceed(ResultClassBean resultClassBean) {

                                            if (OnTokenInvalid.doIt(SiJiRenZheng2Activity.this, resultClassBean)) {
                                                return;
                                            }

                                            if (resultClassBean.getCode() != 200) {
                                                if (resultClassBean.getMessage() != null) {
                                                    toast(resultClassBean.getMessage());
                                                }
                                                return;
                                            }

                                            // Draws the uncompressed capture from filePath into
                                            // the target image, not the compressed file that was
                                            // sent.
                                            GlideApp.with(getActivity())
                                                    .load(filePath)
                                                    .into(currentImg);

                                            if (currentImg == sjrz_jsz_img1) {
                                                id1_txt.setVisibility(View.GONE);

                                            } else {
                                                id2_txt.setVisibility(View.GONE);
                                            }

                                            // A front response fills the fields and result1; a
                                            // back response records only the archive number and
                                            // the back file id.
                                            if (fileType.equals("DRIVER_FONT_PIC")) {

                                                sjrz_cet_jszh.setText(resultClassBean.getResult().getNum());
                                                sjrz_cet_cclzrq.setText(resultClassBean.getResult().getIssueDate());
                                                sjrz_cet_jsz_start_date.setText(resultClassBean.getResult().getStartDate());
                                                sjrz_cet_jsz_end_date.setText(resultClassBean.getResult().getEndDate());
                                                sjrz_cet_zjcx.setText(resultClassBean.getResult().getDriverType());

                                                result1.setName(resultClassBean.getResult().getName());
                                                result1.setNum(resultClassBean.getResult().getNum());
                                                result1.setSex(resultClassBean.getResult().getSex());
                                                result1.setDriverType(resultClassBean.getResult().getDriverType());
                                                if (resultClassBean.getResult().getStartDate() != null) {
                                                    result1.setStartDate(resultClassBean.getResult().getStartDate().replaceAll("-", ""));
                                                }
                                                if (resultClassBean.getResult().getEndDate() != null) {
                                                    result1.setEndDate(resultClassBean.getResult().getEndDate().replaceAll("-", ""));
                                                }
                                                if (resultClassBean.getResult().getIssueDate() != null) {
                                                    result1.setIssueDate(resultClassBean.getResult().getIssueDate().replaceAll("-", ""));
                                                }
                                                result1.setAddr(resultClassBean.getResult().getAddr());
                                                // The returned fileId is what the commit handler
                                                // later checks, and what submitInfo sends as the
                                                // front image id.
                                                result1.setDriverFontPicFileID(resultClassBean.getResult().getFileId());

                                            } else {
                                                result1.setArchiveNo(resultClassBean.getResult().getArchiveNo());
                                                result1.setDriverBackPicFileID(resultClassBean.getResult().getFileId());
                                            }


                                        }

                                        @Override
                                        public void onFail(Exception e) {
                                            toast("上传失败，请重新选择上传");
                                        }
                                    });

                        }

                        // As in pickPhoto, a compression failure leaves the screen unchanged
                        // without any message.
                        @Override
                        public void onError(Throwable e) {
                        }
                    }).launch();
        } catch (Exception e) {
        }
    }


}
