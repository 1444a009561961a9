// Stand-in for the PictureSelector library's PictureConfig: a media picker without a screen. Album and camera each
// "pick" one new small picture written to the cache folder (picture_selector/); a video pick writes one still frame
// under an .mp4 name. The album answers the callback; the camera answers the activity's onActivityResult with request
// code 6, RESULT_OK and the list under the extra "select_result". Both answer on the main thread, later.
package com.luck.picture.lib.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PictureConfig {
    private static final int CAMERA_REQUEST_CODE = 6;
    private static final String EXTRA_RESULT = "select_result";
    private static final PictureConfig PICTURE_CONFIG = new PictureConfig();

    private FunctionOptions options = new FunctionOptions.Builder().create();
    private int picked;

    public interface OnSelectResultCallback {
        void onSelectSuccess(List<LocalMedia> medias);

        void onSelectSuccess(LocalMedia media);
    }

    public static PictureConfig getInstance() {
        return PICTURE_CONFIG;
    }

    public PictureConfig init(FunctionOptions options) {
        this.options = options;
        return this;
    }

    /** Picks one item of the options' type: single select mode answers onSelectSuccess(LocalMedia), else the list. */
    public void openPhoto(Activity activity, final OnSelectResultCallback callback) {
        if (options.selectMode != 2 && options.maxSelectNum < 1) {
            return;
        }
        final LocalMedia media = pick(activity, options.type);
        if (media == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (options.selectMode == 2) {
                callback.onSelectSuccess(media);
            } else {
                callback.onSelectSuccess(new ArrayList<>(Collections.singletonList(media)));
            }
        });
    }

    /** Takes one picture and hands it to activity.onActivityResult(6, RESULT_OK, data with "select_result"). */
    public void startOpenCamera(final Activity activity) {
        LocalMedia media = pick(activity, 1);
        if (media == null) {
            return;
        }
        final Intent data = new Intent().putExtra(EXTRA_RESULT, new ArrayList<>(Collections.singletonList(media)));
        new Handler(Looper.getMainLooper()).post(() -> deliverResult(activity, data));
    }

    /** Writes a new 64x64 picture of its own colour; null when it cannot be written. */
    private LocalMedia pick(Context context, int type) {
        File folder = new File(context.getCacheDir(), "picture_selector");
        picked++;
        String name = System.currentTimeMillis() + "_" + picked;
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.HSVToColor(new float[]{(picked * 47) % 360, 0.6f, 0.9f}));
        try {
            if (!folder.isDirectory() && !folder.mkdirs()) {
                throw new IOException("cannot create " + folder);
            }
            if (type == 2) {
                File video = write(bitmap, Bitmap.CompressFormat.JPEG, new File(folder, "VID_" + name + ".mp4"));
                return new LocalMedia(video.getPath(), video.getPath(), 2);
            }
            File image = write(bitmap, Bitmap.CompressFormat.PNG, new File(folder, "IMG_" + name + ".png"));
            File compressed = options.compress
                    ? write(bitmap, Bitmap.CompressFormat.JPEG, new File(folder, "IMG_" + name + "_compressed.jpg")) : image;
            return new LocalMedia(image.getPath(), compressed.getPath(), 1);
        } catch (IOException e) {
            Log.e("PictureConfig", "picture not written", e);
            return null;
        }
    }

    private static File write(Bitmap bitmap, Bitmap.CompressFormat format, File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 80, out);
        }
        return file;
    }

    private static void deliverResult(Activity activity, Intent data) {
        try {
            Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            onActivityResult.setAccessible(true);
            onActivityResult.invoke(activity, CAMERA_REQUEST_CODE, Activity.RESULT_OK, data);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
