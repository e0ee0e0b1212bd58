/*
 * Stand-in for Tencent LiteAV's TXLiveBaseListener (native SDK, can't run on the JVM): the type
 * TXLiveBase.setListener takes. Nothing calls it here.
 */
package com.tencent.rtmp;

public abstract class TXLiveBaseListener {
    public void onLog(int level, String module, String log) {}
}
