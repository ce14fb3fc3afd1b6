// Stand-in for TitleBar (com.hjq.bar), written from this app's callers: clicks on the three parts of the bar.
package com.hjq.bar;

import android.view.View;

public interface OnTitleBarListener {

    default void onLeftClick(View view) {}

    default void onTitleClick(View view) {}

    default void onRightClick(View view) {}
}
