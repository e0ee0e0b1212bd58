/*
 * Stand-in for Tencent LiteAV's TXLiteAVCode (native SDK, can't run on the JVM): the error code
 * the app compares against; TRTCCloud reports it for an invalid room.
 */
package com.tencent.liteav;

public class TXLiteAVCode {
    public static final int ERR_ROOM_ENTER_FAIL = -3301;
}
