/*
 * Fixes the order in which a fragment is set up. onCreate registers it with the default EventBus;
 * onCreateView has the subclass fill view, injects into that view, then calls setControlBasis
 * before prepareData, so data loading can rely on set-up controls. onDestroy unregisters.
 * Subclasses also get a findViewById scoped to view, a toast helper that skips empty text, and one
 * stored loading dialog shown by showDialog and closed by disDialog.
 */
package com.fenmedor.todaysecurity.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenmedor.todaysecurity.MyApplication;
import com.fenmedor.todaysecurity.event.MessageEvent;
import com.fenmedor.todaysecurity.utils.ToastUtils;
import com.fenmedor.todaysecurity.views.BaseDialog;
import com.lidroid.xutils.ViewUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Fragment 基类：loadViewLayout 设置 view，注入 @ViewInject/@OnClick，再 setControlBasis、prepareData。
 * 创建时注册 EventBus，销毁时注销。
 */
public abstract class BaseFragment extends Fragment {

    protected View view;
    protected MyApplication application;
    private Dialog progressDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = (MyApplication) getActivity().getApplication();
        // Registering an already registered subscriber makes EventBus throw, hence the check; a
        // class with no @Subscribe method also cannot register, which the empty onEvent below
        // prevents for every subclass.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        loadViewLayout(inflater, container);
        // Requires loadViewLayout to have set view, since injection looks up views inside it.
        ViewUtils.inject(this, view);
        setControlBasis();
        prepareData();
        return view;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    protected abstract void loadViewLayout(LayoutInflater inflater, ViewGroup container);

    protected abstract void setControlBasis();

    protected abstract void prepareData();

    /**
     * 新消息提醒，子类按需重写。
     */
    @Subscribe
    public void onEvent(MessageEvent event) {
    }

    /**
     * Returns null before onCreateView has set view.
     */
    protected View findViewById(int id) {
        return view == null ? null : view.findViewById(id);
    }

    /**
     * Null or empty text shows nothing.
     */
    protected void makeText(String content) {
        if (!TextUtils.isEmpty(content)) {
            ToastUtils.showToast(content);
        }
    }

    protected void showDialog(String... msg) {
        // Each call replaces the stored dialog, so disDialog reaches only the latest one; with no
        // argument the message is an empty string.
        progressDialog = BaseDialog.createLoadingDialog(getActivity(), msg.length > 0 ? msg[0] : "", false);
    }

    /**
     * Arguments are ignored; does nothing if showDialog was never called.
     */
    public void disDialog(String... msg) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
