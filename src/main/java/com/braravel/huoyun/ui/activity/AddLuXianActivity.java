/*
 * Screen for adding or editing a driver's frequently used route: a loading region, an unloading
 * region, one or more goods categories, whether dispatch is accepted, and a free-text note.
 * initView reads the "flag" extra and an optional "item", wires the views, and builds the category
 * picker and the yes/no/cancel dispatch sheet. initData then clears the shared category selection
 * and, in edit mode, fills the fields from item. onClick opens pickers or validates, and
 * submitInfo sends either an add or a modify request. On server code 200, either request sets
 * result 666 and finishes after one second.
 */
package com.braravel.huoyun.ui.activity;

import android.annotation.SuppressLint;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.layout.SettingBar;
import com.hjq.widget.tools.UIUtils;
import com.hjq.widget.view.SubmitButton;
import com.braravel.huoyun.R;
import com.braravel.huoyun.aop.SingleClick;
import com.braravel.huoyun.app.AppActivity;
import com.braravel.huoyun.app.AppApplication;
import com.braravel.huoyun.http.request.AddPeiHuoLuXianApi;
import com.braravel.huoyun.http.request.ModifyPeiHuoLuXianApi;
import com.braravel.huoyun.http.response.OnTokenInvalid;
import com.braravel.huoyun.http.response.ResultClassBean;
import com.braravel.huoyun.http.response.ResultListBean;
import com.braravel.huoyun.other.BDTools;
import com.braravel.huoyun.other.BaseData;
import com.braravel.huoyun.other.ToolUtils;
import com.braravel.huoyun.ui.dialog.AddressDialogMy;
import com.braravel.huoyun.ui.dialog.MenuDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加常用路线
 */
@SuppressLint("NonConstantResourceId")
public final class AddLuXianActivity extends AppActivity {

    private AppCompatTextView tjcylx_xzzhd_txt;//装货地按钮
    private AppCompatTextView tjcylx_xzxhd_txt;//卸货地按钮
    private AppCompatTextView tjcylx_need_hwfl;//需要的货物分类按钮
    private SubmitButton add_commit;

    /**
     * Loading-place (zcd) names start empty and are filled by the address dialog, or from item
     * when editing; they only feed the button label.
     */
    private String zcd_pro = "", zcd_city = "",zcd_area="";
    /**
     * Loading-place region codes; add and modify send only zcd_areaCode, as beginAreaCode.
     */
    private String zcd_proCode = "", zcd_cityCode = "",zcd_areaCode="";
    /**
     * Unloading-place (xcd) names, used only for the label on tjcylx_xzxhd_txt.
     */
    private String xcd_pro = "", xcd_city = "",xcd_area="";
    /**
     * Unloading-place region codes; only xcd_areaCode is sent, as endAreaCode.
     */
    private String xcd_proCode = "", xcd_cityCode = "",xcd_areaCode="";
    /**
     * Comma-separated category values sent as goodType; an empty string means nothing is chosen
     * and blocks submission in onClick.
     */
    private String goods_code = "";

    /**
     * Built in initView, which must run before initData, because initData hands it the category
     * list through setDdlData.
     */
    private BDTools bdt;
    /**
     * Read from the "flag" extra with default 0; submitInfo treats 0 as add and any other value as
     * modify.
     */
    private int flag;//0为添加 1为修改
    private SettingBar addluxian_set;
    private AppCompatEditText addluxian_edt;
    /**
     * Created on the first tap on addluxian_set and reused afterwards; tv2, tv3 and tv4 live
     * inside it, so their taps can only arrive once it exists.
     */
    private BaseDialog md;
    /**
     * Route being edited; stays null when no usable "item" extra is passed.
     */
    private ResultListBean.Result item;
    /**
     * Holds "是" or "否" once chosen in the dispatch sheet, and is null until then; add refuses to
     * send without it, while modify falls back to item.getDispatch().
     */
    private String dispath;
    /**
     * Inflated once in initView and used as the content view of md.
     */
    View dialogView;
    private AppCompatTextView tv1,tv2,tv3,tv4;

