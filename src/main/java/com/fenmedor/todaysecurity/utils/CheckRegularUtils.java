/*
 * Accepts a 1, then a digit from 3 to 9, then nine digits; null or empty fails.
 */
package com.fenmedor.todaysecurity.utils;

import android.text.TextUtils;

/**
 * 格式校验
 */
public class CheckRegularUtils {

    /** 11 位大陆手机号 */
    public static boolean checkPhoneRegular(String phone) {
        return !TextUtils.isEmpty(phone) && phone.matches("^1[3-9]\\d{9}$");
    }
}
