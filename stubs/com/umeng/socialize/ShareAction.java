/* Stand-in for the Umeng share SDK (not served by Maven Central); answers as a device without WeChat installed. */
package com.umeng.socialize;

import android.app.Activity;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.MediaObject;

/**
 * Collects text, media, platform and listener; share() reports onStart, then onResult if the client
 * counts as installed (and keeps the share as the last one handed to a client), else onError.
 */
public class ShareAction {
    private static ShareAction lastShared;
    private final Activity activity;
    private String text;
    private MediaObject media;
    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) { this.activity = activity; }

    public ShareAction withText(String text) { this.text = text; return this; }
    public ShareAction withMedia(MediaObject media) { this.media = media; return this; }
    public ShareAction setPlatform(SHARE_MEDIA platform) { this.platform = platform; return this; }
    public ShareAction setCallback(UMShareListener listener) { this.listener = listener; return this; }

    /** For tests: the last share an installed client took, or null. */
    public static ShareAction lastSharedForTest() { return lastShared; }
    public static void resetForTest() { lastShared = null; }
    public SHARE_MEDIA getPlatform() { return platform; }
    public MediaObject getMedia() { return media; }

    public void share() {
        // Without a listener nothing happens here, while the SDK still opens the share with no
        // callback set.
        if (listener == null) return;
        listener.onStart(platform);
        if (UMShareAPI.installed(platform)) {
            lastShared = this;
            listener.onResult(platform);
        }
        else listener.onError(platform, UMShareAPI.notInstalled(platform));
    }
}
