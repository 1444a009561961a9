/*
 * Shares a titled link with text and an image to one of four platforms and reports the outcome on
 * the default EventBus. Each public method only picks the platform name; share fills the same five
 * fields for all of them, sets a listener that posts one ShareEvent per outcome, then starts the
 * share.
 */
package com.fenmedor.todaysecurity.utils;

import com.fenmedor.todaysecurity.enums.ShareEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * ShareSDK 分享：微信好友、朋友圈、QQ、新浪微博。结果以 ShareEvent 发出
 * （SHARE_SUCCESS / SHARE_ERROR / SHARE_CANCEL）。
 */
public class ShareSDKUtils {

    public static void shareWX(String title, String text, String imageUrl, String url) {
        share(Wechat.NAME, title, text, imageUrl, url);
    }

    public static void shareWXM(String title, String text, String imageUrl, String url) {
        share(WechatMoments.NAME, title, text, imageUrl, url);
    }

    public static void shareQQ(String title, String text, String imageUrl, String url) {
        share(QQ.NAME, title, text, imageUrl, url);
    }

    public static void shareSina(String title, String text, String imageUrl, String url) {
        share(SinaWeibo.NAME, title, text, imageUrl, url);
    }

    private static void share(String platformName, String title, String text, String imageUrl, String url) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(title);
        // url fills both titleUrl and url, so platforms reading either field get the same link.
        params.setTitleUrl(url);
        params.setText(text);
        params.setImageUrl(imageUrl);
        params.setUrl(url);
        Platform platform = ShareSDK.getPlatform(platformName);
        // Set before share so the result reaches this listener; subscribers receive only the
        // outcome, not the platform or its result data.
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                EventBus.getDefault().post(new ShareEvent(ShareEvent.SHARE_SUCCESS));
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                EventBus.getDefault().post(new ShareEvent(ShareEvent.SHARE_ERROR));
            }

            @Override
            public void onCancel(Platform platform, int action) {
                EventBus.getDefault().post(new ShareEvent(ShareEvent.SHARE_CANCEL));
            }
        });
        platform.share(params);
    }
}
