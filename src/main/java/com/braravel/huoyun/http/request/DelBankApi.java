/*
 * Builds a request to "bankCard/deleteBankCard" that names the card by a String bankCardId and the
 * user by an int userId. Setters assign and return this.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

public final class DelBankApi implements IRequestApi {

    @Override
    public String getApi() {
        return "bankCard/deleteBankCard";
    }

    private String accessToken;
    /**
     * userId falls back to 0 when setUserId is skipped.
     */
    private int userId;
    private String bankCardId;

    public DelBankApi setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }
    public DelBankApi setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    public DelBankApi setbankCardId(String bankCardId) {
        this.bankCardId = bankCardId;
        return this;
    }

}
