// Stand-in for EasyHttp (com.hjq.http), written from this app's callers: the entry point
//     EasyHttp.post(activityOrFragment).api(new XxxApi().setA(..)).request(new HttpCallback<Bean>(this) {..});
// Requests run on OkHttp (EasyConfig's client); answers are parsed with Gson. See request.BaseRequest.
package com.hjq.http;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.request.GetRequest;
import com.hjq.http.request.PostRequest;

public final class EasyHttp {

    private EasyHttp() {}

    public static GetRequest get(LifecycleOwner owner) {
        return new GetRequest(owner);
    }

    public static PostRequest post(LifecycleOwner owner) {
        return new PostRequest(owner);
    }
}
