/*
 * Stand-in for RongCloud IM (not served by Maven Central; the service can't be had; an in-memory
 * store, the other side's messages only through RongIMClient.deliverIncoming): an image message.
 * Nothing is uploaded; the local Uri stands as the remote one once "sent".
 */
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

@MessageTag(value = "RC:ImgMsg", flag = MessageTag.ISCOUNTED)
public class ImageMessage extends MessageContent {
    private Uri thumUri;
    private Uri localUri;
    private Uri remoteUri;
    private boolean full;

    protected ImageMessage() {
    }

    public static ImageMessage obtain(Uri thumUri, Uri localUri) {
        return obtain(thumUri, localUri, false);
    }

    public static ImageMessage obtain(Uri thumUri, Uri localUri, boolean isFull) {
        ImageMessage m = new ImageMessage();
        m.thumUri = thumUri;
        m.localUri = localUri;
        m.full = isFull;
        return m;
    }

    private static Uri uri(String s) { return s == null ? null : Uri.parse(s); }

    private static String str(Uri u) { return u == null ? null : u.toString(); }

    public ImageMessage(byte[] data) {
        try {
            JSONObject o = new JSONObject(new String(data, StandardCharsets.UTF_8));
            remoteUri = uri(o.optString("imageUri", null));
            thumUri = uri(o.optString("thumUri", null));
            full = o.optBoolean("isFull");
            if (o.has("extra")) setExtra(o.optString("extra"));
        } catch (Exception ignored) {
        }
    }

    public ImageMessage(Parcel in) {
        thumUri = uri(ParcelUtils.readFromParcel(in));
        localUri = uri(ParcelUtils.readFromParcel(in));
        remoteUri = uri(ParcelUtils.readFromParcel(in));
        full = in.readInt() == 1;
        setExtra(ParcelUtils.readFromParcel(in));
    }

    public Uri getThumUri() { return thumUri; }
    public void setThumUri(Uri u) { thumUri = u; }
    public Uri getLocalUri() { return localUri; }
    public void setLocalUri(Uri u) { localUri = u; }
    public Uri getRemoteUri() { return remoteUri; }
    public void setRemoteUri(Uri u) { remoteUri = u; }
    public Uri getMediaUrl() { return remoteUri != null ? remoteUri : localUri; }
    public boolean isFull() { return full; }
    public void setIsFull(boolean full) { this.full = full; }

    @Override
    public byte[] encode() {
        JSONObject o = new JSONObject();
        try {
            if (getMediaUrl() != null) o.put("imageUri", str(getMediaUrl()));
            // Only the thumbnail's Uri is written here, as "thumUri"; RongCloud's own ImageMessage
            // carries the thumbnail image itself, Base64-encoded, under "content", which this stub
            // neither writes nor reads.
            if (thumUri != null) o.put("thumUri", str(thumUri));
            o.put("isFull", full);
            if (getExtra() != null) o.put("extra", getExtra());
        } catch (Exception ignored) {
        }
        return o.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, str(thumUri));
        ParcelUtils.writeToParcel(dest, str(localUri));
        ParcelUtils.writeToParcel(dest, str(remoteUri));
        dest.writeInt(full ? 1 : 0);
        ParcelUtils.writeToParcel(dest, getExtra());
    }

    public static final Creator<ImageMessage> CREATOR = new Creator<ImageMessage>() {
        @Override
        public ImageMessage createFromParcel(Parcel in) { return new ImageMessage(in); }

        @Override
        public ImageMessage[] newArray(int size) { return new ImageMessage[size]; }
    };
}
