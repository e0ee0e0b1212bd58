/* Stand-in for the Xiaohongshu share SDK (not served by Maven Central); answers as a device without Xiaohongshu installed. */
package com.xingin.xhssharesdk.model.sharedata;

/** One note image, by url. */
public class XhsImageResourceBean {
    private final String url;

    private XhsImageResourceBean(String url) { this.url = url; }

    public static XhsImageResourceBean fromUrl(String url) { return new XhsImageResourceBean(url); }
}
