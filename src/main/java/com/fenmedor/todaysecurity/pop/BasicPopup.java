/*
 * Base for popups: each instance creates one PopupWindow for the given context, and subclasses
 * supply the content view through makeContentView.
 */
package com.fenmedor.todaysecurity.pop;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 弹窗基类：子类用 makeContentView 提供内容视图。
 */
public abstract class BasicPopup<V extends View> {

    protected Context context;
    private PopupWindow popupWindow;

    public BasicPopup(Context context) {
        this.context = context;
        popupWindow = new PopupWindow(context);
    }

    protected abstract V makeContentView();

    /**
     * Dismisses only while showing, so repeated calls do nothing.
     */
    public void dismiss() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
