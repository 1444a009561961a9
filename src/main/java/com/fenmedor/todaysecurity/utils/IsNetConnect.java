/*
 * Reports whether Wi-Fi or mobile data is connected by reading ConnectivityManager's network info
 * for each type. When neither is connected it also logs a message and shows a toast.
 */
package com.fenmedor.todaysecurity.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

/**
 * des:判断有无网络链接
 */

public class IsNetConnect {

    /**检查有无网络链接
     *
     * @param context context
     *                wifi 有  mobile 没有 ：表示 wifi连接
     *                wifi 没有  mobile 没有 ：表示 无网络链接
     */
    public static boolean isNetwork(Context context) {
       boolean netWorkAvailable = true;
        //WIFI连接
        boolean wifiConnect = isWifi(context);
        //数据流量连接
        boolean mobileConnect = isMobile(context);
        // This is the only branch that returns false. Wi-Fi alone also logs, while mobile alone or
        // both return true without logging.
        if (!(wifiConnect || mobileConnect)) {
            netWorkAvailable =false;
            Log.i("NetworkUtil", "无网路链接！");
            ToastUtils.showToast("无网络连接");
        }else if(wifiConnect&&!mobileConnect){
            netWorkAvailable =true;
            Log.i("NetworkUtil", "wifi连接！");

        }
        return   netWorkAvailable;
    }


    /**
     * 判断WiFi是否连接
     */
    public static boolean isWifi(Context context) {
        // A null NetworkInfo, as on a device without that network type, counts as not connected.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return info != null ? info.isConnected() : false;
    }


    /**
     * 判断是否是数据流量
     *
     * @param context context
     */
    public static boolean isMobile(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        return mobNetInfo != null ? mobNetInfo.isConnected() : false;
    }
}
