/*
 * Builds a bottom dialog listing value/description items and reports the choice to a target view
 * and a listener. In the default single-choice mode, tapping an item records its index, closes the
 * dialog and writes its description into the target view. After setBackAndOkBtnShow, taps toggle
 * checked flags instead, and OK joins the checked values with the xzxjgwb separator and the
 * descriptions with commas. setDdlData must fill the internal list before show, because the
 * adapter draws from it and every selection reads it.
 */
package com.braravel.huoyun.other;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseAdapter;
import com.hjq.widget.layout.SettingBar;
import com.hjq.widget.layout.WrapRecyclerView;
import com.hjq.widget.tools.ViewUtil;
import com.hjq.widget.view.BottomInDialog;
import com.hjq.widget.view.ClearEditText;
import com.braravel.huoyun.R;
import com.braravel.huoyun.http.response.ResultListBean;
import com.braravel.huoyun.ui.adapter.DialogDanLieClassAdapter;

import java.util.ArrayList;
import java.util.List;

public class BDTools {
    private BottomInDialog md;
    private AppCompatTextView ok, cancel;
    private AppCompatImageView back;
    private View txt;
    /**
     * Separator placed between checked values on OK; empty by default, which joins values with
     * nothing between them.
     */
    private String xzxjgwb = "";
    private View ddl;
    private WrapRecyclerView ddl_wrv;
    private DialogDanLieClassAdapter ddlAdapter;
    /**
     * Index of the last single-choice tap or setSelectValue match; starts at 0.
     */
    private int ddl_index = 0;
    private List<ResultListBean.Result> ddlData = new ArrayList<>();
    public interface OnClickListener{
        void onItemClick();
        void onOKClick(String value, String description);
    }

    private OnClickListener oicl;

    /**
     * 0 writes the picked description to a SettingBar's right text; any other value writes it to
     * the left text.
     */
    private int sbFlag = 0;

    /**
     *
     * @param activity 所在的 Activity
     * @param txt 点击后作为显示结果的view
     * @param rvHeight 设定列表高度 0为不设定
     * @param sbFlag SettingBar 显示位置，0为右侧文字，否则为左侧文字
     */
    public BDTools(Activity activity, View txt, int rvHeight, int sbFlag, String title){
        // Runs the full setup first, then overrides the default sbFlag of 0.
        this(activity, txt, rvHeight, title);
        this.sbFlag = sbFlag;
    }

    public BDTools(Activity activity, View txt, int rvHeight, String title){
        this.txt = txt;
        ddl = activity.getLayoutInflater().inflate(R.layout.dialog_choose_dan_lie, null);
        md = new BottomInDialog(activity, ddl);
        ((AppCompatTextView) ddl.findViewById(R.id.title)).setText(title);
        ddl.findViewById(R.id.cancel).setOnClickListener(view -> {
            md.dismiss();
        });
        back = ddl.findViewById(R.id.back);
        back.setOnClickListener(view -> {
            md.dismiss();
        });
        ok = ddl.findViewById(R.id.ok);
        // OK closes the dialog, then gathers every checked item in list order.
        ok.setOnClickListener(view -> {
            md.dismiss();
            String code = "", text = "";
            for(int i = 0; i < ddlData.size(); i++){
                if(ddlData.get(i).isChecked()){
                    code += ddlData.get(i).getValue() + xzxjgwb;
                    text += ddlData.get(i).getDescription() + ",";
                }
            }
            // Values "1" and "3" with separator ";" give "1;3;", trimmed to "1;3", and text "A,C,"
            // becomes "A,C". With nothing checked both strings stay empty, so no trim is tried and
            // the listener gets two empty strings.
            if(!code.equals("")){
                // 去掉末尾多余的分隔符
                code = code.substring(0, code.length() - xzxjgwb.length());
                text = text.substring(0, text.length() - 1);
            }
            if(oicl != null){
                oicl.onOKClick(code, text);
            }
        });
        ddl_wrv = ddl.findViewById(R.id.wrv);
        ddlAdapter = new DialogDanLieClassAdapter(activity);
        ddlAdapter.setOnItemClickListener(onItemClickListener);
        ddl_wrv.setAdapter(ddlAdapter);
        // rvHeight is in dp and is converted to pixels; 0 keeps the list height from the layout.
        if(rvHeight != 0){
            ddl_wrv.getLayoutParams().height = ViewUtil.dp2px(activity, rvHeight);
        }
    }

