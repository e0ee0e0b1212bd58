/* Stand-in for the Umeng share SDK (not served by Maven Central); answers as a device without WeChat installed. */
package com.umeng.socialize.media;

/** A link to share: keeps its url plus the common title, description and thumbnail. */
public class UMWeb extends MediaObject {
    private final String url;

    public UMWeb(String url) { this.url = url; }
    public String toUrl() { return url; }
}
