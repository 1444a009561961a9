/*
 * Wraps its first child, the scrollable content, with two gestures: pull down to refresh and pull
 * up to load more, each with a text indicator added after inflation. onInterceptTouchEvent takes
 * over a drag only when the content can scroll no further in the drag's direction. onTouchEvent
 * then moves the content by half the drag and, on a release past triggerDistance, starts a refresh
 * or a load. A view-tree scroll listener also starts a load when the content reaches its bottom,
 * and refreshing and loadingMore stay set until the owner calls refreshComplete or
 * loadMoreComplete.
 */
package com.fenmedor.todaysecurity.views.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenmedor.todaysecurity.R;

/**
 * 下拉刷新、上拉加载更多的容器，包裹一个可滚动的内容视图（第一个子视图）。
 * 内容在顶部时下拉超过阈值松手触发 onRefresh；内容在底部时上拉超过阈值松手，
 * 或内容滚动到底部，触发 onLoadMore（需允许加载更多）。
 */
public class MyRefreshLayout extends FrameLayout implements ViewTreeObserver.OnScrollChangedListener {

    private MyRefreshLayoutListener listener;
    private boolean isLoadingMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private View content;
    private TextView header;
    private TextView footer;
    private final int touchSlop;
    /**
     * 60 dp in pixels: on a density-3 screen, a release must be more than 180 px from the press.
     */
    private final int triggerDistance;
    private float downY;
    /**
     * Once this is set, onInterceptTouchEvent returns true, so the rest of the gesture comes to
     * onTouchEvent instead of the content.
     */
    private boolean dragging;

    public MyRefreshLayout(Context context) {
        this(context, null);
    }

    public MyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // This is read before the indicators are added, so child 0 is still the inflated content.
        // The indicators added next draw above it, because later FrameLayout children draw on top.
        content = getChildCount() > 0 ? getChildAt(0) : null;
        header = makeIndicator(Gravity.TOP, R.string.refresh_ing);
        footer = makeIndicator(Gravity.BOTTOM, R.string.load_more_ing);
    }

    private TextView makeIndicator(int gravity, int text) {
        TextView indicator = new TextView(getContext());
        indicator.setText(text);
        indicator.setGravity(Gravity.CENTER);
        indicator.setPadding(0, touchSlop, 0, touchSlop);
        indicator.setBackgroundColor(0xFFF2F2F2);
        indicator.setVisibility(GONE);
        addView(indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity));
        return indicator;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listener is registered on attach and removed on detach, so the observer stops
        // calling a detached layout.
        getViewTreeObserver().addOnScrollChangedListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(this);
        super.onDetachedFromWindow();
    }

    public void setMyRefreshLayoutListener(MyRefreshLayoutListener listener) {
        this.listener = listener;
    }

    public void setIsLoadingMoreEnabled(boolean enabled) {
        isLoadingMoreEnabled = enabled;
    }

    /**
     * 显示刷新状态并回调 onRefresh；刷新后可再次加载更多。
     */
    public void beginRefreshing() {
        if (refreshing || listener == null) {
            return;
        }
        refreshing = true;
        // A new refresh enables load-more again, undoing any earlier
        // setIsLoadingMoreEnabled(false).
        isLoadingMoreEnabled = true;
        showIndicator(header, true);
        listener.onRefresh(this);
    }

    public void refreshComplete() {
        refreshing = false;
        showIndicator(header, false);
    }

    public void loadMoreComplete() {
        loadingMore = false;
        showIndicator(footer, false);
    }

    private void beginLoadingMore() {
        // These checks also guard the auto-load from onScrollChanged, which can fire many times
        // while the content sits at its bottom.
        if (refreshing || loadingMore || !isLoadingMoreEnabled || listener == null) {
            return;
        }
        loadingMore = true;
        showIndicator(footer, true);
        listener.onLoadMore(this);
    }

    private void showIndicator(TextView indicator, boolean show) {
        if (indicator != null) {
            indicator.setVisibility(show ? VISIBLE : GONE);
        }
    }

    private boolean canScroll(int direction) {
        return content != null && content.canScrollVertically(direction);
    }

    @Override
    public void onScrollChanged() {
        // 内容可滚动且已滚到底部时自动加载更多
        if (canScroll(-1) && !canScroll(1)) {
            // Content too short to scroll fails canScroll(-1), so it never auto-loads; only a
            // pull-up loads more for it.
            beginLoadingMore();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                checkDragging(ev.getY() - downY);
                break;
        }
        return dragging;
    }

    /** 内容已到顶还往下拉，或已到底还往上拉，才由本控件处理拖动 */
    private void checkDragging(float dy) {
        // dy is positive downward. With a 24 px slop, a 30 px pull down at the top starts a drag,
        // but the same pull in a list scrolled midway does not, and the content scrolls itself.
        if ((dy > touchSlop && !canScroll(-1)) || (dy < -touchSlop && !canScroll(1))) {
            dragging = true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dy = event.getY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                checkDragging(dy);
                if (content != null && dragging) {
                    // The content follows the finger at half speed: a 200 px drag moves it 100 px.
                    content.setTranslationY(dy / 2);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (content != null) {
                    // The content snaps back on both release and cancel, but only a release can
                    // start work.
                    content.setTranslationY(0);
                }
                if (dragging && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // With a 180 px threshold, a 200 px pull down refreshes. A pull up needs dy
                    // below -180, and beginLoadingMore applies its own checks.
                    if (dy > triggerDistance && !refreshing && !loadingMore) {
                        beginRefreshing();
                    } else if (dy < -triggerDistance) {
                        beginLoadingMore();
                    }
                }
                dragging = false;
                return true;
        }
        return super.onTouchEvent(event);
    }
}
