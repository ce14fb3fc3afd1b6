/*
 * Builds a bottom-sheet picker of three ListViews for province, city and district. They are fed by
 * a tree of Region objects parsed once from assets/area.json and cached statically for all
 * dialogs. Picking in one column fills the next and clears the ones after it. The final pick, or
 * an unlimited pick in filter mode, dismisses the dialog and reports names and full codes to
 * OnListener. mProvince and mCity hold the current path; setProvince and then setCity can
 * preselect it by name.
 */
package com.braravel.huoyun.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.braravel.huoyun.R;
import com.hjq.base.BaseDialog;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

/**
 *    desc   : 省市区选择对话框（底部弹出，省、市、区三列逐级选择）
 *             数据：assets/area.json，GB/T 2260 行政区划代码，格式 [["11北京市",[["01市辖区",["01东城区",...]]]]]，
 *             每项以本级两位代码开头，完整代码 = 上级代码 + 本级代码，不足 6 位补 0
 *             筛选模式：每一级第一项为“不限”，选它即在上一级结束，area / areaCode 为实际选到的最深一级
 */
public final class AddressDialogMy {

    /** 筛选模式下每一级的第一项 */
    private static final String UNLIMITED = "不限";

    /**
     * Shared by every Builder and set only after a successful parse, so a failed load is retried
     * the next time a dialog is built.
     */
    private static List<Region> sProvinces;

    public static class Builder extends BaseDialog.Builder<Builder> implements AdapterView.OnItemClickListener {

        /**
         * In filter mode each non-empty column starts with an extra unlimited row, which shifts
         * every list position by one.
         */
        private final boolean mFilter;
        private final TextView mTitleView;
        private final ListView mProvinceView;
        private final ListView mCityView;
        private final ListView mAreaView;

        private final List<Region> mProvinces;
        /**
         * mProvince and mCity are the current selection path; mCity is reset whenever the province
         * changes.
         */
        private Region mProvince;
        private Region mCity;

        private OnListener mListener;

        /**
         * @param filter 是否筛选用（每一级可选“不限”）
         */
        public Builder(Context context, boolean filter) {
            super(context);
            mFilter = filter;
            setContentView(R.layout.ui_dialog_address);
            setGravity(Gravity.BOTTOM);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setAnimStyle(BaseDialog.ANIM_BOTTOM);

            mTitleView = findViewById(R.id.tv_address_title);
            mProvinceView = findViewById(R.id.lv_address_province);
            mCityView = findViewById(R.id.lv_address_city);
            mAreaView = findViewById(R.id.lv_address_area);
            mProvinceView.setOnItemClickListener(this);
            mCityView.setOnItemClickListener(this);
            mAreaView.setOnItemClickListener(this);
            findViewById(R.id.tv_address_close).setOnClickListener(v -> dismiss());

            // An unreadable asset yields an empty province list, which leaves all three columns
            // blank.
            mProvinces = provinces(context);
            fill(mProvinceView, mProvinces);
            fill(mCityView, Collections.emptyList());
            fill(mAreaView, Collections.emptyList());
        }

        public Builder setTitle(CharSequence title) {
            mTitleView.setText(title);
            return this;
        }

        /** 按名称预选省份 */
        public Builder setProvince(String name) {
            // The name must match exactly; an unknown name leaves the selection unchanged.
            int index = indexOf(mProvinces, name);
            if (index >= 0) {
                selectProvince(mProvinces.get(index));
                check(mProvinceView, index);
            }
            return this;
        }

        /** 按名称预选城市（在已选省份下） */
        public Builder setCity(String name) {
            // Works only after a province is selected, so setProvince must be called first.
            if (mProvince == null) {
                return this;
            }
            int index = indexOf(mProvince.children, name);
            if (index >= 0) {
                selectCity(mProvince.children.get(index));
                check(mCityView, index);
            }
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Converts a list position to a Region index; in filter mode position 0, the unlimited
            // row, becomes -1. Example with filter on: tapping 北京市 at position 1 gives index 0.
            // Then tapping position 0 in the city column finishes with only the province,
            // reporting area 北京市, provinceCode 110000, cityCode empty and areaCode 110000.
            int index = position - offset();
            if (parent == mProvinceView) {
                if (index < 0) {
                    finish(null, null, null);
                } else {
                    selectProvince(mProvinces.get(index));
                }
            } else if (parent == mCityView && mProvince != null) {
                if (index < 0) {
                    finish(mProvince, null, null);
                } else {
                    selectCity(mProvince.children.get(index));
                }
            } else if (parent == mAreaView && mCity != null) {
                // A district tap always finishes. Index -1 here means the district was left
                // unlimited, so the city becomes the deepest level.
                finish(mProvince, mCity, index < 0 ? null : mCity.children.get(index));
            }
        }

