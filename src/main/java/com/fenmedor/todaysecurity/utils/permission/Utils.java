/*
 * Static helpers for runtime permissions: a version check, a scan that lists denied permissions,
 * and helpers that take an Activity, a support Fragment or a platform Fragment as a plain Object
 * and branch on those three types. No state is shared between them.
 */
package com.fenmedor.todaysecurity.utils.permission;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

final class Utils {

    private Utils() {
    }

    /**
     * 判断版本
     */
    static boolean isOverMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    static List<String> findDeniedPermissions(Activity activity, String... permission) {
        // A null activity yields null rather than an empty list; isEmpty below treats both results
        // the same.
        List<String> denyPermissions = activity == null ? null : new ArrayList<String>();
        if (denyPermissions == null) {
            return null;
        }
        AppOpsManager appOpsManager = (AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE);
        // Below Android M the loop is skipped, so an empty list comes back and every permission
        // counts as granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String value : permission) {
                String op = AppOpsManager.permissionToOp(value);
                // A permission with no matching app op is taken as MODE_ALLOWED, so only the
                // runtime grant decides for it.
                int mode = op == null ? AppOpsManager.MODE_ALLOWED : appOpsManager.checkOpNoThrow(op, Process.myUid(), activity.getPackageName());
                // Listed if either check fails: a granted permission whose app op reports
                // MODE_IGNORED is still added to the list.
                if (activity.checkSelfPermission(value) != PackageManager.PERMISSION_GRANTED || mode != AppOpsManager.MODE_ALLOWED) {
                    denyPermissions.add(value);
                }
            }
        }

        return denyPermissions;
    }

    static boolean shouldShowRequestPermissionRationale(Object object, String perm) {
        // A platform Fragment answers only on M and later; below M, and for any other object type,
        // the result is false.
        return object instanceof Activity ? ActivityCompat.shouldShowRequestPermissionRationale((Activity) object, perm) : (object instanceof Fragment ? ((Fragment) object).shouldShowRequestPermissionRationale(perm) : object instanceof android.app.Fragment && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ((android.app.Fragment) object).shouldShowRequestPermissionRationale(perm));
    }

    static Activity getActivity(Object object) {
        // Returns null for objects of any other type; a Fragment's getActivity can also return
        // null while the fragment is detached.
        return object instanceof Activity ? (Activity) object : (object instanceof Fragment ? ((Fragment) object).getActivity() : (object instanceof android.app.Fragment ? ((android.app.Fragment) object).getActivity() : null));
    }

    static boolean isEmpty(List list) {
        return list == null || list.isEmpty();
    }
}
