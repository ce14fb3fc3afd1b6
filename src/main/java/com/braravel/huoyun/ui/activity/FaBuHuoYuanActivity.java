/*
 * Activity form that publishes a cargo listing. It collects begin and end regions, detail
 * addresses with coordinates, a vehicle choice made in a bottom dialog holding three grids, three
 * dropdown selections held by BDTools, and free-text fields. It can be prefilled from a record
 * passed as the "data" extra. initView must build the adapters and BDTools before initData fills
 * them. On submit, canCommit validates the form, a MessageDialog asks for confirmation, and its
 * listener calls add. add posts AddHuoYuanApi through EasyHttp and, when the server returns code
 * 200, finishes with result 666.
 */
package com.braravel.huoyun.ui.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.LatLonPoint;
import com.hjq.base.BaseAdapter;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.layout.SettingBar;
import com.hjq.widget.layout.WrapRecyclerView;
import com.hjq.widget.view.ClearEditText;
import com.hjq.widget.view.SubmitButton;
import com.braravel.huoyun.R;
import com.braravel.huoyun.aop.SingleClick;
import com.braravel.huoyun.app.AppActivity;
import com.braravel.huoyun.app.AppApplication;
import com.braravel.huoyun.http.request.AddHuoYuanApi;
import com.braravel.huoyun.http.response.OnTokenInvalid;
import com.braravel.huoyun.http.response.ResultClassBean;
import com.braravel.huoyun.http.response.ResultListBean;
import com.braravel.huoyun.other.BDTools;
import com.braravel.huoyun.other.BaseData;
import com.braravel.huoyun.other.StringUtil;
import com.braravel.huoyun.ui.adapter.CXCCListAdapter;
import com.braravel.huoyun.ui.adapter.YCFSListAdapter;
import com.braravel.huoyun.ui.dialog.AddressDialogMy;
import com.braravel.huoyun.ui.dialog.MenuDialog;
import com.braravel.huoyun.ui.dialog.MessageDialog;

import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : 发布货源页面
 */
public final class FaBuHuoYuanActivity extends AppActivity implements BaseAdapter.OnChildClickListener {
    /**
     * Record read from the "data" extra. getBaseData copies it into the form only when it is
     * non-null; otherwise the form starts empty.
     */
    ResultClassBean.Result.Records rcbrr;
    /**
     * The submit button doubles as feedback: showSucceed on success, showError through
     * showError(), reset after cancel or after an error delay.
     */
    SubmitButton btn_commit;
    private ClearEditText fbhy_zhuang_ssq,fbhy_zhuang_xxdz,fbhy_xie_ssq,fbhy_xie_xxdz;//装车地（省市区）、装车地详细地址、卸货地（省市区）、卸货地详细地址
    private SettingBar fbhy_cxcc,fbhy_hwfl;//车型车长、货物分类
    private ClearEditText fbhy_hwmc,fbhy_hwsl,fbhy_yfdj,fbhy_hpdj,fbhy_yxhs,fbhy_thlxr,fbhy_thrdh;//货物名称、货物数量、运费单价、货品单价、允许货损、提货联系人、提货人电话
    private SettingBar fbhy_jsfs,fbhy_zxfs;//结算方式、装卸方式
    private ClearEditText fbhy_gszrrxm,fbhy_shflxdh,fbhy_id_no,fbhy_yssx,fbhy_beizhu;//公司自然人姓名、收货方联系电话、统一社会信用代码、预算时效、备注
    /**
     * Begin-side region names and codes, written only by zcdAddressPicked. The names seed the
     * region dialog and build the "ssq" text for the detail picker, but only zcd_areaCode is sent
     * by add. Prefill from rcbrr sets only the area code, so the names stay "" until the user
     * picks a region.
     */
    private String zcd_pro="",zcd_city="",zcd_area="",zcd_proCode="",zcd_cityCode="",zcd_areaCode="";
    /**
     * End-side counterpart of the fields above, written only by xcdAddressPicked and read the same
     * way.
     */
    private String xcd_pro="",xcd_city="",xcd_area="",xcd_proCode="",xcd_cityCode="",xcd_areaCode="";
    /**
     * dialogView is inflated once in initView and reused. md is created on the first fbhy_cxcc
     * click and only re-shown after that.
     */
    View dialogView;BaseDialog md;//车型车长对话框
    private WrapRecyclerView cxcc_ycfs_wrv,cxcc_cc_wrv,cxcc_cx_wrv;
    private AppCompatTextView cxcc_queding;
    /**
     * Coordinates set either from the detail picker's "llp" extra in qiDong or from rcbrr. add
     * reads longitude and latitude from both.
     */
    private LatLonPoint zcd_xxdz_point,xcd_xxdz_point;
    /**
     * Selected positions in the three grids, starting at 0, the first entry. onChildClick and
     * getValue write them. The confirm button reads descriptions through the adapters, while add
     * and getBaseData read the data lists with the same index.
     */
    private int ycfs_index=0,cc_index=0,cx_index=0;
    /**
     * Each BDTools is bound to one SettingBar and a prompt. getBaseData feeds it its data, onClick
     * opens it, and prefill and add read it through getSelectValue.
     */
    BDTools bdt_jsfs,bdt_zxfs,bdt_hwfl;

