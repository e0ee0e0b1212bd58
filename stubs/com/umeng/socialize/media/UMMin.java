/* Stand-in for the Umeng share SDK (not served by Maven Central); answers as a device without WeChat installed. */
package com.umeng.socialize.media;

/** A WeChat mini-program card: keeps the fallback web page url, page path and mini-program user name. */
public class UMMin extends MediaObject {
    private final String webpageUrl;
    private String path, userName;

    public UMMin(String webpageUrl) { this.webpageUrl = webpageUrl; }

    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
}
