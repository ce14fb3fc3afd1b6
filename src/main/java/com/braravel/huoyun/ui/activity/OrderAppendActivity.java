/*
 * Lets the user write follow-up text, attach up to three images and post both to one of two
 * request APIs. initView wires up a horizontal image strip and the add-image and submit buttons.
 * onClick either opens the image picker or calls append. A picker result replaces both the adapter
 * data and the path list. append checks the text and reads the "id" and "type" extras from the
 * launching Intent. It then turns the stored paths into File objects and posts them. A server code
 * of 200 shows success on the button and closes the screen.
 */
package com.braravel.huoyun.ui.activity;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.layout.WrapRecyclerView;
import com.hjq.widget.view.ClearEditText;
import com.hjq.widget.view.SubmitButton;
import com.braravel.huoyun.R;
import com.braravel.huoyun.app.AppActivity;
import com.braravel.huoyun.app.AppApplication;
import com.braravel.huoyun.http.request.MsgComplaintRecordApi;
import com.braravel.huoyun.http.request.OrderDetailsRecordApi;
import com.braravel.huoyun.http.response.OnTokenInvalid;
import com.braravel.huoyun.http.response.ResultClassBean;
import com.braravel.huoyun.ui.adapter.ZXTSAddImgListAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 追问
 */
public class OrderAppendActivity extends AppActivity implements BaseAdapter.OnChildClickListener {

    private ClearEditText append_content;
    private WrapRecyclerView append_img_list;
    private AppCompatImageView append_add_img;
    private SubmitButton append_btn_commit;

    private ZXTSAddImgListAdapter mAdapter;
    /**
     * Image paths from the most recent pick. append turns them into File objects for upload.
     */
    private List<String> file = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.orderappend_activity;
    }

    @Override
    protected void initView() {
        append_content = findViewById(R.id.append_content);
        append_img_list = findViewById(R.id.append_img_list);
        append_add_img = findViewById(R.id.append_add_img);
        append_btn_commit = findViewById(R.id.append_btn_commit);

        // Horizontal orientation puts the selected thumbnails in a single row beside the add
        // button.
        RecyclerView.LayoutManager layoutManager = new androidx.recyclerview.widget.LinearLayoutManager(this);
        ((LinearLayoutManager) layoutManager).setOrientation(androidx.recyclerview.widget.LinearLayoutManager.HORIZONTAL);
        append_img_list.setLayoutManager(layoutManager);
        mAdapter = new ZXTSAddImgListAdapter(this);
        // Taps on a thumbnail's child view with id close are routed to onChildClick.
        mAdapter.setOnChildClickListener(R.id.close, this);
        append_img_list.setAdapter(mAdapter);

        setOnClickListener(append_add_img,append_btn_commit);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        if (v == append_add_img){
            // The picker is capped at 3 images, the same count at which setAddBtn hides the add
            // button.
            ImageSelectActivity.start(this, 3, imageList -> {
                mAdapter.setData(imageList);
                // The new pick becomes the upload list, so each pick replaces the earlier images
                // rather than adding to them.
                file = imageList;
                setAddBtn();
            });
        } else if (v == append_btn_commit){
            append();
        }
    }

    private void append(){
        String describes = append_content.getText().toString().trim();
        // Because the text is trimmed first, input made only of spaces counts as empty. In that
        // case the button flashes an error and nothing is sent.
        if (describes == null || describes.isEmpty() || describes.equals("")){
            toast("请输入追问内容");
            showError();
            return;
        }
        try {
            // When the extra is absent, the id defaults to 0.
            Long id = getIntent().getLongExtra("id",0L);
            String type = getIntent().getStringExtra("type");
            List<File> files = new ArrayList<>();
            try {
                if (file.size()>0){
                    for (int i=0;i<file.size();i++){
                        File newFile = new File(file.get(i));
                        files.add(newFile);
                    }
                }
            }catch (Exception e){
            }
            // Only the exact string "zixun" selects OrderDetailsRecordApi. Any other type value
            // posts the same text, files and id through MsgComplaintRecordApi.
            if (type.equals("zixun")){
                // A null or empty token is sent as the literal string "null".
                EasyHttp.post(this)
                        .api(new OrderDetailsRecordApi()
                                .setAccessToken(AppApplication.token != null && !AppApplication.token.equals("") ? AppApplication.token : "null")
                                .setdescribes(describes)
                                .setfile(files)
                                .setMsgConsultingId(id))
                        .request(new HttpCallback<ResultClassBean>(this){
                            @Override
                            public void onSucceed(ResultClassBean data) {
                                //判断令牌是否失效
                                if (OnTokenInvalid.doIt(OrderAppendActivity.this, data)){
                                    return;
                                }
                                // Only code 200 counts as success. Any other code shows the server
                                // message, or nothing if the message is null.
                                if (data.getCode() == 200){
                                    append_btn_commit.showSucceed();
                                    finish();
                                } else {
                                    //抛提醒
                                    if (data.getMessage() != null)
                                        toast(data.getMessage());
                                }
                            }
                        });
            } else {
                EasyHttp.post(this)
                        .api(new MsgComplaintRecordApi()
                                .setAccessToken(AppApplication.token != null && !AppApplication.token.equals("") ? AppApplication.token : "null")
                                .setdescribes(describes)
                                .setfile(files)
                                .setMsgConsultingId(id))
                        .request(new HttpCallback<ResultClassBean>(this){
                            @Override
                            public void onSucceed(ResultClassBean data) {
                                //判断令牌是否失效
                                if (OnTokenInvalid.doIt(OrderAppendActivity.this, data)){
                                    return;
                                }
                                // Uses the same result handling as the "zixun" branch.
                                if (data.getCode() == 200){
                                    append_btn_commit.showSucceed();
                                    finish();
                                } else {
                                    //抛提醒
                                    if (data.getMessage() != null)
                                        toast(data.getMessage());
                                }
                            }
                        });
            }

        } catch (Exception e){
        }
    }

    /**
     * 显示错误提示
     */
    private void showError(){
        // The error state lasts 1000 ms, and then reset returns the button to normal so it can be
        // pressed again.
        append_btn_commit.showError();
        postDelayed(() -> {
            append_btn_commit.reset();
        }, 1000);
    }

    @Override
    public void onChildClick(RecyclerView recyclerView, View childView, int position) {

    }

    private void setAddBtn() {
        // Compares the adapter's count to the picker's limit of 3. At 3 the add button is hidden,
        // and below 3 it stays visible.
        if (mAdapter.getCount() == 3) {
            append_add_img.setVisibility(View.GONE);
        } else {
            append_add_img.setVisibility(View.VISIBLE);
        }
    }
}
