/* Stand-in for the Xiaohongshu share SDK (not served by Maven Central); answers as a device without Xiaohongshu installed. */
package com.xingin.xhssharesdk;

import android.content.Context;
import com.xingin.xhssharesdk.model.other.VersionCheckResult;

/** Install/version check: code 0 (can share) only when a test sets installedForTest, else -1 (not installed). */
public class XhsShareSdkTools {
    /** Test switch: make Xiaohongshu count as installed (default: not installed). */
    public static boolean installedForTest = false;

    public static VersionCheckResult isSupportShareNote(Context context) {
        return new VersionCheckResult(installedForTest ? 0 : -1);
    }
}
