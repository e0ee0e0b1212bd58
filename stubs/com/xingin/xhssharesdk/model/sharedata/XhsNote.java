/* Stand-in for the Xiaohongshu share SDK (not served by Maven Central); answers as a device without Xiaohongshu installed. */
package com.xingin.xhssharesdk.model.sharedata;

/** A note to share: title, text content and images, kept as set. */
public class XhsNote {
    private String title, content;
    private XhsImageInfo imageInfo;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public XhsImageInfo getImageInfo() { return imageInfo; }
    public void setImageInfo(XhsImageInfo imageInfo) { this.imageInfo = imageInfo; }
}
