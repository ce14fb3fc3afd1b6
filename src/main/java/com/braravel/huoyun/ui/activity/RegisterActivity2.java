/*
 * Runs a sign-up screen where the user picks one of two roles, enters a phone number, an image
 * captcha, an SMS code and a password, and posts them as a registration request. On start it
 * fetches a captcha id and loads the matching image; the send button checks phone and captcha and
 * then asks for an SMS code, and the commit button checks role, phone, password and agreement
 * before posting. Every click enters through onClick, which runs single-click filtering advice
 * before onClickBody does the work. The static start method goes through DebugLogAspect around
 * advice, which reaches startBody through AjcClosure1 to launch the screen and pass its result to
 * an OnRegisterListener. The static join-point parts used by both entry points are built once in
 * the static initializer.
 */
package com.braravel.huoyun.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.base.BaseActivity;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.request.PostRequest;
import com.hjq.widget.tools.ViewUtil;
import com.hjq.widget.view.ClearEditText;
import com.hjq.widget.view.CountdownView;
import com.hjq.widget.view.PasswordEditText;
import com.hjq.widget.view.SubmitButton;
import com.braravel.huoyun.R;
import com.braravel.huoyun.aop.DebugLog;
import com.braravel.huoyun.aop.DebugLogAspect;
import com.braravel.huoyun.aop.SingleClick;
import com.braravel.huoyun.aop.SingleClickAspect;
import com.braravel.huoyun.app.AppActivity;
import com.braravel.huoyun.http.glide.GlideApp;
import com.braravel.huoyun.http.model.HttpData;
import com.braravel.huoyun.http.model.HttpData2;
import com.braravel.huoyun.http.request.GetCodeApi;
import com.braravel.huoyun.http.request.GetImgCodeIdApi;
import com.braravel.huoyun.http.request.RegisterApi;
import com.braravel.huoyun.http.response.ResultClassBean;
import com.braravel.huoyun.manager.InputTextManager;

import java.lang.annotation.Annotation;

import okhttp3.Call;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.CodeSignature;
import org.aspectj.runtime.reflect.Factory;

import timber.log.Timber;
import org.aspectj.runtime.internal.AroundClosure;

public final class RegisterActivity2 extends AppActivity implements TextView.OnEditorActionListener {
    /**
     * Annotations are read by reflection on the first call of their method and cached here, so
     * every instance shares them.
     */
    private static Annotation startAnnotation;
    private static Annotation onClickAnnotation;
    /**
     * Join-point static parts describing start and onClick; preClinit fills them, and onClick and
     * start pass them to Factory.makeJP.
     */
    private static JoinPoint.StaticPart startJoinPoint;
    private static JoinPoint.StaticPart onClickJoinPoint;

    private LinearLayout check_layer;
    private AppCompatRadioButton huozhu_check;
    private AppCompatRadioButton siji_check;
    private LinearLayout ll_login_body;
    private ClearEditText phone;
    private ClearEditText img_code;
    private AppCompatImageView img_show_code;
    private PasswordEditText pwd_code;
    private ClearEditText code;
    CountdownView send_yzm;
    private CountdownView cv_find_countdown;
    SubmitButton btn_register_commit;
    private AppCompatCheckBox checkbox_xieyi;
    private AppCompatTextView reg_xieyi1;
    private AppCompatTextView reg_xieyi2;

