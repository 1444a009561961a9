// Stand-in for the Android-PullToRefresh library's PullToRefreshBase: a vertical LinearLayout holding the refreshable
// view (children declared inside it in a layout go into that view). A vertical drag past the start or end of the
// content, or a call to pullDown()/pullUp(), refreshes as the mode allows and calls the listener.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        PULL_FROM_START, PULL_FROM_END, BOTH
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;
    private boolean refreshing;
    private float downY;
    private boolean pulled;

    PullToRefreshBase(Context context, AttributeSet attrs, T refreshableView) {
        super(context, attrs);
        setOrientation(VERTICAL);
        this.refreshableView = refreshableView;
        super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public T getRefreshableView() {
        return refreshableView;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        ((ViewGroup) refreshableView).addView(child, index, params);
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void onRefreshComplete() {
        refreshing = false;
    }

    /** Refreshes as a pull down from the start would; false when the mode forbids it or a refresh is running. */
    public boolean pullDown() {
        return pull(Mode.PULL_FROM_START);
    }

    /** Refreshes as a pull up from the end would; false when the mode forbids it or a refresh is running. */
    public boolean pullUp() {
        return pull(Mode.PULL_FROM_END);
    }

    private boolean pull(Mode from) {
        if (refreshing || (mode != from && mode != Mode.BOTH)) {
            return false;
        }
        refreshing = true;
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null && from == Mode.PULL_FROM_START) {
            onRefreshListener2.onPullDownToRefresh(this);
        } else if (onRefreshListener2 != null) {
            onRefreshListener2.onPullUpToRefresh(this);
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            pulled = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !pulled) {
            float distance = event.getY() - downY;
            float threshold = 3 * ViewConfiguration.get(getContext()).getScaledTouchSlop();
            if (distance > threshold && !refreshableView.canScrollVertically(-1)) {
                pulled = pullDown();
            } else if (-distance > threshold && !refreshableView.canScrollVertically(1)) {
                pulled = pullUp();
            }
        }
        // Once a pull has refreshed, the rest of the gesture is ours.
        return pulled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return pulled || super.onTouchEvent(event);
    }
}
