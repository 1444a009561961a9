/*
 * Holds the host activity for presenters, set through setActivity, and the first page number, 1,
 * for paged requests.
 */
package com.fenmedor.todaysecurity.ui;

import android.support.v4.app.FragmentActivity;

/**
 * Presenter 基类：持有所在的页面。
 */
public class PresenterBase {

    protected FragmentActivity activity;

    /** 分页的第一页页码 */
    protected int initPage = 1;

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    public FragmentActivity getActivity() {
        return activity;
    }
}
