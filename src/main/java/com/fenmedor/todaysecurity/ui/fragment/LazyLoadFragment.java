/*
 * Two flags gate lazyLoad: isViewCreated is set from setControlBasis during onCreateView, and
 * isLoaded keeps it to one call for the life of the instance.
 */
package com.fenmedor.todaysecurity.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.fenmedor.todaysecurity.ui.BaseFragment;

/**
 * 懒加载 Fragment：视图建好且第一次可见时（hide/show 切换）调用一次 lazyLoad。
 */
public abstract class LazyLoadFragment extends BaseFragment {

    private boolean isViewCreated;
    private boolean isLoaded;

    @Override
    protected void setControlBasis() {
        // A subclass overriding this must call super, or lazyLoad never runs.
        isViewCreated = true;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewCreated runs after onCreateView returns, so the view flag is already set on first
        // display.
        tryLazyLoad();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        tryLazyLoad();
    }

    private void tryLazyLoad() {
        if (isViewCreated && !isLoaded && !isHidden()) {
            isLoaded = true;
            lazyLoad();
        }
    }

    protected abstract void lazyLoad();
}
