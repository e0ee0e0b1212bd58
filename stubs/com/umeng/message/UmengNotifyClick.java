/*
 * Stand-in for Umeng push's offline-notification click helper (Umeng push is not served by Maven
 * Central, and vendor notifications need a device and Umeng's server). onCreate/onNewIntent look
 * for a message that putMessage (the test hook) put into the launching intent; when found they
 * remove it from the intent and call onMessage once, on the calling thread.
 */
package com.umeng.message;

import android.app.Activity;
import android.content.Intent;

import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class UmengNotifyClick {
    public static final String EXTRA_MESSAGE = "com.umeng.message.stub.MESSAGE";

    /** Test hook: makes intent carry msg as a clicked vendor notification would. */
    public static Intent putMessage(Intent intent, UMessage msg) {
        return intent.putExtra(EXTRA_MESSAGE, msg.raw.toString());
    }

    public abstract void onMessage(UMessage msg);

    public void onCreate(Activity activity, Intent intent) {
        handle(intent);
    }

    public void onNewIntent(Intent intent) {
        handle(intent);
    }

    private void handle(Intent intent) {
        String json = intent == null ? null : intent.getStringExtra(EXTRA_MESSAGE);
        if (json == null) return;
        intent.removeExtra(EXTRA_MESSAGE);
        try {
            onMessage(new UMessage(new JSONObject(json)));
        } catch (JSONException ignored) {
            // Not a message: nothing to deliver, as the SDK does with a bad payload.
        }
    }
}
