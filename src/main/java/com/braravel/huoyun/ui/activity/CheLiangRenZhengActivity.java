/*
 * Runs the vehicle certification form. It fills picker dialogs from the BaseData dictionary lists,
 * fetches any saved record with GetCLRZApi and copies it into `result` and the on-screen fields.
 * Tapping a document image stores `fileType` and `currentImg`, then the photo dialog leads to the
 * camera or gallery. The chosen image is compressed with Luban, uploaded with
 * UploadCheLiangRenZhengApi, and passed to handleResult, which stores the returned file id and
 * recognized fields in `result` and the form. Submitting validates with canCommit, asks for
 * confirmation, and posts everything through UploadCheLiangRenZhengApi2, adding the vehicle id
 * when `result` already has one.
 */
package com.braravel.huoyun.ui.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.base.BaseAdapter;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.layout.WrapRecyclerView;
import com.hjq.widget.view.BottomInDialog;
import com.hjq.widget.view.ClearEditText;
import com.hjq.widget.view.SubmitButton;
import com.braravel.huoyun.R;
import com.braravel.huoyun.aop.SingleClick;
import com.braravel.huoyun.app.AppActivity;
import com.braravel.huoyun.app.AppApplication;
import com.braravel.huoyun.http.glide.GlideApp;
import com.braravel.huoyun.http.request.GetCLRZApi;
import com.braravel.huoyun.http.request.UploadCheLiangRenZhengApi;
import com.braravel.huoyun.http.request.UploadCheLiangRenZhengApi2;
import com.braravel.huoyun.http.response.OnTokenInvalid;
import com.braravel.huoyun.http.response.ResultClassBean;
import com.braravel.huoyun.http.response.ResultListBean;
import com.braravel.huoyun.http.response.UrlTool;
import com.braravel.huoyun.other.BaseData;
import com.braravel.huoyun.other.StringUtil;
import com.braravel.huoyun.other.ToolUtils;
import com.braravel.huoyun.ui.adapter.CXCCListAdapter;
import com.braravel.huoyun.ui.adapter.DialogDanLieClassAdapter;
import com.braravel.huoyun.ui.dialog.DateDialog;
import com.braravel.huoyun.ui.dialog.MenuDialog;
import com.braravel.huoyun.ui.dialog.MessageDialog;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 车辆认证Activity
 */
public final class CheLiangRenZhengActivity extends AppActivity implements BaseAdapter.OnChildClickListener, BaseAdapter.OnItemClickListener {

    /**
     * Static flag shared with other screens; onResume sets it back to 0 every time this activity
     * returns to the foreground.
     */
    public static int photoType = 0;

    /**
     * Document image views. Each is registered in initView, opens the photo dialog when tapped,
     * and shows either the server copy or the newly uploaded picture.
     */
    private AppCompatImageView clrz_img_xszzy;//行驶证主页
    private AppCompatImageView clrz_img_xszfy;//行驶证副页
    private AppCompatImageView clrz_img_xszfybm;//行驶证副页附页及扫描件备份图片
    private AppCompatImageView clrz_img_clyyz;//车辆营运证
    private AppCompatImageView clrz_img_gcxszzy;//挂车行驶证主页
    private AppCompatImageView clrz_img_gcxszfy;//挂车行驶证副页
    private AppCompatImageView clrz_img_gcxszfybm;//挂车行驶证副页附页及扫描件备份图片
    private AppCompatImageView clrz_img_gcyyz;//挂车营运证
    private AppCompatImageView clrz_img_syrzj;//所有人证件
    private AppCompatImageView clrz_img_dlysjyxkz;//道路运输经营许可证
    /**
     * Image view that receives the next upload. onClick sets it, and the upload callbacks read it
     * only when the server answers, so it must still point at the tapped slot when the response
     * arrives.
     */
    AppCompatImageView currentImg;
    /**
     * Set in handleResult from the file id returned for the licence front page.
     */
    private long vehicleLicenseFontPicFileID;
    private long vehicleLicenseBackPicFileID;
    private long xszFyBmPicFileID;
    private long vehicleWorkLicenseFileID;

    /**
     * Caption text views. Only the front-page caption is changed in code, where initView prefixes
     * it with a red asterisk.
     */
    private AppCompatTextView clrz_img_xszzy_txt;//行驶证主页
    private AppCompatTextView clrz_img_xszfy_txt;//行驶证副页
    private AppCompatTextView clrz_img_xszfybm_txt;//行驶证副页附页及扫描件备份图片
    private AppCompatTextView clrz_img_clyyz_txt;//车辆营运证
    private AppCompatTextView clrz_img_gcxszzy_txt;//挂车行驶证主页
    private AppCompatTextView clrz_img_gcxszfy_txt;//挂车行驶证副页
    private AppCompatTextView clrz_img_gcxszfybm_txt;//挂车行驶证副页附页及扫描件备份图片
    private AppCompatTextView clrz_img_gcyyz_txt;//挂车营运证
    private AppCompatTextView clrz_img_syrzj_txt;//所有人证件
    private AppCompatTextView clrz_img_dlysjyxkz_txt;//道路运输经营许可证

    private AppCompatTextView tv_clrz_xszfy;
    private AppCompatTextView tv_clrz_xszfybm;
    private AppCompatTextView tv_clrz_clyyz;


    /**
     * Plate number input. canCommit checks it with StringUtil.checkEditTextNull, and submitInfo
     * sends its text as-is.
     */
    private ClearEditText clrz_cet_cphm;//车牌号码
    /**
     * Shows the vehicle length description, a slash, then the vehicle type description. The picker
     * texts start as the placeholder 请选择, which canCommit treats as "not chosen".
     */
    private AppCompatTextView clrz_cet_cxcc;//车型车长
    private AppCompatTextView clrz_cet_cllx;//车辆类型
    private AppCompatTextView clrz_cet_cpys;//车牌颜色


    private AppCompatTextView clrz_cet_nylx;//能源类型
    private ClearEditText clrz_cet_clsbdm;//车辆识别代码
    private ClearEditText clrz_cet_fdjh;//发动机号
    /**
     * Date text views are filled by setRiQi as yyyyMMdd, or by server and recognition values that
     * pass StringUtil.isDate.
     */
    private AppCompatTextView clrz_cet_zcrq;//注册日期
    private AppCompatTextView clrz_cet_fzrq;//发证日期
    private AppCompatTextView clrz_cet_xszyxq;//行驶证有效期
    private ClearEditText clrz_cet_hdzrs;//核定载人数
    private ClearEditText clrz_cet_dabh;//档案编号

    private ClearEditText clrz_cet_hdzzl;//核定载重量
    private ClearEditText clrz_cet_zzl;//总质量
    private ClearEditText clrz_cet_zqyzl;//准牵引总质量
    private ClearEditText clrz_cet_zbzl;//整备质量
    private ClearEditText clrz_cet_wkcc;//外廓长宽高
    private AppCompatTextView clrz_cet_gsgx;//挂靠关系
    private ClearEditText clrz_cet_dlyszh;//道路运输证号
    private AppCompatTextView clrz_cet_yszyxq;//有效期
    private ClearEditText clrz_cet_clsyr;//车辆所有人
    private ClearEditText clrz_cet_syrzj;//所有人证件号
    private ClearEditText clrz_cet_syrsjh;//所有人手机号
    private ClearEditText clrz_cet_jyxkzh;//经营许可证号
    private AppCompatTextView clrz_cet_jyxkzyxq;//有效期
    private ClearEditText clrz_cet_issuingauthority;//签发机关

    /**
     * Submit button. showError and showSucceed drive its state animation, and when the
     * registration status is 1 or 2 it acts as a back button.
     */
    SubmitButton ok_commit;
    /**
     * Inflated once in initView to hold the two length/type grids. It is attached to `md` on the
     * first tap of the length/type field.
     */
    View dialogView;
    private AppCompatTextView cxcc_cancel;//车型车长取消按钮
    private AppCompatTextView cxcc_queding;//车型车长确定按钮
    private WrapRecyclerView cxcc_cc_wrv;//车长recycleView
    private WrapRecyclerView cxcc_cx_wrv;//车型recycleView
    /**
     * The length and type adapters share one class. onChildClick tells them apart by the
     * RecyclerView that reports the tap.
     */
    CXCCListAdapter ccAdapter;
    CXCCListAdapter cxAdapter;
    /**
     * Length/type dialog, created lazily in onClick and reused afterwards.
     */
    BaseDialog md;
    //============单列框
    private View ddl1;
    private View ddl2;
    private View ddl3;
    private View ddl4;
    /**
     * Four bottom dialogs, each wrapping one single-column list. They are built eagerly in
     * initView, and a tap on a row is handled in onItemClick.
     */
    BottomInDialog md1;//车辆类型
    BottomInDialog md2;//车牌颜色
    BottomInDialog md3;//能源类型
    BottomInDialog md4;//挂靠关系
    private WrapRecyclerView ddl_wrv1;//RecyclerView1
    private WrapRecyclerView ddl_wrv2;//RecyclerView2
    private WrapRecyclerView ddl_wrv3;//RecyclerView3
    private WrapRecyclerView ddl_wrv4;//RecyclerView4
    private DialogDanLieClassAdapter ddlAdapter1;
    private DialogDanLieClassAdapter ddlAdapter2;
    private DialogDanLieClassAdapter ddlAdapter3;
    private DialogDanLieClassAdapter ddlAdapter4;
    //========拍照或者相册选择框
    View dialogViewPhoto;
    BaseDialog mdPhoto;
    private AppCompatTextView tv1;//拍照
    private AppCompatTextView tv2;//相册
    private AppCompatTextView tv3;//取消


