/*
 * Routes a fragment's request callbacks to its host activity: start and end drive the activity's
 * counted loading dialog, and failures show a toast. When getAttachActivity returns null, dialog
 * handling is skipped.
 */
package com.braravel.huoyun.app;

import com.braravel.huoyun.action.ToastAction;
import com.hjq.base.BaseFragment;
import com.hjq.http.listener.OnHttpListener;

import okhttp3.Call;

/**
 *    desc   : Fragment 业务基类
 */
public abstract class AppFragment<A extends AppActivity> extends BaseFragment<A>
        implements ToastAction, OnHttpListener<Object> {

    @Override
    public void onStart(Call call) {
        if (getAttachActivity() != null) {
            getAttachActivity().showDialog();
        }
    }

    @Override
    public void onSucceed(Object result) {}

    @Override
    public void onFail(Exception e) {
        toast(e.getMessage());
    }

    @Override
    public void onEnd(Call call) {
        if (getAttachActivity() != null) {
            getAttachActivity().hideDialog();
        }
    }
}
