/*
 * Request for withdrawalDetails/withdrawal combining a token, user id, code, password, amount, pay
 * type and bank id. Chained setters fill the fields, and any field left unset keeps null or 0.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

public final class DoTiXianApi implements IRequestApi {

    @Override
    public String getApi() {
        return "withdrawalDetails/withdrawal";
    }

    private String accessToken;

    public DoTiXianApi setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    private int userId;

    public DoTiXianApi setuserId(int userId) {
        this.userId = userId;
        return this;
    }

    private String code;

    public DoTiXianApi setcode(String code) {
        this.code = code;
        return this;
    }

    private String password;

    public DoTiXianApi setpassword(String password) {
        this.password = password;
        return this;
    }

    /**
     * amount is held as a String, so the text the caller passes is kept exactly, with no parsing
     * or rounding in this class.
     */
    private String amount;

    public DoTiXianApi setamount(String amount) {
        this.amount = amount;
        return this;
    }

    /**
     * payType and bankId default to 0 when their setters are not called.
     */
    private int payType;

    public DoTiXianApi setpayType(int payType) {
        this.payType = payType;
        return this;
    }

    private int bankId;

    public DoTiXianApi setbankId(int bankId) {
        this.bankId = bankId;
        return this;
    }


}
