/*
 * RecyclerView decoration that draws a header band above the first item and above each item whose
 * key from DataProvider.itemPY differs from the previous item's key. During layout, getItemOffsets
 * reserves mtitleHeight pixels of top space for those items. onDraw then paints a background
 * rectangle and the key text into that space, using one Paint whose color is swapped between the
 * two. Each decision compares an item's key only with the key at position - 1.
 */
package com.fenmedor.todaysecurity.views.my;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.fenmedor.todaysecurity.R;

public class SplitterDecoration extends RecyclerView.ItemDecoration {
    private DataProvider provider;
    private Paint titlePaint;
    private Paint linePaint;
    /**
     * Header band height in pixels, used both for the reserved offset and for the drawn band.
     */
    private int mtitleHeight = 100;
    /**
     * Text size in pixels; change it through setTextSize so that titlePaint is updated too.
     */
    private int textSize = 20;
    private Rect titleRect;
    private Rect lineRect;
    /**
     * Header colors are read on each drawTitle call, so the color setters take effect from the
     * next draw.
     */
    private int COLOR_TITLE_BG = Color.parseColor("#f1f1f1");
    private int COLOR_TITLE_FONT = Color.parseColor("#333333");

    public interface DataProvider {

        /**
         * Returns the grouping key for an adapter position; an empty key stops a header from being
         * drawn in onDraw.
         */
        String itemPY(int position);

    }

    public SplitterDecoration(DataProvider provider) {
        this.provider = provider;
        titlePaint = new Paint();
        linePaint = new Paint();
        titleRect = new Rect();
        lineRect = new Rect();

        titlePaint.setTextSize(textSize);
        titlePaint.setAntiAlias(true);
    }


    public void setTextSize(int textSize) {
        this.textSize = textSize;
        titlePaint.setTextSize(textSize);

    }


    /**
     * Changes both the space reserved in getItemOffsets and the band drawn in onDraw.
     */
    public void setMtitleHeight(int mtitleHeight) {
        this.mtitleHeight = mtitleHeight;
    }


    public void setCOLOR_TITLE_BG(int COLOR_TITLE_BG) {
        this.COLOR_TITLE_BG = COLOR_TITLE_BG;
    }


    public void setCOLOR_TITLE_FONT(int COLOR_TITLE_FONT) {
        this.COLOR_TITLE_FONT = COLOR_TITLE_FONT;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Views that report -1 as their layout position are skipped.
            final int position = params.getViewLayoutPosition();

            if (position > -1) {
                if (position == 0) {
                    // The first item gets a header whenever its key is non-empty.
                    if (!TextUtils.isEmpty(provider.itemPY(position))) {
                        drawTitle(c, left, right, child, params, position);
                    }


                } else {
                    String currentTag = provider.itemPY(position);
                    String lastTag = provider.itemPY(position - 1);
                    // A header between two items needs both keys non-empty and unequal.
                    if (TextUtils.isEmpty(currentTag) || TextUtils.isEmpty(lastTag)) {
                        continue;
                    }
                    if (!currentTag.equals(lastTag)) {
                        drawTitle(c, left, right, child, params, position);


                    }
                }
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        int position = params.getViewLayoutPosition();
        if (position > -1) {
            if (position == 0) {
                outRect.set(0, mtitleHeight, 0, 0);

            } else {
                String curentTag = provider.itemPY(position);
                String lastTag = provider.itemPY(position - 1);
                // TextUtils.equals treats two null keys as equal, so only a change of key adds the
                // gap. Position 0 always gets the gap, even when its key is empty.
                if (TextUtils.equals(curentTag, lastTag)) {
                    outRect.set(0, 0, 0, 0);
                } else {
                    outRect.set(0, mtitleHeight, 0, 0);
                }
            }
        }
    }


    private void drawTitle(Canvas canvas, int left, int right, View child, RecyclerView.LayoutParams params, int position) {
        titlePaint.setColor(COLOR_TITLE_BG);
        // The band runs from mtitleHeight above the child's top edge, less its top margin, down to
        // that edge, across the padded width.
        canvas.drawRect(left, child.getTop() - params.topMargin - mtitleHeight, right, child.getTop() - params.topMargin, titlePaint);
        titlePaint.setColor(COLOR_TITLE_FONT);
        titlePaint.getTextBounds(provider.itemPY(position), 0, provider.itemPY(position).length(), titleRect);
        // The baseline sits (mtitleHeight / 2 - textHeight / 2) above the band's bottom, using
        // integer division. With a height of 100 and text bounds 14 high, it is 50 - 7 = 43 pixels
        // up. The x position is the dm024 dimension.
        canvas.drawText(provider.itemPY(position), child.getContext().getResources().getDimensionPixelSize(R.dimen.dm024), child.getTop() - params.topMargin - (mtitleHeight / 2 - titleRect.height() / 2), titlePaint);

    }

    /**
     * The new provider is used from the next layout and draw pass.
     */
    public void setProvider(DataProvider provider) {
        this.provider = provider;
    }

}
