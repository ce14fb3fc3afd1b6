/*
 * Installs itself as the default handler for uncaught exceptions. It logs each crash with Timber,
 * then passes the crash to the handler that was the default before registration.
 */
package com.braravel.huoyun.other;

import android.app.Application;

import timber.log.Timber;

/**
 *    desc   : Crash 处理类：记录崩溃后交给原来的处理者
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    private final Thread.UncaughtExceptionHandler mNextHandler;

    private CrashHandler(Thread.UncaughtExceptionHandler nextHandler) {
        mNextHandler = nextHandler;
    }

    /**
     * 注册 Crash 监听
     */
    public static void register(Application application) {
        // The previous default handler is captured at this point, so register should be called
        // once, and after any other handler that should still run.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(Thread.getDefaultUncaughtExceptionHandler()));
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Timber.e(throwable);
        // The class-name check stops a CrashHandler from forwarding to another CrashHandler, as
        // would happen if register ran twice. In that case the crash is logged but not passed on.
        if (mNextHandler != null && !mNextHandler.getClass().getName().startsWith(CrashHandler.class.getName())) {
            mNextHandler.uncaughtException(thread, throwable);
        }
    }
}
