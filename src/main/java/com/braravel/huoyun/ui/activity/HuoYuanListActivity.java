/*
 * Shows a paged list of published cargo postings for the route in the "data" extra, with
 * pull-to-refresh and pull-up loading. Results can be filtered by pricing method and by vehicle
 * length and type. initView builds the list and two bottom dialogs. initData fills the two filter
 * lists and sends the first request. Each filter change, refresh or load-more adjusts pageNumber
 * and calls getDaTingData, which replaces or appends mData depending on whether the refresh layout
 * is loading more. Tapping a row opens the detail screen, and a result code of 666 reloads the
 * list.
 */
package com.braravel.huoyun.ui.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.hjq.base.BaseAdapter;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.layout.WrapRecyclerView;
import com.hjq.widget.tools.UIUtils;
import com.braravel.huoyun.R;
import com.braravel.huoyun.app.AppActivity;
import com.braravel.huoyun.app.AppApplication;
import com.braravel.huoyun.http.request.GetHuoYuanDaTingApi;
import com.braravel.huoyun.http.response.OnTokenInvalid;
import com.braravel.huoyun.http.response.ResultClassBean;
import com.braravel.huoyun.http.response.ResultListBean;
import com.braravel.huoyun.other.BaseData;
import com.braravel.huoyun.other.ToolUtils;
import com.braravel.huoyun.ui.adapter.CXCCListAdapter;
import com.braravel.huoyun.ui.adapter.HomeSijiListAdapter;
import com.braravel.huoyun.ui.dialog.MenuDialog;
import com.braravel.huoyun.ui.dialog.MessageDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the child-click listener for three lists (the two filter grids and the result list),
 * plus the item-click and refresh/load-more listener.
 */
public class HuoYuanListActivity extends AppActivity implements BaseAdapter.OnChildClickListener, OnRefreshLoadMoreListener, BaseAdapter.OnItemClickListener {

    private AppCompatTextView hylb_djlx;
    private AppCompatTextView hylb_cxcc;
    private AppCompatTextView cxcc_queding;
    private WrapRecyclerView cxcc_cc_wrv;
    private WrapRecyclerView cxcc_cx_wrv;

    /**
     * dialogView first holds the vehicle-filter layout, which initView hands to cxccView before
     * reusing dialogView for the pricing-method layout. md and cxccMd stay null until their dialog
     * is first opened.
     */
    View dialogView;
    BaseDialog md;
    View cxccView;
    BaseDialog cxccMd;
    private AppCompatTextView tv1;
    private AppCompatTextView tv2;
    private AppCompatTextView tv3;
    private AppCompatTextView tv4;
    private AppCompatTextView tv5;


    private String cfd_pro="",cfd_city="",cfd_area="";
    private String mdd_pro="",mdd_city="",mdd_area="";
    /**
     * Only the two area codes are sent in the request; initView sets both from the "data" extra.
     */
    private String cfd_proCode="",cfd_cityCode="",cfd_areaCode="";
    private String mdd_proCode="",mdd_cityCode="",mdd_areaCode="";

    CXCCListAdapter ccAdapter;
    CXCCListAdapter cxAdapter;

    /**
     * After getData, index 0 of each list is the shared "不限" entry whose value is null. Every
     * later index comes from BaseData in its own order.
     */
    List<ResultListBean.Result> dataCheXing = new ArrayList<>();
    List<ResultListBean.Result> dataCheChang = new ArrayList<>();
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    private double lng ;
    private double lat ;

    private String provinceName;
    private String cityName;
    private String areaName;

    /**
     * These index into both the data lists and their adapters and start at 0, the "不限" entry. A
     * tap in a grid changes them right away, so a later refresh uses the tapped choice even if the
     * dialog was cancelled.
     */
    private int cc_index = 0 ;
    private int cx_index = 0 ;

    private SmartRefreshLayout mRefreshLayout;
    private WrapRecyclerView mRecyclerView;
    private HomeSijiListAdapter mAdapter;
    private List<ResultClassBean.Result.Records> mData = new ArrayList<>();
    /**
     * pageNumber is 1-based. allCount is the server's total, used to tell when load-more has
     * reached the last page.
     */
    private int pageNumber = 1;
    private int pageSize = 15;
    private AppCompatTextView txt_nodata;
    private int allCount = 0;
    private SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
    private SimpleDateFormat sdfP = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private ResultListBean.Result rlb;
    /**
     * "" means no pricing filter, "1" is 定价 and "2" is 竞价, as set in onClick.
     */
    private String pricingMethod = "";

