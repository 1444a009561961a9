// Stand-in for the Android-PullToRefresh library's PullToRefreshScrollView: PullToRefreshBase around a ScrollView
// (the child declared inside it in a layout becomes the ScrollView's child).
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs, new ScrollView(context));
    }
}
