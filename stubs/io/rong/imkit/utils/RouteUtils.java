/*
 * Stand-in for RongCloud IM (IMKit 5.x is not served by Maven Central; the service can't be had;
 * an in-memory store, the other side's messages only through RongIMClient.deliverIncoming): opens kit screens. A conversation opens the
 * Activity registered for RongActivityType.ConversationActivity (none registered: nothing opens and a
 * warning is logged; the stand-in has no default conversation Activity), with the
 * extras "targetId", "ConversationType" (the type's lower-case name) and "ConversationIdentifier", plus
 * the caller's bundle.
 */
package io.rong.imkit.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.ConversationIdentifier;

import java.util.EnumMap;
import java.util.Map;

public class RouteUtils {
    public static final String TARGET_ID = "targetId";
    public static final String CONVERSATION_TYPE = "ConversationType";
    public static final String CONVERSATION_IDENTIFIER = "ConversationIdentifier";
    public static final String DISABLE_SYSTEM_EMOJI = "disableSystemEmoji";

    public enum RongActivityType {
        ConversationActivity, ConversationListActivity, SubConversationListActivity
    }

    private static final Map<RongActivityType, Class<? extends Activity>> ROUTES = new EnumMap<>(RongActivityType.class);

    public static synchronized void registerActivity(RongActivityType type, Class<? extends Activity> activityClass) {
        ROUTES.put(type, activityClass);
    }

    public static synchronized Class<? extends Activity> getActivity(RongActivityType type) {
        return ROUTES.get(type);
    }

    public static void routeToConversationActivity(Context context, ConversationIdentifier identifier) {
        routeToConversationActivity(context, identifier, false, null);
    }

    public static void routeToConversationActivity(Context context, Conversation.ConversationType type, String targetId) {
        routeToConversationActivity(context, new ConversationIdentifier(type, targetId), false, null);
    }

    public static void routeToConversationActivity(Context context, Conversation.ConversationType type, String targetId, Bundle bundle) {
        routeToConversationActivity(context, new ConversationIdentifier(type, targetId), false, bundle);
    }

    public static void routeToConversationActivity(Context context, ConversationIdentifier identifier, boolean disableSystemEmoji, Bundle bundle) {
        if (context == null || identifier == null || identifier.getTargetId() == null) return;
        Class<? extends Activity> target = getActivity(RongActivityType.ConversationActivity);
        if (target == null) {
            Log.w("RouteUtils", "no Activity registered for ConversationActivity; not opening " + identifier);
            return;
        }
        Intent intent = new Intent(context, target);
        if (bundle != null) intent.putExtras(bundle);
        Conversation.ConversationType type = identifier.getType() == null ? Conversation.ConversationType.PRIVATE : identifier.getType();
        intent.putExtra(TARGET_ID, identifier.getTargetId());
        intent.putExtra(CONVERSATION_TYPE, type.getName());
        intent.putExtra(CONVERSATION_IDENTIFIER, identifier);
        intent.putExtra(DISABLE_SYSTEM_EMOJI, disableSystemEmoji);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static synchronized void resetForTest() {
        ROUTES.clear();
    }
}
