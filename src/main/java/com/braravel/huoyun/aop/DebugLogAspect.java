/*
 * Times each annotated call: the real method runs through proceed(), then its name and elapsed
 * milliseconds are logged under the annotation's tag.
 */
package com.braravel.huoyun.aop;

import org.aspectj.lang.ProceedingJoinPoint;

import timber.log.Timber;

/**
 *    desc   : Debug 日志切面（已织入的代码直接调用）
 */
public class DebugLogAspect {

    private static final DebugLogAspect INSTANCE = new DebugLogAspect();

    public static DebugLogAspect aspectOf() {
        return INSTANCE;
    }

    /**
     * 在连接点方法执行前后打印日志
     */
    public Object aroundJoinPoint(ProceedingJoinPoint joinPoint, DebugLog debugLog) throws Throwable {
        long startTime = System.nanoTime();
        Object result = joinPoint.proceed();
        // Integer division truncates, so 2,600,000 ns logs as 2ms; if proceed() throws, nothing is
        // logged.
        Timber.tag(debugLog.value()).d("⇠ %s [%dms]", joinPoint.getSignature().getName(), (System.nanoTime() - startTime) / 1000000);
        return result;
    }
}
