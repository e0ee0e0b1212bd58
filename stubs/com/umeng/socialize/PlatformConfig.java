/* Stand-in for the Umeng share SDK (not served by Maven Central); answers as a device without WeChat installed. */
package com.umeng.socialize;

/** Keeps the WeChat keys and file provider the app registers; nothing here talks to WeChat. */
public class PlatformConfig {
    private static String wxFileProvider, wxAppId, wxAppSecret;

    public static void setWXFileProvider(String authority) { wxFileProvider = authority; }
    public static void setWeixin(String appId, String appSecret) { wxAppId = appId; wxAppSecret = appSecret; }
}
