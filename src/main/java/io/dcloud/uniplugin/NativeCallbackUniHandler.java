/*
 * Keeps JS callbacks keyed by call intention and forwards native results to JS. It turns a
 * CallBackUniBean into a CallBackUniEvent posted on the default EventBus, where
 * HybridInteractionModule.callBackUni receives it while registered. The string constants name the
 * event types and result codes carried in those events.
 */
package io.dcloud.uniplugin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.uniplugin.bean.CallBackUniBean;
import io.dcloud.uniplugin.bean.CallBackUniEvent;

import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;

public class NativeCallbackUniHandler {
    public static final String EXIT_CALL = "exitCall";
    public static final String TYPE_TRTCEVENT = "trtcEvent";

    public static final String CLICK_CALL_PHONE_TEACHER = "click_call_phone_teacher";
    public static final String CLICK_LEFT_BUTTON = "click_left_button";
    public static final String CLICK_RIGHT_BUTTON = "click_right_button";

    public static Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    public static final String CODE_CLICK_CALL_PHONE_TEACHER = "click_call_phone_teacher";
    public static final String CODE_SHOW_EXIT_DIALOG = "show_exit_dialog";
    public static final String CODE_EXIT_DIRECTLY = "exit_directly";
    public static final String CODE_EXIT_FINISHED = "exit_finished_button";
    public static final String CODE_EXIT_UNFINISHED = "exit_unfinished_button";

    /**
     * 保存的回调类
     * 用于 Android 调用JS回调方法
     */
    private static ConcurrentHashMap<String, UniJSCallback> mJSCallbackMap = new ConcurrentHashMap<>();


    /**
     * A null callback is skipped. A later callback for the same intention replaces the earlier
     * one, and a null intention throws because ConcurrentHashMap rejects null keys.
     */
    public static void addJsCallback(String intention, UniJSCallback callback) {
        if (callback != null) {
            mJSCallbackMap.put(intention, callback);
        }
    }

    /**
     * Copies the type, code and params field by field. If no subscriber is registered at the
     * moment of posting, nothing receives the event.
     */
    public static void callBackUni(CallBackUniBean uniBean) {
        CallBackUniEvent event = new CallBackUniEvent();
        event.eventType = uniBean.callBackType;
        event.eventCode = uniBean.callBackCode;
        event.params = uniBean.params;
        EventBus.getDefault().post(event);
    }


}
