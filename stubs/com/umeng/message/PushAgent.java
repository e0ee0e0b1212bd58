/*
 * Stand-in for Umeng push's PushAgent (Umeng push is not served by Maven Central, and it needs a
 * device push service plus Umeng's server). register makes a device token on this machine, kept
 * for the process, and reports it on the main thread; aliases are kept in memory; handlers the
 * app sets are kept and only called when a test or run hands a message to
 * deliverNotificationClick / deliverNotificationDismiss. The vendor registers
 * (org.android.agoo.*) get their made-up tokens from registerVendor, which hands them to the
 * third-token callback the app set, as the SDK does when a vendor channel reports a token.
 */
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.api.UPushAliasCallback;
import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.api.UPushThirdTokenCallback;
import com.umeng.message.entity.UMessage;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class PushAgent {
    /** The marker the served Umeng common library looks for (UMConfigure.checkShareSdk) before it accepts this SDK. */
    private static boolean isZyb;
    private static PushAgent instance;
    private static String deviceToken;
    private static final Map<String, String> vendorTokens = new LinkedHashMap<>();

    private final Map<String, Set<String>> aliases = new LinkedHashMap<>();
    private volatile UmengNotificationClickHandler clickHandler;
    private volatile UPushThirdTokenCallback thirdTokenCallback;
    private volatile boolean packageListenerEnable = true;
    private volatile boolean registered;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) instance = new PushAgent();
        return instance;
    }

    /**
     * This stub always reports success with a random local token. The SDK registers with Umeng's
     * server asynchronously and can call onFailure instead.
     */
    public void register(UPushRegisterCallback callback) {
        String token = deviceToken();
        registered = true;
        if (callback != null) postMain(() -> callback.onSuccess(token));
    }

    /** The device token once register was called, else "". */
    public String getRegistrationId() {
        return registered ? deviceToken() : "";
    }

    /** Replaces the aliases of this type with alias. */
    public void setAlias(String alias, String type, UPushAliasCallback callback) {
        changeAlias(alias, type, callback, 0);
    }

    public void addAlias(String alias, String type, UPushAliasCallback callback) {
        changeAlias(alias, type, callback, 1);
    }

    public void deleteAlias(String alias, String type, UPushAliasCallback callback) {
        changeAlias(alias, type, callback, 2);
    }

    /**
     * Aliases change only in memory here. The SDK sends them to Umeng's server, so its callback
     * can report a network failure.
     */
    private void changeAlias(String alias, String type, UPushAliasCallback callback, int op) {
        boolean ok = alias != null && !alias.isEmpty() && type != null && !type.isEmpty();
        if (ok) {
            synchronized (aliases) {
                Set<String> set = aliases.computeIfAbsent(type, k -> new LinkedHashSet<>());
                if (op == 0) set.clear();
                if (op == 2) set.remove(alias); else set.add(alias);
                if (set.isEmpty()) aliases.remove(type);
            }
        }
        String message = ok ? "success" : "alias and type must not be empty";
        if (callback != null) postMain(() -> callback.onMessage(ok, message));
    }

    /** Aliases kept so far, by type (a copy). */
    public Map<String, Set<String>> getAliases() {
        synchronized (aliases) {
            Map<String, Set<String>> copy = new LinkedHashMap<>();
            aliases.forEach((k, v) -> copy.put(k, Collections.unmodifiableSet(new LinkedHashSet<>(v))));
            return copy;
        }
    }

    public void setPackageListenerEnable(boolean enable) {
        packageListenerEnable = enable;
    }

    public boolean isPackageListenerEnable() {
        return packageListenerEnable;
    }

    public void setThirdTokenCallback(UPushThirdTokenCallback callback) {
        thirdTokenCallback = callback;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        clickHandler = handler;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return clickHandler;
    }

    /** Test hook: a click on msg's notification, delivered on the calling thread. False if no handler is set. */
    public static boolean deliverNotificationClick(Context context, UMessage msg) {
        return deliver(context, msg, false);
    }

    /** Test hook: msg's notification was dismissed (msg.dismiss set true), delivered on the calling thread. */
    public static boolean deliverNotificationDismiss(Context context, UMessage msg) {
        return deliver(context, msg, true);
    }

    private static boolean deliver(Context context, UMessage msg, boolean dismiss) {
        UmengNotificationClickHandler handler = getInstance(context).clickHandler;
        if (handler == null) return false;
        msg.dismiss = dismiss;
        handler.handleMessage(context, msg);
        return true;
    }

    /**
     * Called by the org.android.agoo vendor registers: records that vendor was asked, makes its
     * token (kept for the process) and posts (vendor, token) to the third-token callback, if set.
     */
    public static String registerVendor(Context context, String vendor) {
        String token;
        synchronized (vendorTokens) {
            token = vendorTokens.computeIfAbsent(vendor, k -> newHex(1));
        }
        PushAgent agent = getInstance(context);
        postMain(() -> {
            UPushThirdTokenCallback cb = agent.thirdTokenCallback;
            if (cb != null) cb.onToken(vendor, token);
        });
        return token;
    }

    /** The token of a vendor channel that was registered, else null. */
    public static String getVendorToken(String vendor) {
        synchronized (vendorTokens) {
            return vendorTokens.get(vendor);
        }
    }

    /** Vendors whose register was called, in call order. */
    public static Set<String> getRegisteredVendors() {
        synchronized (vendorTokens) {
            return new LinkedHashSet<>(vendorTokens.keySet());
        }
    }

    /** Test hook: forgets the tokens, aliases, handlers and vendor registrations. */
    public static synchronized void resetForTests() {
        instance = null;
        deviceToken = null;
        synchronized (vendorTokens) {
            vendorTokens.clear();
        }
    }

    private static synchronized String deviceToken() {
        // The token is cut to 44 characters, the length of a Umeng device token; this one is
        // random and no server knows it.
        if (deviceToken == null) deviceToken = newHex(2).substring(0, 44);
        return deviceToken;
    }

    private static String newHex(int uuids) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < uuids; i++) sb.append(UUID.randomUUID().toString().replace("-", ""));
        return sb.toString();
    }

    private static void postMain(Runnable r) {
        Looper main = Looper.getMainLooper();
        if (main == null) r.run(); else new Handler(main).post(r);
    }
}