    /**
     * Builds a join point with this activity as both this and target and the view as the only
     * argument, then hands it to onClickAdvice with the singleton SingleClickAspect. Any Throwable
     * is rethrown unchecked through rethrow.
     */
    @SingleClick
    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = onClickAnnotation;
            // Only the first call pays for the getDeclaredMethod lookup; later calls reuse the
            // cached @SingleClick.
            if (annotation == null) {
                annotation = RegisterActivity2.class.getDeclaredMethod("onClick", View.class)
                        .getAnnotation(SingleClick.class);
                onClickAnnotation = annotation;
            }
            onClickAdvice(this, view, joinPoint, aspect, proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * 防重复点击：同一方法、同一参数在间隔内再次点击时忽略
     */
    private static final void onClickAdvice(RegisterActivity2 registerActivity2, View view, JoinPoint thisJoinPoint,
            SingleClickAspect aspect, ProceedingJoinPoint joinPoint, SingleClick singleClick) {
        // The tag is the declaring class name, the method name and each argument's toString joined
        // by ", " in parentheses, e.g. "…RegisterActivity2.onClick(v)" for one view; two arguments
        // a and b would give "…m(a, b)".
        CodeSignature codeSignature = (CodeSignature) joinPoint.getSignature();
        String className = codeSignature.getDeclaringType().getName();
        String methodName = codeSignature.getName();
        StringBuilder builder = new StringBuilder(className + "." + methodName);
        builder.append("(");
        Object[] parameterValues = joinPoint.getArgs();
        for (int i = 0; i < parameterValues.length; i++) {
            Object arg = parameterValues[i];
            if (i == 0) {
                builder.append(arg);
            } else {
                builder.append(", ");
                builder.append(arg);
            }
        }
        builder.append(")");
        String tag = builder.toString();
        long currentTimeMillis = System.currentTimeMillis();
        // A click is dropped only when both hold: it is less than singleClick.value() ms after the
        // last accepted click, and its tag equals that click's tag. With value 1000 and a last
        // accepted click at t=5000, the same view tapped at t=5600 is dropped (600 < 1000), while
        // a different view at t=5600 goes through.
        if (currentTimeMillis
                - SingleClickAspect.ajc$inlineAccessFieldGet$com_braravel_huoyun_aop_SingleClickAspect$com_braravel_huoyun_aop_SingleClickAspect$mLastTime(aspect)
                < singleClick.value()
                && tag.equals(SingleClickAspect.ajc$inlineAccessFieldGet$com_braravel_huoyun_aop_SingleClickAspect$com_braravel_huoyun_aop_SingleClickAspect$mLastTag(aspect))) {
            // Timber.tag sets the tag for the next log call only.
            Timber.tag("SingleClick");
            Timber.i("%s 毫秒内发生快速点击：%s", singleClick.value(), tag);
            return;
        }
        // Time and tag are stored in the aspect singleton before the body runs, so any other
        // method advised by the same aspect shares this state. A dropped click does not update
        // them, so the window is always measured from the last accepted click.
        SingleClickAspect.ajc$inlineAccessFieldSet$com_braravel_huoyun_aop_SingleClickAspect$com_braravel_huoyun_aop_SingleClickAspect$mLastTime(aspect,
                currentTimeMillis);
        SingleClickAspect.ajc$inlineAccessFieldSet$com_braravel_huoyun_aop_SingleClickAspect$com_braravel_huoyun_aop_SingleClickAspect$mLastTag(aspect,
                tag);
        onClickBody(registerActivity2, view, joinPoint);
    }

    @Override
    protected int getLayoutId() {
        // Layout inflated by the base activity; every findViewById in initView depends on its ids.
        return R.layout.register2_activity;
    }

    @Override
    protected void initView() {
        check_layer = findViewById(R.id.check_layer);
        huozhu_check = findViewById(R.id.huozhu_check);
        siji_check = findViewById(R.id.siji_check);
        ll_login_body = findViewById(R.id.ll_login_body);
        phone = findViewById(R.id.phone);
        img_code = findViewById(R.id.img_code);
        img_show_code = findViewById(R.id.img_show_code);
        pwd_code = findViewById(R.id.pwd_code);
        code = findViewById(R.id.code);
        send_yzm = findViewById(R.id.send_yzm);
        cv_find_countdown = findViewById(R.id.cv_find_countdown);
        btn_register_commit = findViewById(R.id.btn_register_commit);
        checkbox_xieyi = findViewById(R.id.checkbox_xieyi);
        reg_xieyi1 = findViewById(R.id.reg_xieyi1);
        reg_xieyi2 = findViewById(R.id.reg_xieyi2);


        // All seven views report to onClick, so each tap passes through the single-click advice
        // before onClickBody.
        setOnClickListener(huozhu_check, siji_check, send_yzm, reg_xieyi1, reg_xieyi2, btn_register_commit, img_show_code);
        // The password field's IME action is handled in onEditorAction.
        pwd_code.setOnEditorActionListener(this);
        ImmersionBar.setTitleBar(this, findViewById(R.id.tv_register_title));
        // Ties the phone, password and SMS code fields to the commit button through
        // InputTextManager.
        InputTextManager.with(this).addView(phone).addView(pwd_code).addView(code).setMain(btn_register_commit).build();

        //改单选按钮的图片大小
        final android.view.ViewTreeObserver observer = siji_check.getViewTreeObserver();
        // The measured width is only known after layout, so the size is computed in a
        // global-layout callback that removes itself on first run and therefore runs once.
        observer.addOnGlobalLayoutListener(new android.view.ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (observer.isAlive()) {
                    observer.removeOnGlobalLayoutListener(this);
                }
                int wdith = siji_check.getMeasuredWidth();

                Drawable drawable = getResources().getDrawable(
                        (R.mipmap.register_huozhu));
                // The scale comes from the drawable and the measured width, with 0 passed for the
                // height. The height is the drawable's intrinsic height times that scale,
                // truncated: an intrinsic height of 200 with a scale of 1.5 gives 300.
                float scale = ViewUtil.getScale(drawable, wdith, 0);
                // 按图片缩放后的高度设置单选按钮及其容器的高度
                int skip = (int) (drawable.getIntrinsicHeight() * scale);
                // The radio button and its container get the same height, so the container matches
                // the scaled image.
                siji_check.getLayoutParams().height = skip;
                check_layer.getLayoutParams().height = skip;
            }

        });

