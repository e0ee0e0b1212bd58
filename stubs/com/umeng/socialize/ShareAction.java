/* Stand-in for the Umeng share SDK (not served by Maven Central); answers as a device without WeChat installed. */
package com.umeng.socialize;

import android.app.Activity;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.MediaObject;

/** Collects text, media, platform and listener; share() reports onStart, then onResult if the client counts as installed, else onError. */
public class ShareAction {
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

    public void share() {
        if (listener == null) return;
        listener.onStart(platform);
        if (UMShareAPI.installed(platform)) listener.onResult(platform);
        else listener.onError(platform, UMShareAPI.notInstalled(platform));
    }
}
