/*
 * An address-picker screen that turns typed text into AMap input-tip suggestions and returns the
 * one the user taps. Each text change with non-blank input starts an asynchronous Inputtips
 * request limited by the ssq2 extra. The listener callback rebuilds searchData, hands it to the
 * adapter and switches between the list and the empty-state view. Tapping an item puts its name
 * and point into the result intent, uses the rc extra as the result code, and closes the screen.
 */
package com.braravel.huoyun.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.hjq.base.BaseAdapter;
import com.hjq.widget.layout.WrapRecyclerView;
import com.hjq.widget.tools.UIUtils;
import com.hjq.widget.view.ClearEditText;
import com.braravel.huoyun.R;
import com.braravel.huoyun.app.AppActivity;
import com.braravel.huoyun.http.response.MapBean;
import com.braravel.huoyun.other.StringUtil;
import com.braravel.huoyun.ui.adapter.SouSuoXiangXiDiZhiAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * desc : 选择地址详情
 */
public final class XuanZeDiZhiXiangQingActivity extends AppActivity
        implements BaseAdapter.OnItemClickListener, TextWatcher, Inputtips.InputtipsListener {

    private AppCompatTextView xzdzxq_txt_nodata, xzdzxq_ssq;
    private WrapRecyclerView xzdzxq_wrv;
    private SouSuoXiangXiDiZhiAdapter adapter;
    /**
     * onItemClick indexes this list by adapter position, so it must hold the same items, in the
     * same order, that were last passed to adapter.setData.
     */
    List<MapBean> searchData = new ArrayList<>();
    private String title, ssq, ssq2;
    private ClearEditText xzdzxq_words;
    private PoiResult poiResult; // poi返回的结果
    private PoiSearch.Query query;// Poi查询条件类
    private PoiSearch poiSearch;

    /**
     * Read from the "rc" extra and returned as the result code in place of a fixed value.
     */
    private int rc;
    @Override
    protected int getLayoutId() {
        return R.layout.xuanzedizhixiangqing_activity;
    }

    @Override
    protected void initView() {
        title = getString("title");
        ssq = getString("ssq");
        // Only ssq is displayed; ssq2 is the city argument of every InputtipsQuery.
        ssq2 = getString("ssq2");
        rc = getInt("rc");
        xzdzxq_txt_nodata = findViewById(R.id.xzdzxq_txt_nodata);
        xzdzxq_txt_nodata.setText("暂无数据！");
        UIUtils.setTextViewDrawable(this, xzdzxq_txt_nodata, R.mipmap.common_list_null, 172, 108, false, true, false,
                false);
        xzdzxq_ssq = findViewById(R.id.xzdzxq_ssq);
        xzdzxq_ssq.setText(ssq);
        setTitle(title);
        xzdzxq_words = findViewById(R.id.xzdzxq_words);
        xzdzxq_words.addTextChangedListener(this);
        xzdzxq_wrv = findViewById(R.id.xzdzxq_wrv);
        adapter = new SouSuoXiangXiDiZhiAdapter(this);
        adapter.setOnItemClickListener(this);
        xzdzxq_wrv.setAdapter(adapter);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        Intent data = new Intent();
        data.putExtra("xxdz", searchData.get(position).getName());
        data.putExtra("llp", searchData.get(position).getLlp());
        // The caller receives rc as the result code, with the tip's name under "xxdz" and its
        // point under "llp".
        setResult(rc, data);
        finish();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String newText = s.toString().trim();
        // Blank input sends no request, so the list keeps showing the last results.
        if (!StringUtil.isEmptyOrNullString(newText)) {
            InputtipsQuery inputquery = new InputtipsQuery(newText, ssq2);
            Inputtips inputTips = new Inputtips(this, inputquery);
            inputTips.setInputtipsListener(this);
            // Every keystroke starts its own request, and each callback clears and refills the
            // list, so the response that arrives last is what the list shows.
            inputTips.requestInputtipsAsyn();
        }
    }

    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        // TipsListener
        searchData.clear();
        // 1000 is AMap's success code. On any other code setData is skipped, and setNoData judges
        // visibility from the adapter's current count.
        if (1000 == rCode) {
            for (int i = 0; i < tipList.size(); i++) {
                MapBean mb = new MapBean();
                mb.setName(tipList.get(i).getName());
                mb.setAddress(tipList.get(i).getAddress());
                mb.setLlp(tipList.get(i).getPoint());
                // Tips without a point are dropped, so every selectable item carries a coordinate
                // for the "llp" extra.
                if (tipList.get(i).getPoint() != null)
                    searchData.add(mb);
            }
            adapter.setData(searchData);
        }
        setNoData();
    }

    private void setNoData() {
        if (adapter.getCount() == 0) {
            xzdzxq_wrv.setVisibility(View.GONE);
            xzdzxq_txt_nodata.setVisibility(View.VISIBLE);
        } else {
            xzdzxq_wrv.setVisibility(View.VISIBLE);
            xzdzxq_txt_nodata.setVisibility(View.GONE);
        }
    }

}
