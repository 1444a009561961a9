/*
 * Base for the call screens in this package. It inflates the layout resource a subclass returns
 * from getRootView into the inherited view field, and gives empty defaults for setControlBasis and
 * prepareData. Subclasses must also implement notifyData.
 */
package com.fenmedor.todaysecurity.ui.fragment.chat;

import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.fenmedor.todaysecurity.beans.EaseUserBean;
import com.fenmedor.todaysecurity.ui.BaseFragment;

/**
 * 视频通话基类
 */
public abstract class VideoChatBaseFragment extends BaseFragment {
    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(getRootView(), null);
    }

    @LayoutRes
    protected abstract int getRootView();

     abstract public void notifyData(EaseUserBean toEaseUser, EaseUserBean fromEaseUser);

    @Override
    protected void setControlBasis() {

    }

    @Override
    protected void prepareData() {

    }
}
