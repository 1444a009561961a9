/*
 * Requests Android runtime permissions for an activity or support fragment host and routes the
 * outcome to that host when it implements PermissionCallback. request asks only for permissions
 * not yet granted, or reports success at once when none are missing. The host must forward its
 * onRequestPermissionsResult to the static method here for the answer to arrive.
 * checkDeniedPermissionsNeverAskAgain offers a dialog leading to the app's system settings page.
 */
package com.fenmedor.todaysecurity.utils.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请：with(...).addRequestCode(...).permissions(...).request()，
 * 结果经 onRequestPermissionsResult 交给 PermissionCallback。
 */
public class EasyPermission {

    /** 从设置页返回时 BaseUI 用的请求码 */
    public static final int SETTINGS_REQ_CODE = 16061;

    private Object object;
    private int requestCode;
    private String[] permissions;

    private EasyPermission(Object object) {
        this.object = object;
    }

    public static EasyPermission with(Activity activity) {
        return new EasyPermission(activity);
    }

    public static EasyPermission with(Fragment fragment) {
        return new EasyPermission(fragment);
    }

    public EasyPermission addRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public EasyPermission permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void request() {
        List<String> denied = Utils.findDeniedPermissions(Utils.getActivity(object), permissions);
        // When nothing is missing, the granted callback receives the full requested list and no
        // system dialog appears.
        if (Utils.isEmpty(denied)) {
            if (object instanceof PermissionCallback) {
                ((PermissionCallback) object).onEasyPermissionGranted(requestCode, permissions);
            }
            return;
        }
        // Only the still-denied permissions are asked for, so the later result covers just these.
        String[] asks = denied.toArray(new String[denied.size()]);
        // A fragment host receives the result in its own onRequestPermissionsResult; any other
        // host is cast to Activity.
        if (object instanceof Fragment) {
            ((Fragment) object).requestPermissions(asks, requestCode);
        } else {
            ActivityCompat.requestPermissions((Activity) object, asks, requestCode);
        }
    }

    public static boolean hasPermissions(Context context, String... perms) {
        // A null array counts as granted, as does an empty one since the loop never runs.
        if (perms == null) {
            return true;
        }
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void onRequestPermissionsResult(Object object, int requestCode, String[] permissions, int[] grantResults) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // grantResults must be at least as long as permissions; empty arrays leave denied empty
        // and so report granted.
        for (int i = 0; i < permissions.length; i++) {
            (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        }
        if (!(object instanceof PermissionCallback)) {
            return;
        }
        PermissionCallback callback = (PermissionCallback) object;
        // On success the callback gets the full permissions array; on failure it gets only the
        // denied subset.
        if (denied.isEmpty()) {
            callback.onEasyPermissionGranted(requestCode, permissions);
        } else {
            callback.onEasyPermissionDenied(requestCode, denied.toArray(new String[denied.size()]));
        }
    }

    /**
     * 被拒且不再询问的权限：提示 msg 并可去设置页打开。返回是否有这样的权限。
     */
    public static boolean checkDeniedPermissionsNeverAskAgain(final Object object, String msg, String[] perms) {
        final Activity activity = Utils.getActivity(object);
        // No dialog is shown when the host yields no activity.
        if (activity == null) {
            return false;
        }
        // Stops at the first permission that is missing and has no rationale to show, so at most
        // one dialog appears; shouldShowRequestPermissionRationale is also false for a permission
        // never asked, so this is meaningful after a denial.
        for (String perm : perms) {
            if (!hasPermissions(activity, perm) && !Utils.shouldShowRequestPermissionRationale(object, perm)) {
                new AlertDialog.Builder(activity).setMessage(msg)
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", activity.getPackageName(), null));
                            // The result returns to the activity's onActivityResult with
                            // SETTINGS_REQ_CODE, even when the host was a fragment.
                            activity.startActivityForResult(intent, SETTINGS_REQ_CODE);
                        })
                        .setNegativeButton(android.R.string.cancel, null).show();
                return true;
            }
        }
        return false;
    }

    public interface PermissionCallback {
        void onEasyPermissionGranted(int requestCode, String... perms);

        void onEasyPermissionDenied(int requestCode, String... perms);
    }
}
