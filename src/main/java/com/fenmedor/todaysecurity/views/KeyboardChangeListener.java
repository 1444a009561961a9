/*
 * Watches global layouts of the activity's window and reports the keyboard as shown when the
 * visible area's bottom sits more than a quarter of the root height above the root's bottom; only
 * changes of state are reported.
 */
package com.fenmedor.todaysecurity.views;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听软键盘弹出/收起：比较窗口可见区域与根视图高度。
 */
public class KeyboardChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final View contentView;
    private KeyBoardListener keyBoardListener;
    private boolean showing;

    public KeyboardChangeListener(Activity activity) {
        contentView = activity.getWindow().getDecorView();
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setKeyBoardListener(KeyBoardListener keyBoardListener) {
        this.keyBoardListener = keyBoardListener;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        contentView.getWindowVisibleDisplayFrame(visible);
        // With a 2000 px root and a visible bottom at 1200, the gap is 800 px, above the 500 px
        // threshold, so the keyboard counts as shown with height 800.
        int keyboardHeight = contentView.getRootView().getHeight() - visible.bottom;
        // 超过根视图高度的 1/4 视为键盘弹出
        boolean show = keyboardHeight > contentView.getRootView().getHeight() / 4;
        // showing starts false, so nothing is reported until the keyboard first appears; a hidden
        // keyboard is reported with height 0.
        if (show != showing) {
            showing = show;
            if (keyBoardListener != null) {
                keyBoardListener.onKeyboardChange(show, show ? keyboardHeight : 0);
            }
        }
    }

    public interface KeyBoardListener {
        void onKeyboardChange(boolean isShow, int keyboardHeight);
    }
}
