/*
 * Holds one address search result, with setters for every field; unlike the response beans, it is
 * neither a BaseBean nor Serializable.
 */
package com.braravel.huoyun.http.response;

import com.amap.api.services.core.LatLonPoint;

/** 地址搜索的一条结果（名称、详细地址、坐标）。 */
public class MapBean {
    private String name;
    private String address;
    private LatLonPoint llp;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public LatLonPoint getLlp() { return llp; }
    public void setLlp(LatLonPoint llp) { this.llp = llp; }
}
