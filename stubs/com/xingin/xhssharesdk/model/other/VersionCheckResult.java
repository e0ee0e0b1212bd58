/* Stand-in for the Xiaohongshu share SDK (not served by Maven Central); answers as a device without Xiaohongshu installed. */
package com.xingin.xhssharesdk.model.other;

/** Result of the install check: 0 can share, -1 Xiaohongshu not installed. */
public class VersionCheckResult {
    private final int checkResultCode;

    public VersionCheckResult(int checkResultCode) { this.checkResultCode = checkResultCode; }

    public int getCheckResultCode() { return checkResultCode; }
}