    @Override
    protected int getLayoutId() {
        return R.layout.addluxian_activity;
    }

    @Override
    protected void initView() {
        flag = getInt("flag", 0);
        tjcylx_xzzhd_txt = findViewById(R.id.tjcylx_xzzhd_txt);
        tjcylx_xzxhd_txt = findViewById(R.id.tjcylx_xzxhd_txt);
        tjcylx_need_hwfl = findViewById(R.id.tjcylx_need_hwfl);
        UIUtils.setTextViewDrawable(getContext(), tjcylx_need_hwfl, R.mipmap.common_goos_type, 20, 20, true, false, false, false);
        add_commit=findViewById(R.id.add_commit);
        addluxian_set=findViewById(R.id.addluxian_set);
        addluxian_edt=findViewById(R.id.addluxian_edt);

        //是否为编辑操作
        try {
            // If item is null, the next line throws, and the empty catch swallows it, so add mode
            // keeps the layout's default texts.
            item = getSerializable("item");
            addluxian_set.setRightText(item.getDispatch());
            addluxian_edt.setText(item.getContent());
        }catch (Exception e){

        }

        bdt = new BDTools(this, null, 300, "请选择货物分类");
        bdt.setBackAndOkBtnShow();//展示清除与确定按钮
        // Multiple picked categories are joined with ",", the same separator initData splits
        // goodType on.
        bdt.setXzxjgwb(",");//选中多个数据 逗号隔开
        bdt.setOnClickListener(new BDTools.OnClickListener() {
            @Override
            public void onItemClick() {

            }

            @Override
            public void onOKClick(String data1, String data2) {
                // data1 becomes goods_code, the value sent to the server, and data2 is the label
                // shown; an empty data1 puts back the grey placeholder text.
                goods_code = data1;
                if (goods_code.equals("")) {
                    tjcylx_need_hwfl.setText("需要的货物分类");
                    tjcylx_need_hwfl.setTextColor(getResources().getColor(R.color.gray));
                } else {
                    tjcylx_need_hwfl.setText(data2);
                    tjcylx_need_hwfl.setTextColor(getResources().getColor(R.color.black));
                }

            }
        });

        //修改常用路线的是否接受调度
        dialogView = getLayoutInflater().inflate(R.layout.dialog_si_ge_btn, null);
        // btn1 is used as the sheet's title rather than as a choice.
        tv1=dialogView.findViewById(R.id.btn1);//标题
        tv1.setText("请选择是否接受调度？");
        tv2=dialogView.findViewById(R.id.btn2);
        tv2.setText("是");
        tv3=dialogView.findViewById(R.id.btn3);
        tv3.setText("否");
        tv4=dialogView.findViewById(R.id.btn4);
        tv4.setText("取消");
        tv4.setOnClickListener(item -> {
            md.dismiss();
        });

        // Registers every tappable view with the activity, so all these taps reach onClick.
        setOnClickListener(tv2,tv3,tv4,addluxian_edt,addluxian_set,tjcylx_xzzhd_txt,tjcylx_xzxhd_txt,tjcylx_need_hwfl,add_commit);
    }




