/*
 * Bridges uni-app JS calls to native code: callAsyncFunc hands each request to
 * UniCallHandler.handle with the instance's context, and callBackUni relays CallBackUniEvent
 * objects from the EventBus to JS as global events named by the event type. The module subscribes
 * itself to the default EventBus on its first async call and unsubscribes when the activity is
 * destroyed, so native events reach JS only between those two points.
 */
package io.dcloud.uniplugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;
import io.dcloud.uniplugin.bean.CallBackUniEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HybridInteractionModule extends UniModule {

    /**
     * Static, so it is set by the first module instance that passes the null check in
     * callAsyncFunc and is then shared by every instance.
     */
    public static Context context = null;

    public static boolean DEBUG = false;

    public static int REQUEST_CODE = 1000;

    /**
     * Guards registration so the same subscriber is not registered twice, which EventBus rejects
     * with an exception.
     */
    public boolean hasRegisterEventBus = false;

    @UniJSMethod(uiThread = true)
    public void callAsyncFunc(JSONObject options, UniJSCallback callback) {
        if (!hasRegisterEventBus) {
            EventBus.getDefault().register(this);
            hasRegisterEventBus = true;
        }
        if (context == null && mUniSDKInstance != null) {
            context = mWXSDKInstance.getContext();
        }

        if (null != mUniSDKInstance) {
            UniCallHandler.handle(mUniSDKInstance.getContext(), options, callback);
        }
    }

    @UniJSMethod(uiThread = false)
    public JSONObject callSyncFunc() {
        //处理同步返回数据
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("code", "success");
        return jsonObject;
    }

    @Override
    public void onActivityResult(int intentRequestCode, int resultCode, Intent data) {
        // Only a result for REQUEST_CODE that carries a respond extra is consumed here, and it is
        // just logged; every other result goes to the superclass.
        if(intentRequestCode==REQUEST_CODE && data != null && data.hasExtra("respond")){
            Log.e("TestModule","原生页面返回----"+data.getStringExtra("respond"));
        }else{
            super.onActivityResult(intentRequestCode, resultCode, data);
        }
    }

    @Override
    public void onActivityDestroy() {
        if (hasRegisterEventBus) {
            EventBus.getDefault().unregister(this);
            hasRegisterEventBus = false;
        }
        super.onActivityDestroy();
    }


    public void gotoNativePage() {
        if (mUniSDKInstance != null && mUniSDKInstance.getContext() instanceof Activity) {
            Intent intent = new Intent(mUniSDKInstance.getContext(), AudioActivity.class);
            ((Activity) mUniSDKInstance.getContext()).startActivityForResult(intent,REQUEST_CODE);
        }
    }

    /**
     * Runs on the posting thread in EventBus's default mode. It maps eventCode to code and params
     * to params, then fires the map under eventType; any exception, such as one from a missing
     * instance, is printed and dropped.
     */
    @Subscribe
    public void callBackUni(CallBackUniEvent uniBean) {
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("code", uniBean.eventCode);
            params.put("params", uniBean.params);
            mUniSDKInstance.fireGlobalEventCallback(uniBean.eventType, params);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
