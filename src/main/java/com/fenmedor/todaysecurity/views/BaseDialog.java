/*
 * Creates a new, already showing loading dialog for each call. The message falls back to the
 * loading string resource when it is null or empty, and the requested cancelable flag is applied
 * after the dialog is shown.
 */
package com.fenmedor.todaysecurity.views;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmedor.todaysecurity.R;

public class BaseDialog {
    public static Dialog createLoadingDialog(Context context, String msg, boolean isCancelable) {

        if (TextUtils.isEmpty(msg)) {
            msg = context.getString(R.string.loading);
        }

        AppProgressDialog appProgressDialog = new AppProgressDialog();
        Dialog diloag = appProgressDialog.creatDialog(context);
        // 第二个子控件是文字（第一个是转圈）
        ((TextView) ((RelativeLayout) diloag.findViewById(R.id.layout)).getChildAt(1)).setText(msg);
        diloag.setCancelable(isCancelable);

        return diloag;
    }
}
