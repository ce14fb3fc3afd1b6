/*
 * Runs the third driver-verification screen, where the driver enters a work-license number, an
 * expiry date and a license photo. initView fills the number from the caller's "idStr" extra and
 * sets a default expiry one month ahead. getData then loads any saved record and overwrites those
 * fields. Tapping the image opens a bottom sheet: a camera or gallery pick is compressed with
 * Luban and uploaded, and the returned file id goes into workLicensePicFileId. The submit button
 * checks the inputs and, depending on the driver status in AppApplication.info, either returns
 * result 666 at once or confirms and posts the fields through submitInfo.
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
import com.braravel.huoyun.http.request.GetCongYeZiGeZhengInfoApi;
import com.braravel.huoyun.http.request.UploadCongYeZiGeZhengInfoApi;
import com.braravel.huoyun.http.request.UploadCongYeZiGeZhengInfoApi2;
import com.braravel.huoyun.http.response.OnTokenInvalid;
import com.braravel.huoyun.http.response.ResultClassBean;
import com.braravel.huoyun.http.response.UrlTool;
import com.braravel.huoyun.other.StringUtil;
import com.braravel.huoyun.ui.dialog.DateDialog;
import com.braravel.huoyun.ui.dialog.MenuDialog;
import com.braravel.huoyun.ui.dialog.MessageDialog;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * desc   : 司机认证3
 */
public final class SiJiRenZheng3Activity extends AppActivity {

    /**
     * Shows the license photo. Tapping it opens the photo-source sheet through onClick.
     */
    AppCompatImageView sjrz_cyzgz_img1;

    /**
     * Button in dialogView that starts the camera; onClick handles it.
     */
    private AppCompatTextView tv1;

    /**
     * Button in dialogView that opens the gallery picker; onClick handles it.
     */
    private AppCompatTextView tv2;

    /**
     * Cancel button in dialogView; it has its own listener that only hides the sheet.
     */
    private AppCompatTextView tv3;

    /**
     * License number input, prefilled with idStr and possibly replaced by the saved number.
     */
    private ClearEditText sjrz_cyzgz_id;

    /**
     * Expiry date kept as eight digits with no separators (year, month, day); this exact text is
     * sent as the expiry time.
     */
    AppCompatTextView sjrz_cyzgz_date;

    /**
     * Hint label that is visible only while no photo file id is known.
     */
    AppCompatTextView id1_txt;

    SubmitButton ok_commit;

    /**
     * Sheet content inflated once in initView and reused every time md is shown.
     */
    View dialogView;

    /**
     * Created on the first image tap and reused afterwards; the tv1 and tv2 handlers call dismiss
     * on it, so they depend on the sheet having been shown first.
     */
    BaseDialog md;

    /**
     * Last record from getData; an upload writes the new file id into it, but submitInfo reads the
     * views and fields instead.
     */
    ResultClassBean.Result result1 = new ResultClassBean.Result();

    /**
     * Starts empty and receives the server file id after an upload succeeds; submitInfo picks its
     * request body by whether this is null.
     */
    String workLicensePicFileId = "";

    /**
     * Path of the camera capture, set in the CameraActivity callback before cameraPhoto reads it;
     * also used to display the image after upload.
     */
    private String filePath = "";

    /**
     * License number handed over by the caller, used as the default when the saved record has
     * none.
     */
    private String idStr;


    @DebugLog
    public static void start(Activity context,String idStr) {
        // Request code 666 pairs with result code 666, which this screen sets when it completes,
        // so the caller can tell completion from a back press.
        Intent intent = new Intent(context, SiJiRenZheng3Activity.class);
        intent.putExtra("idStr",idStr);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivityForResult(intent,666);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sijirenzheng3_activity;
    }

