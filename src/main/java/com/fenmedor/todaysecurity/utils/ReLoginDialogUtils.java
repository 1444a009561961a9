/*
 * Shows the static shared dialog, calling show only when it is not already showing.
 */
package com.fenmedor.todaysecurity.utils;

import android.app.Activity;
import android.app.Dialog;

public class ReLoginDialogUtils {
    private static Dialog dialog;

    public static void showDiaLog(Activity activity) {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
}
