// Stand-in for XXPermissions (com.hjq.permissions), written from this app's callers, on Android's runtime
// permission API: ContextCompat.checkSelfPermission to check; to ask, the Activity's ActivityResultRegistry
// with RequestMultiplePermissions (ActivityCompat.requestPermissions underneath; the answer comes back
// through the Activity's onRequestPermissionsResult). Already granted -> onGranted at once.
// MANAGE_EXTERNAL_STORAGE is checked and asked like any runtime permission here.
// "Permanently denied" = not granted, refused in an earlier request, and no rationale to show.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * permission() collects distinct permissions, and request() asks the system only for those not yet
 * granted, under a one-off ActivityResultRegistry key that unregisters itself when the answer
 * arrives. answer() then sorts every collected permission into granted and denied for the
 * callback. A context that is not a ComponentActivity is never asked and just gets the current
 * state. Permissions still denied after a real request go into a set in SharedPreferences, which
 * isPermanentDenied reads together with the rationale flag.
 */
public final class XXPermissions {

    private static final String PREFS = "xxpermissions";
    private static final String DENIED = "denied";
    private static int sRequestKey;

    private final Context mContext;
    private final List<String> mPermissions = new ArrayList<>();

    private XXPermissions(Context context) {
        mContext = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public static XXPermissions with(Fragment fragment) {
        return new XXPermissions(fragment.requireActivity());
    }

    public XXPermissions permission(String... permissions) {
        for (String permission : permissions) {
            if (!mPermissions.contains(permission)) {
                mPermissions.add(permission);
            }
        }
        return this;
    }

    public void request(OnPermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : mPermissions) {
            if (!isGranted(mContext, permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty() || !(mContext instanceof ComponentActivity)) {
            answer(callback, null);
            return;
        }
        ComponentActivity activity = (ComponentActivity) mContext;
        ActivityResultLauncher<?>[] launcher = new ActivityResultLauncher<?>[1];
        ActivityResultLauncher<String[]> request = activity.getActivityResultRegistry().register(
                "XXPermissions#" + (++sRequestKey),
                new ActivityResultContracts.RequestMultiplePermissions(),
                result -> {
                    launcher[0].unregister();
                    answer(callback, result);
                });
        launcher[0] = request;
        request.launch(missing.toArray(new String[0]));
    }

    /** result: the system's answer, or null when nothing was asked */
    private void answer(OnPermissionCallback callback, Map<String, Boolean> result) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String permission : mPermissions) {
            boolean ok = isGranted(mContext, permission) || (result != null && Boolean.TRUE.equals(result.get(permission)));
            (ok ? granted : denied).add(permission);
        }
        if (!granted.isEmpty()) {
            callback.onGranted(granted, denied.isEmpty());
        }
        if (result != null && !denied.isEmpty()) {
            Set<String> refused = new HashSet<>(prefs(mContext).getStringSet(DENIED, new HashSet<>()));
            refused.addAll(denied);
            prefs(mContext).edit().putStringSet(DENIED, refused).apply();
        }
        if (!denied.isEmpty()) {
            boolean never = mContext instanceof Activity
                    && isPermanentDenied((Activity) mContext, denied.toArray(new String[0]));
            callback.onDenied(denied, never);
        }
    }

    public static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** 任一权限被用户拒绝过且系统不再弹窗 */
    public static boolean isPermanentDenied(Activity activity, String... permissions) {
        Set<String> denied = prefs(activity).getStringSet(DENIED, new HashSet<>());
        for (String permission : permissions) {
            if (!isGranted(activity, permission) && denied.contains(permission)
                    && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
