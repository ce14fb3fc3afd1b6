/*
 * Shows the driver's saved common routes in a list and lets the driver add, edit, delete or open
 * each one. Every onResume calls getData, which fetches the routes with the stored token and user
 * id and hands them to CYLXListAdapter. delData deletes one route by id and then calls getData
 * again, so the list reloads after each successful change. The edit button toggles the adapter's
 * modify mode, row buttons open AddLuXianActivity or a delete confirmation, and a row click opens
 * HuoYuanListActivity. Scrim changes of the collapsing toolbar switch the title colour and the
 * status bar font.
 */
package com.braravel.huoyun.ui.fragment.siji;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseAdapter;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.layout.WrapRecyclerView;
import com.braravel.huoyun.R;
import com.braravel.huoyun.aop.SingleClick;
import com.braravel.huoyun.app.AppActivity;
import com.braravel.huoyun.app.AppApplication;
import com.braravel.huoyun.app.TitleBarFragment;
import com.braravel.huoyun.http.request.DelPeiHuoLuXianApi;
import com.braravel.huoyun.http.request.GetPeiHuoLuXianApi;
import com.braravel.huoyun.http.response.OnTokenInvalid;
import com.braravel.huoyun.http.response.ResultListBean;
import com.braravel.huoyun.ui.activity.AddLuXianActivity;
import com.braravel.huoyun.ui.activity.CheLiangRenZhengActivity;
import com.braravel.huoyun.ui.activity.HuoYuanListActivity;
import com.braravel.huoyun.ui.activity.SiJiRenZheng1Activity;
import com.braravel.huoyun.ui.adapter.CYLXListAdapter;
import com.braravel.huoyun.ui.dialog.MessageDialog;
import com.braravel.huoyun.widget.XCollapsingToolbarLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 *    desc   : 配货司机首页
 */
