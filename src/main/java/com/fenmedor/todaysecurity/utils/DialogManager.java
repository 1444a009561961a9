/*
 * Holds one Dialog in a static field shared across the app, null until assigned.
 */
package com.fenmedor.todaysecurity.utils;

import android.app.Dialog;

/**
 * des:Dialog管理
 *
 */

public class DialogManager {
    public static Dialog dialog = null;

}
