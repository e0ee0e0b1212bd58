/* Stand-in for the Umeng share SDK (not served by Maven Central); answers as a device without WeChat installed. */
package com.umeng.socialize.bean;

/** The share targets the app names: WeChat chat, WeChat Moments, and MORE (used for Xiaohongshu). */
public enum SHARE_MEDIA { WEIXIN, WEIXIN_CIRCLE, MORE }