    public void setDdlData(List<ResultListBean.Result> ddlData){
        // Copies the items into this object's own list, which the adapter then shares, so later
        // changes to the caller's list have no effect here.
        this.ddlData.clear();
        this.ddlData.addAll(ddlData);
        ddlAdapter.setData(this.ddlData);
    }

    public void setXzxjgwb(String xzxjgwb) {
        this.xzxjgwb = xzxjgwb;
    }

    /**
     * Returns the item at ddl_index; with an empty list this throws IndexOutOfBoundsException.
     */
    public ResultListBean.Result getSelectValue(){
        return ddlData.get(ddl_index);
    }

    /**
     * The first item whose value equals vt wins; with no match the current index is left as it
     * was.
     */
    public void setSelectValue(String vt){
        for(int i = 0; i < ddlData.size(); i++){
            ResultListBean.Result r = ddlData.get(i);
            if(r.getValue().equals(vt)){
                ddl_index = i;
                break;
            }
        }
    }

    public void show(){
        md.show();
    }

    public void setOnClickListener(OnClickListener oicl){
        this.oicl = oicl;
    }

    /**
     * Switches to multi-choice mode. The visibility of the back button set here is what the
     * item-click handler checks to choose its mode.
     */
    public void setBackAndOkBtnShow(){
        ddl.findViewById(R.id.cancel).setVisibility(View.GONE);
        ddl.findViewById(R.id.back).setVisibility(View.VISIBLE);
        ddl.findViewById(R.id.ok).setVisibility(View.VISIBLE);
        ddlAdapter.setDuoXuan(true);
    }

    public void setSbFlag(int sbFlag) {
        this.sbFlag = sbFlag;
    }

    public List<ResultListBean.Result> getDdlData() {
        return ddlData;
    }

    BaseAdapter.OnItemClickListener onItemClickListener = new BaseAdapter.OnItemClickListener(){

        @Override
        public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
            // The back button is GONE only in single-choice mode.
            if(back.getVisibility() == View.GONE){
                ddl_index = position;
                md.dismiss();
                // Only targets of these three view types receive the description; any other view
                // is left unchanged.
                if(txt != null && txt instanceof SettingBar){
                    if(sbFlag == 0){
                        ((SettingBar) txt ).setRightText(ddlData.get(position).getDescription());
                    }
                    else {
                        ((SettingBar) txt ).setLeftText(ddlData.get(position).getDescription());
                    }
                }
                if(txt != null && txt instanceof AppCompatTextView){
                    ((AppCompatTextView) txt ).setText(ddlData.get(position).getDescription());
                }
                if(txt != null && txt instanceof ClearEditText){
                    ((ClearEditText) txt ).setText(ddlData.get(position).getDescription());
                }
            }
            else{
                // Flips the tapped item's checked flag and redraws the list so the change shows;
                // the dialog stays open.
                ddlData.get(position).setChecked(!ddlData.get(position).isChecked());
                ddlAdapter.notifyDataSetChanged();
            }
            // The listener is told about the tap in both modes, after the selection state has been
            // updated.
            if(oicl != null){
                oicl.onItemClick();
            }
        }
    };

    /**
     * Returns the description of the first item whose value equals v, or an empty string when no
     * item matches.
     */
    public static String getSelectString(List<ResultListBean.Result> list, String v){
        for (int i = 0 ; i < list.size(); i++){
            ResultListBean.Result r = list.get(i);
            if(r.getValue().equals(v)){
                return r.getDescription();
            }
        }
        return "";
    }
}
