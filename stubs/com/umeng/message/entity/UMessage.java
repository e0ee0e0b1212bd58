/*
 * Stand-in for Umeng push's message entity (Umeng push is not served by Maven Central). Built
 * from a message JSON: {"msg_id", "display_type", "body": {"title", "text", "custom"},
 * "extra": {key: value}}; raw keeps that JSON.
 */
package com.umeng.message.entity;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class UMessage {
    public JSONObject raw;
    public String msg_id, display_type, title, text, custom;
    public Map<String, String> extra = new LinkedHashMap<>();
    /** True when the notification was dismissed instead of clicked. */
    public boolean dismiss;

    public UMessage(JSONObject json) {
        raw = json == null ? new JSONObject() : json;
        msg_id = raw.optString("msg_id", null);
        display_type = raw.optString("display_type", null);
        JSONObject body = raw.optJSONObject("body");
        if (body != null) {
            title = body.optString("title", null);
            text = body.optString("text", null);
            custom = body.optString("custom", null);
        }
        JSONObject ex = raw.optJSONObject("extra");
        if (ex != null) {
            for (Iterator<String> it = ex.keys(); it.hasNext(); ) {
                String k = it.next();
                extra.put(k, ex.optString(k));
            }
        }
    }
}
