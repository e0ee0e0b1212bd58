/* Stand-in for the Umeng share SDK (not served by Maven Central); answers as a device without WeChat installed. */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import com.umeng.socialize.bean.SHARE_MEDIA;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/**
 * One shared instance. No client counts as installed unless a test says so with
 * setInstalledForTest; WeChat Moments goes with WeChat. Callbacks run at once on the calling thread.
 */
public class UMShareAPI {
    /** The marker the served Umeng common library looks for (UMConfigure.checkShareSdk) before it accepts this SDK. */
    private static boolean isZyb;
    private static final UMShareAPI INSTANCE = new UMShareAPI();
    private static final Map<SHARE_MEDIA, Boolean> INSTALLED = new EnumMap<>(SHARE_MEDIA.class);
    private static final Map<String, String> USER_INFO = new HashMap<>();
    private UMShareConfig shareConfig;

    public static UMShareAPI get(Context context) { return INSTANCE; }

    /** Test switch: make a client count as installed (default: not installed). */
    public static void setInstalledForTest(SHARE_MEDIA media, boolean installed) { INSTALLED.put(client(media), installed); }

    /** Test switch: the account an installed WeChat signs in as (openid, unionid, name, ...). */
    public static void setUserInfoForTest(Map<String, String> info) {
        USER_INFO.clear();
        USER_INFO.putAll(info);
    }

    public void setShareConfig(UMShareConfig config) { shareConfig = config; }

    public boolean isInstall(Activity activity, SHARE_MEDIA media) { return installed(media); }

    /** WeChat login: onStart, then onComplete with the test's account if installed, else onError. */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA media, UMAuthListener listener) {
        if (listener == null) return;
        listener.onStart(media);
        if (installed(media)) listener.onComplete(media, 0, new HashMap<>(USER_INFO));
        else listener.onError(media, 0, notInstalled(media));
    }

    static boolean installed(SHARE_MEDIA media) { return media != null && INSTALLED.getOrDefault(client(media), false); }

    static Throwable notInstalled(SHARE_MEDIA media) {
        return new Throwable((client(media) == SHARE_MEDIA.WEIXIN ? "WeChat" : String.valueOf(media)) + " client is not installed");
    }

    private static SHARE_MEDIA client(SHARE_MEDIA media) { return media == SHARE_MEDIA.WEIXIN_CIRCLE ? SHARE_MEDIA.WEIXIN : media; }
}
