/*
 * Stand-in for Aliyun number auth's reporter (can't run here): keeps the logger switch.
 */
package com.mobile.auth.gatewayauth;

public class PnsReporter {
    private boolean loggerEnable, uploadEnable = true;

    public void setLoggerEnable(boolean enable) { loggerEnable = enable; }
    public void setUploadEnable(boolean enable) { uploadEnable = enable; }
    public boolean isLoggerEnable() { return loggerEnable; }
    public boolean isUploadEnable() { return uploadEnable; }
}