    @Override
    protected int getLayoutId() {
        return R.layout.huoyuanlist_activity;
    }

    @Override
    protected void initView() {
        // The "data" extra must be present, because its begin and end area codes are read straight
        // away.
        rlb = getSerializable("data");

        cfd_areaCode = rlb.getBeginAreaCode();
        mdd_areaCode = rlb.getEndAreaCode();

        hylb_djlx = findViewById(R.id.hylb_djlx);
        hylb_cxcc = findViewById(R.id.hylb_cxcc);
        dialogView = getLayoutInflater().inflate(R.layout.dialog_choose_chexing, null);
        // cxccMd is created only when the dialog is first opened, so it is set by the time this
        // cancel button can be pressed.
        dialogView.findViewById(R.id.cxcc_cancel).setOnClickListener(v->{
            cxccMd.dismiss();
        });
        cxcc_queding = dialogView.findViewById(R.id.cxcc_queding);

        // Each grid has four columns. Both adapters send taps on R.id.txt to onChildClick, which
        // tells the grids apart by their RecyclerView.
        GridLayoutManager gm1 = new GridLayoutManager(this, 4);
        gm1.setOrientation(GridLayoutManager.VERTICAL);
        cxcc_cc_wrv = dialogView.findViewById(R.id.cxcc_cc_wrv);
        cxcc_cc_wrv.setLayoutManager(gm1);
        ccAdapter = new CXCCListAdapter(HuoYuanListActivity.this);
        ccAdapter.setOnChildClickListener(R.id.txt, this);
        cxcc_cc_wrv.setAdapter(ccAdapter);

        GridLayoutManager gm2 = new GridLayoutManager(this, 4);
        gm2.setOrientation(GridLayoutManager.VERTICAL);
        cxcc_cx_wrv = dialogView.findViewById(R.id.cxcc_cx_wrv);
        cxcc_cx_wrv.setLayoutManager(gm2);
        cxAdapter = new CXCCListAdapter(HuoYuanListActivity.this);
        cxAdapter.setOnChildClickListener(R.id.txt, this);
        cxcc_cx_wrv.setAdapter(cxAdapter);


        txt_nodata = findViewById(R.id.txt_nodata);
        txt_nodata.setText("没有货源信息哦！");
        UIUtils.setTextViewDrawable(HuoYuanListActivity.this, txt_nodata, R.mipmap.common_list_null, 172, 108, false, true, false, false);


        mRefreshLayout = findViewById(R.id.rl_status_refresh);
        // Automatic load-more is off, so onLoadMore runs only when the user pulls up.
        mRefreshLayout.setEnableAutoLoadMore(false);
        mRecyclerView = findViewById(R.id.rv_status_list);
        mAdapter = new HomeSijiListAdapter(this);
        mAdapter.setOnItemClickListener(this);
        // Taps on a row's call icon go to onChildClick, and taps elsewhere on the row go to
        // onItemClick.
        mAdapter.setOnChildClickListener(R.id.img_call, this);
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);

        getStatusBarConfig().statusBarDarkFont(true).titleBar(getTitleBar()).init();

        cxccView = dialogView;
        dialogView = getLayoutInflater().inflate(R.layout.dialog_wu_ge_btn, null);
        tv1 = dialogView.findViewById(R.id.btn1);
        tv1.setText("选择定价类型");
        // tv1 is a gray title with no listener, and tv5 only closes the dialog.
        tv1.setTextColor(getResources().getColor(R.color.gray));
        tv2 = dialogView.findViewById(R.id.btn2);
        tv2.setText("全部");
        tv3 = dialogView.findViewById(R.id.btn3);
        tv3.setText("定价");
        tv4 = dialogView.findViewById(R.id.btn4);
        tv4.setText("竞价");
        tv5 = dialogView.findViewById(R.id.btn5);
        tv5.setText("取消");
        tv5.setOnClickListener(v -> {
            md.dismiss();
        });

