/*
 * Lays out one text cell per item in a four-column grid where a cell's position depends only on
 * its child index, so reordering children is how items move. Each cell carries its item as tag,
 * and getSortedItems reads tags back in child order. A drag starts on movement past the touch slop
 * when allowDrag is set, or on long press when allowLongPressDrag is set; while dragView is
 * non-null the grid intercepts the gesture and onTouchEvent moves that child to the cell under the
 * finger.
 */
package com.fenmedor.todaysecurity.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 可拖动排序的频道网格（每行 4 个）。每个子视图的 tag 是它的 ISortItem。
 * 点击回调 OnItemClickListener；允许拖动时按住条目移动可调整顺序，getSortedItems 返回当前顺序。
 */
public class DragSortGridLayout extends ViewGroup {

    private static final int COLUMNS = 4;

    private final int spacing;
    private final int itemHeight;
    private final int touchSlop;
    /** 按下后移动即拖动 */
    private boolean allowDrag;
    /** 长按后拖动 */
    private boolean allowLongPressDrag;
    private OnItemClickListener onItemClickListener;
    /**
     * Non-null only while a drag is in progress; it decides what onInterceptTouchEvent returns.
     */
    private View dragView;
    private View downView;
    private float downX, downY;

    public DragSortGridLayout(Context context) {
        this(context, null);
    }

    public DragSortGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes are density-independent: at density 3, spacing is 24 px and itemHeight 108 px.
        spacing = (int) (8 * density);
        itemHeight = (int) (36 * density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAllowDrag(boolean allowDrag, boolean allowLongPressDrag) {
        this.allowDrag = allowDrag;
        this.allowLongPressDrag = allowLongPressDrag;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setItems(List<? extends ISortItem> items) {
        removeAllViews();
        for (ISortItem item : items) {
            addItem(item);
        }
    }

    public void addItem(final ISortItem item) {
        TextView itemView = new TextView(getContext());
        itemView.setText(item.getItemTitle());
        itemView.setGravity(Gravity.CENTER);
        itemView.setSingleLine(true);
        itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        itemView.setTextColor(0xFF333333);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFF5F5F5);
        // The stroke is 1 px wide, not scaled by density; the corner radius is half the spacing.
        background.setStroke(1, 0xFFDDDDDD);
        background.setCornerRadius(spacing / 2f);
        itemView.setBackground(background);
        itemView.setTag(item);
        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, item);
                }
            }
        });
        itemView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!allowLongPressDrag) {
                    return false;
                }
                startDrag(v);
                return true;
            }
        });
        addView(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends ISortItem> List<T> getSortedItems() {
        List<T> items = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            // The unchecked cast means T must match the items passed in, or a ClassCastException
            // occurs where the caller uses an element.
            items.add((T) getChildAt(i).getTag());
        }
        return items;
    }

    private int cellWidth(int width) {
        // At width 1080 with no padding and 24 px spacing, three gaps take 72 px, giving (1080 -
        // 72) / 4 = 252 px per cell.
        return (width - getPaddingLeft() - getPaddingRight() - spacing * (COLUMNS - 1)) / COLUMNS;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cellWidth = Math.max(0, cellWidth(width));
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
        }
        // Rounds up: 5 children give (5 + 3) / 4 = 2 rows, so at density 3 the height is 2 × 108 +
        // 24 = 240 px plus padding.
        int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
        int height = getPaddingTop() + getPaddingBottom() + rows * itemHeight + Math.max(0, rows - 1) * spacing;
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cellWidth = cellWidth(r - l);
        for (int i = 0; i < getChildCount(); i++) {
            // With the sizes above, child 5 lands in column 1, row 1: left is padding plus 276 and
            // top is padding plus 132.
            int left = getPaddingLeft() + (i % COLUMNS) * (cellWidth + spacing);
            int top = getPaddingTop() + (i / COLUMNS) * (itemHeight + spacing);
            getChildAt(i).layout(left, top, left + cellWidth, top + itemHeight);
        }
    }

    private void startDrag(View view) {
        dragView = view;
        dragView.setAlpha(0.6f);
        if (getParent() != null) {
            // Keeps ancestors such as a scrolling parent from taking the gesture; this grid's own
            // intercept still runs and returns true.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    /** 触点所在格子的序号，超出范围时取最近的有效序号 */
    private int indexAt(float x, float y) {
        int cellWidth = cellWidth(getWidth());
        // Column and row are clamped so touches in gaps or outside the grid map to a nearby cell;
        // x = 600 and y = 150 with strides of 276 and 132 px give column 2, row 1, index 6, which
        // becomes 5 when only 6 children exist.
        int column = Math.min(COLUMNS - 1, Math.max(0, (int) ((x - getPaddingLeft()) / (cellWidth + spacing))));
        int row = Math.max(0, (int) ((y - getPaddingTop()) / (itemHeight + spacing)));
        // With zero children this returns -1, so callers check the child count first.
        return Math.min(getChildCount() - 1, row * COLUMNS + column);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downView = getChildCount() == 0 ? null : getChildAt(indexAt(downX, downY));
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragView == null && allowDrag && downView != null
                        && Math.hypot(ev.getX() - downX, ev.getY() - downY) > touchSlop) {
                    startDrag(downView);
                }
                break;
        }
        // Returning true once a drag has started takes the rest of the gesture from the child,
        // which gets ACTION_CANCEL, and sends it to onTouchEvent.
        return dragView != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dragView == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int target = indexAt(event.getX(), event.getY());
                if (target != indexOfChild(dragView)) {
                    View moving = dragView;
                    // addView throws for a view that still has a parent, so the cell is removed
                    // first; inserting at target still lands it there, since dragging index 1 to 4
                    // among 6 children inserts it at 4 of the remaining 5, and addView triggers a
                    // new layout.
                    removeView(moving);
                    addView(moving, target);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragView.setAlpha(1f);
                dragView = null;
                break;
        }
        return true;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, ISortItem item);
    }
}
