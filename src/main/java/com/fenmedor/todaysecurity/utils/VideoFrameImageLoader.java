/*
 * Loads first-frame thumbnails for video addresses, one at a time on a shared background thread,
 * into a process-wide byte-limited cache keyed by address path. The static LOADING set keeps a key
 * from being queued twice, even across instances. Each result is posted to the main thread, where
 * the key leaves LOADING, the bitmap enters the cache and every ImageView under the RecyclerView
 * whose tag matches receives it.
 */
package com.fenmedor.todaysecurity.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenmedor.todaysecurity.R;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 取视频第一帧作缩略图：后台线程读帧，缓存在内存中（键为 formatVideoUrl），
 * 读到后设置到列表中 tag(R.id.glide_tag) 为该视频地址的 ImageView 上。
 */
public class VideoFrameImageLoader {

    /**
     * Capacity is counted in bytes through sizeOf; at 4 bytes per pixel a 512 by 288 frame takes
     * 589,824 bytes, so about 28 such frames fit in 16 MiB.
     */
    private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(16 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    private static final Set<String> LOADING = new HashSet<>();
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private final RecyclerView recyclerView;
    private final String[] urls;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public VideoFrameImageLoader(Context context, RecyclerView recyclerView, String[] urls) {
        this.recyclerView = recyclerView;
        this.urls = urls;
        initList();
    }

    /**
     * 为尚未缓存、也未在读取中的视频开始读帧。
     */
    public void initList() {
        for (final String url : urls) {
            final String key = formatVideoUrl(url);
            synchronized (LOADING) {
                // The cache check and the add into LOADING share one lock, so two callers cannot
                // both queue the same key; add returns false when the key is already loading.
                if (CACHE.get(key) != null || !LOADING.add(key)) {
                    continue;
                }
            }
            EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    final Bitmap bitmap = grabFrame(url);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The key is released whatever the outcome, so a failed read with a
                            // null bitmap can be retried by a later initList call.
                            synchronized (LOADING) {
                                LOADING.remove(key);
                            }
                            if (bitmap != null) {
                                CACHE.put(key, bitmap);
                                showInViews(recyclerView, key, bitmap);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Expects a key already passed through formatVideoUrl; a raw address that includes a host
     * misses the cache.
     */
    public Bitmap showCacheBitmap(String key) {
        return key == null ? null : CACHE.get(key);
    }

    /**
     * 缓存键：去掉协议和主机，只留路径，不同主机前缀的同一视频得到同一个键。
     */
    public static String formatVideoUrl(String url) {
        if (url == null) {
            return null;
        }
        int scheme = url.indexOf("://");
        if (scheme < 0) {
            return url;
        }
        int path = url.indexOf('/', scheme + 3);
        return path < 0 ? "/" : url.substring(path);
    }

    /** 取视频第一帧，最长边缩到 512（VideoUtils 的列表缩略图）。 */
    private static Bitmap grabFrame(String url) {
        final Bitmap[] frame = new Bitmap[1];
        VideoUtils.createVideoThumbnail(url, 1, new VideoUtils.ThumbnailListener() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                frame[0] = bitmap;
            }
        });
        // Returns whatever onSuccess stored before createVideoThumbnail returned, or null if it
        // was not called by then.
        return frame[0];
    }

    private static void showInViews(View view, String key, Bitmap bitmap) {
        if (view instanceof ImageView) {
            Object tag = view.getTag(R.id.glide_tag);
            // Tags are normalized before comparing, so a tag naming a different host with the same
            // path still receives the bitmap.
            if (tag instanceof String && key.equals(formatVideoUrl((String) tag))) {
                ((ImageView) view).setImageBitmap(bitmap);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                showInViews(group.getChildAt(i), key, bitmap);
            }
        }
    }
}
