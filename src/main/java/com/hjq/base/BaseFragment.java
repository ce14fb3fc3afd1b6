/*
 * Fragment base class that inflates the layout from getLayoutId and then runs initView and
 * initData once the view exists. It keeps typed access to the host activity between attach and
 * detach. Delayed tasks go to one main-thread Handler shared by all instances, posted with the
 * fragment as token, so onDestroy removes only this fragment's pending work. Activity-for-result
 * calls are forwarded to the host BaseActivity.
 */
package com.hjq.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Fragment 基类：布局、点击、延迟任务、经由宿主 Activity 的跳转
 */
public abstract class BaseFragment<A extends BaseActivity> extends Fragment implements View.OnClickListener {

    /**
     * Static, so it outlives each fragment; the per-fragment token passed to postAtTime keeps the
     * cleanup scoped to one fragment.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private A mActivity;
    private View mRootView;

    @SuppressWarnings("unchecked")
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A erases to BaseActivity, so a host activity that is not a BaseActivity throws
        // ClassCastException here.
        mActivity = (A) requireActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A layout id of 0 or less yields no view, so onViewCreated never runs and neither do
        // initView or initData.
        if (getLayoutId() <= 0) {
            return null;
        }
        mRootView = inflater.inflate(getLayoutId(), container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRootView = view;
        initView();
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mRootView = null;
    }

    @Override
    public void onDestroy() {
        HANDLER.removeCallbacksAndMessages(this);
        super.onDestroy();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    public A getAttachActivity() {
        return mActivity;
    }

    public <V extends View> V findViewById(@IdRes int id) {
        // Falls back to getView() and returns null before the view is created or after
        // onDestroyView.
        View root = mRootView != null ? mRootView : getView();
        return root == null ? null : root.findViewById(id);
    }

    public void setOnClickListener(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View view) {
    }

    public boolean post(Runnable r) {
        return postDelayed(r, 0);
    }

    public boolean postDelayed(Runnable r, long delayMillis) {
        // Negative delays are clamped to 0, so postDelayed(r, -5) behaves like post(r). Uptime is
        // used, so scheduling ignores wall-clock changes.
        return HANDLER.postAtTime(r, this, SystemClock.uptimeMillis() + Math.max(0, delayMillis));
    }

    public void startActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(requireContext(), clazz));
    }

    public void startActivityForResult(Class<? extends Activity> clazz, BaseActivity.OnActivityCallback callback) {
        // Only valid while attached, because getAttachActivity is null before onAttach and after
        // onDetach.
        getAttachActivity().startActivityForResult(clazz, callback);
    }

    public void startActivityForResult(Intent intent, BaseActivity.OnActivityCallback callback) {
        getAttachActivity().startActivityForResult(intent, callback);
    }

    public void finish() {
        // Skips the call when detached or when the activity is already finishing.
        if (mActivity != null && !mActivity.isFinishing()) {
            mActivity.finish();
        }
    }
}
