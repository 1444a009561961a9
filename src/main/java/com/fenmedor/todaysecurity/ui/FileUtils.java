/*
 * Locates a "video" folder inside a folder named after the app package on external storage,
 * creating both on demand and caching the folder in a static field shared by both getters.
 */
package com.fenmedor.todaysecurity.ui;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FilenameFilter;

public class FileUtils {
    private static FileUtils fileUtils = null;
    private static File cacheFile = null;

    private final String cacheFilePath = "Video";

    public static File getVideoFile(Context context) {
        // The cached folder is rebuilt if it was never made or has been deleted; if it still does
        // not exist afterwards, null is returned.
        if (cacheFile == null || !cacheFile.exists()) {
            init(context);
        }
        if (cacheFile != null && cacheFile.exists()) {
            return cacheFile;
        }
        return null;
    }

    public FileUtils() {
    }

    public static File getCacheFile(Context context) {
        if (cacheFile == null || !cacheFile.exists()) {
            init(context);
        }
        if (cacheFile != null && cacheFile.exists()) {
            return cacheFile;
        }
        return null;
    }

    public static void init(Context context) {

        createFile(context);
    }


    private static void createFile(Context context) {
        File sdcardFile = Environment.getExternalStorageDirectory();
        File icsopenceFile = new File(sdcardFile, context.getPackageName());
        // mkdir returns false when the folder already exists or cannot be made; the result is only
        // logged and the code goes on either way.
        boolean isSuccess = icsopenceFile.mkdir();
        Log.i("createFile", "" + isSuccess);
        cacheFile = new File(icsopenceFile, "video");
        cacheFile.mkdir();
    }


    /**
     * Returns null when the parent is missing or not a folder, so callers must check before
     * iterating.
     */
    public static File[] getFileForName(File parentFile, FilenameFilter filter) {
        if (parentFile.exists() && parentFile.isDirectory()) {
            return parentFile.listFiles(filter);
        }
        return null;
    }


}
