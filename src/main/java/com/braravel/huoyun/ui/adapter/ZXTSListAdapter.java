/*
 * Binds rows of content records. Each holder looks up five text views in item_zixuntousu_list
 * once, and onBindView fills the date view with the item's create time and the content view with
 * getCustMess().
 */
package com.braravel.huoyun.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.braravel.huoyun.R;
import com.braravel.huoyun.app.AppAdapter;
import com.braravel.huoyun.http.response.ResultClassBean;

public final class ZXTSListAdapter extends AppAdapter<ResultClassBean.Result.Content> {

    public ZXTSListAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private AppCompatTextView fenlei;
        private AppCompatTextView txt_date;
        private AppCompatTextView txt_neirong;
        private AppCompatTextView bianhao;
        private AppCompatTextView state;

        private ViewHolder() {
            super(R.layout.item_zixuntousu_list);
            fenlei = findViewById(R.id.fenlei);
            txt_date = findViewById(R.id.txt_date);
            txt_neirong = findViewById(R.id.txt_neirong);
            bianhao = findViewById(R.id.bianhao);
            state = findViewById(R.id.state);
        }

        @Override
        public void onBindView(int position) {
            // The create time is set exactly as returned, with no parsing or reformatting, unlike
            // the re-formatted date in ZhaoHuoJiLuListAdapter.
            txt_date.setText(getItem(position).getCreateTime());
            txt_neirong.setText(getItem(position).getCustMess());
        }
    }
}
