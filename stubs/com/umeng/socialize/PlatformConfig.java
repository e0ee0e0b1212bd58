/* Stand-in for the Umeng share SDK (not served by Maven Central); answers as a device without WeChat installed. */
package com.umeng.socialize;

/** Keeps the WeChat keys and file provider the app registers; the WeChat callback screen reads the app id. */
public class PlatformConfig {
    private static String wxFileProvider, wxAppSecret;
    /** Read by the WeChat callback screen. */
    public static String wxAppId;

    public static void setWXFileProvider(String authority) { wxFileProvider = authority; }
    public static void setWeixin(String appId, String appSecret) { wxAppId = appId; wxAppSecret = appSecret; }
}
