/*
 * Receives refresh and load-more callbacks, each with a View argument.
 */
package com.fenmedor.todaysecurity.views.refreshlayout;

import android.view.View;

public interface MyRefreshLayoutListener {
    void onRefresh(View view);

    void onLoadMore(View view);
}
