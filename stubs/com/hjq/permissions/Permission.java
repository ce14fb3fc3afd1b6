// Stand-in for XXPermissions (com.hjq.permissions), written from this app's callers: the permission names used.
package com.hjq.permissions;

/**
 * Only three of the library's permission names are defined here; the library's Permission class
 * has many more.
 */
public final class Permission {

    private Permission() {}

    public static final String CAMERA = "android.permission.CAMERA";

    public static final String ACCESS_FINE_LOCATION = "android.permission.ACCESS_FINE_LOCATION";

    public static final String MANAGE_EXTERNAL_STORAGE = "android.permission.MANAGE_EXTERNAL_STORAGE";
}
