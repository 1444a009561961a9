// Stand-in for the DialogUI library's DialogUIUtils: a confirm alert over android AlertDialog and dismissing dialogs.
package com.dou361.dialogui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.dou361.dialogui.listener.DialogUIListener;

public class DialogUIUtils {

    /** Builds (without showing) an alert with 确定 (onPositive) and 取消 (onNegative); title may be null. */
    public static AlertDialog showMdAlert(Activity activity, CharSequence title, CharSequence message, final DialogUIListener listener) {
        return new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("确定", (dialog, which) -> listener.onPositive())
                .setNegativeButton("取消", (dialog, which) -> listener.onNegative())
                .create();
    }

    /** Dismisses each given dialog; with no arguments it does nothing. */
    public static void dismiss(DialogInterface... dialogs) {
        for (DialogInterface dialog : dialogs) {
            dialog.dismiss();
        }
    }
}