    /**
     * Copies of the BaseData type and length lists. cc_index and cx_index are positions into these
     * copies, not into BaseData.
     */
    List<ResultListBean.Result> dataCheXing = new ArrayList<>();
    List<ResultListBean.Result> dataCheChang = new ArrayList<>();
    /**
     * Selected positions in the length and type grids. They start at 0, so if the user confirms
     * without tapping a cell, the first entry of each list is shown and submitted.
     */
    private int cc_index = 0;
    private int cx_index = 0;
    //===========
    private int ddl_index1 = 0;
    private int ddl_index2 = 0;
    private int ddl_index3 = 0;
    private int ddl_index4 = 0;
    /**
     * List data for the four dialogs. ddlData4 is built locally in getData with the two relation
     * entries.
     */
    List<ResultListBean.Result> ddlData1 = new ArrayList<>();
    List<ResultListBean.Result> ddlData2 = new ArrayList<>();
    List<ResultListBean.Result> ddlData3 = new ArrayList<>();
    List<ResultListBean.Result> ddlData4 = new ArrayList<>();
    /**
     * Working copy of the vehicle record. The server fetch replaces it, each upload overwrites the
     * fields for its document type, canCommit checks its file ids, and submitInfo reads the ids
     * plus fields that have no input view.
     */
    private ResultClassBean.Result result = new ResultClassBean.Result();
    /**
     * Registration status captured once in initData. Values 1 and 2 lock the image slots and turn
     * the submit button into a back button.
     */
    private int rs = 0;//注册状态
    /**
     * Path of the latest camera capture. cameraPhoto compresses it, and handleResult displays it
     * when no gallery list is passed.
     */
    private String filePath = "";
    /**
     * Document type key set by the last image tap. It is sent with the upload and used as the
     * switch key in handleResult, so it must be set before the photo dialog is used.
     */
    String fileType;

    @Override
    protected int getLayoutId() {
        return R.layout.cheliangrenzheng_activity;
    }

    @Override
    protected void initView() {

        clrz_img_xszzy = findViewById(R.id.clrz_img_xszzy);
        clrz_img_xszfy = findViewById(R.id.clrz_img_xszfy);
        clrz_img_xszfybm = findViewById(R.id.clrz_img_xszfybm);
        clrz_img_clyyz = findViewById(R.id.clrz_img_clyyz);
        clrz_img_gcxszzy = findViewById(R.id.clrz_img_gcxszzy);
        clrz_img_gcxszfy = findViewById(R.id.clrz_img_gcxszfy);
        clrz_img_gcxszfybm = findViewById(R.id.clrz_img_gcxszfybm);
        clrz_img_gcyyz = findViewById(R.id.clrz_img_gcyyz);
        clrz_img_syrzj = findViewById(R.id.clrz_img_syrzj);
        clrz_img_dlysjyxkz = findViewById(R.id.clrz_img_dlysjyxkz);


        clrz_cet_cphm = findViewById(R.id.clrz_cet_cphm);
        clrz_cet_cxcc = findViewById(R.id.clrz_cet_cxcc);
        clrz_cet_cllx = findViewById(R.id.clrz_cet_cllx);
        clrz_cet_cpys = findViewById(R.id.clrz_cet_cpys);


        clrz_cet_nylx = findViewById(R.id.clrz_cet_nylx);
        clrz_cet_clsbdm = findViewById(R.id.clrz_cet_clsbdm);
        clrz_cet_fdjh = findViewById(R.id.clrz_cet_fdjh);

        clrz_cet_zcrq = findViewById(R.id.clrz_cet_zcrq);
        clrz_cet_fzrq = findViewById(R.id.clrz_cet_fzrq);

        clrz_cet_xszyxq = findViewById(R.id.clrz_cet_xszyxq);
        clrz_cet_hdzrs = findViewById(R.id.clrz_cet_hdzrs);
        clrz_cet_dabh = findViewById(R.id.clrz_cet_dabh);

        clrz_cet_hdzzl = findViewById(R.id.clrz_cet_hdzzl);
        clrz_cet_zzl = findViewById(R.id.clrz_cet_zzl);
        clrz_cet_zqyzl = findViewById(R.id.clrz_cet_zqyzl);
        clrz_cet_zbzl = findViewById(R.id.clrz_cet_zbzl);
        clrz_cet_wkcc = findViewById(R.id.clrz_cet_wkcc);
        clrz_cet_gsgx = findViewById(R.id.clrz_cet_gsgx);
        clrz_cet_dlyszh = findViewById(R.id.clrz_cet_dlyszh);
        clrz_cet_yszyxq = findViewById(R.id.clrz_cet_yszyxq);
        clrz_cet_clsyr = findViewById(R.id.clrz_cet_clsyr);
        clrz_cet_syrzj = findViewById(R.id.clrz_cet_syrzj);
        clrz_cet_syrsjh = findViewById(R.id.clrz_cet_syrsjh);
        clrz_cet_jyxkzh = findViewById(R.id.clrz_cet_jyxkzh);
        clrz_cet_jyxkzyxq = findViewById(R.id.clrz_cet_jyxkzyxq);


        clrz_img_xszzy_txt = findViewById(R.id.clrz_img_xszzy_txt);
        clrz_img_xszfy_txt = findViewById(R.id.clrz_img_xszfy_txt);
        clrz_img_xszfybm_txt = findViewById(R.id.clrz_img_xszfybm_txt);
        clrz_img_clyyz_txt = findViewById(R.id.clrz_img_clyyz_txt);
        clrz_img_gcxszzy_txt = findViewById(R.id.clrz_img_gcxszzy_txt);
        clrz_img_gcxszfy_txt = findViewById(R.id.clrz_img_gcxszfy_txt);
        clrz_img_gcxszfybm_txt = findViewById(R.id.clrz_img_gcxszfybm_txt);
        clrz_img_gcyyz_txt = findViewById(R.id.clrz_img_gcyyz_txt);
        clrz_img_syrzj_txt = findViewById(R.id.clrz_img_syrzj_txt);
        clrz_img_dlysjyxkz_txt = findViewById(R.id.clrz_img_dlysjyxkz_txt);

        tv_clrz_xszfy = findViewById(R.id.tv_clrz_xszfy);
        tv_clrz_xszfybm = findViewById(R.id.tv_clrz_xszfybm);
        tv_clrz_clyyz = findViewById(R.id.tv_clrz_clyyz);

        // Prefixes the caption with a red asterisk span built by StringUtil.stringToSpan, marking
        // the front page as required.
        clrz_img_xszzy_txt.setText(StringUtil.stringToSpan("<span style='color:red'>*</span>"+clrz_img_xszzy_txt.getText()));

       // The submit button is bound here so initData can change its text for read-only statuses.
       ok_commit = findViewById(R.id.ok_commit);

        // Inflated without a parent because MenuDialog becomes its container later.
        dialogView = getLayoutInflater().inflate(R.layout.dialog_choose_chexing, null);
        cxcc_cancel = dialogView.findViewById(R.id.cxcc_cancel);//车型车长取消按钮
        cxcc_queding = dialogView.findViewById(R.id.cxcc_queding);//车型车长确定按钮
        // Four-column vertical grid. Each RecyclerView gets its own layout manager, because one
        // LayoutManager instance cannot serve two RecyclerViews.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);//设置方向，VERTICAL：垂直方向
        cxcc_cc_wrv = dialogView.findViewById(R.id.cxcc_cc_wrv);//车长recycleView
        cxcc_cc_wrv.setLayoutManager(gridLayoutManager);
        ccAdapter = new CXCCListAdapter(this);    //车长Adapter
        // Taps on a cell's R.id.txt child go to onChildClick, which updates the selected index and
        // the highlight.
        ccAdapter.setOnChildClickListener(R.id.txt, this);
        cxcc_cc_wrv.setAdapter(ccAdapter);

        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(this, 4);
        gridLayoutManager2.setOrientation(GridLayoutManager.VERTICAL);//设置方向，VERTICAL：垂直方向
        cxcc_cx_wrv = dialogView.findViewById(R.id.cxcc_cx_wrv);//车型recycleView
        cxcc_cx_wrv.setLayoutManager(gridLayoutManager2);
        cxAdapter = new CXCCListAdapter(this);    //车型Adapter
        cxAdapter.setOnChildClickListener(R.id.txt, this);
        cxcc_cx_wrv.setAdapter(cxAdapter);


        //===========单列框
        ddl1 = getLayoutInflater().inflate(R.layout.dialog_choose_dan_lie, null);
        // Built at start-up, unlike md and mdPhoto, so onClick can show it directly.
        md1 = new BottomInDialog(this, ddl1);

        ((AppCompatTextView) ddl1.findViewById(R.id.title)).setText("请选择车辆类型");
        // Cancel only hides the dialog; ddl_index1 and the displayed text keep their previous
        // values.
        ddl1.findViewById(R.id.cancel).setOnClickListener(view -> {
            md1.dismiss();
        });
        ddl_wrv1 = ddl1.findViewById(R.id.wrv);
        ddlAdapter1 = new DialogDanLieClassAdapter(this);    //车辆类型Adapter
        // All four single-column adapters report to this activity. onItemClick compares the
        // RecyclerView argument to pick the field to update.
        ddlAdapter1.setOnItemClickListener(this);
        ddl_wrv1.setAdapter(ddlAdapter1);


        //=====
        ddl2 = getLayoutInflater().inflate(R.layout.dialog_choose_dan_lie, null);
        md2 = new BottomInDialog(this, ddl2);
        ((AppCompatTextView) ddl2.findViewById(R.id.title)).setText("请选择车牌颜色");
        ddl2.findViewById(R.id.cancel).setOnClickListener(view -> {
            md2.dismiss();
        });
        ddl_wrv2 = ddl2.findViewById(R.id.wrv);
        ddlAdapter2 = new DialogDanLieClassAdapter(this);    //车牌颜色Adapter
        ddlAdapter2.setOnItemClickListener(this);
        ddl_wrv2.setAdapter(ddlAdapter2);

        //=======
        ddl3 = getLayoutInflater().inflate(R.layout.dialog_choose_dan_lie, null);
        md3 = new BottomInDialog(this, ddl3);
        ((AppCompatTextView) ddl3.findViewById(R.id.title)).setText("请选择车辆能源类型");
        ddl3.findViewById(R.id.cancel).setOnClickListener(view -> {
            md3.dismiss();
        });
        ddl_wrv3 = ddl3.findViewById(R.id.wrv);
        ddlAdapter3 = new DialogDanLieClassAdapter(this);    //能源类型Adapter
        ddlAdapter3.setOnItemClickListener(this);
        ddl_wrv3.setAdapter(ddlAdapter3);
//=============
        ddl4 = getLayoutInflater().inflate(R.layout.dialog_choose_dan_lie, null);
        md4 = new BottomInDialog(this, ddl4);
        ((AppCompatTextView) ddl4.findViewById(R.id.title)).setText("请选择车辆归属关系");
        ddl4.findViewById(R.id.cancel).setOnClickListener(view -> {
            md4.dismiss();
        });
        ddl_wrv4 = ddl4.findViewById(R.id.wrv);
        ddlAdapter4 = new DialogDanLieClassAdapter(this);    //归属关系Adapter
        ddlAdapter4.setOnItemClickListener(this);
        ddl_wrv4.setAdapter(ddlAdapter4);
        //=========

        //==========拍照或相册选择框
        dialogViewPhoto = getLayoutInflater().inflate(R.layout.dialog_san_ge_btn, null);
        // Camera button. Its click goes through onClick, which dismisses the dialog and opens
        // CameraActivity.
        tv1 = dialogViewPhoto.findViewById(R.id.btn1);
        tv1.setText("拍照");
        tv1.setTextColor(getResources().getColor(R.color.blue));
        tv2 = dialogViewPhoto.findViewById(R.id.btn2);
        tv2.setText("从相册获取");
        tv2.setTextColor(getResources().getColor(R.color.blue));
        tv3 = dialogViewPhoto.findViewById(R.id.btn3);
        tv3.setText("取消");
        tv3.setTextColor(getResources().getColor(R.color.blue));
        // Cancel has its own listener and is left out of the shared registration below. mdPhoto is
        // non-null here, because the dialog can only be visible after onClick has created it.
        tv3.setOnClickListener(v -> mdPhoto.dismiss());

        // Every view listed here is dispatched by identity in onClick. That includes the photo
        // dialog's first two buttons and the length/type dialog's buttons.
        setOnClickListener(tv1, tv2, clrz_img_xszzy, clrz_img_xszfy, clrz_img_xszfybm
                , clrz_img_clyyz, clrz_img_gcxszzy, clrz_img_gcxszfy, clrz_img_gcxszfybm
                , clrz_img_gcyyz, clrz_img_syrzj, clrz_img_dlysjyxkz
                , clrz_cet_cxcc, clrz_cet_cllx, clrz_cet_cpys, clrz_cet_nylx, clrz_cet_zcrq, clrz_cet_fzrq, clrz_cet_xszyxq, clrz_cet_gsgx
                , clrz_cet_yszyxq, clrz_cet_jyxkzyxq, cxcc_cancel, cxcc_queding, ok_commit
        );

    }