    @Override
    protected void initView() {

        // Reads the extra that start put under the same key.
        idStr = getString("idStr");

        sjrz_cyzgz_img1 = findViewById(R.id.sjrz_cyzgz_img1);

        sjrz_cyzgz_id = findViewById(R.id.sjrz_cyzgz_id);


        sjrz_cyzgz_date = findViewById(R.id.sjrz_cyzgz_date);

        ok_commit = findViewById(R.id.ok_commit);

        id1_txt = findViewById(R.id.id1_txt);


        sjrz_cyzgz_id.setText(idStr);
        // Inflated with no parent; the MenuDialog builder supplies size and gravity later.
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

        // Only reachable once the sheet is visible, so md is already built here.
        tv3.setOnClickListener(v -> {
            md.dismiss();
        });

        // Today's date is rebuilt as unpadded text (for example month 3, day 7 gives "-3-7"). The
        // non-strict yyyy-MM-dd parse accepts it, one month is added, and the dashes are removed
        // to make the eight-digit default.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cd = Calendar.getInstance();
        try {
            Integer year = cd.get(Calendar.YEAR);
            Integer month = cd.get(Calendar.MONTH)+1;
            Integer day = cd.get(Calendar.DATE);

            cd.setTime(sdf.parse(year + "-" + month + "-" + day));
            Date dt=sdf.parse(year + "-" + month + "-" + day);
            Calendar rightNow = Calendar.getInstance();
            rightNow.setTime(dt);

            // Calendar.add clamps the day, so January 31 plus one month becomes the last day of
            // February, not an overflow into March.
            rightNow.add(Calendar.MONTH,1);//日期加一个月
            Date dt1=rightNow.getTime();
            String reStr = sdf.format(dt1);
            sjrz_cyzgz_date.setText(reStr.replace("-", ""));

        } catch (ParseException e) {
            e.printStackTrace();
        }


        // dus stays 0 when the driver info object is missing; only 1 and 2 switch the button into
        // "确定" mode, and every other value keeps submit mode.
        int dus = 0;
        if (AppApplication.info.getDriverInfoVo() != null) {
            dus = AppApplication.info.getDriverInfoVo().getDriverUserStatus();
        }

        if (dus == 1 || dus == 2) {
            ok_commit.setText("确定");
            sjrz_cyzgz_id.setClickable(false);
            sjrz_cyzgz_date.setClickable(false);
            sjrz_cyzgz_img1.setClickable(false);
        } else {
            ok_commit.setText("提交");
        }

        // 设置点击监听
        setOnClickListener(tv1,tv2,sjrz_cyzgz_img1, sjrz_cyzgz_date, ok_commit);
    }

