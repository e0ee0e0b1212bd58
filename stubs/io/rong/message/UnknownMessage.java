/*
 * Stand-in for RongCloud IM (not served by Maven Central; the service can't be had; an in-memory
 * store, the other side's messages only through RongIMClient.deliverIncoming): what an incoming
 * message of a type the app never registered (RongIMClient.registerMessageType) turns into. It keeps
 * the sender's object name and store/count flag.
 */
package io.rong.message;

import android.os.Parcel;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;

@MessageTag(value = "RC:UnknownMsg", flag = MessageTag.ISPERSISTED)
public class UnknownMessage extends MessageContent {
    private String objectName;
    private String raw;
    private int flag = MessageTag.ISPERSISTED;

    public UnknownMessage(String objectName, int flag, byte[] data) {
        this(objectName, data);
        this.flag = flag;
    }

    public UnknownMessage(String objectName, byte[] data) {
        this.objectName = objectName;
        this.raw = data == null ? null : new String(data, StandardCharsets.UTF_8);
    }

    public UnknownMessage(byte[] data) {
        this(null, data);
    }

    public UnknownMessage(Parcel in) {
        objectName = ParcelUtils.readFromParcel(in);
        raw = ParcelUtils.readFromParcel(in);
        flag = in.readInt();
    }

    public String getObjectName() { return objectName; }

    public String getRaw() { return raw; }

    /** The MessageTag flag of the type it was sent as. */
    public int getFlag() { return flag; }

    @Override
    public byte[] encode() {
        return raw == null ? new byte[0] : raw.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, objectName);
        ParcelUtils.writeToParcel(dest, raw);
        dest.writeInt(flag);
    }

    public static final Creator<UnknownMessage> CREATOR = new Creator<UnknownMessage>() {
        @Override
        public UnknownMessage createFromParcel(Parcel in) { return new UnknownMessage(in); }

        @Override
        public UnknownMessage[] newArray(int size) { return new UnknownMessage[size]; }
    };
}
