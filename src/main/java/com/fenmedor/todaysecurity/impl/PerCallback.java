package com.fenmedor.todaysecurity.impl;

/**
 * Description : 相关权限回调
 */

public interface PerCallback {

    /**
     * 授权成功回调
     * requestCode :申请请求码
     * permission：申请权限名称
     */
    void onPerSuccess(int requestcode, String[] permission);

    /**
     * 授权失败回调
     * requestCode :申请请求码
     * permission：申请权限名称
     */
    void onPerError(int requestcode, String[] permission);
}
