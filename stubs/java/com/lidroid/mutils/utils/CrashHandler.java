// Stand-in for the mUtils helper library's CrashHandler: writes an uncaught exception's stack trace to the app's
// cache folder (crash/), then hands it on to the previous handler.
package com.lidroid.mutils.utils;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final CrashHandler CRASH_HANDLER = new CrashHandler();
    private Thread.UncaughtExceptionHandler previous;
    private Context context;

    public static CrashHandler getInstance() {
        return CRASH_HANDLER;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        File folder = new File(context.getCacheDir(), "crash");
        if (folder.isDirectory() || folder.mkdirs()) {
            try (PrintWriter writer = new PrintWriter(new FileWriter(new File(folder, "crash-" + System.currentTimeMillis() + ".txt")))) {
                writer.println("thread " + thread.getName());
                throwable.printStackTrace(writer);
            } catch (IOException ignored) {
                // The report is best effort; the crash goes on to the previous handler anyway.
            }
        }
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
