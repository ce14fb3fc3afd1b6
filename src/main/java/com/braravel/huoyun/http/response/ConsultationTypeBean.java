/*
 * Parses a list of items used for consultation or complaint types and for consultation records;
 * each item has a time, text, a picture reference, an int type and a flag.
 */
package com.braravel.huoyun.http.response;

import java.io.Serializable;
import java.util.List;

/** 咨询/投诉类型，以及咨询详情记录。 */
public class ConsultationTypeBean extends BaseBean {
    private List<Result> result;

    public List<Result> getResult() { return result; }

    public static class Result implements Serializable {
        private String createTime;
        private String describePicture;
        private String describes;
        private String description;
        private boolean flag;
        private int type;
        private String value;

        public String getCreateTime() { return createTime; }
        public String getDescribePicture() { return describePicture; }
        public String getDescribes() { return describes; }
        public String getDescription() { return description; }
        public boolean isFlag() { return flag; }
        /**
         * flag is the only field with a setter, so it can be changed on a parsed item; a missing
         * key leaves it false.
         */
        public void setFlag(boolean flag) { this.flag = flag; }
        public int getType() { return type; }
        public String getValue() { return value; }
    }
}
