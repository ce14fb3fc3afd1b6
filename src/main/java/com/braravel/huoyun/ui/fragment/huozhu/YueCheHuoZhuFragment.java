/*
 * Shows a paged, pull-to-refresh list of drivers fetched with GetSiJiListApi and filtered by
 * departure area code, destination area code, vehicle type and vehicle length. It also shows two
 * header counts from GetYueCheTopApi, reloaded on each resume. Departure and destination are
 * picked in address dialogs, and type and length in a bottom dialog holding two grids. Each filter
 * change, and each pull refresh, resets pageNumber to 1 and clears the no-more-data flag before
 * calling getSiJiData, which reads those fields when it builds the request. The collapsing
 * toolbar's scrim state switches the header colours and the status bar font.
 */
package com.braravel.huoyun.ui.fragment.huozhu;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseAdapter;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.request.GetRequest;
import com.hjq.http.request.PostRequest;
import com.hjq.widget.layout.WrapRecyclerView;
import com.hjq.widget.tools.UIUtils;
import com.braravel.huoyun.R;
import com.braravel.huoyun.aop.SingleClick;
import com.braravel.huoyun.app.AppApplication;
import com.braravel.huoyun.app.TitleBarFragment;
import com.braravel.huoyun.http.request.GetSiJiListApi;
import com.braravel.huoyun.http.request.GetYueCheTopApi;
import com.braravel.huoyun.http.response.OnTokenInvalid;
import com.braravel.huoyun.http.response.ResultClassBean;
import com.braravel.huoyun.http.response.ResultListBean;
import com.braravel.huoyun.other.BaseData;
import com.braravel.huoyun.other.ToolUtils;
import com.braravel.huoyun.ui.activity.SearchSiJiActivity;
import com.braravel.huoyun.ui.activity.XuanZeYuYueHuoYuanActivity;
import com.braravel.huoyun.ui.activity.huozhu.MainActivity;
import com.braravel.huoyun.ui.adapter.CXCCListAdapter;
import com.braravel.huoyun.ui.adapter.YueCheListAdapter;
import com.braravel.huoyun.ui.dialog.AddressDialogMy;
import com.braravel.huoyun.ui.dialog.MenuDialog;
import com.braravel.huoyun.widget.XCollapsingToolbarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * desc   : 约车
 */
