/* Stand-in for the Umeng share SDK (not served by Maven Central); answers as a device without WeChat installed. */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;
import java.io.File;

/** An image to share, from a url, file, resource id, bitmap or bytes; keeps its source and compression choices. */
public class UMImage extends MediaObject {
    public enum CompressStyle { SCALE, QUALITY }

    private final Object source;
    private CompressStyle compressStyle = CompressStyle.SCALE;
    private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;

    public UMImage(Context context, String url) { source = url; }
    /** The url, file, resource id, bitmap or bytes it was made from. */
    public Object getSource() { return source; }
    public UMImage(Context context, File file) { source = file; }
    public UMImage(Context context, int resId) { source = resId; }
    public UMImage(Context context, Bitmap bitmap) { source = bitmap; }
    public UMImage(Context context, byte[] bytes) { source = bytes; }

    public CompressStyle getCompressStyle() { return compressStyle; }
    public void setCompressStyle(CompressStyle style) { compressStyle = style; }
    public Bitmap.CompressFormat getCompressFormat() { return compressFormat; }
    public void setCompressFormat(Bitmap.CompressFormat format) { compressFormat = format; }
}
