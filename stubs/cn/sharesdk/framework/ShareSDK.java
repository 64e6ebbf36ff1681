// Stand-in for ShareSDK (cn.sharesdk): hands out one Platform per name.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {
    static volatile boolean shareCompletes;
    private static final Map<String, Platform> PLATFORMS = new HashMap<>();

    static {
        for (Platform p : new Platform[]{new QQ(), new QZone(), new Wechat(), new WechatMoments()}) {
            PLATFORMS.put(p.getName(), p);
        }
    }

    public static Platform getPlatform(String name) {
        return PLATFORMS.get(name);
    }

    /** Whether a share completes (true) or is cancelled (false, the default). */
    public static void setShareCompletes(boolean completes) {
        shareCompletes = completes;
    }
}
