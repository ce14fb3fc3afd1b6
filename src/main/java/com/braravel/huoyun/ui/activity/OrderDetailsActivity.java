/*
 * Shows one work order handed in through Intent extras (status, description, number, star rating,
 * and a "type" of consultation or complaint), fetches its progress entries into the list, and lets
 * the user end the order, rate it, append to it, open a linked order, or view an image full
 * screen. The "type" extra picks which request class each call uses: consultation classes for
 * "zixun", complaint classes for anything else. Each call builds its request into the shared
 * typeApi field and posts it with EasyHttp. The ending and rating replies switch which of the end
 * row, rating entry and rating display are visible. getData runs at first setup and again on every
 * resume and refresh.
 */
package com.braravel.huoyun.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.bar.TitleBar;
import com.hjq.base.BaseAdapter;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.request.PostRequest;
import com.hjq.widget.layout.WrapRecyclerView;
import com.hjq.widget.tools.UIUtils;
import com.hjq.widget.view.ScaleImageView;
import com.braravel.huoyun.R;
import com.braravel.huoyun.app.AppActivity;
import com.braravel.huoyun.app.AppApplication;
import com.braravel.huoyun.http.glide.GlideApp;
import com.braravel.huoyun.http.request.EndMsgComplaintApi;
import com.braravel.huoyun.http.request.EndMsgConsultingApi;
import com.braravel.huoyun.http.request.MsgCompalinteEvaluateApi;
import com.braravel.huoyun.http.request.MsgComplaintIdListApi;
import com.braravel.huoyun.http.request.MsgConsultingEvaluateApi;
import com.braravel.huoyun.http.request.OrderDetailsApi;
import com.braravel.huoyun.http.response.ConsultationTypeBean;
import com.braravel.huoyun.http.response.OnTokenInvalid;
import com.braravel.huoyun.ui.adapter.OrderdetailsAdapter;
import com.braravel.huoyun.ui.dialog.MessageDialog;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import per.wsj.library.AndRatingBar;

/*
* 业务详情页面
* */

