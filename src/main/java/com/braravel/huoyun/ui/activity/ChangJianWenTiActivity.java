package com.braravel.huoyun.ui.activity;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.layout.WrapRecyclerView;
import com.braravel.huoyun.R;
import com.braravel.huoyun.aop.SingleClick;
import com.braravel.huoyun.app.AppActivity;
import com.braravel.huoyun.app.AppApplication;
import com.braravel.huoyun.http.request.GetMsgCustCategoryList;
import com.braravel.huoyun.http.request.MsgCustMessIdContent;
import com.braravel.huoyun.http.response.MsgCustCategoryListBean;
import com.braravel.huoyun.http.response.OnTokenInvalid;
import com.braravel.huoyun.ui.adapter.MsgCustCategoryListAdapter;

/**
 * 咨询投诉--常见问题：问题分类，点击分类查看内容；仍未解决可发起咨询 / 投诉
 * 返回码：咨询提交成功 666，投诉提交成功 RESULT_OK（列表页据此刷新对应的列表）
 */
public final class ChangJianWenTiActivity extends AppActivity implements BaseAdapter.OnChildClickListener {
    private WrapRecyclerView cjwt_category_list;
    private WrapRecyclerView cjwt_content_list;
    private AppCompatTextView cjwt_content_title;
    private AppCompatButton cjwt_zx;
    private AppCompatButton cjwt_ts;

    private MsgCustCategoryListAdapter categoryAdapter;
    private MsgCustCategoryListAdapter contentAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.changjianwenti_activity;
    }

    @Override
    protected void initView() {
        setTitle("常见问题");
        cjwt_category_list = findViewById(R.id.cjwt_category_list);
        cjwt_content_list = findViewById(R.id.cjwt_content_list);
        cjwt_content_title = findViewById(R.id.cjwt_content_title);
        cjwt_zx = findViewById(R.id.cjwt_zx);
        cjwt_ts = findViewById(R.id.cjwt_ts);

        // Both lists use one adapter class because both endpoints return MsgCustCategoryListBean.
        // Only the category list registers a child-click listener, so tapping a content row does
        // nothing here.
        categoryAdapter = new MsgCustCategoryListAdapter(this, "category");
        categoryAdapter.setOnChildClickListener(R.id.item_guize_list, this);
        cjwt_category_list.setAdapter(categoryAdapter);

        contentAdapter = new MsgCustCategoryListAdapter(this, "content");
        cjwt_content_list.setAdapter(contentAdapter);

        setOnClickListener(cjwt_zx, cjwt_ts);
    }

    @Override
    protected void initData() {
        // When the token is null or empty, the literal string "null" is sent as accessToken
        // instead of leaving the field out.
        load(new GetMsgCustCategoryList()
                .setAccessToken(AppApplication.token != null && !AppApplication.token.equals("") ? AppApplication.token : "null"), categoryAdapter);
    }

    /**
     * 点击分类：查看该分类下的内容
     */
    @Override
    public void onChildClick(RecyclerView recyclerView, View childView, int position) {
        // The position always refers to the category list, because only categoryAdapter has this
        // listener.
        MsgCustCategoryListBean.Result.Content category = categoryAdapter.getItem(position);
        cjwt_content_title.setText(category.getCategoryMess());
        // Only page 1 of size 100 is requested, so a category shows at most its first 100
        // messages.
        load(new MsgCustMessIdContent()
                .setAccessToken(AppApplication.token != null && !AppApplication.token.equals("") ? AppApplication.token : "null")
                .setmsgCustCategoryId(category.getId())
                .setpageNumber(1)
                .setpageSize(100), contentAdapter);
    }

    /**
     * 分类和内容的接口返回同一种数据，放进对应的列表
     */
    private void load(IRequestApi api, MsgCustCategoryListAdapter adapter) {
        EasyHttp.get(this)
                .api(api)
                .request(new HttpCallback<MsgCustCategoryListBean>(this) {
                    @Override
                    public void onSucceed(MsgCustCategoryListBean data) {
                        // The token-invalid check runs first. When it handles the response, the
                        // list is left unchanged and no toast is shown.
                        if (OnTokenInvalid.doIt(ChangJianWenTiActivity.this, data)) {
                            return;
                        }
                        if (data.getCode() == 200) {
                            // A 200 response with no result passes null to the adapter.
                            adapter.setData(data.getResult() != null ? data.getResult().getContent() : null);
                        } else if (data.getMessage() != null) {
                            toast(data.getMessage());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // Only a failure whose text contains "CancelException" gets this extra
                        // toast. Every other failure is left to super.onFail.
                        if (e.toString().contains("CancelException")) {
                            toast("服务器连接异常");
                        }
                    }
                });
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == cjwt_zx || view == cjwt_ts) {
            // 0 means consultation and 1 means complaint. The value is passed to the form as the
            // "type" extra.
            int type = view == cjwt_zx ? 0 : 1;
            Intent intent = new Intent(this, ZiXunTouSuNewActivity.class);
            intent.putExtra("type", type);
            startActivityForResult(intent, (resultCode, data) -> {
                // Only 666 from the form counts as a submission. It is translated into 666 for a
                // consultation or RESULT_OK for a complaint before this page closes. Any other
                // result leaves this page open.
                if (resultCode == 666) {
                    // 提交成功：告诉列表页刷新咨询（666）还是投诉
                    setResult(type == 0 ? 666 : RESULT_OK);
                    finish();
                }
            });
        }
    }
}
