package com.braravel.huoyun.http.response;

import com.hjq.http.EasyConfig;

public class UrlTool {
    /**
     * 传入文件fileId和token即可在线预览显示图片
     * @param fileId 要显示的图片id
     * @param token 登录成功后存储的token
     * @return 一个可以直接显示图片的网络地址
     */
    public static String getFileUrl(String fileId, String token){
        return EasyConfig.getInstance().getServer().getHost() + "freight/file/view/" + fileId + "/?preview=true&accessToken=" + token;
    }
}
