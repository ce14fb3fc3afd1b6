// Stand-in for EasyHttp (com.hjq.http), written from this app's callers: the OkHttpClient and server that
// every request uses. Set up once in the Application:
//     EasyConfig.with(client).setServer(server).setLogEnabled(true).into();   (the last into() wins)
package com.hjq.http;

import com.hjq.http.config.IRequestServer;

import okhttp3.OkHttpClient;

/**
 * One volatile static holds the configuration: with() builds an instance, into() publishes it
 * (refusing one without a server), and getInstance() throws until then, while peek() returns null.
 */
public final class EasyConfig {

    private static volatile EasyConfig sInstance;

    private final OkHttpClient mClient;
    private IRequestServer mServer;
    private boolean mLogEnabled = true;

    public static EasyConfig with(OkHttpClient client) {
        return new EasyConfig(client);
    }

    public static EasyConfig getInstance() {
        EasyConfig config = sInstance;
        if (config == null) {
            throw new IllegalStateException("EasyConfig 未初始化，请先调用 EasyConfig.with(client)...into()");
        }
        return config;
    }

    /** 没有初始化时返回 null */
    static EasyConfig peek() {
        return sInstance;
    }

    private EasyConfig(OkHttpClient client) {
        if (client == null) {
            throw new IllegalArgumentException("OkHttpClient 不能为空");
        }
        mClient = client;
    }

    public EasyConfig setServer(IRequestServer server) {
        mServer = server;
        return this;
    }

    public EasyConfig setLogEnabled(boolean enabled) {
        mLogEnabled = enabled;
        return this;
    }

    public void into() {
        if (mServer == null) {
            throw new IllegalArgumentException("请先设置服务器 setServer()");
        }
        sInstance = this;
    }

    public IRequestServer getServer() {
        return mServer;
    }

    /** 所有请求共用的客户端：getClient().dispatcher().runningCallsCount() 为正在进行的请求数 */
    public OkHttpClient getClient() {
        return mClient;
    }

    public boolean isLogEnabled() {
        return mLogEnabled;
    }
}