    @Override
    protected void initData() {
        // The loop below reads hwfl_data directly, so the list must exist after this loading call.
        if (BaseData.hwfl_data==null){
            ToolUtils.jichushuju(this);
        }
        // hwfl_data is a static list shared through BaseData, so checked flags left by an earlier
        // screen are cleared here; without this, old picks would show as selected.
        for (int i = 0; i < BaseData.hwfl_data.size(); i++) {
            BaseData.hwfl_data.get(i).setChecked(false);
        }
        // Prefills only when flag is 1 and an item was actually read; otherwise the full unchecked
        // list goes to the picker.
        if (flag == 1 && item != null) {//修改需要将已选数据展示
                zcd_pro = item.getBeginProvinceName();
                zcd_city = item.getBeginCityName();
                zcd_area = item.getBeginAreaName();
                zcd_proCode=item.getBeginProvinceCode();
                zcd_cityCode=item.getBeginCityCode();
                zcd_areaCode=item.getBeginAreaCode();
                // The label has the form "province/city/area", the same format the address dialog
                // callback produces.
                String zcdzs = zcd_pro + "/" + zcd_city + "/" + zcd_area;
                tjcylx_xzzhd_txt.getLayoutParams().width = WindowManager.LayoutParams.WRAP_CONTENT;//设置宽为自适应
                tjcylx_xzzhd_txt.setTextColor(getResources().getColor(R.color.common_accent_color));
                tjcylx_xzzhd_txt.setBackgroundResource(R.drawable.item_btn_bg_stroke_ccc);
                tjcylx_xzzhd_txt.setText(zcdzs);

                xcd_pro = item.getEndProvinceName();
                xcd_city = item.getEndCityName();
                xcd_area = item.getEndAreaName();
                xcd_proCode=item.getEndProvinceCode();
                xcd_cityCode=item.getEndCityCode();
                xcd_areaCode=item.getEndAreaCode();
                String xcdzs = xcd_pro + "/" + xcd_city + "/" + xcd_area;
                tjcylx_xzxhd_txt.getLayoutParams().width = WindowManager.LayoutParams.WRAP_CONTENT;//设置宽为自适应
                tjcylx_xzxhd_txt.setTextColor(getResources().getColor(R.color.common_accent_color));
                tjcylx_xzxhd_txt.setBackgroundResource(R.drawable.item_btn_bg_stroke_ccc);
                tjcylx_xzxhd_txt.setText(xcdzs);

                // Maps stored codes back to descriptions. For example, goodType "3,7" with
                // categories valued "3" and "7" and described X and Y marks both checked and
                // builds "X,Y,", then trims it to "X,Y".
                goods_code=item.getGoodType();
                String data2="";
                String[] codes = goods_code.split(",");
                // The copy is a new list that holds the same element objects, so setChecked(true)
                // below also marks the entries in BaseData.hwfl_data.
                List<ResultListBean.Result> data=new ArrayList<>(BaseData.hwfl_data);
                for (String code : codes) {
                    for (int i = 0; i < data.size(); i++) {
                        ResultListBean.Result d=data.get(i);
                        if (code.equals(d.getValue())){
                            d.setChecked(true);
                            data2=data2+d.getDescription() + ",";
                            // Stops at the first category matching this code; a code with no match
                            // adds nothing to the label.
                            break;
                        }
                    }
                }
                // Drops the trailing comma. If no code matched, the placeholder stays, although
                // goods_code still holds the item's value.
                if (!data2.equals("")){
                    data2 = data2.substring(0, data2.length() - 1);
                    tjcylx_need_hwfl.setText(data2);
                    tjcylx_need_hwfl.setTextColor(getResources().getColor(R.color.black));
                }

                setTitle("修改常用路线");
                add_commit.setText("修改常用路线");
                bdt.setDdlData(data);
        } else {//默认展示全部货物分类
            bdt.setDdlData(BaseData.hwfl_data);
        }
    }