    @Override
    protected int getLayoutId() { return R.layout.fabuhuoyuan_activity;}

    @Override
    protected void initView() {
        // getBaseData tests rcbrr for null before any prefill.
        rcbrr=getSerializable("data");
        fbhy_zhuang_ssq=findViewById(R.id.fbhy_zhuang_ssq);
        fbhy_zhuang_xxdz=findViewById(R.id.fbhy_zhuang_xxdz);
        fbhy_xie_ssq=findViewById(R.id.fbhy_xie_ssq);
        fbhy_xie_xxdz=findViewById(R.id.fbhy_xie_xxdz);
        fbhy_cxcc=findViewById(R.id.fbhy_cxcc);
        fbhy_hwfl=findViewById(R.id.fbhy_hwfl);
        fbhy_hwmc=findViewById(R.id.fbhy_hwmc);
        fbhy_hwsl=findViewById(R.id.fbhy_hwsl);
        fbhy_yfdj=findViewById(R.id.fbhy_yfdj);
        fbhy_hpdj=findViewById(R.id.fbhy_hpdj);
        fbhy_yxhs=findViewById(R.id.fbhy_yxhs);
        fbhy_thlxr=findViewById(R.id.fbhy_thlxr);
        fbhy_thrdh=findViewById(R.id.fbhy_thrdh);
        fbhy_jsfs=findViewById(R.id.fbhy_jsfs);
        fbhy_zxfs=findViewById(R.id.fbhy_zxfs);
        fbhy_gszrrxm=findViewById(R.id.fbhy_gszrrxm);
        fbhy_shflxdh=findViewById(R.id.fbhy_shflxdh);
        fbhy_id_no=findViewById(R.id.fbhy_id_no);
        fbhy_yssx=findViewById(R.id.fbhy_yssx);
        fbhy_beizhu=findViewById(R.id.fbhy_beizhu);
        btn_commit=findViewById(R.id.btn_commit);
        // The cancel button dismisses md. It can only be tapped while the dialog is showing, so md
        // has been created by then.
        dialogView = getLayoutInflater().inflate(R.layout.dialog_choose_ycfs_chexing, null);
        dialogView.findViewById(R.id.cxcc_cancel).setOnClickListener(view->{md.dismiss();});
        cxcc_queding=dialogView.findViewById(R.id.cxcc_queding);

        // Three vertical four-column grids. All of them send child clicks on R.id.txt to this
        // activity's onChildClick, which tells them apart by the RecyclerView instance.
        GridLayoutManager ygridLayoutManager_ycfs = new GridLayoutManager(this, 4);
        ygridLayoutManager_ycfs.setOrientation(GridLayoutManager.VERTICAL);
        cxcc_ycfs_wrv=dialogView.findViewById(R.id.cxcc_ycfs_wrv);
        cxcc_ycfs_wrv.setLayoutManager(ygridLayoutManager_ycfs);
        ycfsAdapter=new YCFSListAdapter(this);
        ycfsAdapter.setOnChildClickListener(R.id.txt,this);
        cxcc_ycfs_wrv.setAdapter(ycfsAdapter);
        GridLayoutManager ygridLayoutManager_cc = new GridLayoutManager(this, 4);
        ygridLayoutManager_cc.setOrientation(GridLayoutManager.VERTICAL);
        cxcc_cc_wrv=dialogView.findViewById(R.id.cxcc_cc_wrv);
        cxcc_cc_wrv.setLayoutManager(ygridLayoutManager_cc);
        ccAdapter=new CXCCListAdapter(this);
        ccAdapter.setOnChildClickListener(R.id.txt,this);
        cxcc_cc_wrv.setAdapter(ccAdapter);
        GridLayoutManager ygridLayoutManager_cx = new GridLayoutManager(this, 4);
        ygridLayoutManager_cx.setOrientation(GridLayoutManager.VERTICAL);
        cxcc_cx_wrv=dialogView.findViewById(R.id.cxcc_cx_wrv);
        cxcc_cx_wrv.setLayoutManager(ygridLayoutManager_cx);
        cxAdapter=new CXCCListAdapter(this);
        cxAdapter.setOnChildClickListener(R.id.txt,this);
        cxcc_cx_wrv.setAdapter(cxAdapter);

        bdt_jsfs=new BDTools(this,fbhy_jsfs,0,1,"请选择结算方式");
        bdt_zxfs=new BDTools(this,fbhy_zxfs,0,1,"请选择装卸方式");
        bdt_hwfl=new BDTools(this,fbhy_hwfl,300,1,"请选择货物分类");

        // cxcc_queding sits in dialogView rather than the activity layout, but it shares the same
        // onClick dispatch.
        setOnClickListener(fbhy_zhuang_ssq,fbhy_zhuang_xxdz
                ,fbhy_xie_ssq,fbhy_xie_xxdz
                ,fbhy_cxcc,fbhy_hwfl,fbhy_jsfs,fbhy_zxfs
                ,btn_commit,cxcc_queding);}

