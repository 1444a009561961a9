/*
 * Draws the letters A to Z in equal-height rows down the view and reports the letter under the
 * finger as it presses or slides. onDraw and onTouchEvent split the height into the same
 * LETTERS.length cells, so each drawn letter lines up with its touch target. mLastIndex keeps a
 * slide from reporting one letter twice, and lifting or cancelling clears it.
 */
package com.fenmedor.todaysecurity.views.my;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 竖排字母索引条：按下或滑动到某个字母时回调 OnTouchLetterListener。
 */
public class QuickIndexBar extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchLetterListener mListener;
    /**
     * -1 means no letter has been reported in the current gesture, so the first cell touched is
     * always reported.
     */
    private int mLastIndex = -1;

    public QuickIndexBar(Context context) {
        this(context, null);
    }

    public QuickIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.parseColor("#229ceb"));
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTouchLetterListener(OnTouchLetterListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A 520 px tall bar gives 20 px cells; the text size is 80% of the cell height or of the
        // width, whichever is smaller, so letters fit both ways.
        float cellHeight = getHeight() / (float) LETTERS.length;
        mPaint.setTextSize(Math.min(cellHeight * 0.8f, getWidth() * 0.8f));
        for (int i = 0; i < LETTERS.length; i++) {
            // The baseline sits at three quarters of the cell: with 20 px cells, the letter at
            // index 2 is drawn at y = 55.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cellHeight * (i + 0.75f), mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Maps y to a cell: y = 130 on a 520 px bar gives 130 / 520 * 26 = 6.5, truncated
                // to 6, which is G. A finger below the bar gives 26 or more, which the range check
                // drops.
                int index = (int) (event.getY() / getHeight() * LETTERS.length);
                if (index >= 0 && index < LETTERS.length && index != mLastIndex) {
                    mLastIndex = index;
                    if (mListener != null) {
                        mListener.onTouchLetter(LETTERS[index]);
                    }
                }
                // Returning true on ACTION_DOWN keeps the later moves of the gesture coming to
                // this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastIndex = -1;
                return true;
        }
        return super.onTouchEvent(event);
    }

    public interface OnTouchLetterListener {
        void onTouchLetter(String letter);
    }
}
