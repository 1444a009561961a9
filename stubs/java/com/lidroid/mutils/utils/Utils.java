// Stand-in for the mUtils helper library's Utils: dimension resources and dp in pixels.
package com.lidroid.mutils.utils;

import android.content.Context;

import com.lidroid.mutils.MUtils;

public class Utils {
    private static final Utils UTILS = new Utils();

    public static Utils getUtils() {
        return UTILS;
    }

    /** Nothing in the app reads this width back, so it is not kept. */
    public void setCapbWidth(int dimenId) {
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
