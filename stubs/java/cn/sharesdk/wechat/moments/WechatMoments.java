// Stand-in for the ShareSDK library's WechatMoments platform: its NAME for ShareSDK.getPlatform.
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {
    public static final String NAME = "WechatMoments";
}