    @Override
    protected void onResume() {
        super.onResume();
        CheLiangRenZhengActivity.photoType = 0;
    }

    @Override
    protected void initData() {
        try {
            getData();
            // Read once here; the submit handler re-reads the live status before deciding whether
            // to show the confirmation.
            rs = AppApplication.info.getDriverInfoVo().getRegistStatus();
            // Statuses 1 and 2 lock the image slots and change the button text to 返回; the
            // ok_commit branch in onClick then just finishes.
            if (rs == 1 || rs == 2) {
                ok_commit.setText("返回");

                clrz_img_xszzy.setClickable(false);
                clrz_img_xszfy.setClickable(false);
                clrz_img_xszfybm.setClickable(false);
                clrz_img_clyyz.setClickable(false);
                clrz_img_gcxszzy.setClickable(false);
                clrz_img_gcxszfy.setClickable(false);
                clrz_img_gcxszfybm.setClickable(false);
                clrz_img_gcyyz.setClickable(false);
                clrz_img_syrzj.setClickable(false);
                clrz_img_dlysjyxkz.setClickable(false);
            }
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }
    }

    /**
     * Colours only the first character with the given colour. The text must be non-empty, because
     * the span covers offsets 0 to 1.
     */
    public void setColorText(AppCompatTextView atv, int rgb) {
        SpannableString spanString = new SpannableString(atv.getText().toString());
        ForegroundColorSpan span = new ForegroundColorSpan(rgb);
        spanString.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        atv.setText(spanString);
    }

