/*
 * Holds the integer flags NO and YES, against which call bean fields such as isFinish are
 * compared, the version values, and a TRTC SDK app id chosen by HybridInteractionModule.DEBUG.
 */
package io.dcloud.uniplugin;

public class Consts {
    public static int NO = 0;
    public static int YES = 1;
    public static int VERSION_VCODE = 1;    // 版本编码
    public static String VERSION_NAME = "1.0.0";    // 版本名称

    /**
     * 调用UNI时用到的对应账号的TRTC SDKAPPID
     */
    public static int getTCRTCAppid() {
        if (HybridInteractionModule.DEBUG) {
            // 测试环境
            return 1400000001;
        } else {
            return 1400000002;
        }
    }
}
