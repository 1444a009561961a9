/*
 * Checks whether WeChat is installed and starts a WeChat payment from order fields the caller
 * supplies, using the app id in Constants both in the request and for API registration.
 */
package com.fenmedor.todaysecurity.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;

import com.fenmedor.todaysecurity.wxapi.Constants;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

/**
 * 微信支付工具：支付请求经微信开放 SDK（WXAPIFactory / PayReq）发给微信。
 */
public class WxPayUtils {

    public static final String WX_PACKAGE = "com.tencent.mm";

    /**
     * 判断微信是否安装
     */
    public static boolean isWeixinAvilible(Context context) {
        // Flag 0 asks for basic package info only; the scan is an exact match on the package name,
        // and a null list counts as not installed.
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        if (packages != null) {
            for (PackageInfo info : packages) {
                if (WX_PACKAGE.equals(info.packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 调起微信支付
     */
    public static void wxPay(Activity activity, String partnerid, String prepayid, String packageValue,
                             String noncestr, String timestamp, String sign) {
        PayReq req = new PayReq();
        req.appId = Constants.APP_ID;
        req.partnerId = partnerid;
        req.prepayId = prepayid;
        req.packageValue = packageValue;
        req.nonceStr = noncestr;
        req.timeStamp = timestamp;
        req.sign = sign;
        // A new API object is created and registered with the same app id on each call before the
        // request is sent; the payment outcome is not returned from this method.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, Constants.APP_ID);
        api.registerApp(Constants.APP_ID);
        api.sendReq(req);
    }
}
