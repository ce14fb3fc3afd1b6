/*
 * Process-wide static store for lookup lists, the session token and user, and platform info.
 * ToolUtils.jichushuju fills the lists and jichu_data from network responses, and other code reads
 * the fields directly. The lists start as empty ArrayLists, so a reader sees an empty list rather
 * than null before any response arrives.
 */
package com.braravel.huoyun.other;

import com.braravel.huoyun.http.response.ResultClassBean;
import com.braravel.huoyun.http.response.ResultListBean;
import com.braravel.huoyun.http.response.UserInfoBean;

import java.util.ArrayList;
import java.util.List;

public class BaseData {
    //货物分类
    public static List<ResultListBean.Result> hwfl_data=new ArrayList<>();
    //车长
    public static List<ResultListBean.Result> chechang_data=new ArrayList<>();
    //车型
    public static List<ResultListBean.Result> chexing_data=new ArrayList<>();
    //用车类型
    public static List<ResultListBean.Result> yclx_data=new ArrayList<>();
    //结算方式
    public static List<ResultListBean.Result> jsfs_data=new ArrayList<>();
    //装卸方式
    public static List<ResultListBean.Result> zxfs_data=new ArrayList<>();
    /**
     * Filled from the GetCLLXApi response, with no result check before the value is stored.
     */
    public static List<ResultListBean.Result> cllx_data=new ArrayList<>();
    public static List<ResultListBean.Result> cpys_data=new ArrayList<>();
    public static List<ResultListBean.Result> clnylx_data=new ArrayList<>();
    //消息类型
    public static List<ResultListBean.Result> xxlx_data=new ArrayList<>();
   /**
    * Starts null. The code here never assigns it; the requests read AppApplication.token instead.
    */
   public static  String token;
   public static  UserInfoBean.Result info;
   //平台信息
   public static ResultClassBean.Result jichu_data;

}