    /**
     * 初始化数据
     */
    private void getData() {
        // Calls ToolUtils.jichushuju when any of these lists is null. The lists are read in the
        // same call right afterwards.
        if (BaseData.chexing_data == null || BaseData.chechang_data == null || BaseData.cpys_data == null || BaseData.clnylx_data == null) {
            ToolUtils.jichushuju(this);
        }
        // A second call is made when any list is empty. This check also covers cllx_data, which
        // the null check above does not test.
        if (BaseData.chexing_data.size() == 0 || BaseData.chechang_data.size() == 0 || BaseData.cllx_data.size() == 0 || BaseData.cpys_data.size() == 0 || BaseData.clnylx_data.size() == 0) {
            ToolUtils.jichushuju(this);
        }
        // Copies rather than shares the BaseData lists, so the adapters and index fields refer to
        // this screen's own lists.
        dataCheXing.addAll(BaseData.chexing_data);
        cxAdapter.setData(dataCheXing);
        dataCheChang.addAll(BaseData.chechang_data);
        ccAdapter.setData(dataCheChang);
        ddlData1.addAll(BaseData.cllx_data);
        ddlAdapter1.setData(ddlData1);
        ddlData2.addAll(BaseData.cpys_data);
        ddlAdapter2.setData(ddlData2);
        ddlData3.addAll(BaseData.clnylx_data);
        ddlAdapter3.setData(ddlData3);
        // The relation picker always has two rows: dictId 1 at position 0 and dictId 2 at position
        // 1. submitInfo sends the dictId of the chosen row, and the server value "1" maps back to
        // position 0.
        ResultListBean.Result r1 = new ResultListBean.Result();
        r1.setDescription("自有");
        r1.setDictId(1);
        ResultListBean.Result r2 = new ResultListBean.Result();
        r2.setDescription("外协");
        r2.setDictId(2);
        ddlData4.add(r1);
        ddlData4.add(r2);
        ddlAdapter4.setData(ddlData4);
        //获取车辆认证信息
        try {
            // The token is sent as the literal text "null" when the stored token is null or empty.
            EasyHttp.post(this)
                    .api(new GetCLRZApi().setAccessToken(AppApplication.token != null && !AppApplication.token.equals("") ? AppApplication.token : "null").setUserId(AppApplication.info.getId()))
                    .request(new HttpCallback<ResultClassBean>(this) {
                        @Override
                        public void onSucceed(ResultClassBean data) {
                            // When OnTokenInvalid.doIt returns true, the response is not processed
                            // further and the form stays empty.
                            if (OnTokenInvalid.doIt(CheLiangRenZhengActivity.this, data)) {
                                return;
                            }
                            // Non-200 replies only show the server message, if there is one;
                            // nothing is copied into the form.
                            if (data.getCode() != 200) {
                                if (data.getMessage() != null) {
                                    toast(data.getMessage());
                                }
                                return;
                            }
                            // A null id means no saved record. The form stays at its placeholders,
                            // and `result` stays a fresh object, so submitInfo takes its create
                            // path.
                            if (data.getResult().getId() != null) {
                                RoundedCorners roundedCorners = new RoundedCorners(50);
                                RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
                                options = options.transform(new CenterCrop(), new GlideRoundTransform(5));
                                // Images are centre-cropped, then given 5 dp rounded corners by
                                // GlideRoundTransform, with all disk caching enabled.
                                RequestOptions options2 = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
                                options2 = options2.transforms(new CenterCrop(), new GlideRoundTransform(5));
                                // From here on, `result` is the server record. Later uploads
                                // overwrite only the fields of their own document type.
                                result = data.getResult();

                                // Shows the vehicle-type description whose value matches the
                                // record. The loop does not break, so the last matching entry
                                // wins.
                                if (data.getResult().getVehicleCodeType() != null) {
                                    for (ResultListBean.Result r : BaseData.cllx_data) {
                                        if (r.getValue().equals(data.getResult().getVehicleCodeType()))
                                            clrz_cet_cllx.setText(r.getDescription());
                                    }
                                }
//设置图片
                                if (data.getResult().getVehicleLicenseFontPicFileID() != null) {
                                    // The file URL is built by UrlTool from the stored file id and
                                    // the current token. Each slot uses its own placeholder for
                                    // both loading and error.
                                    GlideApp.with(getActivity()).load(UrlTool.getFileUrl(data.getResult().getVehicleLicenseFontPicFileID(), AppApplication.token))
                                            .placeholder(R.mipmap.rz_xsz_zy).error(R.mipmap.rz_xsz_zy).apply(options2).into(clrz_img_xszzy);
                                }
                                if (data.getResult().getVehicleLicenseBackPicFileID() != null) {
                                    // The back page goes through plain Glide with a crossfade and
                                    // no placeholder, unlike the other slots.
                                    Glide.with(clrz_img_xszfy.getContext())
                                            .load(UrlTool.getFileUrl(data.getResult().getVehicleLicenseBackPicFileID(), AppApplication.token))
                                            .apply(options2)
                                            .transition(new DrawableTransitionOptions().crossFade())
                                            .into(clrz_img_xszfy);
                                }
                                if (data.getResult().getXszFyBmPicFileID() != null) {
                                    GlideApp.with(getActivity()).load(UrlTool.getFileUrl(data.getResult().getXszFyBmPicFileID(), AppApplication.token))
                                            .placeholder(R.mipmap.rz_xsz_fy).error(R.mipmap.rz_xsz_fy).apply(options2).into(clrz_img_xszfybm);
                                }
                                if (data.getResult().getVehicleWorkLicenseFileID() != null) {
                                    GlideApp.with(getActivity()).load(UrlTool.getFileUrl(data.getResult().getVehicleWorkLicenseFileID(), AppApplication.token))
                                            .placeholder(R.mipmap.rz_clxx_zm).error(R.mipmap.rz_clxx_zm).apply(options2).into(clrz_img_clyyz);
                                }

                                if (data.getResult().getTrailerLicenseFontPicFileID() != null) {
                                    GlideApp.with(getActivity()).load(UrlTool.getFileUrl(data.getResult().getTrailerLicenseFontPicFileID(), AppApplication.token))
                                            .placeholder(R.mipmap.rz_xsz_zy).error(R.mipmap.rz_xsz_zy).apply(options2).into(clrz_img_gcxszzy);
                                }
                                if (data.getResult().getTrailerLicenseBackPicFileID() != null) {
                                    GlideApp.with(getActivity()).load(UrlTool.getFileUrl(data.getResult().getTrailerLicenseBackPicFileID(), AppApplication.token))
                                            .placeholder(R.mipmap.rz_xsz_fy).error(R.mipmap.rz_xsz_fy).apply(options2).into(clrz_img_gcxszfy);
                                }
                                if (data.getResult().getXszGcFyBmPicFileID() != null) {
                                    GlideApp.with(getActivity()).load(UrlTool.getFileUrl(data.getResult().getXszGcFyBmPicFileID(), AppApplication.token))
                                            .placeholder(R.mipmap.rz_xsz_fy).error(R.mipmap.rz_xsz_fy).apply(options2).into(clrz_img_gcxszfybm);
                                }
                                if (data.getResult().getTrailerWorkLicenseFileID() != null) {
                                    GlideApp.with(getActivity()).load(UrlTool.getFileUrl(data.getResult().getTrailerWorkLicenseFileID(), AppApplication.token))
                                            .placeholder(R.mipmap.rz_clxx_zm).error(R.mipmap.rz_clxx_zm).apply(options2).into(clrz_img_gcyyz);
                                }
                                if (data.getResult().getBusLicenseOrCardPicFileID() != null) {
                                    GlideApp.with(getActivity()).load(UrlTool.getFileUrl(data.getResult().getBusLicenseOrCardPicFileID(), AppApplication.token))
                                            .placeholder(R.mipmap.rz_com_yyzz).error(R.mipmap.rz_com_yyzz).apply(options2).into(clrz_img_syrzj);
                                }
                                if (data.getResult().getRoadOperPermitPicFileID() != null) {
                                    GlideApp.with(getActivity()).load(UrlTool.getFileUrl(data.getResult().getRoadOperPermitPicFileID(), AppApplication.token))
                                            .placeholder(R.mipmap.rz_com_xkz).error(R.mipmap.rz_com_xkz).apply(options2).into(clrz_img_dlysjyxkz);
                                }

                                clrz_cet_cphm.setText(data.getResult().getVehicleNum());
                                // Runs when either the length or the code type is present, but
                                // matches the grid by the record's vehicle type and length. A
                                // missing match leaves the index at its old value, usually 0: if
                                // the length matches position 3 and the type matches nothing, the
                                // text is the length description at position 3, a slash, then the
                                // type description at position 0.
                                if (data.getResult().getVehicleLength() != null || data.getResult().getVehicleCodeType() != null) {
                                    for (int i = 0; i < dataCheXing.size(); i++) {
                                        if (dataCheXing.get(i).getValue().equals(data.getResult().getVehicleType())) {
                                            cx_index = i;
                                            cxAdapter.setCheckedPosition(i);
                                            break;
                                        }
                                    }
                                    for (int i = 0; i < dataCheChang.size(); i++) {
                                        if (dataCheChang.get(i).getValue().equals(data.getResult().getVehicleLength())) {
                                            cc_index = i;
                                            ccAdapter.setCheckedPosition(i);
                                            break;
                                        }
                                    }
                                    clrz_cet_cxcc.setText(dataCheChang.get(cc_index).getDescription() + "/" + dataCheXing.get(cx_index).getDescription());
                                }
                                // Sets ddl_index1 as well as the text, because submitInfo sends
                                // the code type from ddlData1 at that index.
                                if (data.getResult().getVehicleCodeType() != null) {
                                    for (int i = 0; i < ddlData1.size(); i++) {
                                        if (ddlData1.get(i).getValue().equals(data.getResult().getVehicleCodeType())) {
                                            ddl_index1 = i;
                                            clrz_cet_cllx.setText(ddlData1.get(i).getDescription());
                                            break;
                                        }
                                    }
                                }
                                // Only the text is set. submitInfo turns the displayed colour
                                // description back into its value, so no index is kept.
                                if (data.getResult().getColorType() != null) {
                                    for (ResultListBean.Result r : BaseData.cpys_data) {
                                        if (r.getValue().equals(data.getResult().getColorType()))
                                            clrz_cet_cpys.setText(r.getDescription());
                                    }
                                }
                                // The energy type is handled the same way: display text only,
                                // resolved to a value again at submit time.
                                if (data.getResult().getOilType() != null) {
                                    String s = data.getResult().getOilType();//能源类型
                                    for (ResultListBean.Result r : BaseData.clnylx_data) {
                                        if (r.getValue().equals(s))
                                            clrz_cet_nylx.setText(r.getDescription());
                                    }
                                }
                                clrz_cet_clsbdm.setText(data.getResult().getVin());   //车辆识别代码
                                clrz_cet_fdjh.setText(data.getResult().getEngineNum());//发动机号
                                // Dates that StringUtil.isDate rejects are not shown. For the two
                                // validity dates, canCommit then still sees the placeholder and
                                // blocks submission.
                                if (data.getResult().getRegisterDate() != null && StringUtil.isDate(data.getResult().getRegisterDate()))
                                    clrz_cet_zcrq.setText(data.getResult().getRegisterDate());//注册日期
                                if (data.getResult().getIssueDate() != null && StringUtil.isDate(data.getResult().getIssueDate()))
                                    clrz_cet_fzrq.setText(data.getResult().getIssueDate());//发证日期
                                if (data.getResult().getInspectionRecord() != null && StringUtil.isDate(data.getResult().getInspectionRecord()))    //行驶证有效期
                                    clrz_cet_xszyxq.setText(data.getResult().getInspectionRecord());//行驶证有效期


                                clrz_cet_hdzrs.setText(data.getResult().getApprovedCapacity());
                                clrz_cet_dabh.setText(data.getResult().getFileNo());
                                clrz_cet_hdzzl.setText(data.getResult().getApprovedLoad());
                                clrz_cet_zzl.setText(data.getResult().getGrossMass()); //总质量
                                clrz_cet_zqyzl.setText(data.getResult().getTractionMass());
                                clrz_cet_zbzl.setText(data.getResult().getUnladenMass());  //整备质量
                                clrz_cet_wkcc.setText(data.getResult().getOverallDimension());//外廓尺寸
                                // "1" shows 自有 and selects position 0; any other non-null value
                                // shows 外协 and selects position 1.
                                if (data.getResult().getRelationType() != null) {
                                    clrz_cet_gsgx.setText(data.getResult().getRelationType().equals("1") ? "自有" : "外协");
                                    ddl_index4 = data.getResult().getRelationType().equals("1") ? 0 : 1;
                                }
                                clrz_cet_dlyszh.setText(data.getResult().getWorkFileNo());
                                if (data.getResult().getValidityPeriodDate() != null && StringUtil.isDate(data.getResult().getValidityPeriodDate()))
                                    clrz_cet_yszyxq.setText(data.getResult().getValidityPeriodDate());
                                clrz_cet_clsyr.setText(data.getResult().getVehicleOwner());
                                clrz_cet_syrzj.setText(data.getResult().getSocialCreditOrCardNo());
                                clrz_cet_syrsjh.setText(data.getResult().getVehicleOwnerPhoneNo());
                                clrz_cet_jyxkzh.setText(data.getResult().getRoadPermitNo());
                                if (data.getResult().getRoadPermitNoDate() != null && StringUtil.isDate(data.getResult().getRoadPermitNoDate()))
                                    clrz_cet_jyxkzyxq.setText(data.getResult().getRoadPermitNoDate());
                            }
                        }

                        @Override
                        public void onFail(Exception e) {
                            // A network failure shows a toast and flashes the submit button's
                            // error state. The form keeps its placeholders.
                            toast("信息获取失败，请检查网络连接！");
                            showError();
                        }
                    });
        } catch (Exception e) {

        }
    }

