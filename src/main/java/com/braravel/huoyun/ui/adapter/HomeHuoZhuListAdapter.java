/*
 * Binds each ResultClassBean.Result.Records item into one row of the
 * item_home_fragment_huozhu_list layout. onCreateViewHolder creates a ViewHolder whose constructor
 * inflates that layout and caches its text views. onBindView then reads the record at the given
 * position and fills in the route, the reformatted creation time, price, weight, vehicle, goods, a
 * status line and two action labels chosen by the status code. The two date formats are adapter
 * fields shared by every holder. Vehicle codes become readable text through lookups in BaseData
 * lists.
 */
package com.braravel.huoyun.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.braravel.huoyun.R;
import com.braravel.huoyun.app.AppAdapter;
import com.braravel.huoyun.http.response.ResultClassBean;
import com.braravel.huoyun.http.response.ResultListBean;
import com.braravel.huoyun.other.BaseData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public final class HomeHuoZhuListAdapter extends AppAdapter<ResultClassBean.Result.Records> {

    public HomeHuoZhuListAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    /**
     * Output format: a stored "year-month-day hours:minutes:seconds" time is shown with the year
     * and seconds dropped.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");    //显示的时间格式
    /**
     * Input format: createTime must match this pattern exactly, or parse throws ParseException.
     */
    private SimpleDateFormat sdfP = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  //获取时间格式


    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private final AppCompatTextView txtCfd;
        private final AppCompatTextView txtMdd;
        private final AppCompatTextView txtDate;
        private final AppCompatTextView txtMoney;
        private final AppCompatTextView txtWeight;
        private final AppCompatTextView txtChexing;
        private final AppCompatTextView txtGoods;
        private final AppCompatTextView txtState;
        private final AppCompatTextView txtCaozuo1;
        private final AppCompatTextView txtCaozuo2;
        private ViewHolder() {
            // super inflates the item layout first, so the findViewById calls below can find their
            // views.
            super(R.layout.item_home_fragment_huozhu_list);
            txtCfd=findViewById(R.id.txt_cfd);
            txtMdd=findViewById(R.id.txt_mdd);
            txtDate=findViewById(R.id.txt_date);
            txtMoney=findViewById(R.id.txt_money);
            txtWeight=findViewById(R.id.txt_weight);
            txtChexing=findViewById(R.id.txt_chexing);
            txtGoods=findViewById(R.id.txt_goods);
            txtState=findViewById(R.id.txt_state);
            txtCaozuo1=findViewById(R.id.txt_caozuo1);
            txtCaozuo2=findViewById(R.id.txt_caozuo2);
        }

        @SuppressLint({"NotifyDataSetChanged", "SetTextI18n"})
        @Override
        public void onBindView(int position) {
            txtCfd.setText(getItem(position).getBeginCityName());
            txtMdd.setText(getItem(position).getEndCityName());
            // If createTime does not match sdfP, the exception is swallowed and txtDate keeps
            // whatever text it already had.
            try {
                Date d = sdfP.parse(getItem(position).getCreateTime());
                txtDate.setText(sdf.format(d));
            }catch (ParseException e){}

            txtMoney.setText(getItem(position).getFreightUnitPrice()+"元/吨");
            txtWeight.setText(getItem(position).getTotalGoodWeight()+"吨");
            // Both codes go through getcccx, and an unmatched code gives an empty string. So a
            // known length with an unknown type shows as "length/".
            txtChexing.setText(getcccx(getItem(position).getVehicleLength(),BaseData.chechang_data)+"/"+
                    getcccx(getItem(position).getVehicleType(),BaseData.chexing_data));
            txtGoods.setText(getItem(position).getGoodSubType());

            // Status 0 is in progress, 1 is closed and 2 is finished, and each sets its own two
            // action labels and colour. For any other code, strState stays empty and the labels
            // and colour are left as they were. Status 0 with 3 taken orders shows "进行中 · 已接 3 单".
            String strState="";
            if(getItem(position).getStatus()==0){
                strState="进行中";
                txtCaozuo1.setText("完结");
                txtCaozuo2.setText("关闭接单");
                txtState.setTextColor(getResources().getColor(R.color.common_accent_color));
            }else if(getItem(position).getStatus()==1){
                strState="已关闭";
                txtCaozuo1.setText("完结");
                txtCaozuo2.setText("开启接单");
                txtState.setTextColor(getResources().getColor(R.color.gray));
            }else if(getItem(position).getStatus()==2){
                strState="已完结";
                txtCaozuo1.setText("删除");
                txtCaozuo2.setText("再来一单");
                txtState.setTextColor(getResources().getColor(R.color.gray));
            }
            txtState.setText(strState+" · 已接 "+ getItem(position).getRelationship() +" 单");
        }

        /**
         * Linear scan that returns the description of the first entry whose value equals vt. It
         * returns "" when nothing matches, including when vt is null.
         */
        private String getcccx(String vt,List<ResultListBean.Result> lr){
            for(int i=0;i<lr.size();i++){
                ResultListBean.Result r=lr.get(i);
                if(r.getValue().equals(vt)){
                    return r.getDescription();
                }
            }
            return "";
        }

    }
}
