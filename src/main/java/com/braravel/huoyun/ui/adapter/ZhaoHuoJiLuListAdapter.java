/*
 * Binds search-record rows showing origin and destination as city-area pairs, a re-formatted
 * creation time, unit price, weight, vehicle length and type, and goods subtype. Each row also
 * shows the appointed company's avatar, trade count, good rate and name. Every value is read from
 * the item's search object, and the company values from its nested company info. The two date
 * formats belong to the adapter, so all holders share them, and getcccx maps length and type codes
 * to descriptions through the BaseData tables.
 */
package com.braravel.huoyun.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.braravel.huoyun.R;
import com.braravel.huoyun.app.AppAdapter;
import com.braravel.huoyun.http.glide.GlideApp;
import com.braravel.huoyun.http.response.ResultClassBean;
import com.braravel.huoyun.http.response.ResultListBean;
import com.braravel.huoyun.other.BaseData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public final class ZhaoHuoJiLuListAdapter extends AppAdapter<ResultClassBean.Result.Content> {
    /**
     * The output pattern keeps month-day and hour:minute, dropping the year and seconds that the
     * input pattern below expects.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
    private SimpleDateFormat sdfP =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public ZhaoHuoJiLuListAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private AppCompatTextView txt_cfd;
        private AppCompatTextView txt_mdd;
        private AppCompatTextView txt_date;
        private AppCompatTextView txt_danjia;
        private AppCompatTextView txt_weight;
        private AppCompatTextView txt_cccx;
        private AppCompatTextView txt_goods;
        private AppCompatImageView img_photo;
        private AppCompatTextView txt_jyhp;
        private AppCompatTextView txt_gsmc;
        private AppCompatImageView img_call;

        private ViewHolder() {
            super(R.layout.item_home_fragment_siji_list);
            txt_cfd = findViewById(R.id.txt_cfd);
            txt_mdd = findViewById(R.id.txt_mdd);
            txt_date = findViewById(R.id.txt_date);
            txt_danjia = findViewById(R.id.txt_danjia);
            txt_weight = findViewById(R.id.txt_weight);
            txt_cccx = findViewById(R.id.txt_cccx);
            txt_goods = findViewById(R.id.txt_goods);
            img_photo = findViewById(R.id.img_photo);
            txt_jyhp = findViewById(R.id.txt_jyhp);
            txt_gsmc = findViewById(R.id.txt_gsmc);
            img_call = findViewById(R.id.img_call);
        }

        @Override
        public void onBindView(int position) {
            txt_cfd.setText(getItem(position).getSearchObject().getBeginCityName()+"-"+getItem(position).getSearchObject().getBeginAreaName());
            txt_mdd.setText(getItem(position).getSearchObject().getEndCityName()+"-"+getItem(position).getSearchObject().getEndAreaName());
            try {
                // Parses the full timestamp with sdfP, then formats the result with sdf. Text that
                // does not start in the yyyy-MM-dd HH:mm:ss layout raises ParseException, which is
                // caught here.
                txt_date.setText(sdf.format(sdfP.parse(getItem(position).getSearchObject().getCreateTime())));
            } catch (ParseException e) {

            }
            // Appends a yuan-per-ton suffix to the price, and the next line appends a ton suffix
            // to the weight, whatever the getters return.
            txt_danjia.setText(getItem(position).getSearchObject().getGoodsUnitPrice()+"元/吨");
            txt_weight.setText(getItem(position).getSearchObject().getGoodWeight()+"吨");
            // Length and type are passed straight in as codes. An unmatched code yields an empty
            // side, so the cell can read "/" plus one description.
            txt_cccx.setText(getcccx(getItem(position).getSearchObject().getVehicleLength(),BaseData.chechang_data)+"/"+ getcccx(getItem(position).getSearchObject().getVehicleType(),BaseData.chexing_data));
            txt_goods.setText(getItem(position).getSearchObject().getGoodSubType());
            // Glide shows the user icon while the avatar loads and also if the load fails.
            GlideApp.with(getContext()).load(getItem(position).getSearchObject().getAppointCompanyInfoVo().getAvatar()).placeholder(R.mipmap.user).error(R.mipmap.user).into(img_photo);
            // Combines the trade count and the good rate into one label ending in a percent sign.
            txt_jyhp.setText("交易"+getItem(position).getSearchObject().getAppointCompanyInfoVo().getOrdernum()+" 好评率"+getItem(position).getSearchObject().getAppointCompanyInfoVo().getGoodRate()+"%");
            txt_gsmc.setText(getItem(position).getSearchObject().getAppointCompanyInfoVo().getCompanyName());
        }

        /**
         * Returns the description of the first entry in lr, scanning in list order, whose value
         * equals vt. It returns an empty string when nothing matches.
         */
        private String getcccx(String vt, List<ResultListBean.Result> lr){
            for(int i=0;i<lr.size();i++){
                ResultListBean.Result r = lr.get(i);
                if(r.getValue().equals(vt)){
                    return r.getDescription();
                }
            }
            return "";
        }
    }
}
