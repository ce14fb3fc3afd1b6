/*
 * Response model for endpoints whose result is a list. Each Result item is one flat record that
 * mixes fields for several kinds of list: begin and end province, city and area codes and names;
 * dictionary-style fields such as dictId, content, value and description; and the numbers mlg and
 * spd. All these lists share the one Result type, so any single list leaves the fields it does not
 * use at Java defaults: null strings, 0 ints, and false for checked.
 */
package com.braravel.huoyun.http.response;

import java.io.Serializable;
import java.util.List;

/** 返回列表：result 是数组（字典、路线、轨迹等）。 */
public class ResultListBean extends BaseBean {
    /**
     * Null if never assigned, so callers should check it before iterating.
     */
    private List<Result> result;

    public List<Result> getResult() { return result; }

    /**
     * Serializable, so an item can be put into an Intent or Bundle. Every field is a String or a
     * primitive, so nothing else here needs to be Serializable.
     */
    public static class Result implements Serializable {
        private String beginAreaCode;
        private String beginAreaName;
        private String beginCityCode;
        private String beginCityName;
        private String beginProvinceCode;
        private String beginProvinceName;
        private boolean checked;
        private String content;
        private String description;
        private int dictId;
        private String dispatch;
        private String endAreaCode;
        private String endAreaName;
        private String endCityCode;
        private String endCityName;
        private String endProvinceCode;
        private String endProvinceName;
        private String goodType;
        private int id;
        private int mlg;
        private int spd;
        private String value;

        public String getBeginAreaCode() { return beginAreaCode; }
        public String getBeginAreaName() { return beginAreaName; }
        public String getBeginCityCode() { return beginCityCode; }
        public String getBeginCityName() { return beginCityName; }
        public String getBeginProvinceCode() { return beginProvinceCode; }
        public String getBeginProvinceName() { return beginProvinceName; }
        /**
         * checked, description, dictId and value are the only fields with setters, so only they
         * can be changed on an item after it is built.
         */
        public boolean isChecked() { return checked; }
        public void setChecked(boolean checked) { this.checked = checked; }
        public String getContent() { return content; }
        public String getDescription() { return description; }
        public void setDescription(String description) { this.description = description; }
        public int getDictId() { return dictId; }
        public void setDictId(int dictId) { this.dictId = dictId; }
        public String getDispatch() { return dispatch; }
        public String getEndAreaCode() { return endAreaCode; }
        public String getEndAreaName() { return endAreaName; }
        public String getEndCityCode() { return endCityCode; }
        public String getEndCityName() { return endCityName; }
        public String getEndProvinceCode() { return endProvinceCode; }
        public String getEndProvinceName() { return endProvinceName; }
        public String getGoodType() { return goodType; }
        public int getId() { return id; }
        public int getMlg() { return mlg; }
        public int getSpd() { return spd; }
        public String getValue() { return value; }
        public void setValue(String value) { this.value = value; }
    }
}
