/*
 * Lazily builds one loading Dialog per instance from the paylogin_dialog_loading layout and shows
 * it. It inserts an indeterminate ProgressBar and a white text label into the RelativeLayout with
 * id layout. Later calls reuse the cached Dialog and only show it again if it is hidden, so the
 * Context passed on those calls is ignored. The label always ends up as child index 1 of that
 * RelativeLayout, and BaseDialog depends on that index.
 */
package com.fenmedor.todaysecurity.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmedor.todaysecurity.R;

public class AppProgressDialog {


    /**
     * Cached by the first creatDialog call and never cleared.
     */
    private Dialog progressDialog;

    public AppProgressDialog() {
    }
    public Dialog creatDialog(Context mContext) {

        if (progressDialog == null) {

            View v = LayoutInflater.from(mContext).inflate(R.layout.paylogin_dialog_loading, null);
            LinearLayout dialog_loading_view = (LinearLayout) v.findViewById(R.id.dialog_loading_view);

            RelativeLayout layout = (RelativeLayout) v.findViewById(R.id.layout);

            progressDialog = new Dialog(mContext, R.style.MyLoadingDialogStyle);

            ProgressBar progressBar = new ProgressBar(mContext, null, android.R.attr.progressBarStyleInverse);

            // The fixed id lets the label's BELOW rule refer to the progress bar.
            progressBar.setId(android.R.id.progress);

            TextView textView = new TextView(mContext);
            textView.setTextSize(16);
            textView.setTextColor(Color.WHITE);
            textView.setText("请稍等...");

            RelativeLayout.LayoutParams layout_process = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layout_process.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // Inserted at index 0 so that the label added next lands at index 1.
            layout.addView(progressBar, 0, layout_process);

            RelativeLayout.LayoutParams layout_text = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layout_text.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layout_text.addRule(RelativeLayout.BELOW, android.R.id.progress);
            layout.addView(textView, 1, layout_text);

            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);

            progressDialog.setContentView(
                    dialog_loading_view,
                    new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.FILL_PARENT,
                            LinearLayout.LayoutParams.FILL_PARENT
                    )
            );

            progressBar.setIndeterminate(true);
            // This later call leaves the built dialog cancelable; BaseDialog sets its own flag
            // after creation.
            progressDialog.setCancelable(true);
            progressDialog.setContentView(dialog_loading_view);
        }
        // The isShowing guard avoids calling show again when the cached dialog is already visible.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        return progressDialog;
    }
}
