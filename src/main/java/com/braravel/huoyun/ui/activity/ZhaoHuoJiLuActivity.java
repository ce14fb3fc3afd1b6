/*
 * Shows a paged, filterable list of cargo records fetched with ZhaoHuoJiLuApi, with
 * pull-to-refresh and pull-up paging. The departure and destination pickers, the vehicle length
 * and type grid dialog and the pricing-type menu each store their choice in fields, reset
 * pageNumber to 1 and call getListData. getListData reads all of that filter state on each
 * request, and its callback either replaces or appends mData depending on whether a load-more is
 * in progress. getData must run before getListData, because it fills the length and type lists
 * that getListData indexes with cc_index and cx_index. Tapping a record opens its detail screen,
 * and the call icon shows a dialog that dials the matching contact.
 */
package com.braravel.huoyun.ui.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseAdapter;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.layout.WrapRecyclerView;
import com.hjq.widget.tools.UIUtils;
import com.braravel.huoyun.R;
import com.braravel.huoyun.app.AppActivity;
import com.braravel.huoyun.app.AppApplication;
import com.braravel.huoyun.http.request.ZhaoHuoJiLuApi;
import com.braravel.huoyun.http.response.OnTokenInvalid;
import com.braravel.huoyun.http.response.ResultClassBean;
import com.braravel.huoyun.http.response.ResultListBean;
import com.braravel.huoyun.other.BaseData;
import com.braravel.huoyun.other.ToolUtils;
import com.braravel.huoyun.ui.adapter.CXCCListAdapter;
import com.braravel.huoyun.ui.adapter.HomeSijiListAdapter;
import com.braravel.huoyun.ui.dialog.AddressDialogMy;
import com.braravel.huoyun.ui.dialog.MenuDialog;
import com.braravel.huoyun.ui.dialog.MessageDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public final class ZhaoHuoJiLuActivity extends AppActivity
        implements OnRefreshLoadMoreListener, BaseAdapter.OnChildClickListener,
        BaseAdapter.OnItemClickListener {
    private AppCompatTextView txt_nodata;
    private SmartRefreshLayout mRefreshLayout;
    private WrapRecyclerView mRecyclerView;
    private HomeSijiListAdapter mAdapter;


    private LinearLayout ll_zhjl_cfd;
    private AppCompatTextView tv_zhjl_cfd;

    private LinearLayout ll_zhjl_mdd;
    private AppCompatTextView tv_zhjl_mdd;

    private LinearLayout ll_zhjl_djlx;
    private AppCompatTextView tv_zhjl_djlx;

    private LinearLayout ll_zhjl_cxcc;
    private AppCompatTextView tv_zhjl_cxcc;


    /**
     * Names returned by the departure picker; province and city are passed back to prefill the
     * dialog the next time it opens.
     */
    private String cfd_pro = "";
    private String cfd_city = "";
    private String cfd_area = "";

    private String mdd_pro = "";
    private String mdd_city = "";
    private String mdd_area = "";


    /**
     * Codes returned by the pickers; only the area codes are sent in the list request.
     */
    private String cfd_proCode = "";
    private String cfd_cityCode = "";
    private String cfd_areaCode = "";

    private String mdd_proCode = "";
    private String mdd_cityCode = "";
    private String mdd_areaCode = "";


    /**
     * Bottom menu holding dialogView, built the first time the length/type filter row is tapped
     * and reused afterwards, so the checked chips persist between openings.
     */
    BaseDialog md;
    View dialogView;
    private WrapRecyclerView cxcc_cx_wrv;
    private WrapRecyclerView cxcc_cc_wrv;
    private AppCompatTextView cxcc_queding;
    CXCCListAdapter cxAdapter, ccAdapter;

    /**
     * Option lists for the two chip grids; index 0 of each is the shared "不限" entry whose value is
     * null.
     */
    List<ResultListBean.Result> dataCheXing = new ArrayList<>();
    List<ResultListBean.Result> dataCheChang = new ArrayList<>();

    /**
     * Selected positions in dataCheChang and dataCheXing; 0 means "不限" until a chip is tapped.
     */
    private int cc_index = 0;
    private int cx_index = 0;


    /**
     * Pricing-type menu, also created on first use and then only shown again.
     */
    BaseDialog mdDjlx;
    View dialogViewDjlx;

    /**
     * The five rows of dialog_wu_ge_btn: tv1 is a gray caption with no click handler, tv2 to tv4
     * are the options and tv5 dismisses the menu.
     */
    private AppCompatTextView tv1, tv2, tv3, tv4, tv5;


    /**
     * 页数
     */
    private int pageNumber = 1;
    /**
     * 每页条数
     */
    private int pageSize = 15;

    /**
     * 总条数
     */
    private int allCount = 0;

    /**
     * 定价类型
     */
    private String pricingMethod = "";


    /**
     * 消息集合
     */
    private List<ResultClassBean.Result.Content> msgData = new ArrayList<>();


    /**
     * 找货记录集合
     */
    private List<ResultClassBean.Result.Records> mData = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.zhaohuojilu_activity;
    }

    @Override
    protected void initView() {
        txt_nodata = findViewById(R.id.txt_nodata);
        txt_nodata.setText("您还没有找货记录信息！");
        UIUtils.setTextViewDrawable(getContext(), txt_nodata, R.mipmap.common_list_null, 172, 108, false, true, false, false);


        mRefreshLayout = findViewById(R.id.rl_status_refresh);
        // Auto load-more is off, so the next page is only requested when the user pulls up.
        mRefreshLayout.setEnableAutoLoadMore(false);
        mRecyclerView = findViewById(R.id.rv_status_list);
        mAdapter = new HomeSijiListAdapter(this);
        mAdapter.setOnItemClickListener(this);
        // Only the call icon inside each row is routed to onChildClick; a tap anywhere else on a
        // row goes to onItemClick.
        mAdapter.setOnChildClickListener(R.id.img_call, this);
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);


        ll_zhjl_cfd = findViewById(R.id.ll_zhjl_cfd);
        tv_zhjl_cfd = findViewById(R.id.tv_zhjl_cfd);

        ll_zhjl_mdd = findViewById(R.id.ll_zhjl_mdd);
        tv_zhjl_mdd = findViewById(R.id.tv_zhjl_mdd);

        ll_zhjl_djlx = findViewById(R.id.ll_zhjl_djlx);
        tv_zhjl_djlx = findViewById(R.id.tv_zhjl_djlx);

        ll_zhjl_cxcc = findViewById(R.id.ll_zhjl_cxcc);
        tv_zhjl_cxcc = findViewById(R.id.tv_zhjl_cxcc);

        // The dialog content is inflated once here so that md can wrap it later, and the adapters
        // bound to it keep their data and checked state.
        dialogView = getLayoutInflater().inflate(R.layout.dialog_choose_chexing, null);
        View cancelButton = dialogView.findViewById(R.id.cxcc_cancel);
        cancelButton.setOnClickListener(view -> md.dismiss());

        cxcc_queding = dialogView.findViewById(R.id.cxcc_queding);

        GridLayoutManager layoutManager1 = new GridLayoutManager(this, 4);
        //设置滚动方向（垂直滚动）
        layoutManager1.setOrientation(GridLayoutManager.VERTICAL);
        //创建对象
        cxcc_cc_wrv = dialogView.findViewById(R.id.cxcc_cc_wrv);
        //设置布局管理器
        cxcc_cc_wrv.setLayoutManager(layoutManager1);
        //设置适配器
        ccAdapter = new CXCCListAdapter(this);
        // Both grids report chip taps to the same onChildClick, which tells them apart by
        // comparing the RecyclerView.
        ccAdapter.setOnChildClickListener(R.id.txt, this);
        cxcc_cc_wrv.setAdapter(ccAdapter);


        GridLayoutManager layoutManager2 = new GridLayoutManager(this, 4);
        //设置滚动方向（垂直滚动）
        layoutManager2.setOrientation(GridLayoutManager.VERTICAL);
        //创建对象
        cxcc_cx_wrv = dialogView.findViewById(R.id.cxcc_cx_wrv);
        //设置布局管理器
        cxcc_cx_wrv.setLayoutManager(layoutManager2);
        //设置适配器
        cxAdapter = new CXCCListAdapter(this);
        cxAdapter.setOnChildClickListener(R.id.txt, this);
        cxcc_cx_wrv.setAdapter(cxAdapter);


        dialogViewDjlx = getLayoutInflater().inflate(R.layout.dialog_wu_ge_btn, null);

        tv1 = dialogViewDjlx.findViewById(R.id.btn1);
        tv1.setText("选择定价类型");
        tv1.setTextColor(getResources().getColor(R.color.gray));
        tv1.setTextSize(12f);
        tv2 = dialogViewDjlx.findViewById(R.id.btn2);
        tv2.setText("全部");
        tv3 = dialogViewDjlx.findViewById(R.id.btn3);
        tv3.setText("定价");
        tv4 = dialogViewDjlx.findViewById(R.id.btn4);
        tv4.setText("竞价");
        tv5 = dialogViewDjlx.findViewById(R.id.btn5);
        tv5.setText("取消");
        tv5.setOnClickListener(view -> mdDjlx.dismiss());


        // tv5 has its own dismiss lambda, and tv1 gets no click listener, so neither reaches
        // onClick.
        setOnClickListener(ll_zhjl_cfd, ll_zhjl_mdd, ll_zhjl_djlx,
                ll_zhjl_cxcc, cxcc_queding, tv2, tv3, tv4);
    }

    @Override
    protected void initData() {
        getData();
    }

    @Override
    public void onClick(View view) {
        if (view == ll_zhjl_cfd) {
            // The listener stores names and codes, shows the area name on the filter row and
            // reloads page 1.
            new AddressDialogMy.Builder(getContext(), true)
                    .setTitle("选择出发地")
                    .setProvince(cfd_pro)
                    .setCity(cfd_city)
                    .setListener((dialog, province, city, area, proCode, cityCode, areaCode) -> {
                        cfd_pro = province;
                        cfd_city = city;
                        cfd_area = area;

                        cfd_proCode = proCode;
                        cfd_cityCode = cityCode;
                        cfd_areaCode = areaCode;

                        tv_zhjl_cfd.setText(area);
                        pageNumber = 1;
                        getListData();
                    })
                    .show();
        } else if (view == ll_zhjl_mdd) {
            new AddressDialogMy.Builder(getContext(), true)
                    .setTitle("选择目的地")
                    .setProvince(mdd_pro)
                    .setCity(mdd_city)
                    .setListener((dialog, province, city, area, proCode, cityCode, areaCode) -> {
                        mdd_pro = province;
                        mdd_city = city;
                        mdd_area = area;

                        mdd_proCode = proCode;
                        mdd_cityCode = cityCode;
                        mdd_areaCode = areaCode;

                        tv_zhjl_mdd.setText(area);
                        pageNumber = 1;
                        getListData();
                    })
                    .show();
        } else if (view == ll_zhjl_djlx) {
            if (mdDjlx == null) {
                mdDjlx = new MenuDialog.Builder(getContext())
                        .setContentView(dialogViewDjlx)
                        .setGravity(Gravity.BOTTOM)
                        .setHeight(WindowManager.LayoutParams.WRAP_CONTENT)
                        .setAnimStyle(BaseDialog.ANIM_BOTTOM)
                        .show();
            } else {
                mdDjlx.show();
            }

        } else if (view == ll_zhjl_cxcc) {
            // Uses this activity as the context while the pricing dialog uses getContext().
            if (md == null) {
                md = new MenuDialog.Builder(this)
                        .setContentView(dialogView)
                        .setGravity(Gravity.BOTTOM)
                        .setAnimStyle(BaseDialog.ANIM_BOTTOM)
                        .show();
            } else {
                md.show();
            }

        } else if (view == cxcc_queding) {
            // Reads the checked entries by index, so with nothing picked the row shows "不限/不限".
            md.dismiss();
            String cc = ccAdapter.getItem(cc_index).getDescription();
            String cx = cxAdapter.getItem(cx_index).getDescription();

            tv_zhjl_cxcc.setText(cc + "/" + cx);

            pageNumber = 1;
            getListData();
        }


        // The pricing options map to request values: 全部 sends an empty string, 定价 sends "1" and 竞价
        // sends "2".
        if (view == tv2) {
            mdDjlx.dismiss();
            tv_zhjl_djlx.setText("全部");
            pageNumber = 1;
            pricingMethod = "";
            getListData();
        } else if (view == tv3) {
            mdDjlx.dismiss();
            tv_zhjl_djlx.setText("定价");
            pricingMethod = "1";
            pageNumber = 1;
            getListData();
        } else if (view == tv4) {
            mdDjlx.dismiss();
            tv_zhjl_djlx.setText("竞价");
            pricingMethod = "2";
            pageNumber = 1;
            getListData();
        } else if (view == cxcc_queding) {
            md.dismiss();
            String cc = ccAdapter.getItem(cc_index).getDescription();
            String cx = cxAdapter.getItem(cx_index).getDescription();

            tv_zhjl_cxcc.setText(cc + "/" + cx);

            getListData();
        }
    }

    /**
     * Sends every current filter plus pageNumber and pageSize; the chosen length and type are
     * looked up by index, so getData must have filled both lists first.
     */
    private void getListData() {
        EasyHttp.post(this)
                .api(new ZhaoHuoJiLuApi()
                        .setAccessToken(AppApplication.token != null && !AppApplication.token.equals("") ? AppApplication.token : "null")
                        .setpageSize(pageSize)
                        .setpageNumber(pageNumber)
                        .setbeginAreaCode(cfd_areaCode)
                        .setendAreaCode(mdd_areaCode)
                        .setvehicleLength(dataCheChang.get(cc_index).getValue())
                        .setvehicleType(dataCheXing.get(cx_index).getValue())
                        .setpricingMethod(pricingMethod)
                )
                .request(new HttpCallback<ResultClassBean>(this) {
                    @Override
                    public void onSucceed(ResultClassBean data) {
                        // When the token check reports an invalid token, the callback returns
                        // before touching the list or stopping the refresh indicators.
                        if (OnTokenInvalid.doIt(ZhaoHuoJiLuActivity.this, data)) {
                            return;
                        }
                        if (data.getCode() == 200) {
                            allCount = data.getResult().getTotalElements();//总条数
                            // A refresh or filter change replaces the list and clears any earlier
                            // no-more-data state, while a load-more appends to what is already
                            // shown.
                            if (!mRefreshLayout.isLoading()) {
                                mData.clear();
                                mAdapter.setLastPage(false);
                                mRefreshLayout.setNoMoreData(false);
                            }
                            mData.addAll(data.getResult().getRecords());
                            mAdapter.setData(mData);
                            setNoData();
                        }
                        // Paging ends once the shown count reaches the server total; with 32 total
                        // and pageSize 15, counts go 15, 30 and 32, and the third page sets
                        // no-more-data.
                        if (mRefreshLayout.isLoading()) {
                            mAdapter.setLastPage(mAdapter.getItemCount() >= allCount);
                            mRefreshLayout.setNoMoreData(mAdapter.isLastPage());
                        }
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // Rolls back the increment from onLoadMore so the next pull-up asks for
                        // the same page again.
                        if (mRefreshLayout.isLoading() && pageNumber > 1) {
                            pageNumber--;
                        }
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }
                });
    }


    /**
     * Rebuilds both option lists with one shared "不限" entry at index 0, so cc_index and cx_index
     * of 0 send a null value.
     */
    private void getData() {
        ResultListBean.Result bean = new ResultListBean.Result();
        bean.setDescription("不限");
        bean.setValue(null);
        // 重新加载时先清空，避免选项重复
        dataCheXing.clear();
        dataCheXing.add(bean);
        dataCheXing.addAll(BaseData.chexing_data);
        cxAdapter.setData(dataCheXing);

        dataCheChang.clear();
        dataCheChang.add(bean);
        dataCheChang.addAll(BaseData.chechang_data);
        ccAdapter.setData(dataCheChang);

        // With no user info, the option lists are still reset, but no request is made and the
        // refresh indicator is not finished here.
        if (AppApplication.info == null) {
            toast("网络忙，请重启App重试");
            return;
        }

        getListData();
    }

    private void setNoData() {
        // Hides the list and shows the empty-state text when the adapter has no records.
        if (mAdapter.getCount() == 0) {
            mRecyclerView.setVisibility(View.GONE);
            txt_nodata.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            txt_nodata.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageNumber = 1;
        getData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Goes through getData, which rebuilds the option lists before requesting the next page;
        // the success callback appends because isLoading is true.
        pageNumber += 1;
        getData();
    }


    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        Intent intent = new Intent(this, HuoYuanXiangQingSiJiActivity.class);
        // Passes the full record and its goodId; a result code of 666 from the detail screen
        // reloads the list from page 1.
        intent.putExtra("data", mData.get(position));
        intent.putExtra("id", mData.get(position).getGoodId());
        startActivityForResult(intent, (resultCode, data) -> {
            if (resultCode == 666) {
                pageNumber = 1;
                getData();
            }
        });
    }

    @Override
    public void onChildClick(RecyclerView recyclerView, View childView, int position) {
        // A chip tap records its position for the next confirm and updates that grid's check mark;
        // the request is only sent when the confirm button is tapped.
        if (recyclerView == cxcc_cc_wrv || recyclerView == cxcc_cx_wrv) {
            if (recyclerView == cxcc_cc_wrv) {
                cc_index = position;
            } else {
                cx_index = position;
            }

            (recyclerView == cxcc_cc_wrv ? ccAdapter : cxAdapter).setCheckedPosition(position);
        } else if (recyclerView == mRecyclerView) {
            if (childView.getId() == R.id.img_call) {
                try {
                    String title;
                    String mobile;
                    // Records with business "1" show the platform company name and phone, and any
                    // other value shows the cargo owner's company and mobile number.
                    if (mData.get(position).getBusiness().equals("1")) {
                        title = mData.get(position).getPlatformInfoVo().getCompanyName();
                        mobile = mData.get(position).getPlatformInfoVo().getCompanyPhone();
                    } else {
                        title = mData.get(position).getCargoOwnerInfoVo().getCompanyName();
                        mobile = mData.get(position).getCargoOwnerInfoVo().getMobile();
                    }

                    final String fmobile = mobile;
                    new MessageDialog.Builder(this)
                            .setTitle(title)
                            .setMessage(mobile)
                            .setConfirm("拨打")
                            .setCancel("取消")
                            .setTextColor(R.id.tv_ui_cancel, getResources().getColor(R.color.blue))
                            .setTextColor(R.id.tv_ui_confirm, getResources().getColor(R.color.blue))
                            .setListener(new MessageDialog.OnListener() {
                                @Override
                                public void onConfirm(BaseDialog dialog) {
                                    ToolUtils.callPhone(fmobile, ZhaoHuoJiLuActivity.this);
                                }

                                @Override
                                public void onCancel(BaseDialog dialog) {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                } catch (Exception ignored) {

                }
            }
        }
    }
}
