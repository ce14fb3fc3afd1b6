/*
 * Holds the arguments of an intercepted SiJiRenZheng2Activity start call for AspectJ around
 * advice; run unpacks them as activity, boxed int and join point, then calls start_aroundBody0.
 */
package com.braravel.huoyun.ui.activity;

import android.app.Activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class SiJiRenZheng2Activity$AjcClosure1 extends AroundClosure {
    public SiJiRenZheng2Activity$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SiJiRenZheng2Activity.start_aroundBody0((Activity) state[0], Conversions.intValue(state[1]), (JoinPoint) state[2]);
        return null;
    }
}
