// Stand-in for the ShareSDK library's Wechat platform: its NAME for ShareSDK.getPlatform.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";
}
