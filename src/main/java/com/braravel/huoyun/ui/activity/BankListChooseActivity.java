/*
 * Loads the user's bank accounts from the server into a list, returns the tapped account to the
 * calling screen, and offers an add card when there are none. initData calls getData, whose
 * callback fills BankListAdapter and then calls setNoData to switch between the list and the add
 * card. Tapping a row returns that item with result code 666 and closes the screen. The add card
 * opens AddBankActivity and reloads the list when it comes back with code 666.
 */
package com.braravel.huoyun.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.layout.WrapRecyclerView;
import com.braravel.huoyun.R;
import com.braravel.huoyun.aop.SingleClick;
import com.braravel.huoyun.app.AppActivity;
import com.braravel.huoyun.app.AppApplication;
import com.braravel.huoyun.http.request.GetBankListApi;
import com.braravel.huoyun.http.response.OnTokenInvalid;
import com.braravel.huoyun.http.response.ResultClassBean;
import com.braravel.huoyun.ui.adapter.BankListAdapter;

public final class BankListChooseActivity extends AppActivity implements BaseAdapter.OnItemClickListener {    

    
    private WrapRecyclerView mRecyclerView;
    private BankListAdapter mAdapter;
    private CardView bank_list_add;
    @Override
    protected int getLayoutId() {
        return R.layout.bank_list_activity;
    }

    @Override
    protected void initView() {
        // The add card doubles as the empty-state view, so it is only reachable while the adapter
        // holds no items.
        bank_list_add=findViewById(R.id.bank_list_add);
        mRecyclerView = findViewById(R.id.rv_status_list);
        mAdapter = new BankListAdapter(this);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        setOnClickListener(bank_list_add);
    }

    @Override
    protected void initData() {
        getData();
    }
    @SuppressLint("CheckResult")
    private void getData(){
            String token;
            // A null or empty token is sent as the literal text "null" rather than left out.
            if (AppApplication.token==null||AppApplication.token.equals("")){
                token="null";
            }else {
                token= AppApplication.token;
            }
            EasyHttp.post(this)
                    .api(new GetBankListApi().setAccessToken(token))
                    .request(new HttpCallback<ResultClassBean>(this) {
                        @Override
                        public void onSucceed(ResultClassBean data) {
                            // When doIt returns true the response is dropped and the list is left
                            // as it was.
                            if (OnTokenInvalid.doIt(BankListChooseActivity.this, data)) {
                                return;
                            }
                            // With no result, setNoData still runs on the current adapter
                            // contents, so a first load with nothing to show hides the list and
                            // shows the add card.
                            if (data == null || data.getResult() == null) {
                                setNoData();
                                return;
                            }
                            mAdapter.setData(data.getResult().getRecords());
                            setNoData();
                        }
                    });
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // Code 666 plus the item under "data" is what callers read; the same code is expected from
        // AddBankActivity.
        setResult(666, new Intent().putExtra("data", mAdapter.getItem(position)));
        finish();
}

    /**
     * {@link View.OnClickListener}
     */
    @SingleClick
    @Override
    public void onClick(View view) {
        if (view==bank_list_add){
            this.startActivityForResult(AddBankActivity.class, (resultCode, data) -> {
                // Any other code, such as backing out, keeps the current list without a new
                // request.
                if (resultCode==666){
                    getData();
                }
            });
        }
    }


    private void setNoData() {
        // For example zero records gives a hidden list and a visible add card, while one or more
        // records do the reverse.
        if (mAdapter.getCount() == 0){
            mRecyclerView.setVisibility(View.GONE);
            bank_list_add.setVisibility(View.VISIBLE);
        }else {
            mRecyclerView.setVisibility(View.VISIBLE);
            bank_list_add.setVisibility(View.GONE);
        }
    }
}
