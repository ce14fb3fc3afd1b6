/*
 * Shows four images from one record passed in the launching intent, plus two weight fields, and
 * opens a preview screen when one of the images is tapped. initView reads the record and a flag
 * from the extras, binds the views and registers click listeners. initData loads the images
 * through Glide and fills the weight texts from the same record. Each click goes through onClick,
 * then the repeat-click check in onClickAdvice, and only then onClickBody, which picks the action
 * by comparing the tapped view. Pressing back returns the record to the caller.
 */
package com.braravel.huoyun.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.hjq.http.EasyConfig;
import com.hjq.widget.view.ClearEditText;
import com.braravel.huoyun.R;
import com.braravel.huoyun.aop.SingleClick;
import com.braravel.huoyun.aop.SingleClickAspect;
import com.braravel.huoyun.app.AppActivity;
import com.braravel.huoyun.app.AppApplication;
import com.braravel.huoyun.http.glide.GlideApp;
import com.braravel.huoyun.http.response.ResultClassBean2;
import com.braravel.huoyun.http.response.UrlTool;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.CodeSignature;
import org.aspectj.runtime.reflect.Factory;

import timber.log.Timber;

public final class HuoYunDanjuJieSuanActivity extends AppActivity {
    /**
     * Caches the SingleClick annotation of onClick; it is read by reflection on the first click
     * and reused by every later click.
     */
    private static Annotation onClickAnnotation;
    /**
     * Static description of the onClick execution, built once in initJoinPoints and shared by all
     * instances.
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    private String deliveryOrderPicId;
    private AppCompatTextView hydj_btn_qsds;
    private AppCompatTextView hydj_btn_zzds;
    private ClearEditText hydj_cet_qsds;
    private ClearEditText hydj_cet_zzds;
    private AppCompatImageView img_dj_rchz;
    private AppCompatImageView img_dj_rhhz;
    private AppCompatImageView img_dj_xhbd;
    private AppCompatImageView img_dj_zhbd;
    private LinearLayout input_layer;
    private String manCarOrderPicId;
    private String manGoodsOrderPicId;
    /**
     * Record taken from the "data" extra; initData, onClickBody and onBackPressed all read it, so
     * it must be present before initData runs.
     */
    ResultClassBean2.Result rcbrr;
    private String receiptOrderPicId;
    private AppCompatTextView tv_dj_rchz;
    private AppCompatTextView tv_dj_rhhz;
    private AppCompatTextView tv_dj_xhbd;
    private AppCompatTextView tv_dj_zhbd;
    /**
     * Value of the "flag" extra; a nonzero value makes initView show input_layer.
     */
    int flag = 0;

