package com.fenmedor.todaysecurity.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.fenmedor.todaysecurity.wxapi.Constants;

import java.util.List;

/**
 * 微信支付工具。微信 SDK 不在工程里：支付请求的参数直接交给已安装的微信应用。
 */
public class WxPayUtils {

    public static final String WX_PACKAGE = "com.tencent.mm";

    /**
     * 判断微信是否安装
     */
    public static boolean isWeixinAvilible(Context context) {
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
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(WX_PACKAGE);
        if (intent == null) {
            ToastUtils.showToast("微信未安装.");
            return;
        }
        intent.putExtra("appid", Constants.APP_ID);
        intent.putExtra("partnerid", partnerid);
        intent.putExtra("prepayid", prepayid);
        intent.putExtra("package", packageValue);
        intent.putExtra("noncestr", noncestr);
        intent.putExtra("timestamp", timestamp);
        intent.putExtra("sign", sign);
        activity.startActivity(intent);
    }
}
