/*
 * Builds the request that updates one stored route, chosen by id, with new start and end area
 * codes and goods and vehicle details. Callers chain the setters, each of which returns the same
 * instance, then pass the object to the HTTP library, which sends it to the path from getApi and
 * reads the fields as parameters. No setter checks its input, so unset strings stay null and unset
 * ints stay 0.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

/**修改配货路线
 *
 */
public final class ModifyPeiHuoLuXianApi implements IRequestApi {

    /**
     * Primitive int, so a request built without calling setdriverUserId carries 0 rather than
     * leaving the value out.
     */
    private int driverUserId;

    /** id   */
    private int id;
    /** beginAreaCode 配货路线起点   **/
    private String beginAreaCode;
    /** endAreaCode 配货路线终点     */
    private String endAreaCode;
    /** goodType 货物类型       */
    private String goodType;
    /** vehicleType 车型      **/
    private String vehicleType;
    /** vehicleLength 车长      */
    private String vehicleLength;
    private String content;
    /**
     * content and dispatch are sent exactly as given, with no trimming or format check.
     */
    private String dispatch;

    private String accessToken;

    public ModifyPeiHuoLuXianApi setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public ModifyPeiHuoLuXianApi setdriverUserId(int driverUserId) {
        this.driverUserId = driverUserId;
        return this;
    }

    public ModifyPeiHuoLuXianApi setid(int id) {
        this.id = id;
        return this;
    }

    public ModifyPeiHuoLuXianApi setbeginAreaCode(String beginAreaCode) {
        this.beginAreaCode = beginAreaCode;
        return this;
    }


    public ModifyPeiHuoLuXianApi setendAreaCode(String endAreaCode) {
        this.endAreaCode = endAreaCode;
        return this;
    }

    public ModifyPeiHuoLuXianApi setgoodType(String goodType) {
        this.goodType = goodType;
        return this;
    }

    public ModifyPeiHuoLuXianApi setvehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
        return this;
    }

    public ModifyPeiHuoLuXianApi setvehicleLength(String vehicleLength) {
        this.vehicleLength = vehicleLength;
        return this;
    }

    public ModifyPeiHuoLuXianApi setcontent(String content) {
        this.content = content;
        return this;
    }

    public ModifyPeiHuoLuXianApi setdispatch(String dispatch) {
        this.dispatch = dispatch;
        return this;
    }




    /**
     * The library resolves this relative path against its configured base URL.
     */
    @Override
    public String getApi() {
        return "orderVehicle/updateVehicle";
    }
}