    @SingleClick
    //方法执行前后都会执行SingleClickAspect类
    @Override
    public void onClick(View view) {
        // Each address dialog opens preset to the current province and city, so reopening it
        // starts from the previous choice.
        if (view == tjcylx_xzzhd_txt) {
            new AddressDialogMy.Builder(getContext(), false)
                    .setTitle("选择装货地")
                    .setProvince(zcd_pro)
                    .setCity(zcd_city)
                    .setListener((dialog,province,city,area,proCode,cityCode,areaCode) ->{
                            zcd_pro = province;
                            zcd_city = city;
                            zcd_area=area;
                            zcd_proCode = proCode;
                            zcd_cityCode = cityCode;
                            zcd_areaCode=areaCode;
                            String zcdzs = province + "/" + city + "/" + area;
                            tjcylx_xzzhd_txt.getLayoutParams().width = WindowManager.LayoutParams.WRAP_CONTENT;//设置宽为自适应
                            tjcylx_xzzhd_txt.setTextColor(getResources().getColor(R.color.common_accent_color));
                            tjcylx_xzzhd_txt.setBackgroundResource(R.drawable.item_btn_bg_stroke_ccc);
                            tjcylx_xzzhd_txt.setText(zcdzs);

                    })
                    .show();
        } else if (view == tjcylx_xzxhd_txt) {
            new AddressDialogMy.Builder(getContext(), false)
                    .setTitle("选择装货地")
                    .setProvince(xcd_pro)
                    .setCity(xcd_city)
                    .setListener((dialog,province, city,area, proCode, cityCode,areaCode) -> {

                            xcd_pro = province;
                            xcd_city = city;
                            xcd_area=area;
                            xcd_proCode = proCode;
                            xcd_cityCode = cityCode;
                            xcd_areaCode=areaCode;
                            String xcdzs = province + "/" + city + "/" + area;
                            tjcylx_xzxhd_txt.getLayoutParams().width = WindowManager.LayoutParams.WRAP_CONTENT;//设置宽为自适应
                            tjcylx_xzxhd_txt.setTextColor(getResources().getColor(R.color.common_accent_color));
                            tjcylx_xzxhd_txt.setBackgroundResource(R.drawable.item_btn_bg_stroke_ccc);
                            tjcylx_xzxhd_txt.setText(xcdzs);

                    })
                    .show();
        }
        // Separate if chains, so a tap on add_commit does not fall through into the picker or
        // dialog branches below.
        if (view == add_commit) {
            // "选择" is treated as "nothing chosen"; any selection replaces the text with the
            // "province/city/area" form, so the check then passes.
            if (tjcylx_xzzhd_txt.getText().toString().equals("选择")) {
                toast("请选择装货地");
                showError();
                return;
            }
            if (tjcylx_xzxhd_txt.getText().toString().equals("选择")) {
                toast("请选择卸货地");
                showError();
                return;
            }
            // The category choice is checked through goods_code rather than label text, since
            // onOKClick empties it when the selection is cleared.
            if (goods_code.equals("")) {
                toast("请选择货物分类");
                showError();
                return;
            }
            submitInfo();
        }
        if (view == tjcylx_need_hwfl) {
            bdt.show();
        } else if (view == addluxian_set) {
            // Builds the bottom sheet around dialogView on first use; later taps reshow the same
            // dialog, so the earlier view state remains.
            if (md == null) {
                md = new MenuDialog.Builder(this)
                        .setContentView(dialogView)
                        .setGravity(Gravity.BOTTOM)
                        .setHeight(WindowManager.LayoutParams.WRAP_CONTENT)
                        // 设置动画样式，可自有选择
                        .setAnimStyle(BaseDialog.ANIM_BOTTOM)
                        .show();
            } else {
                md.show();
            }
        } else if (view == tv2) {
            // Records the choice both on the row's right text and in dispath, the value submitted.
            addluxian_set.setRightText("是");
            md.dismiss();
            dispath="是";
        } else if (view==tv3){
            addluxian_set.setRightText("否");
            md.dismiss();
            dispath="否";
        } else if (view==tv4){
            md.dismiss();
        }
    }

    /**
     * 显示错误提示
     */
    private void showError() {
        // 显示错误
        add_commit.showError();
        // 重置按钮状态
        postDelayed(() -> add_commit.reset(), 1000);
    }

    /**
     * 提交数据
     */
    private void submitInfo() {
        // flag comes from initView; add needs dispath to be set, while modify also needs item, for
        // its id.
        if (flag == 0) {//为0时代表要添加
            add();
        } else {//为1时代表要修改
            modify();
        }
    }

