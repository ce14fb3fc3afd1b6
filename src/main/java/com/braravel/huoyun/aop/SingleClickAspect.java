/*
 * Holds the shared state for suppressing repeated clicks: one instance, returned by aspectOf,
 * keeps the time and tag of the last click. The static get and set methods read and write those
 * two private fields on whatever instance is passed in, so code outside the class can reach them.
 */
package com.braravel.huoyun.aop;

/**
 *    desc   : 防重复点击切面（已织入的代码直接调用这些成员）
 */
public class SingleClickAspect {

    private static final SingleClickAspect INSTANCE = new SingleClickAspect();

    /** 最近一次点击的时间 */
    private long mLastTime;

    /** 最近一次点击的标记 */
    private String mLastTag;

    public static SingleClickAspect aspectOf() {
        return INSTANCE;
    }

    public static long ajc$inlineAccessFieldGet$com_braravel_huoyun_aop_SingleClickAspect$com_braravel_huoyun_aop_SingleClickAspect$mLastTime(SingleClickAspect aspect) {
        return aspect.mLastTime;
    }

    public static String ajc$inlineAccessFieldGet$com_braravel_huoyun_aop_SingleClickAspect$com_braravel_huoyun_aop_SingleClickAspect$mLastTag(SingleClickAspect aspect) {
        return aspect.mLastTag;
    }

    public static void ajc$inlineAccessFieldSet$com_braravel_huoyun_aop_SingleClickAspect$com_braravel_huoyun_aop_SingleClickAspect$mLastTime(SingleClickAspect aspect, long time) {
        aspect.mLastTime = time;
    }

    public static void ajc$inlineAccessFieldSet$com_braravel_huoyun_aop_SingleClickAspect$com_braravel_huoyun_aop_SingleClickAspect$mLastTag(SingleClickAspect aspect, String tag) {
        aspect.mLastTag = tag;
    }
}
