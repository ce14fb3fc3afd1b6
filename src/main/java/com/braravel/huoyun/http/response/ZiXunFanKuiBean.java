/*
 * Response model for a paged list: result wraps a content list of entries. Each entry carries its
 * own number, description, handling state, problem type, linked order and update time.
 */
package com.braravel.huoyun.http.response;

import java.io.Serializable;
import java.util.List;

/** 咨询反馈 / 异常投诉列表（分页 content）。id、level 为 int：详情页按 getIntExtra 读取。 */
public class ZiXunFanKuiBean extends BaseBean {
    /**
     * The nested type is named result, the same as this field, so code outside this class refers
     * to the type as ZiXunFanKuiBean.result.
     */
    private result result;

    public result getResult() { return result; }

    public static class result implements Serializable {
        /**
         * Null when never assigned, so callers must treat a missing list differently from an empty
         * page.
         */
        private List<Content> content;

        public List<Content> getContent() { return content; }

        public static class Content implements Serializable {
            private String consultingNo;
            private String describes;
            private int handleState;
            private int id;
            private int level;
            /**
             * orderId is a String while id is an int, so the two cannot be used in place of each
             * other.
             */
            private String orderId;
            private String orderNo;
            private String problemType;
            private String updateTime;

            public String getConsultingNo() { return consultingNo; }
            public String getDescribes() { return describes; }
            public int getHandleState() { return handleState; }
            public int getId() { return id; }
            public int getLevel() { return level; }
            public String getOrderId() { return orderId; }
            public String getOrderNo() { return orderNo; }
            public String getProblemType() { return problemType; }
            public String getUpdateTime() { return updateTime; }
        }
    }
}
