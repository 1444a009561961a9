/*
 * A LinearLayout that holds an add button followed by up to four image item views. The add button
 * reports its clicks to a ViewClickListener and is hidden once the fourth item is added.
 */
package com.fenmedor.todaysecurity.views.my;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenmedor.todaysecurity.R;

import java.util.ArrayList;
import java.util.List;

public class ImgArrayView extends LinearLayout implements View.OnClickListener {
    /**
     * Tag that marks the add button; onClick switches on each view's int tag.
     */
    public static final int ADD_TAG=-1;
    int maxViewCount=4;
    /**
     * Item views added by addView(), kept in insertion order.
     */
    List<View> viewArrays=new ArrayList<>();
    private View addView;
    private ViewClickListener mListener;
    public ImgArrayView(Context context) {
        super(context);
        initView();
    }

    public ImgArrayView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ImgArrayView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void setListener(ViewClickListener listener) {
        mListener = listener;

    }

    private void initView() {
        // Inflated without a parent, so the button receives the default LayoutParams that addView
        // generates.
        addView = LayoutInflater.from(getContext()).inflate(R.layout.issue_add_img_item, null);
        addView(addView);
        addView.setOnClickListener(this);
       addView.setTag(ADD_TAG);
    }

    /**
     * Runs only when the view is inflated from XML, where it widens the add button to dm150;
     * instances built in code keep the default width.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ViewGroup.LayoutParams layoutParams = addView.getLayoutParams();
        layoutParams.width = getContext().getResources().getDimensionPixelOffset(R.dimen.dm150);


    }

    /**
     * No-argument overload, separate from ViewGroup.addView(View). Below 3 items, an item is
     * simply appended. At 3 items, the add button is hidden and a fourth item is added. At 4
     * items, nothing happens.
     */
    public void addView(){


        if (viewArrays.size()==3){
            addView.setVisibility(GONE);
        }
        if (viewArrays.size()!=4){
            View view = LayoutInflater.from(getContext()).inflate(R.layout.issue_show_img_item, null);
            addView(view);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = getContext().getResources().getDimensionPixelOffset(R.dimen.dm150);
            // Item views carry tag 0 but get no click listener, so onClick only ever sees the add
            // button.
            view.setTag(0);
            viewArrays.add(view);
        }


    }

    @Override
    public void onClick(View v) {
        // Unboxes the Integer tag, which every view reaching here has set.
        int id = (int) v.getTag();

        switch (id){
                    case ADD_TAG :
                    if (mListener!=null){
                        mListener.onAddClick(v);
                    }
                    break;

        }

    }
    public interface ViewClickListener{

        void  onAddClick(View v);
        void onDeleteClick(View v, int position);
    }
}
