// Stand-in for Toast (com.hjq.toast), written from this app's callers (other/ToastInterceptor): asked
// before each toast is shown; returning true stops it.
package com.hjq.toast;

import android.widget.Toast;

public interface IToastInterceptor {

    boolean intercept(Toast toast, CharSequence text);
}
