/*
 * Builds a request to "msgConsulting/saveMsgConsulting" with the same message, contact, problem
 * and file fields as the complaint request. It adds a userId and has no order id. Each setter
 * stores one value and returns this for chaining.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

import java.io.File;
import java.util.List;

public final class AddZiXunTouSuApi implements IRequestApi {

    @Override
    public String getApi() {
        return "msgConsulting/saveMsgConsulting";
    }

    private String accessToken;
    /**
     * The int userId stays 0 if setUserId is skipped.
     */
    private int userId;
    private String custMess;
    private String describes;
    private String name;
    private String phone;
    private String problemValue;
    private String problemType;
    private List<File> file;

    public AddZiXunTouSuApi setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }
    public AddZiXunTouSuApi setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    public AddZiXunTouSuApi setcustMess(String custMess) {
        this.custMess = custMess;
        return this;
    }

    /**
     * setdescribes and setDescribes both write the same describes field, so whichever runs last
     * decides the value.
     */
    public AddZiXunTouSuApi setdescribes(String describes) {
        this.describes = describes;
        return this;
    }

    public AddZiXunTouSuApi setDescribes(String describes) {
        this.describes = describes;
        return this;
    }
    public AddZiXunTouSuApi setName(String name) {
        this.name = name;
        return this;
    }

    public AddZiXunTouSuApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }
    public AddZiXunTouSuApi setProblemValue(String problemValue) {
        this.problemValue = problemValue;
        return this;
    }

    public AddZiXunTouSuApi setProblemType(String problemType) {
        this.problemType = problemType;
        return this;
    }

    /**
     * setFile stores the caller's list itself, so later changes to that list show up in this
     * request.
     */
    public AddZiXunTouSuApi setFile(List<File> file) {
        this.file = file;
        return this;
    }

}
