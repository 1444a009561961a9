/*
 * Callback that receives the layout, the clicked child view and its position.
 */
package com.fenmedor.todaysecurity.views.flowtag;

import android.view.View;

public interface OnTagClickListener {

    void onItemClick(FlowTagLayout parent, View view, int position);
}
