// Stand-in for EasyHttp (com.hjq.http), written from this app's callers: turns an Api object into an OkHttp
// call and its answer into the callback's type.
//  - URL = server host + server path + api.getApi() (EasyConfig's server).
//  - Parameters = the Api object's own non-static fields (class and superclasses) under their field names,
//    String.valueOf(value); null fields are left out, primitives always go. @HttpHeader fields are headers.
//  - The JSON answer is parsed with Gson into the type argument of the callback (e.g. HttpCallback<Bean>).
//    A failed connection arrives as CancelException; a non-2xx status or unreadable JSON as HttpException.
//  - onStart, then onSucceed or onFail, then onEnd, on the main thread; nothing once the owner is DESTROYED.
package com.hjq.http.request;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyLog;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.exception.CancelException;
import com.hjq.http.exception.HttpException;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * request() gets its call from createRequest, which walks the Api object's fields and hands the
 * URL and parameters to the subclass's build(). resultType finds the answer type from the
 * listener's generic superclass or interfaces, then from an HttpCallback's wrapped listener, and
 * falls back to Object. A request that cannot be built still reaches onFail and onEnd, with a null
 * call. onStart runs at once on the main thread and is posted from any other thread. Every other
 * callback goes through post(), which checks the owner's lifecycle when it runs, so a page
 * destroyed mid-call hears nothing.
 */
public abstract class BaseRequest<T extends BaseRequest<?>> {

    private static final Gson GSON = new Gson();

    private final LifecycleOwner mOwner;
    private IRequestApi mApi;

    protected BaseRequest(LifecycleOwner owner) {
        mOwner = owner;
    }

    @SuppressWarnings("unchecked")
    public T api(IRequestApi api) {
        mApi = api;
        return (T) this;
    }

    protected IRequestApi getApi() {
        return mApi;
    }

    /** GET / POST 各自把参数放进请求 */
    protected abstract Request.Builder build(HttpUrl url, Map<String, Object> params, boolean hasFiles);

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void request(OnHttpListener<?> listener) {
        OnHttpListener callback = listener;
        if (isDestroyed()) {
            return;
        }
        Call call;
        try {
            call = EasyConfig.getInstance().getClient().newCall(createRequest());
        } catch (Exception e) {
            post(() -> {
                callback.onFail(e);
                callback.onEnd(null);
            });
            return;
        }
        EasyLog.print("EasyHttp", call.request().method() + " " + call.request().url());
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.onStart(call);
        } else {
            post(() -> callback.onStart(call));
        }
        Type type = resultType(listener);
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                fail(call, new CancelException(e.toString(), e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                Object result;
                try (ResponseBody body = response.body()) {
                    String text = body != null ? body.string() : "";
                    EasyLog.print("EasyHttp", response.code() + " " + call.request().url() + "\n" + text);
                    if (!response.isSuccessful()) {
                        fail(call, new HttpException("HTTP " + response.code() + " " + response.message()));
                        return;
                    }
                    // A String result type gets the raw body text; for any other type, an empty
                    // body makes Gson return null, which then fails as no data.
                    result = type == String.class ? text : GSON.fromJson(text, type);
                    if (result == null) {
                        fail(call, new HttpException("服务器没有返回数据"));
                        return;
                    }
                } catch (IOException e) {
                    fail(call, new CancelException(e.toString(), e));
                    return;
                } catch (JsonParseException e) {
                    fail(call, new HttpException("数据解析失败：" + e.getMessage(), e));
                    return;
                }
                Object data = result;
                post(() -> {
                    callback.onSucceed(data);
                    callback.onEnd(call);
                });
            }

            private void fail(Call call, Exception e) {
                post(() -> {
                    callback.onFail(e);
                    callback.onEnd(call);
                });
            }
        });
    }

    private Request createRequest() throws IllegalAccessException {
        if (mApi == null) {
            throw new IllegalArgumentException("请先调用 api()");
        }
        IRequestServer server = EasyConfig.getInstance().getServer();
        HttpUrl url = HttpUrl.get(server.getHost() + server.getPath() + mApi.getApi());

        Map<String, Object> params = new LinkedHashMap<>();
        Map<String, String> headers = new LinkedHashMap<>();
        boolean hasFiles = false;
        // Subclass fields are read first, so a superclass field with the same name is skipped.
        for (Class<?> clazz = mApi.getClass(); clazz != null && clazz != Object.class; clazz = clazz.getSuperclass()) {
            for (Field field : clazz.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()
                        || params.containsKey(field.getName()) || headers.containsKey(field.getName())) {
                    continue;
                }
                field.setAccessible(true);
                Object value = field.get(mApi);
                if (field.isAnnotationPresent(HttpHeader.class)) {
                    if (value != null) {
                        headers.put(field.getName(), String.valueOf(value));
                    }
                    continue;
                }
                if (isFileField(field)) {
                    hasFiles = true;
                }
                if (value != null) {
                    params.put(field.getName(), value);
                }
            }
        }

        Request.Builder builder = build(url, params, hasFiles);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        return builder.build();
    }

    private static boolean isFileField(Field field) {
        if (File.class.isAssignableFrom(field.getType())) {
            return true;
        }
        Type type = field.getGenericType();
        return List.class.isAssignableFrom(field.getType()) && type instanceof ParameterizedType
                && ((ParameterizedType) type).getActualTypeArguments()[0] == File.class;
    }

    /** 回调的泛型参数，例如 HttpCallback<ResultClassBean> 中的 ResultClassBean */
    private static Type resultType(Object listener) {
        for (Class<?> clazz = listener.getClass(); clazz != null && clazz != Object.class; clazz = clazz.getSuperclass()) {
            Type type = typeArgument(clazz.getGenericSuperclass());
            for (Type face : clazz.getGenericInterfaces()) {
                if (type == null) {
                    type = typeArgument(face);
                }
            }
            if (type != null) {
                return type;
            }
        }
        if (listener instanceof HttpCallback && ((HttpCallback<?>) listener).getListener() != null) {
            return resultType(((HttpCallback<?>) listener).getListener());
        }
        return Object.class;
    }

    private static Type typeArgument(Type type) {
        if (type instanceof ParameterizedType) {
            ParameterizedType parameterized = (ParameterizedType) type;
            Type raw = parameterized.getRawType();
            Type argument = parameterized.getActualTypeArguments()[0];
            if (raw instanceof Class && OnHttpListener.class.isAssignableFrom((Class<?>) raw)
                    && !(argument instanceof TypeVariable)) {
                return argument;
            }
        }
        return null;
    }

    private boolean isDestroyed() {
        return mOwner != null && mOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED;
    }

    /** 在主线程执行，页面销毁后不再回调 */
    private void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!isDestroyed()) {
                runnable.run();
            }
        });
    }
}
