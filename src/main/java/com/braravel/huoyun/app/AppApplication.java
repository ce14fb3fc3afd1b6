/*
 * Starts the app and holds process-wide login state in static fields. onCreate always sets up
 * ActivityManager, but runs initSdk only when the stored agreement flag is 1. initSdk is public
 * and static, so it can also be run from elsewhere, and it tolerates being run more than once.
 */
package com.braravel.huoyun.app;

import android.app.Application;

import com.braravel.huoyun.R;
import com.braravel.huoyun.http.response.UserInfoBean;
import com.braravel.huoyun.manager.ActivityManager;
import com.braravel.huoyun.other.AppConfig;
import com.braravel.huoyun.other.ToastInterceptor;
import com.hjq.http.EasyConfig;
import com.hjq.http.config.IRequestServer;
import com.hjq.toast.ToastUtils;
import com.hjq.widget.tools.SPUtil;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import timber.log.Timber;

/**
 *    desc   : 应用入口
 */
public final class AppApplication extends Application {

    /** 登录令牌 */
    public static String token;
    /** 当前用户信息 */
    public static UserInfoBean.Result info;
    /** 是否首次进入（-1 表示还未注册崩溃捕捉） */
    public static int isFirst = -1;

    @Override
    public void onCreate() {
        super.onCreate();
        ActivityManager.getInstance().init(this);
        // 已同意隐私政策时，进程重建后也要初始化
        if ((int) SPUtil.getData(this, "xieyi", -1) == 1) {
            initSdk(this);
        }
    }

    /**
     * 初始化 SDK（同意隐私政策后调用，可重复调用）
     */
    public static void initSdk(Application application) {
        ActivityManager.getInstance().init(application);
        ToastUtils.init(application);
        ToastUtils.setToastInterceptor(new ToastInterceptor());

        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) ->
                new ClassicsHeader(context).setAccentColorId(R.color.common_accent_color));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) ->
                new ClassicsFooter(context).setDrawableSize(20));

        // The tree-count check keeps repeated initSdk runs from planting a second DebugTree, which
        // would log every line twice.
        if (AppConfig.isLogEnable() && Timber.treeCount() == 0) {
            Timber.plant(new Timber.DebugTree());
        }

        // 服务器地址：系统属性 huoyun.host 可指向本机的服务器
        String host = System.getProperty("huoyun.host", AppConfig.getHostUrl());
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .build();
        // Installs the global EasyHttp setup. The host is read once above, so changing the system
        // property afterwards has no effect until initSdk runs again, and each run installs a new
        // client and server.
        EasyConfig.with(okHttpClient)
                .setServer(new IRequestServer() {
                    @Override
                    public String getHost() {
                        return host;
                    }

                    @Override
                    public String getPath() {
                        // A request URL is the host, then this path, then the api string, so
                        // LoginApi's user/login ends up at the host followed by
                        // freight/user/login.
                        return "freight/";
                    }
                })
                .setLogEnabled(AppConfig.isLogEnable())
                .into();
    }
}
