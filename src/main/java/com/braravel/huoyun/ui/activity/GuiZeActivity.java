/*
 * Loads a list of rule entries from GuiZeApi in initData and opens the tapped entry in
 * BrowserActivity. initView creates the adapter before the request is made. The callback appends
 * the results to guiZeData and hands that same list to the adapter. onChildClick indexes guiZeData
 * by adapter position, so a row position maps directly to its entry.
 */
package com.braravel.huoyun.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseAdapter;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.layout.WrapRecyclerView;
import com.braravel.huoyun.R;
import com.braravel.huoyun.app.AppActivity;
import com.braravel.huoyun.app.AppApplication;
import com.braravel.huoyun.http.request.GuiZeApi;
import com.braravel.huoyun.http.response.GuiZeBean;
import com.braravel.huoyun.http.response.OnTokenInvalid;
import com.braravel.huoyun.ui.adapter.GuiZeListAdapter;

import java.util.ArrayList;
import java.util.List;

public class GuiZeActivity extends AppActivity implements BaseAdapter.OnChildClickListener {
    private WrapRecyclerView mRecyclerView;
    private GuiZeListAdapter mAdapter;
    private List<GuiZeBean.GuiZe> guiZeData = new ArrayList<>();
    private int allCount = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.guize_activity;
    }

    @Override
    protected void initView() {
        mRecyclerView = findViewById(R.id.rv_guize);
        mAdapter = new GuiZeListAdapter(this);
        // Click events come only from the child view with id item_guize_list in each row.
        mAdapter.setOnChildClickListener(R.id.item_guize_list,this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        try {
            // The token falls back to the literal string "null" when it is null or empty, as in
            // the other requests.
            EasyHttp.post(this)
                    .api(new GuiZeApi()
                            .setAccessToken(AppApplication.token!=null&&!AppApplication.token.equals("")? AppApplication.token:"null"))
                    .request(new HttpCallback<GuiZeBean>(this) {
                        @Override
                        public void onSucceed(GuiZeBean data) {
                            if(OnTokenInvalid.doIt(GuiZeActivity.this,data)){
                                return;
                            }
                            if (data.getCode() == 200) {
                                try{
                                    // Results are appended to guiZeData, and the whole list is
                                    // then passed to the adapter so the rows and the click lookup
                                    // share one source.
                                    guiZeData.addAll(data.getResult());
                                    mAdapter.setData(guiZeData);
                                }catch (Exception err){

                                }
                            }
                            else if(data.getMessage()!=null)
                                toast(data.getMessage());
                        }

                    });
        }catch (Exception err){

        }
    }

    @Override
    public void onChildClick(RecyclerView recyclerView, View childView, int position) {
        String url = guiZeData.get(position).getRulesPath();
        // The first character of the rules path is dropped before it is joined to the configured
        // server host. For example, host H and path "/a.html" open H + "a.html". The entry title
        // becomes the browser title.
        BrowserActivity.start(this,EasyConfig.getInstance().getServer().getHost()+url.substring(1,url.length()),guiZeData.get(position).getTitle());
    }
}
