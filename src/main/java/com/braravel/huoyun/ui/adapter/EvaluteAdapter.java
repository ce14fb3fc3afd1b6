/*
 * Binds evaluation records to rows that hold eight star-rating rows split into two groups of four.
 * An adapter-wide flag chooses the group. A flag of 1 fills the transport efficiency,
 * transportation safety, service quality and customer satisfaction ratings and hides the other
 * four rows. Any other value fills the traffic, loading-unloading, settlement and source-goods
 * ratings and hides the first four. Views are looked up once in the holder constructor, and
 * onBindView then sets the weight, order number, creation time and the chosen ratings.
 */
package com.braravel.huoyun.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.braravel.huoyun.R;
import com.braravel.huoyun.app.AppAdapter;
import com.braravel.huoyun.http.response.EvaluteListBean;
import com.braravel.huoyun.http.response.ResultListBean;

import java.util.List;

import per.wsj.library.AndRatingBar;

/**
 * 评级列表数据
 */
public class EvaluteAdapter extends AppAdapter<EvaluteListBean.result.Records> {

    /**
     * Read on every bind, so the value at bind time decides each row's group. Rows already on
     * screen keep their layout until they are bound again. It defaults to 0, which selects the
     * traffic group.
     */
    private String flag = "0";

    public EvaluteAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public EvaluteAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new EvaluteAdapter.ViewHolder();
    }

    /**
     * onBindView sets the unused group's rows to GONE but never back to VISIBLE, so set the flag
     * before data is shown.
     */
    public void setFlag(String status){
        this.flag = status;
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private LinearLayout ll_traffic;
        private LinearLayout ll_loadingUnloading;
        private LinearLayout ll_settlement;
        private LinearLayout ll_sourceGoods;
        private LinearLayout ll_transportEfficiency;
        private LinearLayout ll_transportationSafety;
        private LinearLayout ll_sserviceQuality;
        private LinearLayout ll_customerSatisfaction;

        private AppCompatTextView tv_evalute_realGoodWeight;
        private AppCompatTextView tv_evalute_type;

        private AndRatingBar arb_evalute_traffic;
        private AndRatingBar arb_evalute_loadingUnloading;
        private AndRatingBar arb_evalute_settlement;
        private AndRatingBar arb_evalute_sourceGoods;
        private AndRatingBar arb_evalute_transportEfficiency;
        private AndRatingBar arb_evalute_transportationSafety;
        private AndRatingBar arb_evalute_sserviceQuality;
        private AndRatingBar arb_evalute_customerSatisfaction;

        private AppCompatTextView tv_evalute_orderNo;
        private AppCompatTextView tv_evalute_createTime;

        private ViewHolder() {
            // The lookups come after super(...), because the views come from the layout id given
            // to it.
            super(R.layout.item_evalute_list);
            ll_traffic = findViewById(R.id.ll_traffic);
            ll_loadingUnloading = findViewById(R.id.ll_loadingUnloading);
            ll_settlement = findViewById(R.id.ll_settlement);
            ll_sourceGoods = findViewById(R.id.ll_sourceGoods);
            ll_transportEfficiency = findViewById(R.id.ll_transportEfficiency);
            ll_transportationSafety = findViewById(R.id.ll_transportationSafety);
            ll_sserviceQuality = findViewById(R.id.ll_sserviceQuality);
            ll_customerSatisfaction = findViewById(R.id.ll_customerSatisfaction);

            tv_evalute_realGoodWeight = findViewById(R.id.tv_evalute_realGoodWeight);
            tv_evalute_type = findViewById(R.id.tv_evalute_type);

            arb_evalute_traffic = findViewById(R.id.arb_evalute_traffic);
            arb_evalute_loadingUnloading = findViewById(R.id.arb_evalute_loadingUnloading);
            arb_evalute_settlement = findViewById(R.id.arb_evalute_settlement);
            arb_evalute_sourceGoods = findViewById(R.id.arb_evalute_sourceGoods);

            tv_evalute_orderNo = findViewById(R.id.tv_evalute_orderNo);
            tv_evalute_createTime = findViewById(R.id.tv_evalute_createTime);

            arb_evalute_transportEfficiency = findViewById(R.id.arb_evalute_transportEfficiency);
            arb_evalute_transportationSafety = findViewById(R.id.arb_evalute_transportationSafety);
            arb_evalute_sserviceQuality = findViewById(R.id.arb_evalute_sserviceQuality);
            arb_evalute_customerSatisfaction = findViewById(R.id.arb_evalute_customerSatisfaction);
        }

        @Override
        public void onBindView(int position) {
            // A single try covers the bind, so a null record or a throwing getter stops the bind
            // and leaves later views holding what they showed before.
            try {
                EvaluteListBean.result.Records data = getItem(position);

                // The weight is appended in its own string form followed by the unit; for example,
                // 25 gives 25吨.
                tv_evalute_realGoodWeight.setText(data.getRealGoodWeight() + "吨");
                tv_evalute_orderNo.setText("运单:" + data.getOrderNo());
                tv_evalute_createTime.setText(data.getCreateTime());

                // flag is compared as a string, so only exactly 1 picks this group. The record
                // values go to setRating as they come, with no range check here.
                if (flag.equals("1")){
                    arb_evalute_transportEfficiency.setRating(data.getTransportEfficiency());
                    arb_evalute_transportationSafety.setRating(data.getTransportationSafety());
                    arb_evalute_sserviceQuality.setRating(data.getServiceQuality());
                    arb_evalute_customerSatisfaction.setRating(data.getCustomerSatisfaction());

                    ll_traffic.setVisibility(View.GONE);
                    ll_loadingUnloading.setVisibility(View.GONE);
                    ll_settlement.setVisibility(View.GONE);
                    ll_sourceGoods.setVisibility(View.GONE);
                }else {
                    // In this branch only the four views of this group receive ratings; the other
                    // four rating bars keep whatever they held.
                    arb_evalute_traffic.setRating(data.getTraffic());
                    arb_evalute_loadingUnloading.setRating(data.getLoadingUnloading());
                    arb_evalute_settlement.setRating(data.getSettlement());
                    arb_evalute_sourceGoods.setRating(data.getSourceGoods());

                    ll_transportEfficiency.setVisibility(View.GONE);
                    ll_transportationSafety.setVisibility(View.GONE);
                    ll_sserviceQuality.setVisibility(View.GONE);
                    ll_customerSatisfaction.setVisibility(View.GONE);
                }
            } catch (Exception ignored) {
            }
        }

        /**
         * Returns the description of the first entry whose value equals cx. It returns an empty
         * string if none matches or the list is empty, and an entry with a null value throws.
         */
        private String getcccx(String cx,List<ResultListBean.Result> list){
            for(int i=0;i<list.size();i++){

                ResultListBean.Result result = list.get(i);
                if (result.getValue().equals(cx)){
                    return result.getDescription();
                }
            }
            return "";
        }
    }
}
