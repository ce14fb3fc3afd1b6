/*
 * Submits a complaint with its text, contact details, problem classification, order id and any
 * number of image files to msgComplaint/saveMsgComplaint as a form body. The chained setters fill
 * the fields and the HTTP library reads them when sending; imgFile and mimeType are fixed header
 * values.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

import java.io.File;
import java.util.List;

public final class YiChangSubmitApi implements IRequestApi, IRequestType {

    @Override
    public String getApi() {
        return "msgComplaint/saveMsgComplaint";
    }

    private String accessToken;
    public YiChangSubmitApi setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    private int userId;
    public YiChangSubmitApi setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    @Override
    public BodyType getType() {
        return BodyType.FORM;
    }

    private String describes;
    public YiChangSubmitApi setdescribes(String describes) {
        this.describes = describes;
        return this;
    }

    private String name;
    public YiChangSubmitApi setname(String name) {
        this.name = name;
        return this;
    }
    private String phone;
    public YiChangSubmitApi setphone(String phone) {
        this.phone = phone;
        return this;
    }

    private String problemType;
    public YiChangSubmitApi setproblemType(String problemType) {
        this.problemType = problemType;
        return this;
    }
    /**
     * problemType and problemValue are set separately, so keeping the pair consistent is left to
     * the caller.
     */
    private int problemValue;
    public YiChangSubmitApi setproblemValue(int problemValue) {
        this.problemValue = problemValue;
        return this;
    }
    /**
     * An int here, so an unset order id stays 0.
     */
    private int orderId;
    public YiChangSubmitApi setorderId(int orderId) {
        this.orderId = orderId;
        return this;
    }

    /**
     * The header constant is named imgFile here, where the single-image uploads use name; mimeType
     * is image/jpeg rather than image/jpg.
     */
    @HttpHeader
    private final String imgFile = "file";

    @HttpHeader
    private final String mimeType = "image/jpeg";

    /**
     * The list reference is stored as given, not copied, so changes the caller makes to it before
     * sending are seen by this request.
     */
    private List<File> files;
    public YiChangSubmitApi setfiles(List<File> files) {
        this.files = files;
        return this;
    }


}