public final class YueCheHuoZhuFragment extends TitleBarFragment<MainActivity>
        implements XCollapsingToolbarLayout.OnScrimsListener,
        BaseAdapter.OnChildClickListener,
        OnRefreshLoadMoreListener {

    /**
     * 车型/车长
     */
    private int cc_index=0;//车长
    /**
     * Position in dataCheXing and cxAdapter, kept the same way as cc_index but for vehicle type.
     */
    private int cx_index=0;//车型

    //车型筛选
    private  WrapRecyclerView cxcc_cc_wrv;
    private  WrapRecyclerView cxcc_cx_wrv;
    CXCCListAdapter ccAdapter;
    CXCCListAdapter cxAdapter;
    /**
     * Inflated once in initView and later used as the content of md, so the grids and the confirm
     * button exist before the dialog is first shown.
     */
    View dialogView;
    /**
     * Stays null until the first tap on the type/length filter, then the same dialog is reused, so
     * grid selections persist between openings.
     */
    BaseDialog md;
    private AppCompatTextView cxcc_queding;

    /**
     * Position 0 is the "不限" entry and the rest come from BaseData, so indices match cxAdapter
     * positions one for one.
     */
    List<ResultListBean.Result> dataCheXing=new ArrayList<>();
    List<ResultListBean.Result> dataCheChang=new ArrayList<>();

    /**
     * 出发地和目的地
     */
    private String cfd_pro = "";
    private String cfd_city = "";
    private String cfd_area = "";
    private String mdd_pro = "";
    private String mdd_city = "";
    private String mdd_area = "";
    /**
     * Only the two area codes are sent as filters; province and city names feed back into the
     * address dialogs as their defaults.
     */
    private String cfd_proCode = "";
    private String cfd_cityCode = "";
    private String cfd_areaCode = "";
    private String mdd_proCode = "";
    private String mdd_cityCode = "";
    private String mdd_areaCode = "";

    private LinearLayout yueche_sx_chufadi;
    private AppCompatTextView yueche_sx_chufadi_txt;
    private LinearLayout yueche_sx_mudidi;
    private AppCompatTextView yueche_sx_mudidi_txt;
    private LinearLayout yueche_sx_chexingchechang;
    private AppCompatTextView yueche_sx_chexingchechang_txt;

    private AppCompatTextView txt_nodata;

    private AppCompatTextView yueche_kehushu;
    private AppCompatTextView yueche_fuwuzhong;

    private XCollapsingToolbarLayout mCollapsingToolbarLayout;

    private AppCompatTextView yueche_title;
    private AppCompatTextView yueche_search;

    //列表
    private SmartRefreshLayout mRefreshLayout;
    private WrapRecyclerView mRecyclerView;
    private YueCheListAdapter mAdapter;
    /**
     * Rows gathered across pages; onChildClick indexes it with adapter positions, so it must stay
     * in step with what mAdapter shows.
     */
    private List<ResultClassBean.Result.Records> mData= new ArrayList<>();
    /**
     * Page index starting at 1; raised by onLoadMore and rolled back by one if that load fails.
     */
    private int pageNumber = 1;
    private int pageSize = 15;
    /**
     * Total from the last successful response, compared with the adapter's item count to decide
     * the last page.
     */
    private int allCount=0;

    public static YueCheHuoZhuFragment newInstance() {
        return new YueCheHuoZhuFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.yueche_huozhu_fragment;
    }

    @Override
    protected void initView() {
        mCollapsingToolbarLayout = findViewById(R.id.ctl_yueche_bar);

        yueche_title = findViewById(R.id.yueche_title);
        yueche_kehushu = findViewById(R.id.yueche_kehushu);
        yueche_fuwuzhong = findViewById(R.id.yueche_fuwuzhong);
        yueche_search = findViewById(R.id.yueche_search);
        UIUtils.setTextViewDrawable(getContext(), yueche_search, R.mipmap.common_search, 15, 15, true, false, false, false);

        yueche_sx_chufadi = findViewById(R.id.yueche_sx_chufadi);
        yueche_sx_chufadi_txt = findViewById(R.id.yueche_sx_chufadi_txt);
        yueche_sx_mudidi = findViewById(R.id.yueche_sx_mudidi);
        yueche_sx_mudidi_txt = findViewById(R.id.yueche_sx_mudidi_txt);
        yueche_sx_chexingchechang = findViewById(R.id.yueche_sx_chexingchechang);
        yueche_sx_chexingchechang_txt = findViewById(R.id.yueche_sx_chexingchechang_txt);

        //车型筛选
        dialogView = getLayoutInflater().inflate(R.layout.dialog_choose_chexing, null);
        dialogView.findViewById(R.id.cxcc_cancel).setOnClickListener(v -> md.dismiss());
        cxcc_queding=dialogView.findViewById(R.id.cxcc_queding);

        // Four columns per row for the length grid; the type grid below uses its own manager,
        // since a layout manager serves only one RecyclerView.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getAttachActivity(), 4);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        cxcc_cc_wrv = dialogView.findViewById(R.id.cxcc_cc_wrv);
        cxcc_cc_wrv.setLayoutManager(gridLayoutManager);
        ccAdapter = new CXCCListAdapter(getAttachActivity());
        // Both grid adapters report to this fragment; onChildClick tells them apart by which
        // RecyclerView was tapped.
        ccAdapter.setOnChildClickListener(R.id.txt, this);
        cxcc_cc_wrv.setAdapter(ccAdapter);
        //车型列表
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(getAttachActivity(), 4);
        gridLayoutManager2.setOrientation(GridLayoutManager.VERTICAL);
        cxcc_cx_wrv = dialogView.findViewById(R.id.cxcc_cx_wrv);
        cxcc_cx_wrv.setLayoutManager(gridLayoutManager2);
        cxAdapter = new CXCCListAdapter(getAttachActivity());
        cxAdapter.setOnChildClickListener(R.id.txt, this);
        cxcc_cx_wrv.setAdapter(cxAdapter);

        mCollapsingToolbarLayout.setOnScrimsListener(this);

        txt_nodata = findViewById(R.id.txt_nodata);
        txt_nodata.setText("暂时没有车辆信息哦！");
        UIUtils.setTextViewDrawable(getContext(), txt_nodata, R.mipmap.common_list_null, 172, 108, false, true, false, false);

        //列表
        mRefreshLayout = findViewById(R.id.rl_status_refresh);
        // More pages load only on an explicit pull-up, which calls onLoadMore.
        mRefreshLayout.setEnableAutoLoadMore(false);//关闭滑动到底部自动加载
        mRecyclerView = findViewById(R.id.rv_status_list);

        mAdapter=new YueCheListAdapter(getAttachActivity());
        // These two child ids are the cases handled by the switch in onChildClick.
        mAdapter.setOnChildClickListener(R.id.siji_caozuo_btn,this);
        mAdapter.setOnChildClickListener(R.id.siji_call,this);
        mRecyclerView.setAdapter(mAdapter);


        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        // cxcc_queding sits in dialogView, not in the fragment layout, but its clicks still reach
        // onClick.
        setOnClickListener(yueche_search,
                yueche_sx_chufadi,
                yueche_sx_mudidi,
                yueche_sx_chexingchechang,
                cxcc_queding
                );
    }

    @Override
    protected void initData() {
        // Order matters: getSiJiData calls get(cx_index) and get(cc_index) on the two filter
        // lists, which are empty until getBaseData fills them.
        getBaseData();
        getSiJiData();
    }

    private void getBaseData() {
        // 车型和车长列表共用同一个"不限"项
        ResultListBean.Result first=new ResultListBean.Result();
        first.setDescription("不限");
        dataCheXing.add(first);
        dataCheXing.addAll(BaseData.chexing_data);
        cxAdapter.setData(dataCheXing);

        dataCheChang.add(first);
        dataCheChang.addAll(BaseData.chechang_data);
        ccAdapter.setData(dataCheChang);
    }

    private void getSiJiData(){
        // Built from current state on each call; an empty or null token is sent as the literal
        // text "null".
        PostRequest api = EasyHttp.post(this)
                .api(new GetSiJiListApi()
                        .setAccessToken((AppApplication.token!=null && !AppApplication.token.equals("")) ? AppApplication.token : "null")
                        .setpageSize(pageSize)//分页大小
                        .setpageNumber(pageNumber)//当前页
                        .setbeginAreaCode(cfd_areaCode)//起始地区域编码
                        .setendAreaCode(mdd_areaCode)//结束地区域编码
                        .setvehicleType(dataCheXing.get(cx_index).getValue())//车辆类型
                        .setvehicleLength(dataCheChang.get(cc_index).getValue())//车辆长度
                );
        api.request(new HttpCallback<ResultClassBean>(this) {
            @Override
            public void onSucceed(ResultClassBean data) {
                //失效token处理
                if (OnTokenInvalid.doIt(getAttachActivity(), data)) return;
                if (data.getCode() == 200) {
                    allCount=data.getResult().getTotal();
                    // A load-more appends to the existing rows; a refresh or filter change
                    // replaces them. With 40 total and page size 15, pages 1 to 3 give 15, 30 and
                    // then 40 rows.
                    if(!mRefreshLayout.isLoading()){
                        mData.clear();
                    }
                    mData.addAll(data.getResult().getRecords());
                    mAdapter.setData(mData);
                    setNoData();
                }

                // The last-page check runs only for load-more; at 40 of 40 it sets no-more-data.
                // Refresh paths clear that flag before requesting.
                if (mRefreshLayout.isLoading()) {
                    mAdapter.setLastPage(mAdapter.getItemCount() >= allCount);
                    mRefreshLayout.setNoMoreData(mAdapter.isLastPage());
                }

                // Both are called so whichever gesture started the request stops its animation,
                // including when the code is not 200.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                // Stepping back means the next pull-up requests the same page again; a failed
                // refresh leaves pageNumber at 1.
                if (mRefreshLayout.isLoading() && pageNumber > 1) {
                    pageNumber--;
                }
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }
        });
    }

    private void getTopData(){
        // Asks for the current user's counts, so AppApplication.info must already be set.
        GetRequest api = EasyHttp.get(this)
                .api(new GetYueCheTopApi()
                        .setAccessToken((AppApplication.token!=null && !AppApplication.token.equals("")) ? AppApplication.token : "null")
                        .setUserId(AppApplication.info.getId()));
        api.request(new HttpCallback<ResultClassBean>(this) {
            @Override
            public void onSucceed(ResultClassBean data) {
                //失效token处理
                if (OnTokenInvalid.doIt(getAttachActivity(), data)) return;
                if (data.getCode() == 200) {
                    yueche_kehushu.setText("客户数："+data.getResult().getServiceUvCnt());
                    yueche_fuwuzhong.setText("服务中："+data.getResult().getServiceCnt());
                }
            }

            // onStart and onEnd are overridden without calling super, so the base callback's start
            // and end handling does not run for this request.
            @Override
            public void onStart(Call call) {

            }


            @Override
            public void onEnd(Call call) {

            }
        });
    }

    @Override
    public void onResume(){
        super.onResume();
        // The counts reload on every resume, while the driver list loads only in initData or when
        // the user refreshes or filters.
        getTopData();
    }
    private void setNoData() {
        // Toggles between the list and the empty-state text after each successful load.
        if(mAdapter.getCount()==0){
            mRecyclerView.setVisibility(View.GONE);
            txt_nodata.setVisibility(View.VISIBLE);
        }else {
            mRecyclerView.setVisibility(View.VISIBLE);
            txt_nodata.setVisibility(View.GONE);
        }

    }


    @Override
    @SingleClick
    public void onClick(View view) {

        // Views are matched by identity against the fields set in initView.
        if (view == yueche_search) {
            startActivity(SearchSiJiActivity.class);
        } else if (view == yueche_sx_chufadi) {//出发地
            // The dialog opens on the last chosen province and city; only the area name is shown
            // on the filter label.
            new AddressDialogMy.Builder(getContext(), true)

                    // 标题可以不用填写
                    .setTitle("选择出发地")
                    // 设置默认省份
                    .setProvince(cfd_pro)
                    // 设置默认城市
                    .setCity(cfd_city)
                    .setListener((dialog, province, city, area,proCode, cityCode, areaCode) -> {
                        cfd_pro = province;
                        cfd_city = city;
                        cfd_area = area;
                        cfd_proCode = proCode;
                        cfd_cityCode = cityCode;
                        cfd_areaCode = areaCode;
                        yueche_sx_chufadi_txt.setText(area);
                        // A new departure restarts paging from page 1 and lets load-more work
                        // again.
                        pageNumber = 1;
                        mRefreshLayout.setNoMoreData(false);
                        getSiJiData();
                    })
                    .show();
        } else if (view == yueche_sx_mudidi) {//目的地
            new AddressDialogMy.Builder(getContext(), true)
                    // 标题可以不用填写
                    .setTitle("选择目的地")
                    // 设置默认省份
                    .setProvince(mdd_pro)
                    // 设置默认城市
                    .setCity(mdd_city)
                    .setListener((dialog, province, city, area, proCode, cityCode, areaCode) -> {
                        mdd_pro = province;
                        mdd_city = city;
                        mdd_area = area;
                        mdd_proCode = proCode;
                        mdd_cityCode = cityCode;
                        mdd_areaCode = areaCode;
                        yueche_sx_mudidi_txt.setText(area);

                        // Same reset as for departure, so results under the new destination start
                        // from page 1.
                        pageNumber = 1;
                        mRefreshLayout.setNoMoreData(false);
                        getSiJiData();
                    })
                    .show();
        } else if (view == yueche_sx_chexingchechang) {//车型/车长
            // The dialog is built lazily on first use from the already inflated dialogView.
            if (md == null) {
                md = new MenuDialog.Builder(getAttachActivity())
                        .setContentView(dialogView)
                        .setGravity(Gravity.BOTTOM)
                        .setAnimStyle(BaseDialog.ANIM_BOTTOM)
                        .show();
            } else {
                md.show();
            }
        } else if (view == cxcc_queding) {
            // The label puts length first, then type: with both indices at 0 it reads "不限/不限".
            md.dismiss();

            String cc1 = ccAdapter.getItem(cc_index).getDescription();
            String cx1 = cxAdapter.getItem(cx_index).getDescription();
            yueche_sx_chexingchechang_txt.setText(cc1 + "/" + cx1);
            pageNumber = 1;
            mRefreshLayout.setNoMoreData(false);
            getSiJiData();
        }
    }

    @Override
    public boolean isStatusBarEnabled() {
        // Inverts the base setting for this page.
        return !super.isStatusBarEnabled();
    }

    @Override
    public boolean isStatusBarDarkFont() {
        // Dark status bar text only while the collapsed scrim is showing.
        return mCollapsingToolbarLayout.isScrimsShown();
    }

    /**
     * {@link XCollapsingToolbarLayout.OnScrimsListener}
     *
     * @param layout           设置隐藏布局
     * @param shown            是否隐藏了
     */
    @Override
    public void onScrimsStateChange(XCollapsingToolbarLayout layout, boolean shown) {
        // Shown means collapsed: dark title and gray header background; otherwise white text on a
        // transparent background.
        if (shown) {
            yueche_title.setTextColor(ContextCompat.getColor(getAttachActivity(), R.color.black));
                // 显示深色的状态栏和 Toolbar
                yueche_kehushu.setBackgroundResource(R.drawable.home_search_bar_gray_bg);
                yueche_fuwuzhong.setTextColor(ContextCompat.getColor(getAttachActivity(), R.color.black60));
                getStatusBarConfig()
                        .statusBarDarkFont(true)
                        .init();
        } else {
            yueche_title.setTextColor(ContextCompat.getColor(getAttachActivity(), R.color.white));
                // 显示浅色的状态栏和 Toolbar
                yueche_kehushu.setBackgroundResource(R.drawable.home_search_bar_transparent_bg);
                yueche_fuwuzhong.setTextColor(ContextCompat.getColor(getAttachActivity(), R.color.white60));
                getStatusBarConfig()
                        .statusBarDarkFont(false)
                        .init();
        }
    }

    /**
     * {@link BaseAdapter.OnChildClickListener}
     *
     * @param view     被点击的控件
     * @param position 列表索引
     */
    @Override
    public void onChildClick(RecyclerView recyclerView, View view, int position) {
        // Grid taps only store the index and mark the checked cell; the list reloads on confirm.
        // The index changes at once, so any later request uses it even if the dialog was
        // cancelled.
        if (recyclerView == cxcc_cc_wrv || recyclerView == cxcc_cx_wrv) {
            if (recyclerView == cxcc_cc_wrv) {
                cc_index = position;
            } else {
                cx_index = position;
            }
            if (recyclerView == cxcc_cc_wrv) {
                ccAdapter.setCheckedPosition(position);
            } else {
                cxAdapter.setCheckedPosition(position);
            }
        } else {
            // Taps from the driver list; position indexes mData.
            switch (view.getId()) {
                case R.id.siji_caozuo_btn://指定预约
                    Intent intent = new Intent(getAttachActivity(), XuanZeYuYueHuoYuanActivity.class);
                    // The whole record is passed as an extra, so its type must be Serializable or
                    // Parcelable for this putExtra call to compile.
                    intent.putExtra("data",mData.get(position));
                    startActivity(intent);
                    break;
                case R.id.siji_call://打电话
                    // Dials the mobile number held in the record's appointed-driver details.
                    ToolUtils.callPhone(mData.get(position).getAppointDriverInfoVo().getMobile(),getAttachActivity());
                    break;
            }
        }
    }

    //======下拉刷新、上拉加载更多=======
    //下拉刷新
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-down restarts at page 1 and lets load-more work again; getSiJiData then replaces
        // the rows.
        pageNumber = 1;
        mRefreshLayout.setNoMoreData(false);
        getSiJiData();
    }
    //上拉加载更多
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Requests the next page; getSiJiData appends it because the layout is in the loading
        // state.
        pageNumber += 1;
        getSiJiData();
    }


}
