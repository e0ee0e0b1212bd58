/* Stand-in for the Xiaohongshu share SDK (not served by Maven Central); answers as a device without Xiaohongshu installed. */
package com.xingin.xhssharesdk.model.config;

/** Plain holder of the SDK options the app sets; setters chain. */
public class XhsShareGlobalConfig {
    private boolean enableLog, clearCacheWhenShareComplete;

    public XhsShareGlobalConfig setEnableLog(boolean enable) { enableLog = enable; return this; }
    public XhsShareGlobalConfig setClearCacheWhenShareComplete(boolean clear) { clearCacheWhenShareComplete = clear; return this; }
}
