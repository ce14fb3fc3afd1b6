/*
 * Describes one request to the "bankCard/addBankCard" endpoint. getApi supplies the path, and the
 * private fields, filled through chained setters, hold the values the HTTP library sends with it.
 * Each setter stores its argument unchanged and returns this, so a caller can build the whole
 * request in one expression before handing it to the library.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

public final class AddBankApi implements IRequestApi {

    @Override
    public String getApi() {
        return "bankCard/addBankCard";
    }

    private String accessToken;
    /**
     * userId is a primitive, so a caller who skips setUserId leaves it at 0 rather than empty.
     */
    private int userId;
    private String cardName;
    private String cardCode;
    private String fullName;
    private String idNumber;
    private String cardNumber;
    private String phone;

    public AddBankApi setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }
    public AddBankApi setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    public AddBankApi setcardName(String cardName) {
        this.cardName = cardName;
        return this;
    }

    public AddBankApi setcardCode(String cardCode) {
        this.cardCode = cardCode;
        return this;
    }

    public AddBankApi setfullName(String fullName) {
        this.fullName = fullName;
        return this;
    }

    public AddBankApi setidNumber(String idNumber) {
        this.idNumber = idNumber;
        return this;
    }

    public AddBankApi setcardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
        return this;
    }

    public AddBankApi setphone(String phone) {
        this.phone = phone;
        return this;
    }

}
