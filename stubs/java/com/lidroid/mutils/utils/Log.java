// Stand-in for the mUtils helper library's Log: android.util.Log output that can be switched off, plus a memory report.
package com.lidroid.mutils.utils;

public class Log {
    private static boolean debug = true;

    public static void setDebug(boolean debug) {
        Log.debug = debug;
    }

    public static void i(String tag, String message) {
        if (debug) {
            android.util.Log.i(tag, message);
        }
    }

    /** Logs the heap in use and the heap limit of this process. */
    public static void mem() {
        Runtime runtime = Runtime.getRuntime();
        long usedKb = (runtime.totalMemory() - runtime.freeMemory()) / 1024;
        i("mem", "used " + usedKb + " KB of " + runtime.maxMemory() / 1024 + " KB");
    }
}
