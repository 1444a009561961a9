/*
 * Row view for a message list. It inflates messagecenter_itemview into itself and exposes setters
 * for the date text and the description text.
 */
package com.fenmedor.todaysecurity.views.my;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmedor.todaysecurity.R;

public class MessageCenterItem extends LinearLayout {



    private TextView dateView;
    private boolean myEditState;
    private TextView descView;


    private boolean isChecked;
    private int scrollValue;

    public MessageCenterItem(Context context) {
        this(context, null);
    }

    public MessageCenterItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageCenterItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData();

    }

    private void initData() {
        LayoutInflater.from(getContext()).inflate(R.layout.messagecenter_itemview, this, true);
        dateView = (TextView) findViewById(R.id.tv_messagecenter_date);
        descView = (TextView) findViewById(R.id.tv_message_center_desc);
        // Sum of the dm050 and dm100 dimensions in pixels; getDimensionPixelSize rounds each one
        // before they are added.
        scrollValue = getContext().getResources().getDimensionPixelSize(R.dimen.dm050)+getContext().getResources().getDimensionPixelSize(R.dimen.dm100);

    }

    /**
     * The text views are looked up once during construction, so both setters can be used as soon
     * as the constructor returns.
     */
    public void setDesc(String desc) {
        descView.setText(desc);

    }

    public void setDate(String date) {
        dateView.setText(date);
    }

}
