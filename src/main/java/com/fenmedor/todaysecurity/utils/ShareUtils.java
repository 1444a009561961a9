/*
 * Stores and reads simple values in one private SharedPreferences file named config through static
 * helpers. Every call reaches the file through MyApplication.applicationContext, so that context
 * must be set first. put chooses the typed setter from the value's runtime class and saves
 * synchronously; the typed getters return the caller's default for a missing key, and getString
 * returns an empty string.
 */
package com.fenmedor.todaysecurity.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenmedor.todaysecurity.MyApplication;

public class ShareUtils {


    public static final String SP_NAME = "config";

    /**
     * Two separate key names, so the register flow and the reset-password flow each keep their own
     * stored value.
     */
    public static final String CODETIME_KEY_REGISTER = "CODETIME_REGISTER";
    public static final String CODETIME_KEY_RESETPWD = "CODETIME_RESETPWD";


    /**
     * 保存数据
     *
     * @param key
     * @param object
     */
    public static void put(String key, Object object) {
        SharedPreferences sp = MyApplication.applicationContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        // Only String, Integer, Boolean and Long values are stored. Any other type, or null,
        // matches no branch, so commit saves no change for the key.
        if (object instanceof String) {
            edit.putString(key, (String) object);
        } else if (object instanceof Integer) {
            edit.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            edit.putBoolean(key, (boolean) object);
        } else if (object instanceof Long) {
            edit.putLong(key, (long) object);
        }
        // commit writes synchronously and blocks the calling thread until the file is saved;
        // clearData uses apply instead.
        edit.commit();
    }


    /**
     * 获取数据
     *
     * @param key
     * @return
     */
    public static String getString(String key) {

        return  MyApplication.applicationContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    public static int getInt(String key, int defalut) {
        SharedPreferences sp = MyApplication.applicationContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return sp.getInt(key, defalut);
    }
    public static boolean getBoolean(String key, boolean defalut) {
        SharedPreferences sp = MyApplication.applicationContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return sp.getBoolean(key, defalut);
    }
    public static long getLong(String key, long defualt) {
        SharedPreferences sp = MyApplication.applicationContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return sp.getLong(key, defualt);
}

    /**
     * 删除信息
     * @param key
     * @return
     */
    public static boolean remove(String key) {
        SharedPreferences sp = MyApplication.applicationContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.remove(key);
        // Returns commit's result, which is true when the removal was saved to storage.
        return edit.commit();
    }

    /**
     * 清除数据
     */
    public static void clearData() {
        SharedPreferences sp = MyApplication.applicationContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // Removes every key in config, including the DEVICEID value that SystemUtils reads; apply
        // saves the change in the background.
        sp.edit().clear().apply();
    }
}
