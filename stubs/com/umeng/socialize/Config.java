/* Stand-in for the Umeng share SDK (not served by Maven Central); answers as a device without WeChat installed. */
package com.umeng.socialize;

/** Mini-program version switch; the choice is only remembered, as no client is here to open it. */
public class Config {
    private static int miniType; // 0 release, 1 test, 2 preview

    public static void setMini() { miniType = 0; }
    public static void setMiniTest() { miniType = 1; }
    public static void setMiniPreView() { miniType = 2; }
}
