/*
 * Grabs one frame from a media URL on a new background thread and gives it, or null if reading
 * fails, to a listener. Each thread is stored in a static map keyed by the caller's Context, so
 * stop can later halt the thread for that Context and remove its entry. The map keeps one thread
 * per Context, so a second call with the same Context replaces the earlier entry.
 */
package com.fenmedor.todaysecurity.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

public class CreateBitMapFromUtils {
    /**
     * Shared static map with no synchronization. An entry stays until stop is called for its
     * Context.
     */
    public static Map<Context, Thread> threadMap;

    static {
        threadMap = new HashMap<>();
    }

    public interface BitMapListener {
        void onBitMap(Bitmap bitMap);
    }

    public static void createBitMap(final String url, final BitMapListener mListener, final Context context) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        // On API 14 and later the overload that takes request headers is used,
                        // here with an empty map.
                        retriever.setDataSource(url, new HashMap());
                    } else {
                        retriever.setDataSource(url);
                    }
                    // getFrameAtTime with no argument lets the retriever choose which frame to
                    // return.
                    bitmap = retriever.getFrameAtTime();
                } catch (RuntimeException ex) {
                    // bitmap stays null when the frame cannot be read
                } finally {
                    try {
                        retriever.release();
                    } catch (Exception e) {
                    }
                }
                // The listener runs on this background thread, so any UI work inside onBitMap has
                // to be posted to the main thread.
                mListener.onBitMap(bitmap);
            }
        });
        threadMap.put(context,thread);
        thread.start();
    }

    public static void stop(Context context){
        Thread thread = threadMap.get(context);
        if (thread != null) {
            try {
                // The entry is removed in the finally block even when halting the thread throws.
                thread.stop();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                threadMap.remove(context);
            }
        }
    }
}
