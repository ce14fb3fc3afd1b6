package com.braravel.huoyun.ui.activity;

import com.hjq.base.BaseActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RegisterActivity2$AjcClosure1 extends AroundClosure {
  public RegisterActivity2$AjcClosure1(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    RegisterActivity2.startBody((BaseActivity)state[0], (String)state[1], (String)state[2], (RegisterActivity2.OnRegisterListener)state[3], (JoinPoint)state[4]);
    return null;
  }
}
