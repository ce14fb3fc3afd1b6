/*
 * Shows the signed-in user's profile (nickname, masked mobile number, avatar and two verification
 * statuses) and refreshes it from the server each time the screen resumes. onResume calls getData,
 * which starts the user-info request and renders any cached info at once; the callback stores the
 * new info in shared preferences and AppApplication.info, then renders it again through setInfo.
 * Each registered click goes through onClick, which builds an AspectJ join point and hands it to
 * onClickAdvice to drop repeated clicks before onClickBody dispatches by view. Tapping the avatar
 * row opens a bottom menu for camera or gallery; the chosen image is compressed with Luban and
 * uploaded, and on success the avatar is shown and its new id stored in AppApplication.info. The
 * dus and rs fields, filled by setInfo, carry the driver and registration status codes to the
 * verification screens and gate the vehicle screen.
 */
package com.braravel.huoyun.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.google.gson.Gson;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.layout.SettingBar;
import com.hjq.widget.tools.SPUtil;
import com.braravel.huoyun.R;
import com.braravel.huoyun.aop.SingleClick;
import com.braravel.huoyun.aop.SingleClickAspect;
import com.braravel.huoyun.app.AppActivity;
import com.braravel.huoyun.app.AppApplication;
import com.braravel.huoyun.http.glide.GlideApp;
import com.braravel.huoyun.http.request.UpLoadHeadApi;
import com.braravel.huoyun.http.request.UserInfoApi;
import com.braravel.huoyun.http.response.OnTokenInvalid;
import com.braravel.huoyun.http.response.ResultClassBean;
import com.braravel.huoyun.http.response.UserInfoBean;
import com.braravel.huoyun.ui.dialog.MenuDialog;
import com.braravel.huoyun.widget.SelectPicPopupWindow;

import java.io.File;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

import okhttp3.Call;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.CodeSignature;
import org.aspectj.runtime.reflect.Factory;

