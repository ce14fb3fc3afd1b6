// Stand-in for XXPermissions (com.hjq.permissions), written from this app's callers: the answer to a
// permission request, on the main thread.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** all: every requested permission is granted */
    void onGranted(List<String> permissions, boolean all);

    /** never: the user refused for good (no more system dialog) */
    default void onDenied(List<String> permissions, boolean never) {}
}
