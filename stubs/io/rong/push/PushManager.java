/*
 * Stand-in for RongCloud's PushManager (RongCloud push is not served by Maven Central and needs
 * RongCloud's server). Keeps the vendor tokens it is given, one per PushType, for tests to read.
 */
package io.rong.push;

import android.content.Context;

import java.util.EnumMap;
import java.util.Map;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private final EnumMap<PushType, String> tokens = new EnumMap<>(PushType.class);

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public synchronized void onReceiveToken(Context context, PushType type, String token) {
        // This only stores the token, while the SDK's PushManager goes on to report it to
        // RongCloud's server; a null type or token is dropped without error.
        if (type != null && token != null) tokens.put(type, token);
    }

    /** The last token given for type, else null. */
    public synchronized String getToken(PushType type) {
        return tokens.get(type);
    }

    /** All tokens given so far (a copy). */
    public synchronized Map<PushType, String> getTokens() {
        return new EnumMap<>(tokens);
    }

    /** Test hook: forgets all tokens. */
    public synchronized void clearTokens() {
        tokens.clear();
    }
}