import timber.log.Timber;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public final class PersonalDataActivity3 extends AppActivity {
    /**
     * Static description of onClick's execution, built once in initJoinPoints and reused for every
     * click.
     */
    private static JoinPoint.StaticPart onClickJoinPoint;

    /**
     * Cached SingleClick annotation of onClick; it is null until the first click reads it by
     * reflection, and it is reused after that.
     */
    private static /* synthetic */ Annotation singleClickAnnotation;
    /**
     * Setting rows from the layout; each is registered as a click source in initView and matched
     * by identity in onClickBody.
     */
    private SettingBar person_name,person_phone,person_renzheng,person_renzheng_siji;
    AppCompatImageView person_photo;
    private SettingBar sbar_person_photo;
    private final String mProvince = "广东省";
    private final String mCity = "广州市";
    private final String mArea = "天河区";

    /**
     * Content view for the photo menu, inflated once in initView and reused every time menuDialog
     * is shown.
     */
    View dialogView;
    SelectPicPopupWindow menuWindow;
    /**
     * Created on the first avatar-row tap and reused afterwards; tv1 and tv2 live inside it, so
     * their handlers run only once it exists.
     */
    BaseDialog menuDialog;
    private View viewMask;
    private String mAvatarUrl;
    private AppCompatTextView tv1, tv2, tv3;
    /**
     * Driver status code from DriverInfoVo, 0 until set; codes 0 to 3 map to labels in setInfo,
     * and the code also gates the vehicle verification screen.
     */
    private int dus = 0;
    /**
     * Registration status code, read in setInfo and passed to the vehicle verification screen.
     */
    private int rs = 0;

    static {
        // Builds the join point description when the class loads, before any instance can receive
        // a click.
        initJoinPoints();
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        try {
            // Packages this activity and the clicked view as a join point, so the advice can read
            // the method signature and the arguments.
            JoinPoint query = Factory.makeJP(onClickJoinPoint, this, this, view);
            SingleClickAspect aspectOf = SingleClickAspect.aspectOf();
            // The same object serves as a ProceedingJoinPoint, which the advice uses for
            // getSignature and getArgs.
            ProceedingJoinPoint threadLocalState = (ProceedingJoinPoint) query;
            Annotation singleClick = PersonalDataActivity3.singleClickAnnotation;
            Annotation annotation = singleClick;
            // On the first click the cached field is null, so the annotation is read off onClick
            // and stored; a failed lookup lands in the catch below.
            if (singleClick == null) {
                Method method = PersonalDataActivity3.class.getDeclaredMethod("onClick", new Class[]{View.class});
                Annotation annotation2 = method.getAnnotation(SingleClick.class);
                singleClickAnnotation = annotation2;
                annotation = annotation2;
            }
            onClickAdvice(this, view, query, aspectOf, threadLocalState, (SingleClick) annotation);
        } catch (Throwable throwable) {
            // rethrow never returns normally; the throw keyword only tells Java that the method
            // ends here.
            throw rethrow(throwable);
        }
    }


    // Ignores a repeated click on the same method within the SingleClick interval
    private static final void onClickAdvice(PersonalDataActivity3 personalDataActivity3, View view, JoinPoint joinPoint, SingleClickAspect aspectOf, ProceedingJoinPoint threadLocalState, SingleClick singleClick) {
        CodeSignature methodSignature = (CodeSignature) threadLocalState.getSignature();
         // The tag names the click by class, method and arguments, e.g.
         // "...PersonalDataActivity3.onClick(" + the view's toString + ")". Clicks on different
         // views therefore give different tags.
         StringBuilder stringBuilder = new StringBuilder(methodSignature.getDeclaringType().getName() + "." + methodSignature.getName());
        stringBuilder.append("(");
        Object[] args = threadLocalState.getArgs();
        for (int i = 0; i < args.length; i++) {
            Object obj = args[i];
            if (i == 0) {
                stringBuilder.append(obj);
            } else {
                stringBuilder.append(", ");
                stringBuilder.append(obj);
            }
        }
        stringBuilder.append(")");
        String stringBuilder2 = stringBuilder.toString();
        long currentTimeMillis = System.currentTimeMillis();
        // A click is dropped only when both conditions hold: it comes within singleClick.value()
        // milliseconds of the last accepted click, and its tag equals the last tag. Example: with
        // a value of 1000, a second tap on the same row 400 ms later is logged and ignored, while
        // a tap on another row at 400 ms goes through.
        if (currentTimeMillis - SingleClickAspect.ajc$inlineAccessFieldGet$com_braravel_huoyun_aop_SingleClickAspect$com_braravel_huoyun_aop_SingleClickAspect$mLastTime(aspectOf) < singleClick.value() && stringBuilder2.equals(SingleClickAspect.ajc$inlineAccessFieldGet$com_braravel_huoyun_aop_SingleClickAspect$com_braravel_huoyun_aop_SingleClickAspect$mLastTag(aspectOf))) {
            Timber.tag("SingleClick");
            Timber.i("%s 毫秒内发生快速点击：%s", new Object[]{Long.valueOf(singleClick.value()), stringBuilder2});
            return;
        }
        // Time and tag change only for accepted clicks, so a burst of ignored clicks does not
        // extend the window past the last accepted one.
        SingleClickAspect.ajc$inlineAccessFieldSet$com_braravel_huoyun_aop_SingleClickAspect$com_braravel_huoyun_aop_SingleClickAspect$mLastTime(aspectOf, currentTimeMillis);
        SingleClickAspect.ajc$inlineAccessFieldSet$com_braravel_huoyun_aop_SingleClickAspect$com_braravel_huoyun_aop_SingleClickAspect$mLastTag(aspectOf, stringBuilder2);
        onClickBody(personalDataActivity3, view, threadLocalState);
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("PersonalDataActivity3.java", PersonalDataActivity3.class);
        // Describes the public void onClick(View view) method as a method-execution join point, so
        // getSignature in the advice yields the declaring type and method name used in the click
        // tag.
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.braravel.huoyun.ui.activity.PersonalDataActivity3", "android.view.View", "view", "", "void"), 416);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.personal_data_activity3;
    }

    @Override
    protected void initView() {
        this.person_photo = findViewById(R.id.person_photo);
        this.person_name = findViewById(R.id.person_name);
        this.person_phone = findViewById(R.id.person_phone);
        this.person_renzheng = findViewById(R.id.person_renzheng_yh);
        this.person_renzheng_siji = findViewById(R.id.person_renzheng_siji);
        this.viewMask = findViewById(R.id.viewMask);
        this.sbar_person_photo = findViewById(R.id.sbar_person_photo);
        // The three-button menu is inflated without a parent and set up once here; tv1 and tv2 go
        // through onClick, while tv3 only dismisses the dialog.
        this.dialogView = getLayoutInflater().inflate(R.layout.dialog_san_ge_btn, null);
        this.tv1 = this.dialogView.findViewById(R.id.btn1);
        this.tv1.setText("拍照");
        this.tv1.setTextColor(getResources().getColor(R.color.blue));
        this.tv2 = this.dialogView.findViewById(R.id.btn2);
        this.tv2.setText("从相册获取");
        this.tv2.setTextColor(getResources().getColor(R.color.blue));
        this.tv3 = this.dialogView.findViewById(R.id.btn3);
        this.tv3.setText("取消");
        this.tv3.setTextColor(getResources().getColor(R.color.blue));
        // Cancel has its own listener, so it bypasses the repeat-click filter.
        this.tv3.setOnClickListener(view -> {
                menuDialog.dismiss();
        });
        // All listed views share this activity's onClick, so each tap passes the repeat-click
        // filter before onClickBody handles it.
        setOnClickListener(this.sbar_person_photo, this.person_name,this.person_phone,this.person_renzheng,this.person_renzheng_siji,this.tv1,this.tv2);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume means that changes made on the phone or verification screens
        // appear when the user returns here.
        getData();
    }

    private void getData() {
        try {
            // getInfo is asynchronous: this call only starts the request, and its callback calls
            // setInfo again when the response arrives.
            getInfo();
            // 加载用户头像
            GlideApp.with(getActivity()).load(R.drawable.avatar_placeholder_ic).placeholder(R.drawable.avatar_placeholder_ic).error(R.drawable.avatar_placeholder_ic).transform(new MultiTransformation<>(new CenterCrop(), new CircleCrop())).into(person_photo);
            // With no cached info yet, rendering waits for the getInfo callback.
            if (AppApplication.info==null)return;
            setInfo();
        }catch (Exception e){

        }
    }

    private void setInfo() {
        try {
            person_name.setRightText(AppApplication.info.getNickName());
            // Avatar URL built from the configured server host, the stored avatar id and the
            // access token: host + "freight/file/view/" + avatar + "?accessToken=" + token +
            // "&preview=true".
            String url = EasyConfig.getInstance().getServer().getHost() + "freight/file/view/" + AppApplication.info.getAvatar() + "?accessToken=" + AppApplication.token+"&preview=true";
            GlideApp.with(this).load(url).placeholder(R.mipmap.user).error(R.mipmap.user).transform(new MultiTransformation<>(new CenterCrop(), new CircleCrop())).into(person_photo);
            String mobile =  AppApplication.info.getMobile();
            // Shows the first three and the last four of eleven characters, e.g. "13812345678"
            // becomes "138****5678". A value shorter than 11 characters throws, and the catch
            // below toasts the exception.
            person_phone.setRightText(mobile.substring(0, 3) + "****" + mobile.substring(7, 11));

            String state = "";
            int green = Color.rgb(60, 179, 113);
            int blue = Color.rgb(80, 148, 243);
            int red = Color.rgb(220, 20, 60);
            // Without DriverInfoVo, dus keeps its previous value, which is 0 on the first load.
            if (AppApplication.info.getDriverInfoVo()!=null) {
                dus = (AppApplication.info.getDriverInfoVo().getDriverUserStatus());
            }
            // Red stays for code 0 (not verified), code 3 (expired) and any other code; an unknown
            // code also leaves the label empty.
            int textColor = red;
            if(dus == 0)state = "未认证";
            else if(dus == 1){
                state = "已认证";
                textColor = green;
            }
            else if(dus == 2){
                state = "审核中";
                textColor = blue;
            }
            else if(dus == 3) state = "已过期";
            person_renzheng.setRightText(state);
            person_renzheng.setRightColor(textColor);
            // As with dus, rs keeps its previous value when DriverInfoVo is absent.
            if (AppApplication.info.getDriverInfoVo()!=null)rs = (AppApplication.info.getDriverInfoVo().getRegistStatus());
            String state2 = "";
            int textColor2 = red;

            // Unlike the driver status, any code above 3 gets its own label, still in red, instead
            // of an empty one.
            if(rs == 0)state2 = "未认证";
            else if(rs == 1){
                state2 = "已认证";
                textColor2 = green;
            }
            else if(rs == 2){
                state2 = "审核中";
                textColor2 = blue;
            }
            else if(rs == 3) state2 = "已过期";
            else state2 = "已注销";
            person_renzheng_siji.setRightText(state2);
            person_renzheng_siji.setRightColor(textColor2);
        }catch (Exception e){
            toast(e.toString());
        }
    }

    private void getInfo() {
        // A null or empty token is sent as the literal "null", so the request always carries a
        // token value.
        EasyHttp.get(this).api(new UserInfoApi().setAccessToken(AppApplication.token != null && !AppApplication.token.equals("")?AppApplication.token:"null")).request(new HttpCallback<UserInfoBean>(this) {
            @Override
            public void onStart(Call call) {

            }

            @Override
            public void onEnd(Call call) {

            }

            @Override
            public void onSucceed(UserInfoBean result) {
                // Stops here when OnTokenInvalid.doIt returns true for this response.
                if (OnTokenInvalid.doIt(PersonalDataActivity3.this,result,false))return;
                if(result.getCode() == 200){
                    // The profile is kept both as JSON in shared preferences under "info" and in
                    // AppApplication.info, which the other methods here read.
                    SPUtil.saveData(PersonalDataActivity3.this, "info", new Gson().toJson(result.getResult()));
                    AppApplication.info = result.getResult();
                    setInfo();
                }
                else if(result.getMessage()!=null)toast(result.getMessage());
            }

            @Override
            public void onFail(Exception e) {
                toast("获取个人信息失败");
            }
        });
    }

    /**
     * Path of the photo taken with CameraActivity; onClickBody sets it just before calling
     * cameraPhoto, which reads it.
     */
    String filePath = "";

    private void pickPhoto() {
        try {
            // Only index 0 of the returned list is used, so only the first selected image is
            // uploaded.
            ImageSelectActivity.start(PersonalDataActivity3.this, data -> {
                if (AppApplication.info == null){
                    toast("网络忙，请重启App重试");
                    return;
                }
                // Luban skips compressing files under 100 KB and writes its results to the app's
                // internal files directory.
                Luban.with(PersonalDataActivity3.this).load(data.get(0)).ignoreBy(100).putGear(10).setTargetDir(getApplicationContext().getFilesDir().getAbsolutePath()).setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // Uploads the compressed file with the token and the user id;
                        // AppApplication.info was checked for null before compression started.
                        EasyHttp.post(PersonalDataActivity3.this).api(new UpLoadHeadApi().setFile(file).setAccessToken(AppApplication.token != null && !AppApplication.token.equals("") ? AppApplication.token : "null").setUserId(AppApplication.info.getId())).request(new HttpCallback<ResultClassBean>(PersonalDataActivity3.this) {
                            @Override
                            public void onSucceed(ResultClassBean resultBean) {
                                if (OnTokenInvalid.doIt(PersonalDataActivity3.this, resultBean)) return;
                                if (resultBean.getCode() != 200) {
                                    if (resultBean.getMessage() != null)
                                        PersonalDataActivity3.this.toast(resultBean.getMessage());
                                    return;
                                }
                                // Shows the local compressed file directly, so the avatar updates
                                // without reloading it from the server.
                                GlideApp.with(PersonalDataActivity3.this.getActivity()).load(file).transform(new MultiTransformation<>(new CenterCrop(), new CircleCrop())).into(person_photo);
                                // The server result becomes the new avatar id, so the next setInfo
                                // builds its URL from it.
                                AppApplication.info.setAvatar("" + resultBean.getResult());
                            }

                            @Override
                            public void onFail(Exception e) {
                                PersonalDataActivity3.this.toast("上传失败，请重新选择上传");
                            }
                        });
                    }
                }).launch();
            });
        }catch (Exception e){
            EasyLog.print("asdf",e.toString());
        }
    }

    private void cameraPhoto(){
        try {
        if (AppApplication.info == null){
            toast("网络忙，请重启App重试");
            return;
        }
        // Same compress-and-upload flow as pickPhoto, but the source is the camera file at
        // filePath; on success the uncompressed file at filePath is the one displayed.
        Luban.with(PersonalDataActivity3.this).load(filePath).ignoreBy(100).putGear(10).setTargetDir(getApplicationContext().getFilesDir().getAbsolutePath()).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onSuccess(File file) {
                EasyHttp.post(PersonalDataActivity3.this).api(new UpLoadHeadApi().setFile(file).setAccessToken(AppApplication.token != null && !AppApplication.token.equals("")?AppApplication.token:"null").setUserId(AppApplication.info.getId())).request(new HttpCallback<ResultClassBean>(PersonalDataActivity3.this) {
                    @Override
                    public void onSucceed(ResultClassBean resultBean) {
                        if (OnTokenInvalid.doIt(PersonalDataActivity3.this,resultBean))return;
                        if(resultBean.getCode() != 200){
                            if(resultBean.getMessage() !=  null)toast(resultBean.getMessage());
                            return;
                        }
                        GlideApp.with(getActivity()).load(filePath).transform(new MultiTransformation<>(new CenterCrop(), new CircleCrop())).into(person_photo);
                        AppApplication.info.setAvatar(""+resultBean.getResult());
                    }

                    @Override
                    public void onFail(Exception e) {
                        toast("上传失败，请重新选择上传");
                    }
                });
            }
        }).launch();
        }catch (Exception e){

        }
    }

    private static final void onClickBody(PersonalDataActivity3 personalDataActivity3, View view, JoinPoint joinPoint) {
        if(view==personalDataActivity3.tv1){
            // The menu is dismissed before the camera opens; the capture callback stores the path
            // and then starts compression and upload.
            personalDataActivity3.menuDialog.dismiss();
            CameraActivity.start(personalDataActivity3, file -> {
                personalDataActivity3.filePath = file.getPath();
                personalDataActivity3.cameraPhoto();
            });

        }else if(view==personalDataActivity3.tv2){
            // The gallery picker is started before the menu is dismissed.
            personalDataActivity3.pickPhoto();
            personalDataActivity3.menuDialog.dismiss();
        }
        else if (view == personalDataActivity3.sbar_person_photo) {
            // The first tap builds and shows the bottom menu from dialogView; later taps show the
            // same dialog again.
            BaseDialog dialog = personalDataActivity3.menuDialog;
            if (dialog == null) {
                personalDataActivity3.menuDialog = new MenuDialog.Builder(personalDataActivity3)
                        .setContentView(personalDataActivity3.dialogView)
                        .setGravity(Gravity.BOTTOM)
                        .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                        .setAnimStyle(BaseDialog.ANIM_BOTTOM)
                        .show();
            }else dialog.show();
        }else if (view == personalDataActivity3.person_name) {
        }else if (view == personalDataActivity3.person_phone) {
            personalDataActivity3.startActivity(ModifyPhoneActivity.class);
        }else if(view == personalDataActivity3.person_renzheng) {
            Intent intent  = new Intent(personalDataActivity3, SiJiRenZheng1Activity.class);
            // The driver status code is passed under the key "dus".
            intent.putExtra("dus",personalDataActivity3.dus);
            personalDataActivity3.startActivityForResult(intent, (resultCode, data) -> {
            });
        }else if(view == personalDataActivity3.person_renzheng_siji) {
            // The vehicle screen opens only when the driver status is neither 0 nor 3; those two
            // codes stop here with a toast.
            if(personalDataActivity3.dus == 0 || personalDataActivity3.dus == 3){
                personalDataActivity3.toast("请先进行司机认证");
                return;
            }
            Intent intent  = new Intent(personalDataActivity3, CheLiangRenZhengActivity.class);
            // The registration status code is passed under the key "rs".
            intent.putExtra("rs",personalDataActivity3.rs);
            personalDataActivity3.startActivityForResult(intent, (resultCode, data) -> {
            });
        }


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    // Rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so a checked exception from onClick, such as
        // NoSuchMethodException, passes through without being wrapped.
        throw (T) thrown;
    }
}