        // The three pricing buttons and the vehicle dialog's confirm button are all routed to
        // onClick.
        setOnClickListener(hylb_djlx, hylb_cxcc, cxcc_queding, tv2, tv3, tv4);
    }

    /**
     * 查询已发布的货源信息
     **/
    private void getDaTingData() {

        // An empty or null token is sent as the string "null". The length and type sent are the
        // values at cc_index and cx_index, which are null for "不限". The filter lists must already
        // be filled, or the get calls throw.
        EasyHttp.post(this)
                .api(new GetHuoYuanDaTingApi().setAccessToken(AppApplication.token!=null && !AppApplication.token.equals("")?AppApplication.token:"null")
                        .setpageSize(pageSize)
                        .setpageNumber(pageNumber)
                     .setbeginAreaCode(cfd_areaCode)
                     .setendAreaCode(mdd_areaCode)
                        .setpricingMethod(pricingMethod)
                     .setvehicleLength(dataCheChang.get(cc_index).getValue())
                     .setvehicleType(dataCheXing.get(cx_index).getValue())
                )
                .request(new HttpCallback<ResultClassBean>(this) {
                    @Override
                    public void onSucceed(ResultClassBean data) {

                        // If OnTokenInvalid.doIt returns true, the callback stops here and leaves
                        // the list untouched.
                        if (OnTokenInvalid.doIt(HuoYuanListActivity.this, data)) {
                            return;
                        }

                        if(data.getCode()==200){

                            allCount = data.getResult().getTotalElements();
                            // isLoading tells a load-more apart from a refresh or filter change.
                            // Only a non-load-more response clears the list, so page 1 replaces
                            // it. For example, page 2 with 15 records appends to the first 15,
                            // giving 30.
                            if (!mRefreshLayout.isLoading()) {
                                mData.clear();
                            }
                            mData.addAll(data.getResult().getRecords());
                            mAdapter.setData(mData);
                            setNoData();
                        }

                        // The last page is checked only during load-more. For example, with
                        // allCount 32, after page 3 the adapter holds 32 items, 32 >= 32, so no
                        // more data is reported.
                        if (mRefreshLayout.isLoading()) {
                            mAdapter.setLastPage(mAdapter.getItemCount() >= allCount);
                            mRefreshLayout.setNoMoreData(mAdapter.isLastPage());
                        }
                        // Both are called because the code does not track which indicator started
                        // the request.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // A failed load-more undoes the increment from onLoadMore, so the next
                        // pull asks for the same page again.
                        if (mRefreshLayout.isLoading()) {
                            pageNumber--;
                        }
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }
                });
    }

    @Override
    protected void initData() {
        getData();
    }

    private void getData() {

        // A single object serves as the "不限" entry at index 0 of both filter lists. Its null value
        // means no filter is applied.
        ResultListBean.Result  r =  new ResultListBean.Result();
        r.setDescription("不限");
        r.setValue(null);

        List<ResultListBean.Result> hwfl_data = new ArrayList<>();
        hwfl_data.add(r);
        hwfl_data.addAll(BaseData.hwfl_data);

        // Clearing first stops a reload after a 666 result from adding the entries twice. The
        // rebuilt lists have the same order, so the stored indices stay valid.
        dataCheXing.clear();
        dataCheXing.add(r);
        dataCheXing.addAll(BaseData.chexing_data);
        cxAdapter.setData(dataCheXing);

        dataCheChang.clear();
        dataCheChang.add(r);
        dataCheChang.addAll(BaseData.chechang_data);
        ccAdapter.setData(dataCheChang);

        // The request comes only after both lists are filled, because getDaTingData reads them at
        // cc_index and cx_index.
        getDaTingData();
    }

    @Override
    public void onClick(View view) {
        if (view == hylb_djlx) {

            if (md == null) {
                // The dialog is built once on first tap. Builder.show() returns it, and later taps
                // just show it again.
                md = new MenuDialog.Builder(HuoYuanListActivity.this)
                        .setContentView(dialogView)
                        .setGravity(Gravity.BOTTOM)
                        .setHeight(WindowManager.LayoutParams.WRAP_CONTENT)
                        .setAnimStyle(BaseDialog.ANIM_BOTTOM).show();
            } else {
                md.show();
            }
        } else if (view == hylb_cxcc) {

            if (cxccMd == null) {
                cxccMd = new MenuDialog.Builder(HuoYuanListActivity.this)
                        .setContentView(cxccView)
                        .setGravity(Gravity.BOTTOM)
                        .setAnimStyle(BaseDialog.ANIM_BOTTOM).show();
            } else {
                cxccMd.show();
            }

        }else if (view == cxcc_queding) {

            cxccMd.dismiss();
            // The label is built from the chosen entries. At first both indices are 0, so it reads
            // "不限/不限". Changing the filter restarts from page 1.
            String ccStr = ccAdapter.getItem(cc_index).getDescription();
            String cxStr = cxAdapter.getItem(cx_index).getDescription();
            hylb_cxcc.setText(ccStr + "/" + cxStr);
            pageNumber = 1;
            getDaTingData();
        } else if (view == tv2) { //全部
            md.dismiss();
            hylb_djlx.setText("全部");
            // An empty string sends no pricing filter. Each pricing choice resets the page to 1
            // before the request.
            pricingMethod = "";
            pageNumber = 1;
            getDaTingData();
        } else if (view == tv3) { //定价
            md.dismiss();
            hylb_djlx.setText("定价");
            pricingMethod = "1";
            pageNumber = 1;
            getDaTingData();
        } else if (view == tv4) { //竞价
            md.dismiss();
            hylb_djlx.setText("竞价");
            pricingMethod = "2";
            pageNumber = 1;
            getDaTingData();
        }
    }

    @Override
    public void onChildClick(RecyclerView recyclerView, View childView, int position) {
        // A grid tap only records the index and moves the checked mark. The request waits until
        // the confirm button is pressed in onClick.
        if (recyclerView == cxcc_cc_wrv || recyclerView == cxcc_cx_wrv) {
            if(recyclerView == cxcc_cc_wrv){
                cc_index = position; //选中车长
            }else{
                cx_index = position; //选中车型
            }
            CXCCListAdapter adapter = recyclerView == cxcc_cc_wrv?ccAdapter:cxAdapter;
            adapter.setCheckedPosition(position);
        } else if (recyclerView == mRecyclerView) {
            switch (childView.getId()) {
                case R.id.img_call:
                    try{
                        String title = "";
                        String mobile = "";
                        // 1代表平台货源，其余为货主货源
                        if ( mData.get(position).getBusiness().equals("1")){
                            title = mData.get(position).getPlatformInfoVo().getCompanyName();
                            mobile = mData.get(position).getPlatformInfoVo().getCompanyPhone();
                        }else{
                            title = mData.get(position).getCargoOwnerInfoVo().getCompanyName();
                            mobile = mData.get(position).getCargoOwnerInfoVo().getMobile();
                        }
                        // A final copy is needed so the anonymous listener can capture the number
                        // it dials on confirm.
                        final String finalMobile = mobile;
                        new MessageDialog.Builder(this)
                                .setTitle(title).setMessage(mobile).setConfirm("拨打")
                                .setCancel("取消").setTextColor(R.id.tv_ui_cancel, getResources().getColor(R.color.blue))
                                .setTextColor(R.id.tv_ui_confirm, getResources().getColor(R.color.blue))
                                .setListener(new MessageDialog.OnListener() {
                                    @Override
                                    public void onConfirm(BaseDialog dialog) {
                                        ToolUtils.callPhone(finalMobile, HuoYuanListActivity.this);
                                    }

                                    @Override
                                    public void onCancel(BaseDialog dialog) {
                                        dialog.dismiss();
                                    }
                                })
                                .show();
                    }catch (Exception e){

                    }

                    break;
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageNumber = 1;
        // The no-more-data flag is cleared so load-more works again after a refresh.
        mRefreshLayout.setNoMoreData(false);
        getDaTingData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is advanced before the request, and onFail undoes it if the request fails.
        pageNumber++;
        getDaTingData();
    }


    private void setNoData() {
        // The empty hint replaces the list whenever the adapter holds no records, whether after a
        // refresh or after a filter change.
        if (mAdapter.getCount() == 0) {
            mRecyclerView.setVisibility(View.GONE);
            txt_nodata.setVisibility(View.VISIBLE);
        }else {
            mRecyclerView.setVisibility(View.VISIBLE);
            txt_nodata.setVisibility(View.GONE);
        }
    }

    /**
     * 使布局不会顶到状态栏
     */
    @Override
    public boolean isStatusBarEnabled() {
        // Returns the opposite of the base class's setting.
        return !super.isStatusBarEnabled();
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {

        // The detail screen gets the whole record plus its goodId. A result code of 666 rebuilds
        // the filter lists and requests page 1, keeping the current filter choices.
        Intent intent = new Intent(this, HuoYuanXiangQingSiJiActivity.class);
        intent.putExtra("data", mData.get(position));
        intent.putExtra("id", mData.get(position).getGoodId());
        startActivityForResult(intent, (resultCode, data) -> {
            if(resultCode == 666){
                pageNumber = 1;
                getData();
            }
        });

    }
}
