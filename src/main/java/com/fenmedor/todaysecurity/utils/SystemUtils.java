/*
 * Returns the long stored under DEVICEID in the config preferences as a string, or "1000" when
 * none is stored.
 */
package com.fenmedor.todaysecurity.utils;

import android.content.Context;

public class SystemUtils {
    public static String getDeviceId(Context context) {
        long deviceid= ShareUtils.getLong("DEVICEID",1000);
        return deviceid+"";
    }
}
