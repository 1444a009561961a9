// Stand-in for the mUtils helper library's MUtils: app paths, signing certificate, main-thread handler, device log.
package com.lidroid.mutils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.lidroid.mutils.utils.Log;

import java.io.File;

public class MUtils {
    private static final MUtils M_UTILS = new MUtils();
    private Context context;

    public static MUtils getMUtils() {
        return M_UTILS;
    }

    /**
     * Remembers the application context for the other helpers (call it first, from the Application) and
     * returns the app's own files folder, external when mounted.
     */
    public String getPath(Context context) {
        this.context = context.getApplicationContext();
        File folder = this.context.getExternalFilesDir(null);
        return (folder != null ? folder : this.context.getFilesDir()).getAbsolutePath();
    }

    /** The context remembered by getPath. */
    public Context getContext() {
        return context;
    }

    /** The app's cache folder, external when mounted. */
    public String getDiskCacheDir() {
        File folder = context.getExternalCacheDir();
        return (folder != null ? folder : context.getCacheDir()).getAbsolutePath();
    }

    /** The app's first signing certificate as lower-case hex, or null when it has none. */
    public String getSignature() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            return signatures == null || signatures.length == 0 ? null : signatures[0].toCharsString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** A handler on the main thread. */
    public Handler getHandler() {
        return new Handler(Looper.getMainLooper());
    }

    /** Logs the device model, system version and screen size. */
    public void machineInformation() {
        Log.i("MUtils", Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE
                + " (SDK " + Build.VERSION.SDK_INT + "), screen " + context.getResources().getDisplayMetrics().widthPixels
                + "x" + context.getResources().getDisplayMetrics().heightPixels);
    }
}
