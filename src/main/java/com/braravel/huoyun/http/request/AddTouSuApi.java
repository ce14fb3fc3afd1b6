/*
 * Builds a request to "msgComplaint/saveMsgComplaint" with the complaint text, a contact name and
 * phone, a problem type and value, a list of files and an order id. Setters assign and return
 * this, so the request is assembled in one chain before it goes to the HTTP library.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

import java.io.File;
import java.util.List;

public final class AddTouSuApi implements IRequestApi {

    @Override
    public String getApi() {
        return "msgComplaint/saveMsgComplaint";
    }

    private String accessToken;
    private String custMess;
    private String describes;
    private String name;
    private String phone;
    private String problemValue;
    private String problemType;
    /**
     * setfile keeps the caller's list reference, so adding to or clearing that list before sending
     * changes what the request holds.
     */
    private List<File> file;
    /**
     * orderId is a boxed Long, so it stays null when unset instead of 0.
     */
    private Long orderId;

    public AddTouSuApi setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }
    public AddTouSuApi setcustMess(String custMess) {
        this.custMess = custMess;
        return this;
    }

    public AddTouSuApi setdescribes(String describes) {
        this.describes = describes;
        return this;
    }

    public AddTouSuApi setname(String name) {
        this.name = name;
        return this;
    }

    public AddTouSuApi setphone(String phone) {
        this.phone = phone;
        return this;
    }

    public AddTouSuApi setproblemValue(String problemValue) {
        this.problemValue = problemValue;
        return this;
    }

    public AddTouSuApi setproblemType(String problemType) {
        this.problemType = problemType;
        return this;
    }

    public AddTouSuApi setfile(List<File> file) {
        this.file = file;
        return this;
    }

    public AddTouSuApi setorderId(Long orderId) {
        this.orderId = orderId;
        return this;
    }
}
