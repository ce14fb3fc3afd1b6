/*
 * Packs a Context and JoinPoint into an AspectJ around closure, so advice that proceeds through
 * run calls ZiXunTouSuNewActivity.start_aroundBody0 with them.
 */
package com.braravel.huoyun.ui.activity;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class StartAroundClosure extends AroundClosure {
    public StartAroundClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        // Reads the array given to the constructor, not the run argument; index 0 must be a
        // Context and index 1 a JoinPoint, or the casts throw ClassCastException.
        Context context = (Context) this.state[0];
        JoinPoint joinPoint = (JoinPoint) this.state[1];
        ZiXunTouSuNewActivity.start_aroundBody0(context, joinPoint);
        return null;
    }
}
