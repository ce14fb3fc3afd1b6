/*
 * Builds the request for userLogin/updateUserLogin from an access token, longitude and latitude as
 * doubles, and province, city, district and street address as text. Each value has its own setter
 * that returns this.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

//更新用户地理位置信息
public final class UpdateUserLocationApi  implements IRequestApi {

    @Override
    public String getApi() {
        return "userLogin/updateUserLogin";
    }

    private String accessToken;

    /**
     * Coordinates are stored as passed, with no range check. An unset coordinate stays 0.0, which
     * is itself a valid coordinate, so an unset value cannot be told from a real zero.
     */
    private double lng ; //经度

    private double lat ; //纬度

    private String provinceName ; //省

    private String cityName ; //市

    private String areaName ; //区

    private String addressName ; //详细地址

    public UpdateUserLocationApi setAccessToken(String accessToken){
        this.accessToken = accessToken;
        return this;
    }
    public UpdateUserLocationApi setLng(double lng ){
        this.lng = lng;
        return this;
    }
    public UpdateUserLocationApi setLat(double lat ){
        this.lat = lat;
        return this;
    }
    public UpdateUserLocationApi setProvinceName(String provinceName ){
        this.provinceName = provinceName;
        return this;
    }
    public UpdateUserLocationApi setCityName(String cityName ){
        this.cityName = cityName;
        return this;
    }
    public UpdateUserLocationApi setAreaName(String areaName ){
        this.areaName = areaName;
        return this;
    }
    public UpdateUserLocationApi setAddressName(String addressName ){
        this.addressName = addressName;
        return this;
    }
}