        private void selectProvince(Region province) {
            // Changing province drops the city and empties the district column, so an old district
            // list never stays under a new province.
            mProvince = province;
            mCity = null;
            fill(mCityView, province.children);
            fill(mAreaView, Collections.emptyList());
        }

        private void selectCity(Region city) {
            mCity = city;
            fill(mAreaView, city.children);
        }

        private void finish(Region province, Region city, Region area) {
            // The dialog closes before the listener runs, and it closes even when no listener is
            // set.
            dismiss();
            if (mListener == null) {
                return;
            }
            // deepest is the most specific level chosen. If all levels are null, which happens
            // when the province is left unlimited, the area is reported as 不限 with empty codes.
            Region deepest = area != null ? area : city != null ? city : province;
            String areaName = deepest == null ? UNLIMITED : deepest.name;
            // 直辖市的“市辖区”不说明是哪里，显示省级名称
            if (deepest == city && city != null && "市辖区".equals(city.name)) {
                // Applies only when the district was left unlimited under 市辖区; cityCode still
                // holds the code of 市辖区.
                areaName = province.name;
            }
            mListener.onSelected(getDialog(),
                    province == null ? "" : province.name,
                    city == null ? "" : city.name,
                    areaName,
                    province == null ? "" : province.code,
                    city == null ? "" : city.code,
                    deepest == null ? "" : deepest.code);
        }

        private int offset() {
            return mFilter ? 1 : 0;
        }

        private void fill(ListView view, List<Region> regions) {
            List<String> names = new ArrayList<>();
            // The unlimited row is added only to non-empty lists, so an empty column stays blank
            // in filter mode.
            if (mFilter && !regions.isEmpty()) {
                names.add(UNLIMITED);
            }
            for (Region region : regions) {
                names.add(region.name);
            }
            // Checked positions are cleared because they refer to rows of the previous list.
            view.clearChoices();
            view.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_activated_1, names));
        }

        private void check(ListView view, int index) {
            // index is a Region index; adding offset maps it to the list row, skipping the
            // unlimited row in filter mode.
            view.setItemChecked(index + offset(), true);
            view.setSelection(index + offset());
        }

        private static int indexOf(List<Region> regions, String name) {
            for (int i = 0; i < regions.size(); i++) {
                if (regions.get(i).name.equals(name)) {
                    return i;
                }
            }
            return -1;
        }
    }

    public interface OnListener {

        /**
         * 选择完成；未选到的级别名称和代码为 ""
         */
        void onSelected(BaseDialog dialog, String province, String city, String area,
                        String provinceCode, String cityCode, String areaCode);
    }

    /** 一个行政区：完整的 6 位代码、名称、下级 */
    private static final class Region {

        /**
         * This level's code digits joined to its parents' digits, without padding; children build
         * on it.
         */
        final String digits;
        final String code;
        final String name;
        final List<Region> children = new ArrayList<>();

        /**
         * The label begins with a two-digit code. Province 11北京市 gives digits 11, code 110000 and
         * name 北京市. Its city 01市辖区 gives digits 1101 and code 110100, and district 01东城区 gives
         * 110101. A label shorter than two characters makes substring throw, and provinces does
         * not catch that exception.
         */
        Region(String parentDigits, String label) {
            digits = parentDigits + label.substring(0, 2);
            StringBuilder full = new StringBuilder(digits);
            while (full.length() < 6) {
                full.append('0');
            }
            code = full.toString();
            name = label.substring(2);
        }
    }

    /** 读取并缓存 assets/area.json 的省份列表 */
    private static synchronized List<Region> provinces(Context context) {
        // synchronized on the class, so two dialogs built at the same time parse the file only
        // once.
        if (sProvinces != null) {
            return sProvinces;
        }
        // The whole asset is read into memory and decoded as UTF-8 before parsing.
        try (InputStream in = context.getAssets().open("area.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            JSONArray provinces = new JSONArray(new String(out.toByteArray(), StandardCharsets.UTF_8));
            List<Region> list = new ArrayList<>();
            // Province and city entries are [label, children] arrays; the district level holds
            // plain label strings with no further nesting.
            for (int i = 0; i < provinces.length(); i++) {
                JSONArray p = provinces.getJSONArray(i);
                Region province = new Region("", p.getString(0));
                JSONArray cities = p.getJSONArray(1);
                for (int j = 0; j < cities.length(); j++) {
                    JSONArray c = cities.getJSONArray(j);
                    Region city = new Region(province.digits, c.getString(0));
                    JSONArray areas = c.getJSONArray(1);
                    for (int k = 0; k < areas.length(); k++) {
                        city.children.add(new Region(city.digits, areas.getString(k)));
                    }
                    province.children.add(city);
                }
                list.add(province);
            }
            sProvinces = list;
            return list;
        } catch (IOException | JSONException e) {
            // Read or parse errors are logged and produce an empty list, which is not cached.
            Timber.e(e, "area.json 读取失败");
            return Collections.emptyList();
        }
    }
}
