// Stand-in for the ShareSDK library's ShareSDK: no sharing service here; initSDK must run before a share, and
// getPlatform hands out the Wechat, WechatMoments, QQ and SinaWeibo platforms by NAME.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {
    static boolean initialized;

    public static void initSDK(Context context) {
        initialized = true;
    }

    /** The platform of that NAME, or null for a name this stand-in does not know. */
    public static Platform getPlatform(String name) {
        switch (name) {
            case Wechat.NAME:
                return new Wechat();
            case WechatMoments.NAME:
                return new WechatMoments();
            case QQ.NAME:
                return new QQ();
            case SinaWeibo.NAME:
                return new SinaWeibo();
            default:
                return null;
        }
    }
}