        //先让司机选项选中
        siji_check.setChecked(true);


    }

    public static boolean isOppo() {
        //此方法判断设备是不是OPPO，如果不是OPPO，返回true
        return !"oppo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    @Override
    protected void initData() {
        // The captcha is requested as soon as the screen loads, so captchaId is normally set
        // before the user can ask for an SMS code.
        getImgCode();

    }

    /**
     * 最终要生成的图片验证码的key
     */
    private String captchaId = "";

    /**
     * 获取图形验证码
     */
    final void getImgCode() {
        // Sends a GET for a new captcha id. On code 200 it stores the id and loads the image from
        // the server host plus "freight/common/captcha/draw/" plus the id. Any other code shows
        // the server message, if there is one, and the failure image. Besides initData, it runs
        // when the image is tapped and after a failed SMS request, and each time it replaces
        // captchaId.
        try {
            EasyHttp.get(this)
                    .api(new GetImgCodeIdApi())
                    .request(new HttpCallback<HttpData2<?>>(this) {

                        @Override
                        public void onStart(Call call) {
                        }

                        @Override
                        public void onEnd(Call call) {
                        }


                        @Override
                        public void onSucceed(HttpData2<?> data) {
                            // On a non-200 reply captchaId keeps its previous value; only the
                            // image changes to the failure picture.
                            if (data.getCode() != 200) {
                                if (data.getMessage() != null) {
                                    toast(data.getMessage());
                                }
                                resetImgCode();
                                return;
                            }

                            // The SMS request later sends this field together with the typed
                            // captcha, so it must belong to the image on screen.
                            captchaId = data.getResult();

                            // Glide shows the loading placeholder while fetching and the failure
                            // image if the load fails.
                            try {
                                //gliden会报错so try一下
                                GlideApp.with(getActivity())
                                        .load(EasyConfig.getInstance().getServer().getHost() + "freight/common/captcha/draw/" + captchaId)
                                        .placeholder(R.mipmap.reg_img_code_loading)
                                        .error(R.mipmap.reg_code_get_failed)
                                        .into(img_show_code);
                            } catch (Exception e) {

                            }
                        }


                        @Override
                        public void onFail(Exception e) {
                            super.onFail(e);
                            // A toast appears only when the exception text contains
                            // "CancelException"; other failures go only to the default handling in
                            // super.onFail.
                            if (e.toString().contains("CancelException")) {
                                toast("服务器连接异常");
                            }
                        }
                    });
        } catch (Exception e) {
        }

    }

    /**
     * Shows the failure image in place of the captcha; the user can tap it to fetch a new one.
     */
    private void resetImgCode() {
        img_show_code.setImageResource(R.mipmap.reg_code_get_failed);
    }

    /**
     * Packs the arguments and the join point into a closure state array.
     * DebugLogAspect.aroundJoinPoint decides when to proceed, and proceeding calls
     * AjcClosure1.run, which calls startBody. The join point has no this or target because the
     * method is static.
     */
    @DebugLog
    public static void start(BaseActivity activity, String phone, String password, OnRegisterListener listener) {
        try {
            JoinPoint joinPoint = Factory.makeJP(startJoinPoint, null, null, new Object[]{activity, phone, password, listener});
            DebugLogAspect aspect = DebugLogAspect.aspectOf();
            // The order here (activity, phone, password, listener, join point) must match the
            // indices that AjcClosure1.run reads.
            Object[] state = {activity, phone, password, listener, joinPoint};
            // 由切面通过闭包执行 startBody
            ProceedingJoinPoint proceedingJoinPoint = new AjcClosure1(state).linkClosureAndJoinPoint(65536);
            Annotation annotation = startAnnotation;
            if (annotation == null) {
                annotation = RegisterActivity2.class
                        .getDeclaredMethod("start", BaseActivity.class, String.class, String.class, OnRegisterListener.class)
                        .getAnnotation(DebugLog.class);
                startAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (DebugLog) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Opens this screen with phone and password extras and registers a result callback. The
     * listener is called only when it and the result data are both non-null. RESULT_OK passes the
     * phone and password from the result intent to onSucceed, and any other result code calls
     * onCancel.
     */
    static final void startBody(BaseActivity activity, String phone, String password, OnRegisterListener listener, JoinPoint joinPoint) {
        Intent intent = new Intent(activity, RegisterActivity2.class);
        intent.putExtra("phone", phone);
        intent.putExtra("password", password);
        activity.startActivityForResult(intent, (resultCode, data) -> {
            if (listener != null && data != null) {
                if (resultCode == Activity.RESULT_OK) {
                    listener.onSucceed(data.getStringExtra("phone"), data.getStringExtra("password"));
                } else {
                    listener.onCancel();
                }
            }
        });
    }

    /**
     * Finds out which view was clicked by comparing references. The two role buttons, the captcha
     * image and the agreement links are checked in turn, and then only one of the send or commit
     * branches can run. Exceptions thrown in the body are caught here.
     */
    private static final void onClickBody(RegisterActivity2 registerActivity2, View view, JoinPoint joinPoint) {
        try {
            // The role buttons are kept exclusive by hand: checking one clears the other.
            if (view == registerActivity2.huozhu_check) {
                registerActivity2.siji_check.setChecked(false);
            }
            if (view == registerActivity2.siji_check) {
                registerActivity2.huozhu_check.setChecked(false);
            }

            if (view == registerActivity2.img_show_code) {
                registerActivity2.getImgCode();
            }

            // Each agreement link opens a page on the configured server host in BrowserActivity
            // and returns at once.
            if (view == registerActivity2.reg_xieyi1) {
                BrowserActivity.start(registerActivity2, EasyConfig.getInstance().getServer().getHost() + "freight/admin/regist",
                        "用户注册协议");
                return;
            }
            if (view == registerActivity2.reg_xieyi2) {
                BrowserActivity.start(registerActivity2, EasyConfig.getInstance().getServer().getHost() + "freight/admin/policy",
                        "用户协议与隐私政策");
                return;
            }
            if (view == registerActivity2.send_yzm) {
                // 检测手机号输入是否正确
                if (registerActivity2.phone.getText().toString().length() != 11) {
                    registerActivity2.phone.startAnimation(AnimationUtils.loadAnimation(registerActivity2.getContext(), R.anim.shake_anim));
                    registerActivity2.toast(R.string.common_phone_input_error);
                    return;
                }
                String img_code1 = registerActivity2.img_code.getText().toString();
                // An empty captcha is rejected before any network call; other text is left to the
                // server to check.
                if ("".equals(img_code1)) {
                    registerActivity2.toast("请输入图形验证码");

                    registerActivity2.img_code.startAnimation(AnimationUtils.loadAnimation(registerActivity2.getContext(), R.anim.shake_anim));

                    return;
                }

                // Sends the phone, the typed captcha and the stored captchaId in one GET.
                EasyHttp.get(registerActivity2).api(new GetCodeApi().setPhone(registerActivity2.phone.getText().toString())
                        .setCode(registerActivity2.img_code.getText().toString())
                        .setCaptchaId(registerActivity2.captchaId))
                        .request(new HttpCallback<HttpData<ResultClassBean>>(registerActivity2) {
                            @Override
                            public void onSucceed(HttpData<ResultClassBean> result) {
                                // On a null result or a non-200 code, a fresh image captcha is
                                // fetched so the user types against a new image, and the server
                                // message is shown if there is one.
                                if (result == null || result.getCode() != 200) {
                                    //刷新验证码
                                    registerActivity2.getImgCode();
                                    if (result != null && result.getMessage() != null) {
                                        registerActivity2.toast(result.getMessage());
                                    }
                                    return;
                                }

                                registerActivity2.toast(R.string.common_code_send_hint);
                                // The countdown starts only after the server accepts the request.
                                registerActivity2.send_yzm.start();
                            }

                            @Override
                            public void onFail(Exception e) {
                                // Unlike the other failure handlers, this one does not call
                                // super.onFail, and it shows a toast only for a cancel exception.
                                if (e.toString().contains("CancelException")) {
                                    registerActivity2.toast("服务器连接异常");
                                }
                            }
                        });
            } else if (view == registerActivity2.btn_register_commit) {
                // At least one role must be checked. The role is checked first, then phone length,
                // then the password pattern, then the agreement box; the first failure shakes the
                // field where it applies, shows a button error for 2000 ms and returns.
                if (registerActivity2.huozhu_check.isChecked() || registerActivity2.siji_check.isChecked()) {


                    // 检测手机号输入是否正确
                    if (registerActivity2.phone.getText().toString().length() != 11) {
                        registerActivity2.phone.startAnimation(AnimationUtils.loadAnimation(registerActivity2.getContext(), R.anim.shake_anim));
                        registerActivity2.btn_register_commit.showError(2000);
                        registerActivity2.toast(R.string.common_phone_input_error);
                        return;
                    }
                    String pwd = registerActivity2.pwd_code.getText().toString();
                    // The pattern accepts one or more ASCII letters or digits, and length is not
                    // checked here: "abc12" passes, "abc_12" fails, and an empty password fails
                    // because "+" needs at least one character.
                    String regex = "^[a-z0-9A-Z]+$";
                    if (!pwd.matches(regex)) {
                        registerActivity2.btn_register_commit.showError(2000);
                        registerActivity2.toast("password-密码为字母加数字组合 6-20位");
                        return;
                    }
                    if (!registerActivity2.checkbox_xieyi.isChecked()) {
                        registerActivity2.checkbox_xieyi.startAnimation(AnimationUtils.loadAnimation(registerActivity2.getContext(), R.anim.shake_anim));
                        registerActivity2.btn_register_commit.showError(2000);
                        registerActivity2.toast("请查看并勾选同意用户协议及注册协议");
                        return;
                    }
                    // Hides the keyboard before the request so the button's progress state is
                    // visible.
                    registerActivity2.hideKeyboard(registerActivity2.getCurrentFocus());

                    PostRequest postRequest = EasyHttp.post(registerActivity2)
                            .api(new RegisterApi()
                                    .setPhone(registerActivity2.phone.getText().toString())
                                    .setCode(registerActivity2.code.getText().toString())
                                    .setUserType(registerActivity2.huozhu_check.isChecked() ? 0 : 1)/*是否司机*/
                                    .setPassword(registerActivity2.pwd_code.getText().toString())
                            );
                    /*发起网络请求*/
                    postRequest.request(new HttpCallback<HttpData<?>>(registerActivity2) {
                        @Override
                        public void onStart(Call call) {
                            // The button shows progress from the moment the request starts.
                            registerActivity2.btn_register_commit.showProgress();
                        }

                        @Override
                        public void onEnd(Call call) {
                        }

                        @Override
                        public void onSucceed(HttpData<?> data) {
                            // Code 200 marks success and sets an OK result with the phone and
                            // password read again from the fields, which startBody passes to the
                            // listener; the screen closes after 1000 ms. Code 500 shows an error
                            // and the server message, then resets the button after 1000 ms. Codes
                            // other than 200 and 500 take neither branch.
                            if (data.getCode() == 200) {//成功
                                registerActivity2.btn_register_commit.showSucceed();
                                registerActivity2.setResult(Activity.RESULT_OK, new Intent()
                                        .putExtra("phone", registerActivity2.phone.getText().toString())
                                        .putExtra("password", registerActivity2.pwd_code.getText().toString()));
                                registerActivity2.toast("注册成功");
                                registerActivity2.postDelayed(() -> {
                                    registerActivity2.finish();
                                }, 1000);
                            } else if (data.getCode() == 500) {
                                registerActivity2.btn_register_commit.showError(1500);
                                if (data.getMessage() != null) {
                                    registerActivity2.toast(data.getMessage());
                                }
                                registerActivity2.postDelayed(() -> {
                                    registerActivity2.btn_register_commit.reset();
                                }, 1000);
                            }
                        }

                        @Override
                        public void onFail(Exception e) {
                            super.onFail(e);
                            if (e.toString().contains("CancelException")) {
                                registerActivity2.toast("服务器连接异常");
                            }
                            // After a failure the button's error state is shown only after a 1000
                            // ms delay.
                            registerActivity2.postDelayed(() -> {
                                registerActivity2.btn_register_commit.showError(1500);
                            }, 1000);
                        }
                    });
                } else {
                    registerActivity2.huozhu_check.startAnimation(AnimationUtils.loadAnimation(registerActivity2.getContext(), R.anim.shake_anim));
                    registerActivity2.siji_check.startAnimation(AnimationUtils.loadAnimation(registerActivity2.getContext(), R.anim.shake_anim));
                    registerActivity2.btn_register_commit.showError(2000);
                    registerActivity2.toast("请选择注册的角色身份");
                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * Adds keyboard adjustment to the base status bar setup so the soft keyboard does not cover
     * the inputs.
     */
    @Override
    protected ImmersionBar createStatusBarConfig() {
        // 在状态栏上做软键盘适配
        return super.createStatusBarConfig()
                .keyboardEnable(true);
    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Pressing Done on the password field acts like tapping the commit button, but only while
        // the button is enabled. Because it goes through onClick, it passes through the same
        // single-click filter and shares its tag with real taps.
        if (actionId == EditorInfo.IME_ACTION_DONE && btn_register_commit.isEnabled()) {
            // 模拟点击注册按钮
            onClick(btn_register_commit);
            return true;
        }
        return false;
    }

    /**
     * 不声明受检异常地重新抛出
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    /**
     * Callback for startBody's result; onCancel is a no-op by default, so callers can handle only
     * success.
     */
    public interface OnRegisterListener {
        /**
         * 注册成功
         *
         * @param phone    手机号
         * @param password 密码
         */
        void onSucceed(String phone, String password);

        /**
         * 注册取消
         */
        default void onCancel() {}
    }

    static {
        // Runs once when the class loads, so both join-point static parts exist before start or
        // onClick can be called.
        preClinit();
    }

    /**
     * Builds the method-execution static parts for start and onClick from their declaring type,
     * parameter types, parameter names and return type.
     */
    private static void preClinit() {
        Factory factory = new Factory("RegisterActivity2.java", RegisterActivity2.class);
        startJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "start", "com.braravel.huoyun.ui.activity.RegisterActivity2", "com.hjq.base.BaseActivity:java.lang.String:java.lang.String:com.braravel.huoyun.ui.activity.RegisterActivity2$OnRegisterListener", "activity:phone:password:listener", "", "void"), 57);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.braravel.huoyun.ui.activity.RegisterActivity2", "android.view.View", "view", "", "void"), 236);
    }

    /**
     * Closure passed to DebugLogAspect for start.
     */
    static class AjcClosure1 extends AroundClosure {
      public AjcClosure1(Object[] args) {
        super(args);
      }

      @Override
      public Object run(Object[] args) {
        Object[] state = this.state;
        RegisterActivity2.startBody((BaseActivity)state[0], (String)state[1], (String)state[2], (RegisterActivity2.OnRegisterListener)state[3], (JoinPoint)state[4]);
        return null;
      }
    }
}
