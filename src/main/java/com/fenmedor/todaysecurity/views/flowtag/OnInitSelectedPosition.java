/*
 * Answers, for each position index, whether that position is selected.
 */
package com.fenmedor.todaysecurity.views.flowtag;

public interface OnInitSelectedPosition {

    boolean isSelectedPosition(int position);
}
