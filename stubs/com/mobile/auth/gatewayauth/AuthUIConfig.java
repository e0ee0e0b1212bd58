/*
 * Stand-in for Aliyun number auth's AuthUIConfig (can't run here): the auth page's look. The
 * Builder takes every setter the app calls and only stores the value; LoginAuthActivity reads
 * the fields it uses (sizes and offsets are dp). Fields are public so a test can read them.
 */
package com.mobile.auth.gatewayauth;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Holds the auth page settings as plain public fields, grouped as page, number, login button,
 * privacy line and privacy alert. Each Builder setter writes its arguments straight into one
 * shared instance, and create() hands back that same instance rather than a copy. Setters with two
 * arguments fill two fields: setAppPrivacyOne stores a name and a URL, and setAppPrivacyColor
 * stores a base colour and a link colour.
 */
public class AuthUIConfig {
    // page
    public boolean navHidden, sloganHidden, switchAccHidden, logBtnToastHidden, lightColor;
    public String navText = "";
    public int statusBarColor, statusBarUIFlag, screenOrientation = -1, logoOffsetY = -1, webNavTextSizeDp;
    public String authPageActIn, authPageActInExit, authPageActOut, authPageActOutExit;
    // number
    public int numberColor = 0xFF21252D, numberSizeDp = 24, numFieldOffsetY = -1;
    public Typeface numberTypeface;
    // login button
    public String logBtnText = "本机号码一键登录", logBtnBackgroundPath;
    public int logBtnHeight = 44, logBtnOffsetY = -1, logBtnTextSizeDp = 16;
    public Typeface logBtnTypeface;
    // privacy line
    public String privacyBefore = "", vendorPrivacyPrefix = "", vendorPrivacySuffix = "";
    public String appPrivacyOneName, appPrivacyOneUrl, appPrivacyTwoName, appPrivacyTwoUrl;
    public int appPrivacyBaseColor = 0xFF6C798C, appPrivacyColor = 0xFFFF745B, privacyTextSizeDp = 13, privacyOffsetY_B = -1;
    public String uncheckedImgPath, checkedImgPath;
    // privacy alert
    public boolean privacyAlertIsNeedShow, privacyAlertIsNeedAutoLogin;
    public int privacyAlertAlignment, privacyAlertBackgroundColor = 0xFFFFFFFF, privacyAlertTitleOffsetY,
            privacyAlertWidth, privacyAlertHeight, privacyAlertTitleTextSize = 16, privacyAlertTitleColor = 0xFF21252D,
            privacyAlertContentTextSize = 14, privacyAlertContentColor, privacyAlertContentBaseColor,
            privacyAlertOneColor, privacyAlertTwoColor, privacyAlertOperatorColor,
            privacyAlertContentHorizontalMargin, privacyAlertContentAlignment, privacyAlertContentVerticalMargin,
            privacyAlertBtnTextColor = 0xFFFFFFFF, privacyAlertBtnTextSize = 16, privacyAlertBtnWidth, privacyAlertBtnHeight;
    public float privacyAlertMaskAlpha;
    public int[] privacyAlertCornerRadiusArray;
    public Typeface privacyAlertTitleTypeface;
    public Drawable privacyAlertBtnBackgroundImgDrawable, privacyAlertCloseImgDrawable;
    public String privacyAlertEntryAnimation, privacyAlertExitAnimation;

    public static class Builder {
        private final AuthUIConfig c = new AuthUIConfig();

        public AuthUIConfig create() { return c; }

        public Builder setNavHidden(boolean v) { c.navHidden = v; return this; }
        public Builder setNavText(String v) { c.navText = v; return this; }
        public Builder setWebNavTextSizeDp(int v) { c.webNavTextSizeDp = v; return this; }
        public Builder setStatusBarColor(int v) { c.statusBarColor = v; return this; }
        public Builder setStatusBarUIFlag(int v) { c.statusBarUIFlag = v; return this; }
        public Builder setLightColor(boolean v) { c.lightColor = v; return this; }
        public Builder setScreenOrientation(int v) { c.screenOrientation = v; return this; }
        public Builder setAuthPageActIn(String in, String out) { c.authPageActIn = in; c.authPageActInExit = out; return this; }
        public Builder setAuthPageActOut(String in, String out) { c.authPageActOut = in; c.authPageActOutExit = out; return this; }
        public Builder setLogoOffsetY(int v) { c.logoOffsetY = v; return this; }
        public Builder setSloganHidden(boolean v) { c.sloganHidden = v; return this; }
        public Builder setSwitchAccHidden(boolean v) { c.switchAccHidden = v; return this; }

        public Builder setNumberColor(int v) { c.numberColor = v; return this; }
        public Builder setNumberSizeDp(int v) { c.numberSizeDp = v; return this; }
        public Builder setNumFieldOffsetY(int v) { c.numFieldOffsetY = v; return this; }
        public Builder setNumberTypeface(Typeface v) { c.numberTypeface = v; return this; }