    static {
        // Runs when the class loads, so onClickJoinPoint is set before any onClick can build a
        // join point from it.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("HuoYunDanjuJieSuanActivity.java", HuoYunDanjuJieSuanActivity.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.braravel.huoyun.ui.activity.HuoYunDanjuJieSuanActivity", "android.view.View", "view", "", "void"), 157);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.huoyundanju_activity;
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        try {
            // Wraps this call (target, this, view) so the advice can read the method signature and
            // the arguments.
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = onClickAnnotation;
            // A null cache means this is the first click on this class; the lookup stores the
            // result in the static field.
            if (annotation == null) {
                annotation = HuoYunDanjuJieSuanActivity.class.getDeclaredMethod("onClick", new Class[]{View.class}).getAnnotation(SingleClick.class);
                onClickAnnotation = annotation;
            }
            onClickAdvice(this, view, joinPoint, aspect, proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            // Passes any throwable from the advice or the reflection lookup on unchanged, without
            // wrapping it.
            throw rethrow(throwable);
        }
    }

    // Drops a click on the same target that follows the previous one within the configured interval.
    private static final void onClickAdvice(HuoYunDanjuJieSuanActivity huoYunDanjuJieSuanActivity, View view, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint, SingleClick singleClick) {
        // Builds a tag "declaringClass.onClick(arg)" from the signature and the arguments. With
        // the single view argument, two taps on the same view give equal tags, while taps on
        // different views give different tags.
        CodeSignature codeSignature = (CodeSignature) proceedingJoinPoint.getSignature();
        String className = codeSignature.getDeclaringType().getName();
        String methodName = codeSignature.getName();
        StringBuilder sb = new StringBuilder(className + "." + methodName);
        sb.append("(");
        Object[] args = proceedingJoinPoint.getArgs();
        for (int i = 0; i < args.length; i++) {
            Object obj = args[i];
            if (i == 0) {
                sb.append(obj);
            } else {
                sb.append(", ");
                sb.append(obj);
            }
        }
        sb.append(")");
        String tag = sb.toString();
        long currentTimeMillis = System.currentTimeMillis();
        // A click is dropped only if it is both too soon and has the same tag. With value() = 500:
        // an accepted tap at t=1000, then t=1300 on the same view gives 300 < 500, so it is logged
        // and ignored; t=1600 gives 600, so it runs.
        if (currentTimeMillis - SingleClickAspect.ajc$inlineAccessFieldGet$com_braravel_huoyun_aop_SingleClickAspect$com_braravel_huoyun_aop_SingleClickAspect$mLastTime(singleClickAspect) < singleClick.value() && tag.equals(SingleClickAspect.ajc$inlineAccessFieldGet$com_braravel_huoyun_aop_SingleClickAspect$com_braravel_huoyun_aop_SingleClickAspect$mLastTag(singleClickAspect))) {
            Timber.tag("SingleClick");
            Timber.i("%s 毫秒内发生快速点击：%s", Long.valueOf(singleClick.value()), tag);
            return;
        }
        // Records the time and tag only for accepted clicks, so the interval is always measured
        // from the last click that ran, not from the last click that was dropped.
        SingleClickAspect.ajc$inlineAccessFieldSet$com_braravel_huoyun_aop_SingleClickAspect$com_braravel_huoyun_aop_SingleClickAspect$mLastTime(singleClickAspect, currentTimeMillis);
        SingleClickAspect.ajc$inlineAccessFieldSet$com_braravel_huoyun_aop_SingleClickAspect$com_braravel_huoyun_aop_SingleClickAspect$mLastTag(singleClickAspect, tag);
        onClickBody(huoYunDanjuJieSuanActivity, view, proceedingJoinPoint);
    }

    @Override
    protected void initView() {
        // Both extras are read here, before initData uses rcbrr.
        this.rcbrr = getSerializable("data");
        this.flag = getInt("flag");
        this.img_dj_zhbd = findViewById(R.id.img_dj_zhbd);
        this.tv_dj_zhbd = findViewById(R.id.tv_dj_zhbd);
        this.img_dj_xhbd = findViewById(R.id.img_dj_xhbd);
        this.tv_dj_xhbd = findViewById(R.id.tv_dj_xhbd);
        this.img_dj_rchz = findViewById(R.id.img_dj_rchz);
        this.tv_dj_rchz = findViewById(R.id.tv_dj_rchz);
        this.img_dj_rhhz = findViewById(R.id.img_dj_rhhz);
        this.tv_dj_rhhz = findViewById(R.id.tv_dj_rhhz);
        this.input_layer = findViewById(R.id.input_layer);
        this.hydj_cet_zzds = findViewById(R.id.hydj_cet_zzds);
        this.hydj_btn_zzds = findViewById(R.id.hydj_btn_zzds);
        this.hydj_cet_qsds = findViewById(R.id.hydj_cet_qsds);
        this.hydj_btn_qsds = findViewById(R.id.hydj_btn_qsds);
        setOnClickListener(this.img_dj_zhbd, this.tv_dj_zhbd, this.img_dj_xhbd, this.tv_dj_xhbd, this.img_dj_rchz, this.tv_dj_rchz, this.img_dj_rhhz, this.tv_dj_rhhz, this.hydj_btn_zzds, this.hydj_btn_qsds);
        if (this.flag != 0) {
            this.input_layer.setVisibility(View.VISIBLE);
        }
        // The title bar's back view calls finish() directly, so it skips onBackPressed and sets no
        // result.
        getTitleBar().getLeftView().setOnClickListener(view -> finish());
    }

    @Override
    protected void initData() {
        // Hides the input area and makes the four captions non-clickable, with a faded accent
        // background.
        this.input_layer.setVisibility(View.GONE);
        this.tv_dj_zhbd.setClickable(false);
        this.tv_dj_xhbd.setClickable(false);
        this.tv_dj_rchz.setClickable(false);
        this.tv_dj_rhhz.setClickable(false);
        this.tv_dj_zhbd.setBackgroundColor(getResources().getColor(R.color.common_accent_color30));
        this.tv_dj_xhbd.setBackgroundColor(getResources().getColor(R.color.common_accent_color30));
        this.tv_dj_rchz.setBackgroundColor(getResources().getColor(R.color.common_accent_color30));
        this.tv_dj_rhhz.setBackgroundColor(getResources().getColor(R.color.common_accent_color30));
        // Each of the four strings joins the server host, the file path, the record's picture id
        // and the session token into a preview address.
        StringBuilder deliveryUrl = new StringBuilder();
        deliveryUrl.append(EasyConfig.getInstance().getServer().getHost());
        deliveryUrl.append("freight/file/view/");
        deliveryUrl.append(this.rcbrr.getDeliveryOrderPicId());
        deliveryUrl.append("?accessToken=");
        deliveryUrl.append(AppApplication.token);
        deliveryUrl.append("&preview=true");
        this.deliveryOrderPicId = deliveryUrl.toString();
        StringBuilder receiptUrl = new StringBuilder();
        receiptUrl.append(EasyConfig.getInstance().getServer().getHost());
        receiptUrl.append("freight/file/view/");
        receiptUrl.append(this.rcbrr.getReceiptOrderPicId());
        receiptUrl.append("?accessToken=");
        receiptUrl.append(AppApplication.token);
        receiptUrl.append("&preview=true");
        this.receiptOrderPicId = receiptUrl.toString();
        StringBuilder manCarUrl = new StringBuilder();
        manCarUrl.append(EasyConfig.getInstance().getServer().getHost());
        manCarUrl.append("freight/file/view/");
        manCarUrl.append(this.rcbrr.getManCarOrderPicId());
        manCarUrl.append("?accessToken=");
        manCarUrl.append(AppApplication.token);
        manCarUrl.append("&preview=true");
        this.manCarOrderPicId = manCarUrl.toString();
        StringBuilder manGoodsUrl = new StringBuilder();
        manGoodsUrl.append(EasyConfig.getInstance().getServer().getHost());
        manGoodsUrl.append("freight/file/view/");
        manGoodsUrl.append(this.rcbrr.getManGoodsOrderPicId());
        manGoodsUrl.append("?accessToken=");
        manGoodsUrl.append(AppApplication.token);
        manGoodsUrl.append("&preview=true");
        this.manGoodsOrderPicId = manGoodsUrl.toString();
        // The placeholder and error images keep a default picture in each slot while loading and
        // when loading fails.
        GlideApp.with(getActivity()).load(UrlTool.getFileUrl(this.rcbrr.getDeliveryOrderPicId() + "", AppApplication.token)).placeholder(R.mipmap.common_danju_tihuodan).error(R.mipmap.common_danju_tihuodan).into(this.img_dj_zhbd);
        GlideApp.with(getActivity()).load(UrlTool.getFileUrl(this.rcbrr.getReceiptOrderPicId() + "", AppApplication.token)).placeholder(R.mipmap.common_danju_huidan).error(R.mipmap.common_danju_huidan).into(this.img_dj_xhbd);
        GlideApp.with(getActivity()).load(UrlTool.getFileUrl(this.rcbrr.getManCarOrderPicId() + "", AppApplication.token)).placeholder(R.mipmap.common_danju_huidan).error(R.mipmap.common_danju_huidan).into(this.img_dj_rchz);
        GlideApp.with(getActivity()).load(UrlTool.getFileUrl(this.rcbrr.getManGoodsOrderPicId() + "", AppApplication.token)).placeholder(R.mipmap.common_danju_huidan).error(R.mipmap.common_danju_huidan).into(this.img_dj_rhhz);
        ClearEditText transWeightEdit = this.hydj_cet_zzds;
        String transWeightText;
        // A weight of exactly 0.0 leaves the field empty; any other value shows the double's text
        // form, for example 12.5 gives "12.5" and 12.0 gives "12.0".
        if (this.rcbrr.getTransGoodWeight() == 0.0d) {
            transWeightText = "";
        } else {
            StringBuilder weightText = new StringBuilder();
            weightText.append(this.rcbrr.getTransGoodWeight());
            weightText.append("");
            transWeightText = weightText.toString();
        }
        transWeightEdit.setText(transWeightText);
        ClearEditText realWeightEdit = this.hydj_cet_qsds;
        String realWeightText = "";
        if (this.rcbrr.getRealGoodWeight() != 0.0d) {
            realWeightText = this.rcbrr.getRealGoodWeight() + "";
        }
        realWeightEdit.setText(realWeightText);
    }

    private static final void onClickBody(HuoYunDanjuJieSuanActivity huoYunDanjuJieSuanActivity, View view, JoinPoint joinPoint) {
        // Each branch starts the preview with the file address, or with a drawable id written as a
        // decimal string when the id check fails, and then returns so no later branch is tested.
        if (view == huoYunDanjuJieSuanActivity.img_dj_zhbd) {
            ImagePreviewActivity.start(huoYunDanjuJieSuanActivity.getActivity(),
                    huoYunDanjuJieSuanActivity.rcbrr.getDeliveryOrderPicId() == null ? String.valueOf(R.mipmap.common_danju_tihuodan)
                            : UrlTool.getFileUrl("" + huoYunDanjuJieSuanActivity.rcbrr.getDeliveryOrderPicId(), AppApplication.token));
            return;
        }
        // Shared default for the last three branches; the first branch uses its own drawable.
        String fallback = String.valueOf(R.mipmap.common_danju_huidan);
        if (view == huoYunDanjuJieSuanActivity.img_dj_xhbd) {
            ImagePreviewActivity.start(huoYunDanjuJieSuanActivity.getActivity(),
                    huoYunDanjuJieSuanActivity.rcbrr.getReceiptOrderPicId() != null
                            ? UrlTool.getFileUrl("" + huoYunDanjuJieSuanActivity.rcbrr.getReceiptOrderPicId(), AppApplication.token) : fallback);
            return;
        }
        if (view == huoYunDanjuJieSuanActivity.img_dj_rchz) {
            ImagePreviewActivity.start(huoYunDanjuJieSuanActivity.getActivity(),
                    huoYunDanjuJieSuanActivity.rcbrr.getManCarOrderPicId() != 0
                            ? UrlTool.getFileUrl("" + huoYunDanjuJieSuanActivity.rcbrr.getManCarOrderPicId(), AppApplication.token) : fallback);
            return;
        }
        if (view == huoYunDanjuJieSuanActivity.img_dj_rhhz) {
            ImagePreviewActivity.start(huoYunDanjuJieSuanActivity.getActivity(),
                    huoYunDanjuJieSuanActivity.rcbrr.getManGoodsOrderPicId() != 0
                            ? UrlTool.getFileUrl("" + huoYunDanjuJieSuanActivity.rcbrr.getManGoodsOrderPicId(), AppApplication.token) : fallback);
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Passes rcbrr back under "data" with result code 6, before the default back handling
        // closes the screen.
        intent.putExtra("data", rcbrr);
        setResult(6, intent);

        super.onBackPressed();
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
