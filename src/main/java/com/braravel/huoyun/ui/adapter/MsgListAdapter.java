/*
 * Shows messages as rows with a title, date and HTML content. The title comes from matching each
 * message's type against the value field of the shared BaseData.xxlx_data list and using that
 * entry's description.
 */
package com.braravel.huoyun.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.braravel.huoyun.R;
import com.braravel.huoyun.app.AppAdapter;
import com.braravel.huoyun.http.response.ResultClassBean;
import com.braravel.huoyun.http.response.ResultListBean;
import com.braravel.huoyun.other.BaseData;

public final class MsgListAdapter extends AppAdapter<ResultClassBean.Result.Content> {

    public MsgListAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private final AppCompatTextView txt_title;
        private final AppCompatTextView txt_date;
        private final AppCompatTextView txt_neirong;

        private ViewHolder() {
            super(R.layout.item_xiaoxi_list);
            txt_title = findViewById(R.id.txt_title);
            txt_date = findViewById(R.id.txt_date);
            txt_neirong = findViewById(R.id.txt_neirong);
        }

        @Override
        public void onBindView(int position) {
            try {
                String type = getItem(position).getType();

                // Every entry is checked without stopping, so if several share the type, the last
                // match's description wins; with no match, the title keeps its previous text.
                for( ResultListBean.Result result:  BaseData.xxlx_data ){
                    if (type.equals(result.getValue())){
                        txt_title.setText(result.getDescription());
                    }
                }
            }catch (Exception ignored){
                txt_title.setText("");
            }

            txt_date.setText(getItem(position).getUpdateTime());
            // Content is parsed as HTML, so tags in it render as styled text instead of appearing
            // literally.
            CharSequence charSequence = Html.fromHtml(getItem(position).getContent());
            txt_neirong.setText(charSequence);
        }
    }
}
