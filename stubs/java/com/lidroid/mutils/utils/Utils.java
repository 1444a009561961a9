// Stand-in for the mUtils helper library's Utils: dimension resources and dp in pixels.
package com.lidroid.mutils.utils;

import android.content.Context;

import com.lidroid.mutils.MUtils;

public class Utils {
    private static final Utils UTILS = new Utils();
    /** The dimension resource given by the app, kept as set; nothing in the app reads it back. */
    private int capbWidth;

    public static Utils getUtils() {
        return UTILS;
    }

    public void setCapbWidth(int dimenId) {
        this.capbWidth = dimenId;
    }

    /** The dimension resource in pixels, read through the application context that MUtils remembers. */
    public int getDimen(int dimenId) {
        return getDimen(MUtils.getMUtils().getContext(), dimenId);
    }

    public int getDimen(Context context, int dimenId) {
        return context.getResources().getDimensionPixelSize(dimenId);
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
