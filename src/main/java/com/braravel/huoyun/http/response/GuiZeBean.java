/*
 * Parses the list of platform rules, each entry holding a title and a rulesPath string.
 */
package com.braravel.huoyun.http.response;

import java.io.Serializable;
import java.util.List;

/** 平台规则列表。 */
public class GuiZeBean extends BaseBean {
    private List<GuiZe> result;

    public List<GuiZe> getResult() { return result; }

    public static class GuiZe implements Serializable {
        private String rulesPath;
        private String title;

        public String getRulesPath() { return rulesPath; }
        public String getTitle() { return title; }
    }
}