public class OrderDetailsActivity extends AppActivity implements OnRefreshLoadMoreListener, BaseAdapter.OnItemClickListener,  BaseAdapter.OnChildClickListener,
        OrderdetailsAdapter.AlertImg{
    /**
     * Shared slot for whichever request was built most recently; getData, msgConsultingEvaluate
     * and endMsg each overwrite it just before posting, so it holds no state between calls.
     */
    private IRequestApi typeApi;
    /**
     * Work order id read from the "id" int extra; all six request builders in this class take it,
     * and it is forwarded to OrderAppendActivity.
     */
    Long id;
    private TitleBar od_tb;
    private AppCompatTextView od_tv_end,od_tv_describes,od_tv_consultingNo,
            tv_od_comit,tv_od_append,txt_nodata,od_tv_correlationorder; //od_tv_correlationorder 投诉关联订单编号  暂时只有投诉会返回
    private AndRatingBar od_arb_show,arb_od_evalute;
    private LinearLayout ll_od_evalute,ll_od_end;
    /**
     * Backing list for the adapter, reused across reloads rather than replaced.
     */
    private List<ConsultationTypeBean.Result> mData = new ArrayList<>();
    private WrapRecyclerView mRecyclerView;
    private OrderdetailsAdapter mAdapter;
    int level;// 评价星级
    private RelativeLayout rl_od_evalute;
    private int allCount = 0;
    private String type; //zixun =>走的咨询接口 yichang =》 走的投诉接口
    /**
     * Set only when type is "yichang"; orderId opens the linked order and orderNo is shown with a
     * "YD" prefix.
     */
    String orderId,orderNo;
    @Override
    protected int getLayoutId() {
        return R.layout.orderdetails_activity;
    }

    @Override
    protected void initView() {
        od_tb =findViewById(R.id.od_tb);
        od_tv_end =findViewById(R.id.od_tv_end);
        od_tv_describes =findViewById(R.id.od_tv_describes);
        od_tv_consultingNo=findViewById(R.id.od_tv_consultingNo);
        tv_od_comit =findViewById(R.id.tv_od_comit);
        od_arb_show =findViewById(R.id.od_arb_show);
        arb_od_evalute=findViewById(R.id.arb_od_evalute);
        tv_od_append=findViewById(R.id.tv_od_append);
        od_tv_correlationorder=findViewById(R.id.od_tv_correlationorder);

        txt_nodata =findViewById(R.id.txt_nodata);
        txt_nodata.setText("暂无数据");
        UIUtils.setTextViewDrawable(getContext(),txt_nodata,R.mipmap.common_list_null,172,108,false,true,false,
                false);

        // 状态数据列表
        mRecyclerView =findViewById(R.id.rv_status_list);
        // The activity fills both constructor arguments; it also implements
        // OrderdetailsAdapter.AlertImg, whose imgId method below opens the image popup.
        mAdapter =new com.braravel.huoyun.ui.adapter.OrderdetailsAdapter(this,this);
        // 点击监听
        mAdapter.setOnItemClickListener(this);
        // Clicks on the siji_call child view reach onChildClick, whose body is empty.
        mAdapter.setOnChildClickListener(R.id.siji_call,this);
        mRecyclerView.setAdapter(mAdapter);
        ll_od_evalute=findViewById(R.id.ll_od_evalute);
        rl_od_evalute=findViewById(R.id.rl_od_evalute);
        ll_od_end=findViewById(R.id.ll_od_end);
        // All four views route to onClick, which tells them apart by reference.
        setOnClickListener(od_tv_end,tv_od_comit,tv_od_append,od_tv_correlationorder);
    }

    @Override
    protected void initData() {
        getData();
    }
    /**
     * Reads the extras, fills the header and title bar, then requests the progress entries; any
     * exception in these steps is caught and dropped, so the screen keeps whatever it already
     * showed.
     */
    private void getData(){
        try {
            Intent intent =getIntent();
            // getIntExtra gives 0 when the extra is absent, so the requests then go out with id 0.
            id =new Long(intent.getIntExtra("id",0));

            int status =intent.getIntExtra("status",0);
            String describes =intent.getStringExtra("describes");
            String consultingNo=intent.getStringExtra("consultingNo");
            level=intent.getIntExtra("level",0);
            type=intent.getStringExtra("type");
            // A missing "type" extra makes this equals call throw, and the catch below ends
            // getData before any request is sent.
            if(type.equals("yichang")){//当为投诉
                orderId=intent.getStringExtra("orderId");//用于跳转到订单详情
                orderNo=intent.getStringExtra("orderNo");//投诉关联的订单编号
                // With no orderNo the label keeps its layout text, and onClick only opens the
                // linked order when that text is non-blank.
                if(orderNo!=null){
                    od_tv_correlationorder.setText("YD"+orderNo);
                    od_tv_correlationorder.setTextColor(getResources().getColor(R.color.blue));
                }
            }
            // A level of 0 means no rating, so the display bar is left untouched.
            if(level>0){
                od_arb_show.setRating(level);
            }
            if(status==1){//(1待处理,2处理中,3已完结)
                od_tb.setRightTitle("待处理");
                od_tb.setRightColor(getResources().getColor(R.color.red));
            }else if(status==2){
                od_tb.setRightTitle("处理中");
                od_tb.setRightColor(getResources().getColor(R.color.red));
            }else if(status==3){
                od_tb.setRightTitle("已完结");
                // A finished order has no end button and no rating entry; only the read-only
                // rating display is shown.
                ll_od_evalute.setVisibility(View.GONE);
                ll_od_end.setVisibility(View.GONE);
                rl_od_evalute.setVisibility(View.VISIBLE);
                od_tb.setRightColor(getResources().getColor(R.color.black15));
            }
            od_tv_describes.setText(describes);
            od_tv_consultingNo.setText("GD"+consultingNo);
            if(type.equals("zixun")) {//此条消息属于咨询的消息
                // When the token is null or empty the literal text "null" is sent in its place, so
                // the request is still posted.
                typeApi =new OrderDetailsApi()
                        .setAccessToken(AppApplication.token != null && !AppApplication.token.equals("") ? AppApplication.token : "null")
                        .setMsgConsultingId(id);
            }else{
                typeApi =new MsgComplaintIdListApi()
                        .setAccessToken(AppApplication.token != null && !AppApplication.token.equals("") ? AppApplication.token : "null")
                        .setmsgComplaintId(id);
            }
            EasyHttp.post(this)
                    .api(typeApi)
                    .request(new HttpCallback<ConsultationTypeBean>(this) {
                        @Override
                        public void onSucceed(ConsultationTypeBean data) {
                            // If OnTokenInvalid.doIt returns true, the handler stops here and
                            // leaves the list unchanged.
                            if (OnTokenInvalid.doIt(OrderDetailsActivity.this,data)){
                                return;
                            }
                            if (data.getCode() == 200) {
                                // Clearing first means a reload from onResume or a refresh
                                // replaces the entries instead of appending duplicates; replies
                                // with any code other than 200 leave the list as it was.
                                mData.clear();
                                mData.addAll(data.getResult());
                                mAdapter.setData(mData);
                                setNoData();
                            }
                        }
                    });
        }catch(Exception e){
        }
    }
    /**
     * Reloads each time the screen returns to the front, for example after OnAppendActivity
     * closes, so new entries appear.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            getData();
        }catch(Exception e){
        }
    }
    @Override
    public void onClick(View view) {
        // Separate if checks rather than else-if; a view matches at most one since each compares a
        // different field.
        if (view ==od_tv_end){
            showMsg();
        }
        if (view ==tv_od_comit){
            msgConsultingEvaluate();
        }
        if (view ==tv_od_append){
            Intent intent =new Intent(this, OrderAppendActivity.class);
            // id is a Long, so it is stored as a long extra.
            intent.putExtra("id",id);
            intent.putExtra("type",type);
            startActivity(intent);
        }
        // The blank check stops taps on an unfilled label, as on consultation orders, from opening
        // the order screen.
        if (view ==od_tv_correlationorder && !od_tv_correlationorder.getText().toString().trim().equals("")){
            //跳转到订单详情
            Intent intent =new Intent(this, DingDanXiangQingSiJiActivity.class);
            intent.putExtra("type","order");
            intent.putExtra("id",orderId); //订单Id
           startActivity(intent);
        }
    }

    /**
     * 评论
     * */
    private void msgConsultingEvaluate(){
        try {
            if(type.equals("zixun")) {
                typeApi =new MsgConsultingEvaluateApi()
                        .setAccessToken(AppApplication.token != null && !AppApplication.token.equals("") ? AppApplication.token : "null")
                        .setMsgConsultingId(id)
                        .setLevel((int) arb_od_evalute.getRating());
            }else{
                typeApi =new MsgCompalinteEvaluateApi()
                        .setAccessToken(AppApplication.token != null && !AppApplication.token.equals("") ? AppApplication.token : "null")
                        .setMsgConsultingId(id)
                        .setLevel((int) arb_od_evalute.getRating());
            }
            EasyHttp.post(this)
                    .api(typeApi)
                    .request(new HttpCallback<ConsultationTypeBean>(this) {

                        @Override
                        public void onSucceed(ConsultationTypeBean data) {
                            // On success the entry controls are hidden and the chosen rating is
                            // copied to the display bar; any other code only shows the server
                            // message as a toast.
                            if (data.getCode() == 200) {
                                ll_od_evalute.setVisibility(View.GONE);
                                ll_od_end.setVisibility(View.GONE);
                                rl_od_evalute.setVisibility(View.VISIBLE);
                                od_arb_show.setRating(arb_od_evalute.getRating());
                            } else {
                                toast(data.getMessage());
                            }
                        }
                    });
        }catch(Exception e){
        }
    }

    /**
     * 结束
     * */
    private void showMsg(){
        // setCancelable(false) keeps the dialog open until a button is pressed; only the confirm
        // button leads to a request.
        new MessageDialog.Builder(this)
                .setTitle("确认结束")
                .setMessage("您确认结束此工单吗？")
                // 确定按钮文本
                .setConfirm("确认")
                .setCancel("取消")
                .setTextColor(R.id.tv_ui_cancel,getResources().getColor(R.color.gray))
                .setTextColor(R.id.tv_ui_confirm,getResources().getColor(R.color.common_accent_color))
                .setCancelable(false)
                // 设置监听器
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        endMsg();//请求接口
                    }
                    @Override
                    public void onCancel(BaseDialog dialog) {
                    }
                })
                .show();
    }
    private void endMsg(){
        try {
            // The rating entry is shown before the request goes out, so it stays visible even if
            // ending fails.
            ll_od_evalute.setVisibility(View.VISIBLE);
            if(type.equals("zixun")) {
                typeApi =new EndMsgConsultingApi()
                        .setAccessToken(AppApplication.token != null && !AppApplication.token.equals("") ? AppApplication.token : "null")
                        .setMsgConsultingId(id);
            }else{
                typeApi =new EndMsgComplaintApi()
                        .setAccessToken(AppApplication.token != null && !AppApplication.token.equals("") ? AppApplication.token : "null")
                        .setMsgConsultingId(id);
            }
            EasyHttp.post(this)
                    .api(typeApi)
                    .request(new HttpCallback<ConsultationTypeBean>(this) {

                        @Override
                        public void onSucceed(ConsultationTypeBean data) {
                            // A 200 hides the end row and shows the rating display; any other code
                            // shows the server message and leaves the end row in place.
                            if (data.getCode() == 200) {
                                ll_od_end.setVisibility(View.GONE);
                                rl_od_evalute.setVisibility(View.VISIBLE);
                            } else {
                                toast(data.getMessage());
                            }
                        }
                    });
        }catch(Exception e){
        }
    }
    /**
     * Switches between the list and the "no data" label based on the adapter's item count; with
     * items, the list also scrolls toward its end so the newest entry comes into view.
     */
    private void  setNoData(){
        if (mAdapter.getCount() == 0) {
            mRecyclerView.setVisibility(View.GONE);
            txt_nodata.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.smoothScrollToPosition(mAdapter.getCount());
            mRecyclerView.setVisibility(View.VISIBLE);
            txt_nodata.setVisibility(View.GONE);
        }
    }
    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
    }
    @Override
    public void onChildClick(RecyclerView recyclerView, View childView, int position) {
    }
    /**
     * Both refresh and load-more rerun the full request; there is no paging, so each pull returns
     * the whole list.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getData();
    }
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        getData();
    }
    private ScaleImageView alter_img;
    /**
     * Builds a full-screen popup holding one ScaleImageView and loads the given string into it
     * with Glide, showing a loading picture until it arrives and a placeholder if loading fails.
     */
    private void showImg(String id){
        try {
            LayoutInflater mLayoutInflater=(LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View contentview= mLayoutInflater.inflate(R.layout.alert_img,null);
            alter_img = contentview.findViewById(R.id.alter_img);
            GlideApp.with(getContext())
                    .load(id)
                    .placeholder(R.mipmap.loading)
                    .error(R.drawable.avatar_placeholder_ic)
                    .into(alter_img);
            // The last argument makes the popup focusable so it can receive key events, which the
            // back-key listener below needs.
            PopupWindow popupWindow = new PopupWindow(contentview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            // Lets the content view take focus from touch, so the back key reaches its
            // OnKeyListener instead of the activity.
            contentview.setFocusableInTouchMode(true);
            alter_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            contentview.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        popupWindow.dismiss();
                        return true;   //拦截返回键，只关闭弹窗
                    }
                    return false;
                }
            });
            // Anchored under the title bar with no offset; because the popup is MATCH_PARENT in
            // both directions, it covers the screen from there down.
            popupWindow.showAsDropDown(od_tb, 0, 0);
        }catch(Exception e){
        }
    }
    /**
     * Pans alter_img with one finger and pinch-zooms it with two by rebuilding an image Matrix
     * from the matrix captured when the gesture started. It reads alter_img, so it works only
     * after showImg has created that view.
     */
    private final class TouchListener implements View.OnTouchListener{
        private PointF startPoint = new PointF();
        private Matrix matrix = new Matrix();
        private Matrix currentMatrix = new Matrix();
        /**
         * 0 means no gesture, so ACTION_MOVE events leave the matrix unchanged until a new finger
         * goes down.
         */
        private int mode = 0;// 用于标记模式
        private static final int DRAG = 1;
        private static final int ZOOM = 2;
        private float startDis;
        private PointF midPoint;
        @Override
        public boolean onTouch(View arg0, MotionEvent event) {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                // 手指压下屏幕
                case MotionEvent.ACTION_DOWN:
                    mode = DRAG;
                    // The starting matrix is saved so each move is measured from the gesture start
                    // rather than added onto the previous move.
                    currentMatrix.set(alter_img.getImageMatrix());// 记录ImageView当前的移动位置
                    startPoint.set(event.getX(), event.getY());// 开始点
                    break;
                // 手指在屏幕上移动，改事件会被不断触发
                case MotionEvent.ACTION_MOVE:
                    // 拖拽
                    if (mode == DRAG) {
                        float dx = event.getX() - startPoint.x; // 得到x轴的移动距离
                        float dy = event.getY() - startPoint.y; // 得到y轴的移动距离
                        // 在没有移动之前的位置上进行移动
                        matrix.set(currentMatrix);
                        matrix.postTranslate(dx, dy);
                    }
                    // 放大缩小
                    else if (mode == ZOOM) {
                        float endDis = distance(event);// 结束距离
                        // Below 10 pixels apart, the ratio could swing wildly or divide by a tiny
                        // startDis, so such moves are ignored.
                        if (endDis > 10f) { // 两个手指并拢在一起的时候像素大于10
                            // Example: fingers 100 px apart at the second touch and 150 px apart
                            // now give a scale of 1.5 around their first midpoint.
                            float scale = endDis / startDis;// 得到缩放倍数
                            matrix.set(currentMatrix);
                            matrix.postScale(scale, scale, midPoint.x, midPoint.y);
                        }
                    }
                    break;
                // 手指离开屏幕
                case MotionEvent.ACTION_UP:
                    // 当触点离开屏幕，但是屏幕上还有触点(手指)
                case MotionEvent.ACTION_POINTER_UP:
                    // Lifting any finger ends both dragging and zooming; panning does not resume
                    // until every finger is lifted and one is pressed again.
                    mode = 0;
                    break;
                // 当屏幕上已经有触点(手指)，再有一个触点压下屏幕
                case MotionEvent.ACTION_POINTER_DOWN:
                    mode = ZOOM;
                    // Distance and midpoint are recorded once, when the second finger lands; zoom
                    // moves are then measured from these values.
                    startDis = distance(event);
                    if (startDis > 10f) { // 两点距离大于10时记录中点
                        midPoint = mid(event);
                        currentMatrix.set(alter_img.getImageMatrix());// 记录ImageView当前的缩放倍数
                    }
                    break;
            }
            // Applied on every event, including down and up, so the view always shows the last
            // computed matrix.
            alter_img.setImageMatrix(matrix);// 设置ImageView的Matrix
            return true;
        }
    }
    // 计算两个触摸点之间的距离
    public float distance(MotionEvent event) {
        float x = event.getX(1) - event.getX(0);
        float y = event.getY(1) - event.getY(0);
        return (float) Math.sqrt(x * x + y * y);
    }
    // 计算两个触摸点的中点
    public static PointF mid(MotionEvent event) {
        float x = event.getX(1) + event.getX(0);
        float y = event.getY(1) + event.getY(0);
        return new PointF(x / 2, y / 2);
    }
    /**
     * Called back through OrderdetailsAdapter.AlertImg with the image string, which goes straight
     * to showImg.
     */
    @Override
    public void imgId(String ids) {
        showImg(ids);
    }
}
