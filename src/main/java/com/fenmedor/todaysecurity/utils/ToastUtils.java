/*
 * Shows a short toast from anywhere through the application context, which MyApplication must have
 * set before the first call.
 */
package com.fenmedor.todaysecurity.utils;

import android.widget.Toast;

import com.fenmedor.todaysecurity.MyApplication;

/**
 * 全局 Toast
 */
public class ToastUtils {

    public static void showToast(String msg) {
        Toast.makeText(MyApplication.applicationContext, msg, Toast.LENGTH_SHORT).show();
    }
}