        public Builder setLogBtnText(String v) { c.logBtnText = v; return this; }
        public Builder setLogBtnHeight(int v) { c.logBtnHeight = v; return this; }
        public Builder setLogBtnOffsetY(int v) { c.logBtnOffsetY = v; return this; }
        public Builder setLogBtnTypeface(Typeface v) { c.logBtnTypeface = v; return this; }
        public Builder setLogBtnTextSizeDp(int v) { c.logBtnTextSizeDp = v; return this; }
        public Builder setLogBtnToastHidden(boolean v) { c.logBtnToastHidden = v; return this; }
        public Builder setLogBtnBackgroundPath(String v) { c.logBtnBackgroundPath = v; return this; }

        public Builder setVendorPrivacyPrefix(String v) { c.vendorPrivacyPrefix = v; return this; }
        public Builder setVendorPrivacySuffix(String v) { c.vendorPrivacySuffix = v; return this; }
        public Builder setPrivacyTextSizeDp(int v) { c.privacyTextSizeDp = v; return this; }
        public Builder setAppPrivacyColor(int base, int link) { c.appPrivacyBaseColor = base; c.appPrivacyColor = link; return this; }
        public Builder setPrivacyBefore(String v) { c.privacyBefore = v; return this; }
        public Builder setAppPrivacyOne(String name, String url) { c.appPrivacyOneName = name; c.appPrivacyOneUrl = url; return this; }
        public Builder setAppPrivacyTwo(String name, String url) { c.appPrivacyTwoName = name; c.appPrivacyTwoUrl = url; return this; }
        public Builder setUncheckedImgPath(String v) { c.uncheckedImgPath = v; return this; }
        public Builder setCheckedImgPath(String v) { c.checkedImgPath = v; return this; }
        public Builder setPrivacyOffsetY_B(int v) { c.privacyOffsetY_B = v; return this; }

        public Builder setPrivacyAlertIsNeedShow(boolean v) { c.privacyAlertIsNeedShow = v; return this; }
        public Builder setPrivacyAlertIsNeedAutoLogin(boolean v) { c.privacyAlertIsNeedAutoLogin = v; return this; }
        public Builder setPrivacyAlertAlignment(int v) { c.privacyAlertAlignment = v; return this; }
        public Builder setPrivacyAlertBackgroundColor(int v) { c.privacyAlertBackgroundColor = v; return this; }
        public Builder setPrivacyAlertTitleOffsetY(int v) { c.privacyAlertTitleOffsetY = v; return this; }
        public Builder setPrivacyAlertMaskAlpha(float v) { c.privacyAlertMaskAlpha = v; return this; }
        public Builder setPrivacyAlertWidth(int v) { c.privacyAlertWidth = v; return this; }
        public Builder setPrivacyAlertHeight(int v) { c.privacyAlertHeight = v; return this; }
        public Builder setPrivacyAlertCornerRadiusArray(int[] v) { c.privacyAlertCornerRadiusArray = v; return this; }
        public Builder setPrivacyAlertTitleTextSize(int v) { c.privacyAlertTitleTextSize = v; return this; }
        public Builder setPrivacyAlertTitleColor(int v) { c.privacyAlertTitleColor = v; return this; }
        public Builder setPrivacyAlertTitleTypeface(Typeface v) { c.privacyAlertTitleTypeface = v; return this; }
        public Builder setPrivacyAlertContentTextSize(int v) { c.privacyAlertContentTextSize = v; return this; }
        public Builder setPrivacyAlertContentColor(int v) { c.privacyAlertContentColor = v; return this; }
        public Builder setPrivacyAlertContentBaseColor(int v) { c.privacyAlertContentBaseColor = v; return this; }
        public Builder setPrivacyAlertOneColor(int v) { c.privacyAlertOneColor = v; return this; }
        public Builder setPrivacyAlertTwoColor(int v) { c.privacyAlertTwoColor = v; return this; }
        public Builder setPrivacyAlertOperatorColor(int v) { c.privacyAlertOperatorColor = v; return this; }
        public Builder setPrivacyAlertContentHorizontalMargin(int v) { c.privacyAlertContentHorizontalMargin = v; return this; }
        public Builder setPrivacyAlertContentAlignment(int v) { c.privacyAlertContentAlignment = v; return this; }
        public Builder setPrivacyAlertContentVerticalMargin(int v) { c.privacyAlertContentVerticalMargin = v; return this; }
        public Builder setPrivacyAlertBtnTextColor(int v) { c.privacyAlertBtnTextColor = v; return this; }
        public Builder setPrivacyAlertBtnTextSize(int v) { c.privacyAlertBtnTextSize = v; return this; }
        public Builder setPrivacyAlertBtnBackgroundImgDrawable(Drawable v) { c.privacyAlertBtnBackgroundImgDrawable = v; return this; }
        public Builder setPrivacyAlertBtnWidth(int v) { c.privacyAlertBtnWidth = v; return this; }
        public Builder setPrivacyAlertBtnHeigth(int v) { c.privacyAlertBtnHeight = v; return this; }
        public Builder setPrivacyAlertEntryAnimation(String v) { c.privacyAlertEntryAnimation = v; return this; }
        public Builder setPrivacyAlertExitAnimation(String v) { c.privacyAlertExitAnimation = v; return this; }
        public Builder setPrivacyAlertCloseImagDrawable(Drawable v) { c.privacyAlertCloseImgDrawable = v; return this; }
    }
}
