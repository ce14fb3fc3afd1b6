// Stand-in for AMap's SDK (高德搜索 com.amap.api.services): the real one asks AMap's servers, which are not
// reachable here. Written from this app's callers.
// Input tips answer from what the user typed: one tip named after the keyword, in the query's city (or the stand-in
// city when none is given), placed at the stand-in location (AMapLocationClient.standInFix()). Delivered on the main
// thread with CODE_AMAP_SUCCESS; an empty keyword gets no tips.
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * desc : 输入提示
 */
public class Inputtips {

    public interface InputtipsListener {

        void onGetInputtips(List<Tip> tipList, int rCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        List<Tip> tips = new ArrayList<>();
        String keyword = query.getKeyword() == null ? "" : query.getKeyword().trim();
        if (!keyword.isEmpty()) {
            AMapLocation here = AMapLocationClient.standInFix();
            String city = TextUtils.isEmpty(query.getCity()) ? here.getCity() : query.getCity();
            String district = city.equals(here.getCity()) ? here.getDistrict() : "";
            tips.add(new Tip(keyword, city + district + keyword,
                    new LatLonPoint(here.getLatitude(), here.getLongitude())));
        }
        handler.post(() -> {
            if (listener != null) {
                listener.onGetInputtips(tips, AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }
}