    private void add() {
        try {
            // Only add enforces a dispatch choice; in edit mode the item's stored dispatch is the
            // fallback.
            if (dispath == null || dispath.isEmpty() ||dispath.equals("")){
                toast("请选择是否接受调度");
                showError();
                return;
            }
            // When no token is held, the literal string "null" is sent as the access token.
            // Vehicle type and length come from AppApplication.info, so that object must be
            // loaded.
            EasyHttp.post(this)
                    .api(new AddPeiHuoLuXianApi()
                            .setAccessToken(AppApplication.token == null || AppApplication.token.equals("") ? "null" : AppApplication.token)
                            .setdriverUserId(AppApplication.info.getId())
                            .setbeginAreaCode(zcd_areaCode)
                            .setendAreaCode(xcd_areaCode)
                            .setgoodType(goods_code)
                            .setvehicleType(AppApplication.info.getDriverInfoVo().getVehicleType())
                            .setvehicleLength(AppApplication.info.getDriverInfoVo().getVehicleLength())
                            .setdispatch(dispath)
                            .setcontent(addluxian_edt.getText().toString().trim())
                    )
                    .request(new HttpCallback<ResultClassBean>(this) {
                        @Override
                        public void onSucceed(ResultClassBean data) {
                            // A true result from OnTokenInvalid.doIt means the response was
                            // handled as an invalid token, so nothing else is shown.
                            if (OnTokenInvalid.doIt(AddLuXianActivity.this,data)){
                                return;
                            }
                            // 200 counts as success. The one-second delay lets the button's
                            // success state show before result 666 is set and the screen closes.
                            if (data.getCode() == 200) {
                                add_commit.showSucceed();
                                postDelayed(() -> {
                                    setResult(666);
                                    finish();
                                }, 1000);
                            } else {
                                // The server message is shown only when present, but the button
                                // error state always runs for a non-200 code.
                                if (data.getMessage()!=null){
                                    toast(data.getMessage());
                                }
                                showError();
                            }
                        }

                        @Override
                        public void onFail(Exception e) {
                            // Failures whose text contains "CancelException" only show a
                            // connection toast and leave the button state as it is; all other
                            // failures also show the error state.
                            if (e.toString().contains("CancelException")){
                                toast("服务器连接异常");
                            }else {
                                toast("添加失败，请重新操作！");
                                showError();
                            }
                        }
                    });
        } catch (Exception e) {
        }
    }

    private void modify() {
            // Sends the same fields as add plus item's id, and uses item's stored dispatch when
            // the sheet was never used, so item must be non-null here.
            EasyHttp.post(this)
                    .api(new ModifyPeiHuoLuXianApi()
                            .setAccessToken(AppApplication.token == null || AppApplication.token.equals("") ? "null" : AppApplication.token)
                            .setdriverUserId(AppApplication.info.getId())
                            .setid(item.getId())
                            .setbeginAreaCode(zcd_areaCode)
                            .setendAreaCode(xcd_areaCode)
                            .setgoodType(goods_code)
                            .setvehicleType(AppApplication.info.getDriverInfoVo().getVehicleType())
                            .setvehicleLength(AppApplication.info.getDriverInfoVo().getVehicleLength())
                            .setdispatch(dispath == null ? item.getDispatch() : dispath)
                            .setcontent(addluxian_edt.getText().toString().trim())
                    )
                    .request(new HttpCallback<ResultClassBean>(this) {
                        @Override
                        public void onSucceed(ResultClassBean data) {
                            if (OnTokenInvalid.doIt(AddLuXianActivity.this,data)){
                                return;
                            }
                            if (data.getCode() == 200) {
                                add_commit.showSucceed();
                                postDelayed(() -> {
                                    setResult(666);
                                    finish();
                                }, 1000);
                            } else {
                                if (data.getMessage()!=null){
                                    toast(data.getMessage());
                                }
                                showError();
                            }
                        }

                        @Override
                        public void onFail(Exception e) {
                            // Unlike add, every failure, including a cancelled request, shows the
                            // same toast and the error state.
                            toast("修改失败，请重新操作！");
                            showError();
                        }
                    });
    }
}
