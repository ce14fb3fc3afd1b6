/*
 * Binds a list of company records to rows of the item_wdkh_list layout, showing each record's
 * company name, avatar, trade count with positive-rating percentage, and street. Each row reads
 * everything from the record's appointed-company object; when that object is null, the row is
 * reset to blanks and the default user image.
 */
package com.braravel.huoyun.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.hjq.widget.tools.UIUtils;
import com.braravel.huoyun.R;
import com.braravel.huoyun.app.AppAdapter;
import com.braravel.huoyun.http.glide.GlideApp;
import com.braravel.huoyun.http.response.ResultClassBean;

public final class WoDeKeHuListAdapter extends AppAdapter<ResultClassBean.Result.Records> {

    public WoDeKeHuListAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {


        /**
         * Field initializers run after the superclass constructor has set up the row layout, so
         * these lookups find its views.
         */
        private AppCompatTextView txt_gsmc = findViewById(R.id.txt_gsmc);
        private AppCompatImageView img_photo = findViewById(R.id.img_photo);
        private AppCompatTextView txt_jyhhpl = findViewById(R.id.txt_jyhhpl);
        private AppCompatTextView txt_weizhidizhi = findViewById(R.id.txt_weizhidizhi);

        private ViewHolder() {
            super(R.layout.item_wdkh_list);
        }


        @SuppressLint("SetTextI18n")
        @Override
        public void onBindView(int position) {
            if (getItem(position).getAppointCompanyInfoVo() != null) {
                txt_gsmc.setText(getItem(position).getAppointCompanyInfoVo().getCompanyName());
                GlideApp.with(getContext()).load(getItem(position).getAppointCompanyInfoVo().getAvatar()).placeholder(R.mipmap.user).error(R.mipmap.user).into(img_photo);
                // A record with order count 12 and rate 98 shows "交易12 好评率98%"; the rate is
                // printed as given, with "%" appended.
                txt_jyhhpl.setText("交易" + getItem(position).getAppointCompanyInfoVo().getOrdernum() + " 好评率" + getItem(position).getAppointCompanyInfoVo().getGoodRate() + "%");
                txt_weizhidizhi.setText(getItem(position).getAppointCompanyInfoVo().getStreet());
                UIUtils.setTextViewDrawable(getContext(), txt_weizhidizhi, R.mipmap.common_dingwei, 12, 12, true, false, false, false);
            } else {
                txt_gsmc.setText("");
                // Cancelling any pending load first keeps an earlier request from replacing the
                // default image afterwards.
                GlideApp.with(getContext()).clear(img_photo);
                img_photo.setImageResource(R.mipmap.user);
                txt_jyhhpl.setText("");
                txt_weizhidizhi.setText("");
            }

        }
    }
}
