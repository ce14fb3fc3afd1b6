/*
 * Keeps a process-wide registry of live activities. init registers the single instance as the
 * lifecycle callback; from then on each created activity is added to the list and each destroyed
 * one is removed. finishAllActivities finishes every tracked activity that does not match a class
 * to keep. Activities created before init runs are never tracked.
 */
package com.braravel.huoyun.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : Activity 管理类
 */
public final class ActivityManager implements Application.ActivityLifecycleCallbacks {

    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final ActivityManager INSTANCE = new ActivityManager();

    /** 存活的 Activity */
    private final List<Activity> mActivityList = new ArrayList<>();

    private Application mApplication;

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        // Calling init again with the same Application returns here, so the callbacks are never
        // registered twice for it.
        if (mApplication == application) {
            return;
        }
        mApplication = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * 销毁所有的 Activity，除了指定的类型
     */
    @SafeVarargs
    public final void finishAllActivities(Class<? extends Activity>... classArray) {
        // Iterates over a copy, because finishing an activity may lead to onActivityDestroyed
        // removing entries from the live list.
        for (Activity activity : new ArrayList<>(mActivityList)) {
            boolean keep = false;
            // isInstance also matches subclasses. When no classes are passed, every tracked
            // activity is finished.
            for (Class<? extends Activity> clazz : classArray) {
                if (clazz.isInstance(activity)) {
                    keep = true;
                    break;
                }
            }
            // Activities that are already finishing are skipped, so finish is not called on them
            // twice.
            if (!keep && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mActivityList.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        mActivityList.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {}

    @Override
    public void onActivityResumed(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
}