    @Override
    protected void initData() {
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void getData() {

        try {
            // A null or empty token is sent as the literal text "null" rather than omitted; every
            // request in this class does the same.
            EasyHttp.post(this).api(new GetCongYeZiGeZhengInfoApi()
                    .setAccessToken(AppApplication.token != null && !AppApplication.token.equals("") ?
                            AppApplication.token : "null")
                    .setUserId(AppApplication.info.getId())).request(new HttpCallback<ResultClassBean>(this) {

                @Override
                public void onSucceed(ResultClassBean data) {

                    // A true return means the token-expiry case has been handled elsewhere, so
                    // nothing on this screen is touched.
                    if (OnTokenInvalid.doIt(SiJiRenZheng3Activity.this, data)) { return;}

                    if (data.getCode() != 200) {
                        if (data.getMessage() != null) {
                            toast(data.getMessage());
                        }
                    } else {
                        // A result with a null id is treated as no saved record, so the defaults
                        // from initView stay.
                        if (data.getResult() != null && data.getResult().getId() != null) {
                            // The placeholder and error drawables cover a missing or unloadable
                            // file id, leaving the default license artwork visible.
                            GlideApp.with(getActivity())
                                    .load(UrlTool.getFileUrl(data.getResult().getWorkLicensePicFileId(), AppApplication.token))
                                    .placeholder(R.mipmap.rz_cyzgz)
                                    .error(R.mipmap.rz_cyzgz)
                                    .into(sjrz_cyzgz_img1);

                           result1 =  data.getResult();
                           id1_txt.setVisibility(data.getResult().getWorkLicensePicFileId() == null || "".equals(data.getResult().getWorkLicensePicFileId()) ? View.VISIBLE : View.GONE);


                            if (data.getResult().getWorkLicenseExpiryTime() != null) {
                                result1.setWorkLicenseExpiryTime(data.getResult().getWorkLicenseExpiryTime().replaceAll("-", ""));
                            }

                            // Tests getNum but displays getWorkLicenseNo; when num is empty the
                            // caller's idStr is kept.
                            if (data.getResult().getNum() == null || "".equals(data.getResult().getNum())) {
                                sjrz_cyzgz_id.setText(idStr);
                            } else {
                                sjrz_cyzgz_id.setText(data.getResult().getWorkLicenseNo());
                            }

                            // With no stored expiry, the default is rebuilt here as today plus one
                            // month formatted directly as yyyyMMdd. Otherwise dashes are removed,
                            // so a "yyyy-MM-dd" value becomes eight digits.
                            if (StringUtil.isEmptyOrNullString(data.getResult().getWorkLicenseExpiryTime())) {
                                Calendar calendar = Calendar.getInstance();
                                calendar.add(Calendar.MONTH, 1);

                                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                                sjrz_cyzgz_date.setText(sdf.format(calendar.getTime()));
                            } else {
                                sjrz_cyzgz_date.setText(data.getResult().getWorkLicenseExpiryTime().replaceAll("-", ""));
                            }

                        }
                    }
                }

                @Override
                public void onFail(Exception e) {
                   // Network failure flashes the button's error state through showError, which
                   // resets it after one second.
                   toast("信息获取失败，请检查网络连接！");
                    showError();
                }
            });
        } catch (Exception e12) {

        }
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // Any exception thrown by the branches below is caught and dropped, so the screen stays as
        // it was.
        try {
            if (view == tv1) {//拍照
                md.dismiss();
                md.dismiss();
                md.dismiss();

                // The sheet is dismissed before the camera opens; the callback stores the capture
                // path first, because cameraPhoto reads filePath rather than taking an argument.
                CameraActivity.start(SiJiRenZheng3Activity.this, file -> {
                    filePath = file.getPath();
                    cameraPhoto();
                });
            } else if (view == tv2) {// 从相册获取
                pickPhoto();
                md.dismiss();
            } else if (view == sjrz_cyzgz_img1) {

                // The first tap builds the bottom sheet from dialogView and shows it; later taps
                // show the same instance again.
                if (md == null) {
                    md = new MenuDialog.Builder(SiJiRenZheng3Activity.this)
                            .setContentView(dialogView)
                            .setGravity(Gravity.BOTTOM)
                            .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                            .setAnimStyle(BaseDialog.ANIM_BOTTOM)
                            .show();
                } else {
                    md.show();
                }
            } else if (view == sjrz_cyzgz_date) {
                // Selectable years run from the current year to 100 years later, so past expiry
                // years cannot be chosen.
                new DateDialog.Builder(this, Calendar.getInstance(Locale.CHINA).get(Calendar.YEAR),
                        Calendar.getInstance(Locale.CHINA).get(Calendar.YEAR)+100)
                        // 标题可以不用填写
                        .setTitle("选择有效期")
                        // 确定按钮文本
                        .setConfirm(getString(R.string.common_confirm))
                        // 设置 null 表示不显示取消按钮
                        .setCancel(getString(R.string.common_cancel))
                        .setListener(new DateDialog.OnListener() {
                            @Override
                            public void onSelected(BaseDialog dialog, int year, int month, int day) {

                                // Month and day are zero-padded so the text stays eight digits;
                                // year Y, month 3, day 7 becomes Y followed by "0307".
                                String sMonth = month<10?"0"+month:month+"";
                                String sDay = day<10?"0"+day:day+"";
                                sjrz_cyzgz_date.setText(year+sMonth+sDay);
                        }})
                        .show();

            } else if (view == ok_commit) {

                if (sjrz_cyzgz_id.getText().toString().equals("")) {
                    toast("请输入从业资格证号");
                    showError();
                    return;
                }
                // Compares against the placeholder prompt text, since an empty date field is never
                // produced here.
                if (sjrz_cyzgz_date.getText().toString().equals("请选择")) {
                    toast("请选择从业资格证有效期");
                    showError();
                    return;
                }

                // finish() does not leave this method, so the status check below still runs after
                // the result is set.
                if (ok_commit.getText().toString().equals("确定")) {
                    setResult(666);
                    finish();

                }

                // Status 0 must confirm in a dialog before submitInfo posts. Any other status
                // shows success and returns 666 after one second without posting.
                if (AppApplication.info.getDriverInfoVo().getDriverUserStatus() == 0) {

                    new MessageDialog.Builder(SiJiRenZheng3Activity.this)
                            .setTitle("确认提交")
                            .setMessage("请确认您提交的认证信息真实准确")
                            .setConfirm("提交")
                            .setCancel("再看看")
                            .setCancelable(false, R.id.close_btn)
                            .setTextColor(R.id.tv_ui_cancel, getResources().getColor(R.color.gray))
                            .setTextColor(R.id.tv_ui_confirm, getResources().getColor(R.color.common_accent_color))
                            .setListener(new MessageDialog.OnListener() {
                                @Override
                                public void onConfirm(BaseDialog dialog) {
                                    submitInfo();
                                }
                            })
                            .show();
                } else {
                    ok_commit.showSucceed();
                    postDelayed(() -> {
                        setResult(666);
                        finish();
                    }, 1000);
                }
            }
        }
        catch (Exception e1) {

        }

    }

    /**
     * Plays the button's error state, then resets it after one second so the user can press it
     * again.
     */
    private void showError() {
        ok_commit.showError();
        // 延迟一秒执行
        postDelayed(() -> {
            ok_commit.reset();
        }, 1000);
    }

    /**
     * Both branches call the same API class: the first also sends workLicensePicFileId, the second
     * sends only the number and date text. Success and failure handling is the same in both.
     */
    final void submitInfo() {
        try {
            if (workLicensePicFileId != null) {
            EasyHttp.post(SiJiRenZheng3Activity.this).api(new UploadCongYeZiGeZhengInfoApi2()
                        .setAccessToken(AppApplication.token != null && !AppApplication.token.equals("") ?
                                AppApplication.token : "null")
                    .setUserId(AppApplication.info.getId())
                    .setworkLicenseNo(sjrz_cyzgz_id.getText().toString())
                    .setworkLicenseExpiryTime(sjrz_cyzgz_date.getText().toString())
                    .setworkLicensePicFileId(workLicensePicFileId)
            ).request(new HttpCallback<ResultClassBean>(SiJiRenZheng3Activity.this) {

                @Override
                public void onSucceed(ResultClassBean data) {
                    // Stops here when the token-expiry handler has taken over the response.
                    if (OnTokenInvalid.doIt(SiJiRenZheng3Activity.this, data)) { return;}

                    if (data.getCode() == 200) {
                        toast("提交成功");
                        ok_commit.showSucceed();
                        // The one-second delay lets the success animation play before the
                        // follow-up screen opens.
                        postDelayed(() -> {
                            Intent intent = new Intent(SiJiRenZheng3Activity.this, CommonTiJiaoHouActivity.class);
                            // When the follow-up screen returns 666, that result is forwarded to
                            // this screen's caller and this screen closes, so the whole chain
                            // unwinds.
                            startActivityForResult(intent, (resultCode, data1) -> {
                                if (resultCode == 666) {
                                    setResult(666);
                                    finish();
                                }});
                        }, 1000);
                    } else {
                        if (data.getMessage() != null) {
                            toast(data.getMessage());
                        }
                        // A non-200 code shows the server message if present and resets the button
                        // for another try.
                        showError();
                    }
                }

                @Override
                public void onFail(Exception e) {
                    toast("信息保存失败，请重新操作！");
                    showError();
                }
            });
        } else {
            // Same submission as above, but without a picture file id.
            EasyHttp.post(SiJiRenZheng3Activity.this).api(new UploadCongYeZiGeZhengInfoApi2()
                    .setAccessToken(AppApplication.token != null && !AppApplication.token.equals("") ?
                            AppApplication.token : "null")
                    .setUserId(AppApplication.info.getId())
                    .setworkLicenseNo(sjrz_cyzgz_id.getText().toString())
                    .setworkLicenseExpiryTime(sjrz_cyzgz_date.getText().toString())
            ).request(new HttpCallback<ResultClassBean>(SiJiRenZheng3Activity.this) {

                @Override
                public void onSucceed(ResultClassBean data) {
                    if (OnTokenInvalid.doIt(SiJiRenZheng3Activity.this, data)) { return;}

                    if (data.getCode() == 200) {

                        ok_commit.showSucceed();
                        postDelayed(() -> {
                            // Same follow-up flow as the first branch: open the follow-up screen
                            // and pass 666 back to the caller when it returns 666.
                            Intent intent = new Intent(SiJiRenZheng3Activity.this, CommonTiJiaoHouActivity.class);
                            startActivityForResult(intent, (resultCode, data1) -> {
                                if (resultCode == 666) {
                                    setResult(666);
                                    finish();
                                }});
                        }, 1000);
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
        }
        } catch (Exception e1) {

        }
    }

    /**
     * Uploads a gallery pick. Only the first selected path is used; it is compressed into the
     * app's internal files directory and then uploaded, and the photo id is recorded only on a 200
     * response.
     */
    private void pickPhoto() {
        try {
            ImageSelectActivity.start(this, data -> {
                // 压缩图片
                if (AppApplication.info == null) {
                    toast("网络忙，请重启App重试");
                    return;
                }
                Luban.with(this)
                        .load(data.get(0))
                        .ignoreBy(100)
                        .putGear(10)
                        .setTargetDir(getApplicationContext().getFilesDir().getAbsolutePath())
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                                // 压缩开始前调用，可以在方法内启动 loading UI
                            }

                            @Override
                            public void onSuccess(File file) {
                                EasyHttp.post(SiJiRenZheng3Activity.this).api(new UploadCongYeZiGeZhengInfoApi().setFile(file)
                                        .setAccessToken(AppApplication.token != null && !AppApplication.token.equals("") ?
                                                AppApplication.token : "null")
                                        .setUserId(AppApplication.info.getId())).request(new HttpCallback<ResultClassBean>(SiJiRenZheng3Activity.this) {

                                    @Override
                                    public void onSucceed(ResultClassBean bean) {

                                        if (OnTokenInvalid.doIt(SiJiRenZheng3Activity.this, bean)) { return;}

                                        if (bean.getCode() != 200) {
                                            if (bean.getMessage() != null) {
                                                toast(bean.getMessage());
                                            }
                                        } else {
                                            // On success the new file id is stored for submitInfo,
                                            // the original picked image is shown, and the hint is
                                            // hidden.
                                            workLicensePicFileId = bean.getResult().getFileId();
                                            GlideApp.with(getActivity())
                                                    .load(data.get(0))
                                                    .into(sjrz_cyzgz_img1);
                                            id1_txt.setVisibility(View.GONE);
                                            result1.setWorkLicensePicFileId(bean.getResult().getFileId());

                                        }
                                    }

                                    @Override
                                    public void onFail(Exception e) {
                                        // A failed upload leaves workLicensePicFileId and the
                                        // displayed image unchanged.
                                        toast("上传失败，请重新选择上传");
                                    }
                                });
                            }

                            // A compression error is ignored, so no upload happens and the user
                            // sees nothing.
                            @Override
                            public void onError(Throwable e) {
                                // 当压缩过程出现问题时调用
                            }
                        }).launch();
            });
        } catch (Exception e1) {

        }
    }
    /**
     * Same compress-then-upload flow as pickPhoto, reading the capture from filePath, which the
     * camera callback must set first.
     */
    private void cameraPhoto() {
        try {
            Luban.with(this)
                    .load(filePath)
                    .ignoreBy(100)
                    .putGear(10)
                    .setTargetDir(getApplicationContext().getFilesDir().getAbsolutePath())
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                            // 压缩开始前调用，可以在方法内启动 loading UI
                        }

                        @Override
                        public void onSuccess(File file) {
                            EasyHttp.post(SiJiRenZheng3Activity.this).api(new UploadCongYeZiGeZhengInfoApi().setFile(file)
                                    .setAccessToken(AppApplication.token != null && !AppApplication.token.equals("") ?
                                            AppApplication.token : "null")
                                    .setUserId(AppApplication.info.getId())).request(new HttpCallback<ResultClassBean>(SiJiRenZheng3Activity.this) {

                                @Override
                                public void onSucceed(ResultClassBean data) {

                                    if (OnTokenInvalid.doIt(SiJiRenZheng3Activity.this, data)) { return;}

                                    if (data.getCode() != 200) {
                                        if (data.getMessage() != null) {
                                            toast(data.getMessage());
                                        }
                                    } else {
                                        workLicensePicFileId = data.getResult().getFileId();
                                        // Displays the uncompressed capture from filePath, not the
                                        // compressed file that was uploaded.
                                        GlideApp.with(getActivity())
                                                .load(filePath)
                                                .into(sjrz_cyzgz_img1);
                                        id1_txt.setVisibility(View.GONE);
                                        result1.setWorkLicensePicFileId(data.getResult().getFileId());

                                    }
                                }

                                @Override
                                public void onFail(Exception e) {
                                    // A failed upload keeps the earlier file id, so a later submit
                                    // sends the previous picture, if any.
                                    toast("上传失败，请重新选择上传");
                                }
                            });
                        }

                        @Override
                        public void onError(Throwable e) {
                            // 当压缩过程出现问题时调用
                        }
                    }).launch();
        }
        catch (Exception e1) {
        }
    }
}
