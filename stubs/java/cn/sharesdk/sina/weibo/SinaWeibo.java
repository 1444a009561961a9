// Stand-in for the ShareSDK library's SinaWeibo platform: its NAME for ShareSDK.getPlatform.
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {
    public static final String NAME = "SinaWeibo";
}
