package com.fenmedor.todaysecurity.views;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.fenmedor.todaysecurity.R;

public class BaseDialog {
    /**
     * Each call builds and shows a new dialog. The caller must dismiss it.
     */
    public static Dialog createLoadingDialog(Context context, String msg, boolean isCancelable) {

        if (TextUtils.isEmpty(msg)) {
            msg = context.getString(R.string.loading);
        }

        AppProgressDialog appProgressDialog = new AppProgressDialog();
        Dialog diloag = appProgressDialog.creatDialog(context);

        return diloag;
    }
}