    /**
     * 显示提交错误提示
     */
    private void showError() {
        // Shows the button's error state and restores it after 1000 ms, so the button can be
        // pressed again.
        ok_commit.showError();
        postDelayed(() -> ok_commit.reset(), 1000);
        return;
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // Camera branch. The dialog is closed first, and the capture callback stores the path
        // before cameraPhoto compresses and uploads it with the fileType and currentImg chosen by
        // the previous image tap.
        if (view == tv1) {//拍照
            mdPhoto.dismiss();
            CameraActivity.start(CheLiangRenZhengActivity.this, (camp) -> {
                filePath=camp.getPath();
                cameraPhoto();
            });
        } else if (view == tv2) {//相册
            // Gallery branch. pickPhoto reads fileType and currentImg when the upload answers, not
            // when the picker opens.
            pickPhoto();
            mdPhoto.dismiss();
        } else if (view == clrz_img_xszzy) {//行驶证主页照片
            // Each image branch sets the upload key and target view, then shows the shared photo
            // dialog, creating it on the first tap of any image.
            fileType = "VEHICLE_FONT_PIC";
            currentImg = clrz_img_xszzy;
            if (mdPhoto == null) {
                mdPhoto = new MenuDialog.Builder(this).setContentView(dialogViewPhoto).setGravity(Gravity.BOTTOM).setHeight(ViewGroup.LayoutParams.WRAP_CONTENT).setAnimStyle(BaseDialog.ANIM_BOTTOM).show();
            } else {
                mdPhoto.show();
            }
        } else if (view == clrz_img_xszfy) {//行驶证副页照片
            fileType = "VEHICLE_BACK_PIC";
            currentImg = clrz_img_xszfy;
            if (mdPhoto == null) {
                mdPhoto = new MenuDialog.Builder(this).setContentView(dialogViewPhoto).setGravity(Gravity.BOTTOM).setHeight(ViewGroup.LayoutParams.WRAP_CONTENT).setAnimStyle(BaseDialog.ANIM_BOTTOM).show();
            } else {
                mdPhoto.show();
            }
        } else if (view == clrz_img_xszfybm) {//行驶证副页附页及扫描件备份图片
            fileType = "XSZ_FY_BM";
            currentImg = clrz_img_xszfybm;
            if (mdPhoto == null) {
                mdPhoto = new MenuDialog.Builder(this).setContentView(dialogViewPhoto).setGravity(Gravity.BOTTOM).setHeight(ViewGroup.LayoutParams.WRAP_CONTENT).setAnimStyle(BaseDialog.ANIM_BOTTOM).show();
            } else {
                mdPhoto.show();
            }
        } else if (view == clrz_img_clyyz) {//车辆营运证
            fileType = "VEHICLE_WORK_PIC";
            currentImg = clrz_img_clyyz;
            if (mdPhoto == null) {
                mdPhoto = new MenuDialog.Builder(this).setContentView(dialogViewPhoto).setGravity(Gravity.BOTTOM).setHeight(ViewGroup.LayoutParams.WRAP_CONTENT).setAnimStyle(BaseDialog.ANIM_BOTTOM).show();
            } else {
                mdPhoto.show();
            }
        } else if (view == clrz_img_gcxszzy) {//挂车行驶证主页
            fileType = "TRAILER_FONT_PIC";
            currentImg = clrz_img_gcxszzy;
            if (mdPhoto == null) {
                mdPhoto = new MenuDialog.Builder(this).setContentView(dialogViewPhoto).setGravity(Gravity.BOTTOM).setHeight(ViewGroup.LayoutParams.WRAP_CONTENT).setAnimStyle(BaseDialog.ANIM_BOTTOM).show();
            } else {
                mdPhoto.show();
            }
        } else if (view == clrz_img_gcxszfy) {//挂车行驶证副页
            fileType = "TRAILER_BACK_PIC";
            currentImg = clrz_img_gcxszfy;
            if (mdPhoto == null) {
                mdPhoto = new MenuDialog.Builder(this).setContentView(dialogViewPhoto).setGravity(Gravity.BOTTOM).setHeight(ViewGroup.LayoutParams.WRAP_CONTENT).setAnimStyle(BaseDialog.ANIM_BOTTOM).show();
            } else {
                mdPhoto.show();
            }
        } else if (view == clrz_img_gcxszfybm) {//挂车行驶证副页附页及扫描件备份图片
            fileType = "XSZ_GC_FY_BM";
            currentImg = clrz_img_gcxszfybm;
            if (mdPhoto == null) {
                mdPhoto = new MenuDialog.Builder(this).setContentView(dialogViewPhoto).setGravity(Gravity.BOTTOM).setHeight(ViewGroup.LayoutParams.WRAP_CONTENT).setAnimStyle(BaseDialog.ANIM_BOTTOM).show();
            } else {
                mdPhoto.show();
            }
        } else if (view == clrz_img_gcyyz) {//挂车营运证
            fileType = "TRAILER_WORK_PIC";
            currentImg = clrz_img_gcyyz;
            if (mdPhoto == null) {
                mdPhoto = new MenuDialog.Builder(this).setContentView(dialogViewPhoto).setGravity(Gravity.BOTTOM).setHeight(ViewGroup.LayoutParams.WRAP_CONTENT).setAnimStyle(BaseDialog.ANIM_BOTTOM).show();
            } else {
                mdPhoto.show();
            }
        } else if (view == clrz_img_syrzj) {//所有人证件
            fileType = "BUSINESS_LICENSE_OR_ID_CARD";
            currentImg = clrz_img_syrzj;
            if (mdPhoto == null) {
                mdPhoto = new MenuDialog.Builder(this).setContentView(dialogViewPhoto).setGravity(Gravity.BOTTOM).setHeight(ViewGroup.LayoutParams.WRAP_CONTENT).setAnimStyle(BaseDialog.ANIM_BOTTOM).show();
            } else {
                mdPhoto.show();
            }
        } else if (view == clrz_img_dlysjyxkz) {//道路运输经营许可证
            fileType = "ROAD_OPERATION_PERMIT";
            currentImg = clrz_img_dlysjyxkz;
            if (mdPhoto == null) {
                mdPhoto = new MenuDialog.Builder(this).setContentView(dialogViewPhoto).setGravity(Gravity.BOTTOM).setHeight(ViewGroup.LayoutParams.WRAP_CONTENT).setAnimStyle(BaseDialog.ANIM_BOTTOM).show();
            } else {
                mdPhoto.show();
            }
        } else if (view == clrz_cet_cxcc) {//车型车长

            // The length/type dialog is created on first use and reused afterwards. Grid
            // selections persist between openings.
            if (md == null) {
                md = new MenuDialog.Builder(this).setContentView(dialogView).setGravity(Gravity.BOTTOM).setAnimStyle(BaseDialog.ANIM_BOTTOM).show();
            } else {
                md.show();
            }
        } else if (view == clrz_cet_cllx) {  //车辆类型

            md1.show();
        } else if (view == clrz_cet_cpys) {  //车牌颜色

            md2.show();
        } else if (view == clrz_cet_nylx) { //能源类型

            md3.show();
        } else if (view == clrz_cet_zcrq) {//注册日期
            // Registration and issue dates may be picked from the current year minus 100 up to the
            // current year. The validity dates below run from the current year up to plus 100.
            setRiQi(Calendar.getInstance(Locale.CHINA).get(Calendar.YEAR) - 100, Calendar.getInstance(Locale.CHINA).get(Calendar.YEAR), "请选择注册日期", clrz_cet_zcrq);
        } else if (view == clrz_cet_fzrq) {//发证日期
            setRiQi(Calendar.getInstance(Locale.CHINA).get(Calendar.YEAR) - 100, Calendar.getInstance(Locale.CHINA).get(Calendar.YEAR), "请选择发证日期", clrz_cet_fzrq);
        } else if (view == clrz_cet_xszyxq) {//行驶证有效期
            setRiQi(Calendar.getInstance(Locale.CHINA).get(Calendar.YEAR), Calendar.getInstance(Locale.CHINA).get(Calendar.YEAR) + 100, "请选择行驶证有效期", clrz_cet_xszyxq);
        } else if (view == clrz_cet_gsgx) { //挂靠关系
            md4.show();
        } else if (view == clrz_cet_yszyxq) {//运输证有效期
            setRiQi(Calendar.getInstance(Locale.CHINA).get(Calendar.YEAR), Calendar.getInstance(Locale.CHINA).get(Calendar.YEAR) + 100, "请选择运输证有效期", clrz_cet_yszyxq);
        } else if (view == clrz_cet_jyxkzyxq) {//经营许可证有效期
            setRiQi(Calendar.getInstance(Locale.CHINA).get(Calendar.YEAR), Calendar.getInstance(Locale.CHINA).get(Calendar.YEAR) + 100, "请选择经营许可证有效期", clrz_cet_jyxkzyxq);
        } else if (view == cxcc_cancel) {   //车型车长取消
            // Cancel only hides the dialog. Grid taps already stored in cc_index and cx_index
            // remain and are used by the next confirm and by submitInfo.
            md.dismiss();
        } else if (view == cxcc_queding) {  //车型车长确定
            md.dismiss();
            // Reads the descriptions at the stored positions, giving text such as length
            // description, slash, type description. This matches the format used when a saved
            // record is loaded.
            String ccStr = ccAdapter.getItem(cc_index).getDescription();
            String cxStr = cxAdapter.getItem(cx_index).getDescription();
            clrz_cet_cxcc.setText(ccStr + "/" + cxStr);
        } else if (view == ok_commit) {
            // Read-only statuses from initData make the button simply close the screen.
            if (rs == 1 || rs == 2) {
                finish();
            } else {
                if (canCommit()) {
                    // Live statuses 0, 3 and 4 ask for confirmation before submitInfo. Any other
                    // status shows success and closes after one second without sending anything.
                    if (AppApplication.info.getDriverInfoVo().getRegistStatus() == 0 || AppApplication.info.getDriverInfoVo().getRegistStatus() == 3 || AppApplication.info.getDriverInfoVo().getRegistStatus() == 4) {
                        new MessageDialog.Builder(this)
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
                                        // The upload starts only after the user confirms;
                                        // cancelling leaves the form as it is.
                                        submitInfo();
                                    }

                                    @Override
                                    public void onCancel(BaseDialog dialog) {
                                    }
                                })
                                .show();
                    }else {
                        ok_commit.showSucceed();
                        postDelayed(() -> finish(), 1000);
                    }

                }
            }
        }
    }

    /**
     * 选择日期公共方法
     */
    private void setRiQi(int startYear, int endYear, String title, AppCompatTextView obj) {
        new DateDialog.Builder(this, startYear, endYear)
                .setTitle(title)
                // 确定按钮
                .setConfirm(getString(R.string.common_confirm))
                // 取消按钮
                .setCancel(getString(R.string.common_cancel))
                // 设置默认时间
                .setDate(obj.getText().toString())
                .setListener(new DateDialog.OnListener() {
                    @Override
                    public void onSelected(BaseDialog dialog, int year, int month, int day) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(Calendar.YEAR, year);
                        // DateDialog gives a 1-based month, and Calendar wants 0-based: month 3,
                        // day 5 becomes Calendar month 2 and is written as the four-digit year
                        // followed by 0305.
                        calendar.set(Calendar.MONTH, month - 1);
                        calendar.set(Calendar.DAY_OF_MONTH, day);
                        // This formatter uses the device's default locale, and its output is the
                        // date text sent in submitInfo.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
                        String currDate = simpleDateFormat.format(calendar.getTime());
                        obj.setText(currDate);
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                    }
                })
                .show();
    }

    /**
     * 判断是否可以提交
     */
    private boolean canCommit() {
        //验空
        //行驶证
        if (StringUtil.isEmptyOrNullString(result.getVehicleLicenseFontPicFileID())) {
            toast("请上传行驶证主页");
            showError();
            return false;
        }
        if (StringUtil.isEmptyOrNullString(result.getVehicleLicenseBackPicFileID())) {
            toast("请上传行驶证副页背面");
            showError();
            return false;
        }
        if (StringUtil.isEmptyOrNullString(result.getXszFyBmPicFileID())) {
            toast("请上传行驶证副页背面");
            showError();
            return false;
        }
        if (StringUtil.isEmptyOrNullString(result.getVehicleWorkLicenseFileID())) {
            toast("请上传车辆营运证");
            showError();
            return false;
        }
        //车辆信息
        if (StringUtil.checkEditTextNull(clrz_cet_cphm)) {
            toast("请输入车牌号码");
            showError();
            return false;
        }
        if (clrz_cet_cxcc.getText().toString().equals("请选择")) {
            toast("请选择车型车长");
            showError();
            return false;
        }
        if (clrz_cet_cllx.getText().toString().equals("请选择")) {
            toast("请选择车辆类型");
            showError();
            return false;
        }
        if (clrz_cet_cpys.getText().toString().equals("请选择")) {
            toast("请选择车牌颜色");
            showError();
            return false;
        }
        if (clrz_cet_nylx.getText().toString().equals("请选择")) {
            toast("请选择能源类型");
            showError();
            return false;
        }
        if (clrz_cet_xszyxq.getText().toString().equals("请选择")) {
            toast("请选择行驶证有效期");
            showError();
            return false;
        }

        // Of the mass fields, only approved load and unladen mass are required. Gross and traction
        // mass may stay empty.
        if (StringUtil.checkEditTextNull(clrz_cet_hdzzl)) {
            toast("请输入核定载质量");
            showError();
            return false;
        }
        if (StringUtil.checkEditTextNull(clrz_cet_zbzl)) {
            toast("请输入整备质量");
            showError();
            return false;
        }
        if (clrz_cet_gsgx.getText().toString().equals("请选择")) {
            toast("请选择归属关系");
            showError();
            return false;
        }
        if (StringUtil.checkEditTextNull(clrz_cet_dlyszh)) {
            toast("请输入道路运输证号");
            showError();
            return false;
        }
        if (clrz_cet_yszyxq.getText().toString().equals("请选择")) {
            toast("请选择运输证有效期");
            showError();
            return false;
        }
        if (StringUtil.checkEditTextNull(clrz_cet_clsyr)) {
            toast("请输入车辆所有人");
            showError();
            return false;
        }

        return true;
    }

    /**
     * 图像识别处理方法
     */
    final void handleResult(ResultClassBean responseBean, List<String> fileIds, AppCompatImageView iv, String fileType) {
        //赋本地值
        switch (fileType) {
            case "VEHICLE_FONT_PIC": {//行驶证主页
                // Recognized front-page fields go into `result` first. Use character, address and
                // model have no input view, so `result` is the only place submitInfo can read them
                // from.
                result.setVehicleLicenseFontPicFileID(responseBean.getResult().getFileId());
                result.setVehicleNum(responseBean.getResult().getVehicleNum());
                result.setVehicleCodeType(responseBean.getResult().getVehicleCodeType());
                result.setVehicleOwner(responseBean.getResult().getVehicleOwner());
                result.setUseCharacter(responseBean.getResult().getUseCharacter());
                result.setAddress(responseBean.getResult().getAddress());
                result.setModel(responseBean.getResult().getModel());
                result.setEngineNum(responseBean.getResult().getEngineNum());
                result.setRegisterDate(responseBean.getResult().getRegisterDate());
                result.setIssueDate(responseBean.getResult().getIssueDate());
                result.setVin(responseBean.getResult().getVin());
                result.setVehicleType(responseBean.getResult().getVehicleType());
                // Any exception in this block is caught and ignored, so a problem with the
                // issuing-authority value never stops the rest of the front-page handling.
                try {
                    String idd = responseBean.getResult().getIssuingAuthority();
                    if(!idd.isEmpty() || !idd.equals("") || idd != null) {
                        result.setIssuingAuthority(idd);
                        clrz_cet_issuingauthority.setText(idd);
                    }
                }catch (Exception ex){}
                vehicleLicenseFontPicFileID = new Long(responseBean.getResult().getFileId());
                clrz_cet_cphm.setText(result.getVehicleNum());//车牌号码
                // Matches the recognized vehicle type against row descriptions, while the server
                // load matches by value. If nothing matches, ddl_index1 and the displayed type
                // keep their previous values.
                for(int i = 0; i < ddlData1.size(); i++){
                    if(ddlData1.get(i).getDescription().equals(result.getVehicleType())){
                        ddl_index1 = i;
                        clrz_cet_cllx.setText(ddlData1.get(i).getDescription());//车辆类型
                        break;
                    }
                }
                clrz_cet_clsyr.setText(result.getVehicleOwner());
                clrz_cet_fdjh.setText(result.getEngineNum());//发动机号
                // Recognized dates are shown only when StringUtil.isDate accepts them; otherwise
                // the field keeps its previous text.
                if(result.getRegisterDate() != null && StringUtil.isDate(result.getRegisterDate()))
                    clrz_cet_zcrq.setText(result.getRegisterDate());//注册日期
                if(result.getIssueDate() != null && StringUtil.isDate(result.getIssueDate()))
                    clrz_cet_fzrq.setText(result.getIssueDate());//发证日期
                clrz_cet_clsbdm.setText(result.getVin());//车辆识别代码

                break;
            }
            // Back-page recognition updates the mass, dimension, file-number and inspection
            // fields. The approved-capacity field is refilled from whatever value `result` already
            // holds, which this branch does not set.
            case "VEHICLE_BACK_PIC": {//行驶证副页
                result.setVehicleLicenseBackPicFileID(responseBean.getResult().getFileId());
                result.setApprovedLoad(responseBean.getResult().getApprovedLoad());
                result.setFileNo(responseBean.getResult().getFileNo());
                result.setGrossMass(responseBean.getResult().getGrossMass());
                result.setTractionMass(responseBean.getResult().getTractionMass());
                result.setUnladenMass(responseBean.getResult().getUnladenMass());
                result.setInspectionRecord(responseBean.getResult().getInspectionRecord());
                result.setOverallDimension(responseBean.getResult().getOverallDimension());
                //赋值
                clrz_cet_hdzrs.setText(result.getApprovedCapacity());
                clrz_cet_hdzzl.setText(result.getApprovedLoad());
                clrz_cet_dabh.setText(result.getFileNo());
                clrz_cet_zzl.setText(result.getGrossMass()); //总质量
                clrz_cet_zqyzl.setText(result.getTractionMass());
                clrz_cet_zbzl.setText(result.getUnladenMass());  //整备质量
                if(result.getInspectionRecord() != null && StringUtil.isDate(result.getInspectionRecord()))
                    clrz_cet_xszyxq.setText(result.getInspectionRecord());//行驶证有效期
                clrz_cet_wkcc.setText(result.getOverallDimension());//外廓尺寸
                break;
            }
            // The remaining document types only record the returned file id; they change no form
            // field.
            case "XSZ_FY_BM": {//行驶证副页备份
                result.setXszFyBmPicFileID(responseBean.getResult().getFileId());
                break;
            }
            case "VEHICLE_WORK_PIC": {//车辆运营证照片
                result.setVehicleWorkLicenseFileID(responseBean.getResult().getFileId());
                break;
            }
            case "TRAILER_FONT_PIC": {//挂车行驶证主页
                result.setTrailerLicenseFontPicFileID(responseBean.getResult().getFileId());
                break;
            }
            case "TRAILER_BACK_PIC": {//挂车行驶证副页
                result.setTrailerLicenseBackPicFileID(responseBean.getResult().getFileId());
                break;
            }
            case "XSZ_GC_FY_BM": {//挂车行驶证备份
                result.setXszGcFyBmPicFileID(responseBean.getResult().getFileId());
                break;
            }
            case "TRAILER_WORK_PIC": {//挂车营运证照片
                result.setTrailerWorkLicenseFileID(responseBean.getResult().getFileId());
                break;
            }
            case "BUSINESS_LICENSE_OR_ID_CARD": {//营业执照或者身份证
                result.setBusLicenseOrCardPicFileID(responseBean.getResult().getFileId());
                break;
            }
            case "ROAD_OPERATION_PERMIT": {//道路运输经营许可证
                result.setRoadOperPermitPicFileID(responseBean.getResult().getFileId());
                break;
            }
        }

        //设置显示
        if (fileIds == null) { //拍照时没有图片列表，显示本地文件
            GlideApp.with(getActivity()).load(filePath).into(iv);
        } else {
            GlideApp.with(getActivity()).load(fileIds.get(0)).into(iv);
        }

    }

    /**
     * 提交识别出得录入信息
     */
    final void submitInfo() {
        String SLcpys = clrz_cet_cpys.getText().toString();//车牌颜色
        String Tcpys="";//车牌颜色
        // Turns the displayed colour description back into its value. The loop does not break, so
        // the last matching entry wins, and no match sends an empty string.
        for (ResultListBean.Result r : BaseData.cpys_data) {
            if (SLcpys.equals(r.getDescription()))
                Tcpys = r.getValue();
        }
        String SLnylx = clrz_cet_nylx.getText().toString();//能源类型
        String Tnylx="";//能源类型
        for (ResultListBean.Result r : BaseData.clnylx_data) {
            if (SLnylx.equals(r.getDescription()))
                Tnylx = r.getValue();
        }

        try {
            // No id means no saved record was loaded, so this request creates one.
            if(result.getId()==null){
                EasyHttp.post(CheLiangRenZhengActivity.this)
                        .api(new UploadCheLiangRenZhengApi2()
                                .setAccessToken(AppApplication.token != null && !AppApplication.token.equals("") ? AppApplication.token : "null")
                                .setUserId(AppApplication.info.getId())
                                .setvehicleNum(clrz_cet_cphm.getText().toString() == null ? "" : clrz_cet_cphm.getText().toString())
                                .setvehicleType(dataCheXing.get(cx_index).getValue())
                                .setvehicleLength(dataCheChang.get(cc_index).getValue())
                                .setvehicleCodeType(ddlData1.get(ddl_index1).getValue())//车辆类型
                                .setcolorType(Tcpys)//车牌颜色
                                .setoilType(Tnylx)//能源类型
                                .setvin(clrz_cet_clsbdm == null ? result.getVin() : clrz_cet_clsbdm.getText().toString())
                                .setengineNum(clrz_cet_fdjh == null ? result.getEngineNum() : clrz_cet_fdjh.getText().toString())
                                .setregisterDate(clrz_cet_zcrq == null ? result.getRegisterDate() : clrz_cet_zcrq.getText().toString())
                                .setissueDate(clrz_cet_fzrq == null ? result.getIssueDate() : clrz_cet_fzrq.getText().toString())
                                .setinspectionRecord(clrz_cet_xszyxq.getText().toString())
                                .setapprovedCapacity(clrz_cet_hdzrs == null ? result.getApprovedCapacity() : clrz_cet_hdzrs.getText().toString())
                                .setfileNo(clrz_cet_dabh == null ? result.getFileNo() : clrz_cet_dabh.getText().toString())
                                .setapprovedLoad(clrz_cet_hdzzl.getText().toString())
                                .setgrossMass(clrz_cet_zzl == null ? result.getGrossMass() : clrz_cet_zzl.getText().toString())
                                .settractionMass(clrz_cet_zqyzl.getText().toString() == null ? "0" : clrz_cet_zqyzl.getText().toString())
                                .setunladenMass(clrz_cet_zbzl.getText().toString())
                                .setoverallDimension(clrz_cet_wkcc == null ? result.getOverallDimension() : clrz_cet_wkcc.getText().toString())
                                .setrelationType(ddlData4.get(ddl_index4).getDictId() + "")
                                .setworkFileNo(clrz_cet_dlyszh.getText().toString())
                                .setvalidityPeriodDate(clrz_cet_yszyxq.getText().toString())
                                .setvehicleOwner(clrz_cet_clsyr.getText().toString())
                                .setsocialCreditOrCardNo(clrz_cet_syrzj.getText().toString())
                                .setvehicleOwnerPhoneNo(clrz_cet_syrsjh.getText().toString())
                                .setroadPermitNo(clrz_cet_jyxkzh.getText().toString())
                                .setroadPermitNoDate(clrz_cet_jyxkzyxq.getText().toString())
                                .setuseCharacter(result.getUseCharacter())
                                .setaddress(result.getAddress())
                                .setmodel(result.getModel())
                                .setvehicleLicenseFontPicFileID(result.getVehicleLicenseFontPicFileID())
                                .setvehicleLicenseBackPicFileID(result.getVehicleLicenseBackPicFileID())
                                .setxszFyBmPicFileID(result.getXszFyBmPicFileID())
                                .setvehicleWorkLicenseFileID(result.getVehicleWorkLicenseFileID())
                                .settrailerLicenseFontPicFileID(result.getTrailerLicenseFontPicFileID())
                                .setxszGcFyBmPicFileID(result.getXszGcFyBmPicFileID())
                                .settrailerLicenseBackPicFileID(result.getTrailerLicenseBackPicFileID())
                                .settrailerWorkLicenseFileID(result.getTrailerWorkLicenseFileID())
                                .setbusLicenseOrCardPicFileID(result.getBusLicenseOrCardPicFileID())
                                .setroadOperPermitPicFileID(result.getRoadOperPermitPicFileID())
                                .setissuingAuthority(clrz_cet_issuingauthority==null?result.getIssuingAuthority():clrz_cet_issuingauthority.getText().toString())
                        )
                        .request(new HttpCallback<ResultClassBean>(this) {
                            @Override
                            public void onSucceed(ResultClassBean data) {
                                // When OnTokenInvalid.doIt returns true, this response is not
                                // processed any further.
                                if (OnTokenInvalid.doIt(CheLiangRenZhengActivity.this, data)) {
                                    return;
                                }
                                // A failure shows the server message, or 其他问题 when there is none,
                                // and resets the button through showError.
                                if (data.getCode() != 200) {//失败
                                    if (data.getMessage() != null) {
                                        toast(data.getMessage());
                                    } else {
                                        toast("其他问题");
                                    }
                                    showError();
                                    return;
                                } else {//成功
                                    // After a create succeeds, the follow-up screen opens one
                                    // second later. Only if that screen returns 666 does this
                                    // activity pass 666 on and close.
                                    toast("提交成功");
                                    ok_commit.showSucceed();
                                    postDelayed(() -> {
                                        Intent intent = new Intent(CheLiangRenZhengActivity.this, CommonTiJiaoHouActivity.class);
                                        startActivityForResult(intent, (resultCode, data1) -> {
                                            if (resultCode == 666) {
                                                setResult(666);
                                                finish();
                                            }
                                        });
                                    }, 1000);
                                }
                            }

                            @Override
                            public void onFail(Exception e) {
                                toast("信息保存失败，请重新操作！");
                                showError();
                            }
                        });
            }else{
                // Update path: the same fields as the create call, plus the saved record id.
                EasyHttp.post(CheLiangRenZhengActivity.this)
                        .api(new UploadCheLiangRenZhengApi2()
                                .setAccessToken(AppApplication.token != null && !AppApplication.token.equals("") ? AppApplication.token : "null")
                                .setUserId(AppApplication.info.getId())
                                .setvehicleNum(clrz_cet_cphm.getText().toString() == null ? "" : clrz_cet_cphm.getText().toString())
                                .setvehicleType(dataCheXing.get(cx_index).getValue())
                                .setvehicleLength(dataCheChang.get(cc_index).getValue())
                                .setvehicleCodeType(ddlData1.get(ddl_index1).getValue())//车辆类型
                                .setcolorType(Tcpys)//车牌颜色
                                .setoilType(Tnylx)//能源类型
                                .setvin(clrz_cet_clsbdm == null ? result.getVin() : clrz_cet_clsbdm.getText().toString())
                                .setengineNum(clrz_cet_fdjh == null ? result.getEngineNum() : clrz_cet_fdjh.getText().toString())
                                .setregisterDate(clrz_cet_zcrq == null ? result.getRegisterDate() : clrz_cet_zcrq.getText().toString())
                                .setissueDate(clrz_cet_fzrq == null ? result.getIssueDate() : clrz_cet_fzrq.getText().toString())
                                .setinspectionRecord(clrz_cet_xszyxq.getText().toString())
                                .setapprovedCapacity(clrz_cet_hdzrs == null ? result.getApprovedCapacity() : clrz_cet_hdzrs.getText().toString())
                                .setfileNo(clrz_cet_dabh == null ? result.getFileNo() : clrz_cet_dabh.getText().toString())
                                .setapprovedLoad(clrz_cet_hdzzl.getText().toString())
                                .setgrossMass(clrz_cet_zzl == null ? result.getGrossMass() : clrz_cet_zzl.getText().toString())
                                .settractionMass(clrz_cet_zqyzl.getText().toString())
                                .setunladenMass(clrz_cet_zbzl.getText().toString())
                                .setoverallDimension(clrz_cet_wkcc == null ? result.getOverallDimension() : clrz_cet_wkcc.getText().toString())
                                .setrelationType(ddlData4.get(ddl_index4).getDictId() + "")
                                .setworkFileNo(clrz_cet_dlyszh.getText().toString())
                                .setvalidityPeriodDate(clrz_cet_yszyxq.getText().toString())
                                .setvehicleOwner(clrz_cet_clsyr.getText().toString())
                                .setsocialCreditOrCardNo(clrz_cet_syrzj.getText().toString())
                                .setvehicleOwnerPhoneNo(clrz_cet_syrsjh.getText().toString())
                                .setroadPermitNo(clrz_cet_jyxkzh.getText().toString())
                                .setroadPermitNoDate(clrz_cet_jyxkzyxq.getText().toString())
                                .setuseCharacter(result.getUseCharacter())
                                .setaddress(result.getAddress())
                                .setmodel(result.getModel())
                                .setvehicleLicenseFontPicFileID(result.getVehicleLicenseFontPicFileID())
                                .setvehicleLicenseBackPicFileID(result.getVehicleLicenseBackPicFileID())
                                .setxszFyBmPicFileID(result.getXszFyBmPicFileID())
                                .setvehicleWorkLicenseFileID(result.getVehicleWorkLicenseFileID())
                                .settrailerLicenseFontPicFileID(result.getTrailerLicenseFontPicFileID())
                                .setxszGcFyBmPicFileID(result.getXszGcFyBmPicFileID())
                                .settrailerLicenseBackPicFileID(result.getTrailerLicenseBackPicFileID())
                                .settrailerWorkLicenseFileID(result.getTrailerWorkLicenseFileID())
                                .setbusLicenseOrCardPicFileID(result.getBusLicenseOrCardPicFileID())
                                .setroadOperPermitPicFileID(result.getRoadOperPermitPicFileID())
                                .setissuingAuthority(clrz_cet_issuingauthority==null?result.getIssuingAuthority():clrz_cet_issuingauthority.getText().toString())
                                .setvehicleId(result.getId())
                        )
                        .request(new HttpCallback<ResultClassBean>(this) {
                            @Override
                            public void onSucceed(ResultClassBean data) {
                                if (OnTokenInvalid.doIt(CheLiangRenZhengActivity.this, data)) {
                                    return;
                                }
                                if (data.getCode() != 200) {//失败
                                    if (data.getMessage() != null) {
                                        toast(data.getMessage());
                                    } else {
                                        toast("其他问题");
                                    }
                                    showError();
                                    return;
                                } else {//成功
                                    // After an update succeeds, the screen returns 666 to its
                                    // caller and closes after one second, without the follow-up
                                    // screen.
                                    toast("修改成功");
                                    ok_commit.showSucceed();
                                    postDelayed(() -> {
                                        setResult(666);
                                        finish();
                                    }, 1000);
                                }
                            }

                            @Override
                            public void onFail(Exception e) {
                                toast("信息保存失败，请重新操作！");

                                showError();
                            }
                        });
            }

        } catch (Exception ex) {
            // Exceptions thrown while building or sending the request are only logged.
            EasyLog.print("asdf", ex.toString());
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 666 && resultCode == 666) {
            finish();
            if (AppApplication.info.getDriverInfoVo().getRegistStatus() == 0)
                AppApplication.info.getDriverInfoVo().setRegistStatus(2);
        }
    }


    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        //记录选中项并显示
        if (recyclerView == ddl_wrv1) {
            ddl_index1 = position;
            md1.dismiss();
            clrz_cet_cllx.setText(ddlData1.get(position).getDescription());
        } else if (recyclerView == ddl_wrv2) {
            ddl_index2 = position;
            md2.dismiss();
            clrz_cet_cpys.setText(ddlData2.get(position).getDescription());
        } else if (recyclerView == ddl_wrv3) {
            ddl_index3 = position;
            md3.dismiss();
            clrz_cet_nylx.setText(ddlData3.get(position).getDescription());
        } else if (recyclerView == ddl_wrv4) {
            ddl_index4 = position;
            md4.dismiss();
            clrz_cet_gsgx.setText(ddlData4.get(position).getDescription());
        }
    }

    @Override
    public void onChildClick(RecyclerView recyclerView, View childView, int position) {//车型车长
        if (recyclerView == cxcc_cc_wrv) {
            cc_index = position;
        } else {
            cx_index = position;
        }
        CXCCListAdapter mAdapter = (recyclerView == cxcc_cc_wrv) ? ccAdapter : cxAdapter;
        mAdapter.setCheckedPosition(position);
    }

    /**
     * Opens image selection and uploads the first chosen picture. fileType and currentImg are read
     * from the fields when the upload returns, so they reflect the latest image tap.
     */
    private void pickPhoto() {
        try {
            ImageSelectActivity.start(this, photo -> {
                // Without user info there is no user id to upload with, so the selection is
                // dropped with a toast.
                if (AppApplication.info == null) {
                    toast("网络忙，请重启App重试");
                    return;
                }
                // Compresses only the first selected image into the app's private files directory.
                // Files under 100 KB are left uncompressed.
                Luban.with(CheLiangRenZhengActivity.this)
                        .load(photo.get(0))                                  // 传人要压缩的图片列表
                        .ignoreBy(100)   // 忽略不压缩图片的大小
                        .putGear(10)
                        .setTargetDir(getApplicationContext().getFilesDir().getAbsolutePath())
                        .setCompressListener(new OnCompressListener() { //设置回调
                            @Override
                            public void onStart() {
                                // 压缩开始前调用

                            }

                            // Compression succeeded: the compressed file is uploaded with the
                            // current fileType for recognition.
                            @Override
                            public void onSuccess(File file) {
                                // 压缩成功后调用，返回压缩后的图片文件
                                try {
                                    //调用图像识别接口
                                    EasyHttp.post(CheLiangRenZhengActivity.this)
                                            .api(new UploadCheLiangRenZhengApi()
                                                    .setFile(file)
                                                    .setAccessToken(AppApplication.token != null && !AppApplication.token.equals("") ? AppApplication.token : "null")
                                                    .setUserId(AppApplication.info.getId())
                                                    .setFileType(fileType)
                                            )
                                            .request(new HttpCallback<ResultClassBean>(CheLiangRenZhengActivity.this) {
                                                @Override
                                                public void onSucceed(ResultClassBean data) {
                                                    if (OnTokenInvalid.doIt(CheLiangRenZhengActivity.this, data)) {
                                                        return;
                                                    }
                                                    // A non-200 reply leaves the slot, `result` and the
                                                    // form unchanged, so the user can pick again.
                                                    if (data.getCode() != 200) {//失败
                                                        if (data.getMessage() != null)
                                                            toast(data.getMessage());
                                                        return;
                                                    } else {//成功
                                                        //设置显示
                                                        GlideApp.with(getActivity()).load(photo.get(0)).into(currentImg);
                                                        handleResult(data, photo, currentImg, fileType);
                                                    }
                                                }

                                                @Override
                                                public void onFail(Exception e) {
                                                    toast("上传失败，请重新选择上传");
                                                }
                                            });
                                } catch (Exception ex) {

                                }
                            }


                            // Compression failures are ignored, so nothing is uploaded and the
                            // slot stays as it was.
                            @Override
                            public void onError(Throwable e) {

                            }
                        }).launch();
            });
        } catch (Exception ex) {

        }

    }

    /**
     * Same flow as pickPhoto, but for the camera capture at filePath. On success the compressed
     * file is shown first, then handleResult is called with no list so that it shows filePath.
     */
    private void cameraPhoto() {
        try {
            Luban.with(this)
                    .load(filePath)                                  // 传人要压缩的图片列表
                    .ignoreBy(100)   // 忽略不压缩图片的大小
                    .putGear(10)
                    .setTargetDir(getApplicationContext().getFilesDir().getAbsolutePath())
                    .setCompressListener(new OnCompressListener() { //设置回调
                        @Override
                        public void onStart() {
                            // 压缩开始前调用

                        }

                        @Override
                        public void onSuccess(File file) {
                            // 压缩成功后调用，返回压缩后的图片文件
                            //调用图像识别接口
                            EasyHttp.post(CheLiangRenZhengActivity.this)
                                    .api(new UploadCheLiangRenZhengApi()
                                            .setFile(file)
                                            .setAccessToken(AppApplication.token != null && !AppApplication.token.equals("") ? AppApplication.token : "null")
                                            .setUserId(AppApplication.info.getId())
                                            .setFileType(fileType)
                                    )
                                    .request(new HttpCallback<ResultClassBean>(CheLiangRenZhengActivity.this) {
                                        @Override
                                        public void onSucceed(ResultClassBean data) {
                                            if (OnTokenInvalid.doIt(CheLiangRenZhengActivity.this, data)) {
                                                return;
                                            }
                                            if (data.getCode() != 200) {//失败
                                                if (data.getMessage() != null)
                                                    toast(data.getMessage());
                                                return;
                                            } else {//成功
                                                //设置显示
                                                GlideApp.with(getActivity()).load(file).into(currentImg);
                                                handleResult(data, null, currentImg, fileType);
                                            }
                                        }

                                        @Override
                                        public void onFail(Exception e) {
                                            toast("上传失败，请重新选择上传");
                                        }
                                    });
                        }


                        @Override
                        public void onError(Throwable e) {
                            // A compression failure is only logged; no upload happens and the user
                            // gets no message.
                            EasyLog.print("adf",e.toString());
                        }
                    }).launch();
        } catch (Exception ex) {

        }
    }

    /**
     * Glide transformation that draws the bitmap at its own size with rounded corners. The radius
     * is given in dp and converted to pixels with the system display density.
     */
    public class GlideRoundTransform extends BitmapTransformation {
        private float radius = 0f;

        public GlideRoundTransform(int dp) {
            super();
            // Converts dp to pixels: at density 3.0, the 5 dp used by getData becomes a 15-pixel
            // radius.
            this.radius = Resources.getSystem().getDisplayMetrics().density * dp;
        }

        public GlideRoundTransform() {
            this(4);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            return roundCrop(pool, toTransform);
        }

        private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
            if (source == null) return null;

            // Reuses a pooled ARGB_8888 bitmap of the source's size when available, and allocates
            // one otherwise.
            Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            // The clamped BitmapShader paints the source through the rounded rectangle, so pixels
            // outside the rounded corners are not drawn.
            paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP,
                    BitmapShader.TileMode.CLAMP));

            paint.setAntiAlias(true);
            RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
            canvas.drawRoundRect(rectF, radius, radius, paint);
            return result;
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {

        }

        public String getId() {
            // Combines the class name with the rounded pixel radius, for example the class name
            // followed by 15 for a 15-pixel radius.
            return getClass().getName() + Math.round(radius);
        }
    }
}
