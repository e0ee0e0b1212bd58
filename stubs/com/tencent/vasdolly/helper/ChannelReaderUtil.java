/*
 * Stand-in for VasDolly's channel reader (VasDolly is not served by Maven Central). Reads the
 * channel that VasDolly's packer writes into the installed APK's signing block (ID-value pair
 * CHANNEL_BLOCK_ID, UTF-8 value). This build writes no channel, so it returns null.
 */
package com.tencent.vasdolly.helper;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public class ChannelReaderUtil {
    public static final int CHANNEL_BLOCK_ID = 0x881155ff;
    private static final int EOCD_MAGIC = 0x06054b50;
    private static final long SIG_MAGIC_LO = 0x20676953204b5041L, SIG_MAGIC_HI = 0x3234206b636f6c42L;

    /** The channel of the installed APK, or null when it has none or can't be read. */
    public static String getChannel(Context context) {
        ApplicationInfo info = context == null ? null : context.getApplicationInfo();
        return info == null || info.sourceDir == null ? null : getChannel(new File(info.sourceDir));
    }

    public static String getChannel(File apk) {
        if (!apk.isFile()) return null;
        try (RandomAccessFile f = new RandomAccessFile(apk, "r")) {
            return readChannel(f);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /**
     * Only the signing-block channel is read; VasDolly's own reader also falls back to the channel
     * written into the zip comment of v1-signed APKs.
     */
    private static String readChannel(RandomAccessFile f) throws IOException {
        long len = f.length();
        int tailLen = (int) Math.min(len, 22 + 0xffff);
        ByteBuffer tail = read(f, len - tailLen, tailLen);
        int eocd = -1;
        for (int i = tailLen - 22; i >= 0 && eocd < 0; i--) {
            if (tail.getInt(i) == EOCD_MAGIC && (tail.getShort(i + 20) & 0xffff) == tailLen - 22 - i) eocd = i;
        }
        if (eocd < 0) return null;
        long cdOffset = tail.getInt(eocd + 16) & 0xffffffffL;
        if (cdOffset < 32 || cdOffset > len) return null;
        // Signing block: size, ID-value pairs, size again, then the 16-byte magic, right before the central directory.
        ByteBuffer footer = read(f, cdOffset - 24, 24);
        if (footer.getLong(8) != SIG_MAGIC_LO || footer.getLong(16) != SIG_MAGIC_HI) return null;
        long size = footer.getLong(0);
        if (size < 24 || size > cdOffset - 8) return null;
        ByteBuffer pairs = read(f, cdOffset - size, (int) (size - 24));
        while (pairs.remaining() >= 12) {
            long pairLen = pairs.getLong();
            int id = pairs.getInt();
            if (pairLen < 4 || pairLen - 4 > pairs.remaining()) return null;
            byte[] value = new byte[(int) (pairLen - 4)];
            pairs.get(value);
            if (id == CHANNEL_BLOCK_ID) return new String(value, StandardCharsets.UTF_8);
        }
        return null;
    }

    private static ByteBuffer read(RandomAccessFile f, long pos, int n) throws IOException {
        byte[] b = new byte[n];
        f.seek(pos);
        f.readFully(b);
        return ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN);
    }
}
