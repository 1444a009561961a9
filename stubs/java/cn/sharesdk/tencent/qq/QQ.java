// Stand-in for the ShareSDK library's QQ platform: its NAME for ShareSDK.getPlatform.
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {
    public static final String NAME = "QQ";
}
