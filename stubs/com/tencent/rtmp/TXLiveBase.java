/*
 * Stand-in for Tencent LiteAV's TXLiveBase (native SDK, can't run on the JVM): keeps the global
 * listener the app sets (it only ever clears it).
 */
package com.tencent.rtmp;

public class TXLiveBase {
    private static TXLiveBaseListener listener;

    public static void setListener(TXLiveBaseListener l) { listener = l; }

    public static TXLiveBaseListener getListener() { return listener; }
}
