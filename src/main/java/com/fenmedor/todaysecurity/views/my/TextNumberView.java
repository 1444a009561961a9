/*
 * Counter view that inflates text_number_layout into itself and shows a current count next to a
 * maximum.
 */
package com.fenmedor.todaysecurity.views.my;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmedor.todaysecurity.R;

public class TextNumberView extends LinearLayout {
    TextView tvCount;
    TextView tvMax;

    /**
     * Default limit used by the comparison in setCurrentCount; tvMax gets its text only when
     * setMax is called.
     */
    int max=1000;
    int currentCount;


    public TextNumberView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public TextNumberView(Context context) {
        this(context, null);
    }

    public TextNumberView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.text_number_layout, this,true);
        tvCount = (TextView) findViewById(R.id.tnv_count);
        tvMax = (TextView) findViewById(R.id.tnv_max);
    }

    public void setMax(int max) {
        this.max = max;
        tvMax.setText(""+max);
    }

    public void setCurrentCount(int currentCount) {
        this.currentCount = currentCount;
        // A count above max only logs a warning and is still shown. For example, 1200 is displayed
        // against the default max of 1000.
        if (currentCount>max){
            Log.w("TextNumberView","大于max");
        }
        tvCount.setText(""+currentCount);
    }
}
