/*
 * Abstract fragment base that leaves the three BaseFragment setup hooks empty and requires
 * subclasses to take camera results through onCameraForResult, which is not a Fragment callback,
 * so the host passes results to it.
 */
package com.fenmedor.todaysecurity.ui.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.fenmedor.todaysecurity.ui.BaseFragment;

public abstract class BaseApproveFragment extends BaseFragment{

    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {

    }

    @Override
    protected void setControlBasis() {

    }

    @Override
    protected void prepareData() {

    }

    /**
     * 调往相机回调结果
     */
    public abstract void onCameraForResult(int requestCode, int resultCode, Intent data);

}
