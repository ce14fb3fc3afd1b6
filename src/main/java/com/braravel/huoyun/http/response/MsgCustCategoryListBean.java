/*
 * Parses customer message categories: result wraps a content list, and each entry has an int id, a
 * category text and a customer text.
 */
package com.braravel.huoyun.http.response;

import java.io.Serializable;
import java.util.List;

/** 客服消息分类列表。 */
public class MsgCustCategoryListBean extends BaseBean {
    private Result result;

    public Result getResult() { return result; }

    public static class Result implements Serializable {
        private List<Content> content;

        public List<Content> getContent() { return content; }

        public static class Content implements Serializable {
            private int id;
            private String categoryMess;
            private String custMess;

            /**
             * id is an int, so a missing key reads as 0 rather than null.
             */
            public int getId() { return id; }
            public String getCategoryMess() { return categoryMess; }
            public String getCustMess() { return custMess; }
        }
    }
}