public final class PeiHuoSiJiFragment extends TitleBarFragment<AppActivity>
            implements XCollapsingToolbarLayout.OnScrimsListener,
            BaseAdapter.OnItemClickListener,
            BaseAdapter.OnChildClickListener {

    /**
     * Takes no arguments; each call returns a new fragment with no preset state.
     */
    public static PeiHuoSiJiFragment newInstance() {
        return new PeiHuoSiJiFragment();
    }

    private XCollapsingToolbarLayout peihuo_ctl_bar;
    /**
     * peihuo_cylx shows the route count, peihuo_bianji is the edit/done toggle and
     * peihuo_add_luxian starts adding a route.
     */
    private AppCompatTextView peihuo_title,peihuo_cylx,peihuo_bianji,peihuo_add_luxian;
    private AppCompatImageView right_in;

    private WrapRecyclerView peihuo_wrv;
    private CYLXListAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.peihuo_siji_fragment;
    }

    @Override
    protected void initView() {
        peihuo_ctl_bar = findViewById(R.id.peihuo_ctl_bar);
        peihuo_title = findViewById(R.id.peihuo_title);
        peihuo_cylx = findViewById(R.id.peihuo_cylx);
        peihuo_bianji = findViewById(R.id.peihuo_bianji);
        peihuo_wrv = findViewById(R.id.peihuo_wrv);
        peihuo_add_luxian = findViewById(R.id.peihuo_add_luxian);
        right_in = findViewById(R.id.right_in);

        // The views must already be bound here. Child clicks are registered only for the modify
        // and delete buttons, and both go to onChildClick.
        mAdapter = new CYLXListAdapter(getAttachActivity());
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnChildClickListener(R.id.txt_modify,this);
        mAdapter.setOnChildClickListener(R.id.txt_del,this);
        mAdapter.setOnItemClickListener(this);
        peihuo_wrv.setAdapter(mAdapter);
        setOnClickListener(peihuo_bianji,peihuo_add_luxian);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching here rather than in initData reloads the list whenever the fragment returns to
        // the foreground, including after AddLuXianActivity closes.
        getData();
    }

    /**
     * 获取常用路线
     */
    private void getData(){
        EasyHttp.get(this)
                .api(new GetPeiHuoLuXianApi()
                        .setAccessToken(
                                AppApplication.token!=null&&!AppApplication.token.equals("")
                                        ?AppApplication.token:"null"
                        ).setUserId(AppApplication.info.getId())
                ).request(new HttpCallback<ResultListBean>(this) {
            @Override
            public void onStart(Call call) {
            }

            @Override
            public void onEnd(Call call) {
            }

            @Override
            public void onSucceed(ResultListBean result) {
                // When the shared token check returns true, the callback stops before touching the
                // list.
                if (OnTokenInvalid.doIt(getAttachActivity(), result)) return;
                try {
                    if (result.getCode()==200){
                        mAdapter.setData(result.getResult());
                        // The count is built from the new list size; for example, 3 routes give
                        // "常用路线(3/10)".
                        peihuo_cylx.setText("常用路线("+ result.getResult().size()+"/10)");
                        // With no routes left, the toggle label is set back to "编辑", so the next
                        // tap enters modify mode again.
                        if (result.getResult().size()==0){
                            peihuo_bianji.setText("编辑");
                        }
                    }
                }catch (Exception e){}
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                // Only failures whose text contains "CancelException" show the connection toast;
                // other failures rely on the base callback alone.
                if (e.toString().contains("CancelException"))
                    toast("服务器连接异常");
            }
        });
    }

    /**
     * 删除常用路线
     */
    private void delData(int id){
        EasyHttp.get(this)
                .api(new DelPeiHuoLuXianApi()
                        .setAccessToken(
                                AppApplication.token!=null&&!AppApplication.token.equals("")
                                        ?AppApplication.token:"null"
                        ).setid(id)
                ).request(new HttpCallback<ResultListBean>(this) {
            @Override
            public void onSucceed(ResultListBean result) {
                if (OnTokenInvalid.doIt(getAttachActivity(), result)) return;
                // The list reloads only on code 200; any other code leaves it unchanged and shows
                // no message.
                if (result.getCode()==200){
                    getData();
                }
            }
        });
    }

    /**
     * 返回列表
     */
    private List<String> analogData() {
        List<String> data = new ArrayList<>();
        // Builds two labels numbered from the current item count; with 3 items, i runs 3 and 4,
        // giving "我是第3条目" and "我是第4条目".
        for (int i = mAdapter.getItemCount(); i < mAdapter.getItemCount() + 2; i++) {
            data.add("我是第" + i + "条目");
        }
        return data;
    }


    @SingleClick
    @Override
    public void onClick(View view) {
        if (view==peihuo_bianji){
            // When the label reads "编辑", modify mode is set to true and the label becomes "完成".
            // The next tap sets it to false and restores "编辑".
            mAdapter.setModity(peihuo_bianji.getText().equals("编辑"));
            peihuo_bianji.setText(mAdapter.isModity()?"完成":"编辑");
        }else if (view == peihuo_add_luxian){
            try {
                // The driver status is checked before the registration status, so a driver missing
                // both is sent to driver certification first.
                int izhizhao = AppApplication.info.getDriverInfoVo().getDriverUserStatus();
                int ichehzhao = AppApplication.info.getDriverInfoVo().getRegistStatus();
                if (izhizhao == 0){
                    toast("请先进行司机认证");
                    startActivity(SiJiRenZheng1Activity.class);
                    return;
                }
                if (ichehzhao == 0){
                    toast("请先进行车辆认证");
                    startActivity(CheLiangRenZhengActivity.class);
                    return;
                }
            } catch (Exception e) {

            }
            // Execution reaches here when both statuses are non-zero, or when reading them threw,
            // because the catch swallows the exception.
            Intent intent = new Intent(getAttachActivity(), AddLuXianActivity.class);
            // Flag 0 with no "item" extra, unlike the modify path, which sends flag 1 with the
            // route.
            intent.putExtra("flag",0);
            startActivityForResult(intent, (resultCode, data) -> {
                // Only result code 666 shows the toast; the list itself is refreshed by onResume.
                if (resultCode == 666) {
                    toast("添加成功！");
                }
            });
        }
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        Intent intent = new Intent(getActivity(), HuoYuanListActivity.class);
        // Passes the adapter item at the clicked position under the "data" key.
        intent.putExtra("data",mAdapter.getItem(position));
        startActivity(intent);
    }

    @Override
    public void onChildClick(RecyclerView recyclerView, View childView, int position) {
        switch (childView.getId()) {
            case R.id.txt_modify:{
                Intent intent = new Intent(getAttachActivity(), AddLuXianActivity.class);
                intent.putExtra("flag",1);
                intent.putExtra("item", mAdapter.getItem(position));
                startActivityForResult(intent, (resultCode, data) -> {
                    if (resultCode == 666) {
                        toast("添加成功！");
                    }
                });
                break;
            }
            case R.id.txt_del:
                new MessageDialog.Builder(getActivity())
                        .setTitle("确认删除")
                        .setMessage("您确认删除这条常用路线吗？")
                        .setConfirm("确认")
                        .setTextColor(R.id.tv_ui_cancel, getResources().getColor(R.color.gray))
                        .setTextColor(R.id.tv_ui_confirm, getResources().getColor(R.color.common_accent_color))
                        .setCancel("取消")
                        .setListener(new MessageDialog.OnListener() {

                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                // The position comes from the original click, and the item is
                                // looked up only when the driver confirms. The deleted id is taken
                                // from that item.
                                delData(mAdapter.getItem(position).getId());
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {

                            }
                        })
                        .show();
                break;
        }
    }

    @Override
    public boolean isStatusBarDarkFont() {
        // The status bar uses dark text only while the toolbar scrim is shown.
        return peihuo_ctl_bar.isScrimsShown();
    }

    /**
     * {@link XCollapsingToolbarLayout.OnScrimsListener}
     */
    @Override
    public void onScrimsStateChange(XCollapsingToolbarLayout layout, boolean shown) {
        // A shown scrim switches the title to black60 with dark status bar text. A hidden scrim
        // switches it to white with light text.
        if (shown) {
            peihuo_title.setTextColor(ContextCompat.getColor(getAttachActivity(), R.color.black60));
            getStatusBarConfig().statusBarDarkFont(true) .init();
        } else {
            peihuo_title.setTextColor(ContextCompat.getColor(getAttachActivity(), R.color.white));
            getStatusBarConfig().statusBarDarkFont(false).init();
        }
    }
}
