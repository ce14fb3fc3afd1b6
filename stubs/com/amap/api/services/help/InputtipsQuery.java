// Stand-in for AMap's SDK (高德搜索 com.amap.api.services): the real one asks AMap's servers, which are not
// reachable here. Written from this app's callers.
package com.amap.api.services.help;

/**
 * desc : 输入提示条件：关键字和城市
 */
public class InputtipsQuery {

    private final String keyword;
    private final String city;

    public InputtipsQuery(String keyword, String city) {
        this.keyword = keyword;
        this.city = city;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getCity() {
        return city;
    }
}