    @Override
    protected void initData() {
        // getBaseData uses the adapters and BDTools built in initView, so it has to run after
        // initView.
        getBaseData();}
    //用车类型、车型、车长
    List<ResultListBean.Result>dataYCFS=new ArrayList<>(),dataCheXing=new ArrayList<>(),dataCheChang=new ArrayList<>();
    CXCCListAdapter ccAdapter,cxAdapter;YCFSListAdapter ycfsAdapter;
    private void getBaseData(){
        // Copies the static BaseData lists. If any of the three vehicle lists is empty, the get
        // calls in the prefill below throw IndexOutOfBoundsException.
        dataYCFS.addAll(BaseData.yclx_data);ycfsAdapter.setData(dataYCFS);
        dataCheXing.addAll(BaseData.chexing_data);cxAdapter.setData(dataCheXing);
        dataCheChang.addAll(BaseData.chechang_data);ccAdapter.setData(dataCheChang);
        bdt_hwfl.setDdlData(BaseData.hwfl_data);
        bdt_jsfs.setDdlData(BaseData.jsfs_data);
        bdt_zxfs.setDdlData(BaseData.zxfs_data);
        // Prefill path. For example, begin names P, C and A show as "P/C/A", and the begin area
        // code and point are set directly from the record.
        if(rcbrr!=null){
            fbhy_zhuang_ssq.setText(rcbrr.getBeginProvinceName()+"/"+rcbrr.getBeginCityName()+"/"+rcbrr.getBeginAreaName());zcd_areaCode=rcbrr.getBeginAreaCode();
            fbhy_zhuang_xxdz.setText(rcbrr.getBeginAddress());zcd_xxdz_point=new LatLonPoint(rcbrr.getBeginLat(),rcbrr.getBeginLng());
            fbhy_xie_ssq.setText(rcbrr.getEndProvinceName()+"/"+rcbrr.getEndCityName()+"/"+rcbrr.getEndAreaName());xcd_areaCode=rcbrr.getEndAreaCode();
            fbhy_xie_xxdz.setText(rcbrr.getEndAddress());xcd_xxdz_point=new LatLonPoint(rcbrr.getEndLat(),rcbrr.getEndLng());
            // The flag picks which index and adapter getValue updates: 1 for use type, 3 for
            // length, 2 for vehicle type. If no value matches, the index keeps its current value,
            // 0 on a fresh screen.
            getValue(rcbrr.getUseVehicleType(),dataYCFS,1);
            getValue(rcbrr.getVehicleLength(),dataCheChang,3);
            getValue(rcbrr.getVehicleType(),dataCheXing,2);
            // The label order, use type then length then vehicle type, matches the order the
            // confirm button rebuilds it in.
            fbhy_cxcc.setLeftText(dataYCFS.get(ycfs_index).getDescription()+"/"
                    +dataCheChang.get(cc_index).getDescription()+"/"+dataCheXing.get(cx_index).getDescription());
            bdt_hwfl.setSelectValue(rcbrr.getGoodType());fbhy_hwfl.setLeftText(bdt_hwfl.getSelectValue().getDescription());
            fbhy_hwmc.setText(rcbrr.getGoodSubType());
            // Concatenating with "" turns the record's numbers into text for the edit fields.
            fbhy_hwsl.setText(""+rcbrr.getGoodWeight());fbhy_yfdj.setText(""+rcbrr.getFreightUnitPrice());fbhy_hpdj.setText(""+rcbrr.getGoodsUnitPrice());
            fbhy_yxhs.setText(""+rcbrr.getCargoDamage());fbhy_thlxr.setText(rcbrr.getExtractName());fbhy_thrdh.setText(rcbrr.getExtractPhone());
            bdt_jsfs.setSelectValue(rcbrr.getPayType());fbhy_jsfs.setLeftText(bdt_jsfs.getSelectValue().getDescription());
            bdt_zxfs.setSelectValue(rcbrr.getBagType());fbhy_zxfs.setLeftText(bdt_zxfs.getSelectValue().getDescription());
            fbhy_gszrrxm.setText(rcbrr.getTakeName());fbhy_shflxdh.setText(rcbrr.getTakePhone());
            // A prescription of 0 shows as an empty field, which add then sends as null.
            fbhy_id_no.setText(rcbrr.getIdCardOrBusLicenseNo());fbhy_beizhu.setText(rcbrr.getContent());fbhy_yssx.setText(rcbrr.getPrescription()==0?"":(""+rcbrr.getPrescription()));
        }}
    /**
     * Linear search of lr for the first entry whose value equals vt; break stops at the first
     * match. A null vt matches nothing, because equals(null) is false.
     */
    private void getValue(String vt,List<ResultListBean.Result>lr,int flag){
        for(int i=0;i<lr.size();i++){
            ResultListBean.Result r=lr.get(i);
            if(r.getValue().equals(vt)){
                if(flag==1){ycfs_index=i;ycfsAdapter.setCheckedPosition(i);}
                else if(flag==2){cx_index=i;cxAdapter.setCheckedPosition(i);}
                else if(flag==3){cc_index=i;ccAdapter.setCheckedPosition(i);}
                r.getDescription();
                break;}}}
    @SingleClick
    @Override
    public void onClick(View view) {
        // Dispatches on view identity. @SingleClick wraps every branch, including the dialog's
        // confirm button.
        if(view==fbhy_zhuang_ssq){
            // The dialog is seeded with the current begin province and city names, which are empty
            // until a first pick or after a prefill.
            new AddressDialogMy.Builder(getContext(), false)
                    .setTitle("选择装车地")
                    .setProvince(zcd_pro)
                    .setCity(zcd_city)
                    .setListener((dialog, province, city, area, proCode, cityCode, areaCode)->{
                        zcdAddressPicked(dialog,province,city,area,proCode,cityCode,areaCode);})
                    .show();}
        else if(view==fbhy_xie_ssq){
            new AddressDialogMy.Builder(getContext(), false)
                    .setTitle("选择卸车地")
                    .setProvince(xcd_pro)
                    .setCity(xcd_city)
                    .setListener((dialog, province, city, area, proCode, cityCode, areaCode)->{
                        xcdAddressPicked(dialog,province,city,area,proCode,cityCode,areaCode);})
                    .show();}
        else if(view==fbhy_zhuang_xxdz) {
            // A detail address needs the region first. The picker gets "province/city/area", the
            // city alone, and code 666 so the result lands on the begin side; 888 below marks the
            // end side.
            if(StringUtil.checkEditText(fbhy_zhuang_ssq).equals("")){toast("请选择装货地省市区");return;}
            qiDong("装货详情地址",zcd_pro+"/"+zcd_city+"/"+zcd_area,zcd_city,666);}
        else if(view==fbhy_xie_xxdz){
            if(StringUtil.checkEditText(fbhy_xie_ssq).equals("")){toast("请选择卸货地省市区");return;}
            qiDong("卸货详情地址",xcd_pro+"/"+xcd_city+"/"+xcd_area,xcd_city,888);}
        else if(view==fbhy_cxcc){if(md==null)md = new MenuDialog.Builder(this)
                .setContentView(dialogView)
                .setGravity(Gravity.BOTTOM)
                .setCancelable(false)
                .setAnimStyle(BaseDialog.ANIM_BOTTOM)
                .show();else md.show();}
        else if(view==fbhy_hwfl){bdt_hwfl.show();}
        else if(view==fbhy_jsfs){bdt_jsfs.show();}
        else if(view==fbhy_zxfs){bdt_zxfs.show();}
        else if(view==cxcc_queding){md.dismiss();
            String ycf_Str= ycfsAdapter.getItem(ycfs_index).getDescription()
                    ,cc_Str=ccAdapter.getItem(cc_index).getDescription()
                    ,cx_Str= cxAdapter.getItem(cx_index).getDescription();fbhy_cxcc.setLeftText(ycf_Str+"/"+cc_Str+"/"+cx_Str);}
        else if(view==btn_commit){
            // Validation runs before the confirmation dialog, so add is reached only with a form
            // that passed canCommit and a confirm tap.
            if(!canCommit())return;
            new MessageDialog.Builder(getActivity())
                    .setTitle("确认提交")
                    .setMessage("请确认您发布的货源信息，点击确认发布即可")
                    .setConfirm("提交")
                    .setTextColor(R.id.tv_ui_cancel,getResources().getColor(R.color.gray))
                    .setTextColor(R.id.tv_ui_confirm,getResources().getColor(R.color.common_accent_color))
                    .setCancel("再看看")
                    .setListener(new FaBuHuoYuanActivityClosure(this)).show();}}
    //选择 地址 回调
    private void zcdAddressPicked(BaseDialog dialog, String province, String city, String area, String proCode, String cityCode, String areaCode)
    {this.zcd_pro=province;this.zcd_city=city;this.zcd_area=area;
     this.zcd_proCode=proCode;this.zcd_cityCode=cityCode;this.zcd_areaCode=areaCode;
     String address = province + "/" + city + "/" + area;fbhy_zhuang_ssq.setText(address);}
    private void xcdAddressPicked(BaseDialog dialog, String province, String city, String area, String proCode, String cityCode, String areaCode)
    {this.xcd_pro=province;this.xcd_city=city;this.xcd_area=area;
     this.xcd_proCode=proCode;this.xcd_cityCode=cityCode;this.xcd_areaCode=areaCode;
     String address = province + "/" + city + "/" + area;fbhy_xie_ssq.setText(address);}
    //发布货源
    final void add(){
        // add cannot build the request without the logged-in info id, so it stops with a toast
        // when info is null.
        if(AppApplication.info==null){toast("网络忙，请重启App重试");return;}

        EasyHttp.post(this)
                .api(new AddHuoYuanApi()
                        .setAccessToken(AppApplication.token!=null&&!AppApplication.token.equals("")?AppApplication.token:"null")
                        .setcompanyUserId(AppApplication.info.getId())
                        //装货地
                        .setbeginAreaCode(zcd_areaCode)//装货地-服务县id
                        .setbeginAddress(fbhy_zhuang_xxdz.getText().toString())//装货地-详细地址
                        .setbeginLng(""+zcd_xxdz_point.getLongitude())//装货地-经纬度
                        .setbeginLat(""+zcd_xxdz_point.getLatitude())
                        //卸货地
                        .setendAreaCode(xcd_areaCode)//卸货地-服务县id
                        .setendAddress(fbhy_xie_xxdz.getText().toString())//卸货地-详细地址
                        .setendLng(""+xcd_xxdz_point.getLongitude())//卸货地-经纬度
                        .setendLat(""+xcd_xxdz_point.getLatitude())
                        //车型车长
                        .setuseVehicleType(dataYCFS.get(ycfs_index).getValue())//用车类型
                        .setvehicleType(dataCheXing.get(cx_index).getValue())//需求车型
                        .setvehicleLength(dataCheChang.get(cc_index).getValue())//需求车长
                        //货物 信息
                        .setgoodType(bdt_hwfl.getSelectValue().getValue())//货物类型
                        .setgoodSubType(fbhy_hwmc.getText().toString())//货物子类型
                        .setgoodWeight(fbhy_hwsl.getText().toString())//货物重量
                        //货物价格
                        .setfreightUnitPrice(fbhy_yfdj.getText().toString())//运费单价
                        .setgoodsUnitPrice(fbhy_hpdj.getText().toString())//货品单价
                        .setcargoDamage(fbhy_yxhs.getText().toString())//允许货损
                        .setextractName(fbhy_thlxr.getText().toString())//提货联系人姓名
                        .setextractPhone(fbhy_thrdh.getText().toString())//提货联系人手机号
                        .setpayType(bdt_jsfs.getSelectValue().getValue())//结算方式
                        .setbagType(bdt_zxfs.getSelectValue().getValue())//装卸方式
                        .settakeName(fbhy_gszrrxm.getText().toString())//取货联系人名字（公司自然人姓名）
                        .settakePhone(fbhy_shflxdh.getText().toString())//取货联系人电话（收货方联系电话）
                        .setidCardOrBusLicenseNo(fbhy_id_no.getText().toString())//社会统一信用代码 或 身份证号

                        .setcontent(fbhy_beizhu.getText().toString())
                        .setprescription(StringUtil.checkEditTextNull(fbhy_yssx)?null:fbhy_yssx.getText().toString())
                )
                .request(new HttpCallback<ResultClassBean>(this) {
                    @Override
                    public void onSucceed(ResultClassBean data) {
                        // When OnTokenInvalid.doIt returns true, the callback stops here and skips
                        // both the success and the error paths.
                        if (OnTokenInvalid.doIt(FaBuHuoYuanActivity.this,data)){return;}
                        // Success shows the button's success state, then after 1000 ms toasts,
                        // sets result 666 for the caller and closes the screen.
                        if (data.getCode()== 200) {
                            btn_commit.showSucceed();
                            postDelayed(() -> {
                                toast("发布成功！");
                                setResult(666);
                                finish();
                            }, 1000);
                        } else {
                            // Any other code shows the server message when present and plays the
                            // error animation.
                            if(data.getMessage()!=null)toast(data.getMessage());
                            showError();}}
                    @Override
                    public void onFail(Exception e) {
                        // Network or parse failures get a generic toast and the same error
                        // animation.
                        toast("添加失败，请重新操作！");
                        showError();}});}
    /**
     * Checks fields in form order, stops at the first failure, shows its toast and plays the error
     * animation. Regions and dropdowns are judged by their displayed text, not by the stored
     * codes. fbhy_thrdh, fbhy_yssx and fbhy_beizhu are not checked.
     */
    private boolean canCommit(){
        if (StringUtil.checkEditTextNull(fbhy_zhuang_ssq)){
            toast("请选择装货地省市区");
            showError();
            return false;}
        if (StringUtil.checkEditTextNull(fbhy_zhuang_xxdz)){
            toast("请选择装货地详细地址");
            showError();
            return false;}
        if (StringUtil.checkEditTextNull(fbhy_xie_ssq)){
            toast("请选择卸货地省市区");
            showError();
            return false;}
        // The end side also needs a coordinate, not just address text.
        if (StringUtil.checkEditTextNull(fbhy_xie_xxdz)||xcd_xxdz_point==null){
            toast("请选择卸货地详细地址");
            showError();
            return false;}
        // The vehicle and dropdown SettingBars are judged by their left text, which only prefill
        // or a confirmed choice sets.
        if (StringUtil.isEmptyOrNullString(fbhy_cxcc.getLeftText().toString())){
            toast("请选择车型车长");
            showError();
            return false;}
        if (StringUtil.isEmptyOrNullString(fbhy_hwfl.getLeftText().toString())){
            toast("请选择货物分类");
            showError();
            return false;}
        if (StringUtil.checkEditTextNull(fbhy_hwmc)){
            toast("请输入货物名称");
            showError();
            return false;}
        if (StringUtil.checkEditTextNull(fbhy_hwsl)){
            toast("请输入货物数量");
            showError();
            return false;}
        if (StringUtil.checkEditTextNull(fbhy_yfdj)){
            toast("请输入运费单价");
            showError();
            return false;}
        if (StringUtil.checkEditTextNull(fbhy_hpdj)){
            toast("请输入货品单价");
            showError();
            return false;}
        if (StringUtil.checkEditTextNull(fbhy_yxhs)){
            toast("请输入允许货损");
            showError();
            return false;}
        if (StringUtil.checkEditTextNull(fbhy_thlxr)){
            toast("请输入提货联系人");
            showError();
            return false;}
        if (StringUtil.isEmptyOrNullString(fbhy_jsfs.getLeftText().toString())){
            toast("请选择结算方式");
            showError();
            return false;}
        if (StringUtil.isEmptyOrNullString(fbhy_zxfs.getLeftText().toString())){
            toast("请选择装卸方式");
            showError();
            return false;}
        if (StringUtil.checkEditTextNull(fbhy_gszrrxm)){
            toast("请输入 公司名称 或 自然人姓名");
            showError();
            return false;}
        if (StringUtil.checkEditTextNull(fbhy_shflxdh)){
            toast("请输入收货方联系电话");
            showError();
            return false;}
        if (StringUtil.checkEditTextNull(fbhy_id_no)){
            toast("请输入 社会统一信用代码 或 身份证号");
            showError();
            return false;}
        return true;
    }
    /**
     * Plays the error animation, then resets the button after 1000 ms so the user can submit
     * again.
     */
    private void showError()//提交按钮显示错误动画
    {btn_commit.showError();
     postDelayed(()->btn_commit.reset(),1000);}
    //打开详细地址选择页并接收返回值
    private void qiDong(String title,String ssq,String ssq2,int rc){
        Intent intent = new Intent(this, XuanZeDiZhiXiangQingActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("ssq",ssq);
        intent.putExtra("ssq2",ssq2);
        intent.putExtra("rc",rc);//填666是始发地详细地址，填888是目的地地址
        startActivityForResult(intent,(resultCode, data)->{
            if(resultCode==666){
                fbhy_zhuang_xxdz.setText(data.getStringExtra("xxdz"));
                zcd_xxdz_point=data.getParcelableExtra("llp");
            }else if(resultCode==888){
                fbhy_xie_xxdz.setText(data.getStringExtra("xxdz"));
                xcd_xxdz_point=data.getParcelableExtra("llp");
            }
        });
    }
    /**
     * Stores the tapped position as the grid's index and marks it checked. The fbhy_cxcc label
     * changes only when cxcc_queding is tapped.
     */
    @Override
    public void onChildClick(RecyclerView recyclerView, View childView, int position) {
        if(recyclerView==cxcc_ycfs_wrv){
            ycfs_index=position;ycfsAdapter.setCheckedPosition(position);
        }else if(recyclerView==cxcc_cx_wrv){
            cx_index=position;cxAdapter.setCheckedPosition(position);
        }else if(recyclerView==cxcc_cc_wrv){
            cc_index=position;ccAdapter.setCheckedPosition(position);}
    }

    /**
     * Confirmation listener that holds the activity: confirm starts the publish request, and
     * cancel returns the submit button to its idle state without sending anything.
     */
    static class FaBuHuoYuanActivityClosure implements MessageDialog.OnListener {
    	final FaBuHuoYuanActivity activity;

    	FaBuHuoYuanActivityClosure(FaBuHuoYuanActivity activity) {
    		this.activity = activity;
    	}

    	@Override
    	public void onConfirm(BaseDialog dialog) {
    		activity.add();
    	}

    	@Override
    	public void onCancel(BaseDialog dialog) {
    		activity.btn_commit.reset();
    	}
    }
}
