/*
 * Dispatches a JS request by its intention string. The call intentions start the video or audio
 * call screen with the Gson-parsed param, the dialog intention shows a two-button dialog on the
 * top activity and reports the pressed button through the JS callback, and the toast intention
 * shows a short toast. For the call and dialog intentions the callback is also stored in
 * NativeCallbackUniHandler under the intention. Unknown intentions do nothing.
 */
package io.dcloud.uniplugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.uniplugin.bean.CabackUniDialogBean;
import io.dcloud.uniplugin.bean.JsCallLaunchToCallBean;
import io.dcloud.uniplugin.bean.UniCallShowDialogBean;
import io.dcloud.uniplugin.bean.UniCallToastBean;
import io.dcloud.uniplugin.dialog.DialogBuilder;
import com.velmero.base.ui.tdialog.IClose;

public class UniCallHandler {


    /**
     * Keys read from the JS options: intention selects the branch, and param holds a JSON string
     * that each branch parses into its own bean.
     */
    private static final String PARAM = "param";
    private static final String INTENTION = "intention";

    public static final String VIDEOCALL = "videoCall";
    public static final String AUDIOCALL = "audioCall";
    public static final String SHOW_DIALOG = "showDialog";
    public static final String TOAST = "toast";



    /**
     * serializeNulls keeps null fields in the JSON sent back to JS, and disableHtmlEscaping leaves
     * characters such as < and & unescaped.
     */
    public static Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    public static void handle(Context context, JSONObject options, UniJSCallback callback){
        String intention = options.getString(INTENTION);

        // A missing intention makes getString return null, and switching on a null String throws
        // NullPointerException.
        switch (intention) {
            case VIDEOCALL://通话
                // The screen starts only from an Activity context. Otherwise the request is
                // ignored and the callback is not stored.
                if (context instanceof Activity) {
                    Intent intent2 = new Intent(context,VideoActivity.class);
                    String param = options.getString(PARAM);
                    // The param JSON must match the bean's fields. A null param gives a null bean,
                    // which is then put as the extra.
                    JsCallLaunchToCallBean callBean = gson.fromJson(param,JsCallLaunchToCallBean.class);
                    intent2.putExtra(VideoActivity.INTENT_CALL_KEY,callBean);
                    context.startActivity(intent2);
                    if (callback != null) {
                        NativeCallbackUniHandler.addJsCallback(intention, callback);
                    }
                }
                break;
            case AUDIOCALL://音频通话
                if (context instanceof Activity) {
                    Intent intent2 = new Intent(context,AudioActivity.class);
                    String param = options.getString(PARAM);
                    JsCallLaunchToCallBean callBean = gson.fromJson(param,JsCallLaunchToCallBean.class);
                    intent2.putExtra(AudioActivity.INTENT_CALL_KEY,callBean);
                    context.startActivity(intent2);
                    if (callback != null) {
                        NativeCallbackUniHandler.addJsCallback(intention, callback);
                    }
                }
                break;
            case SHOW_DIALOG:
                // With no top activity, the dialog is not shown and the callback is neither
                // invoked nor stored.
                if(ActivitiesManager.getTopActivity()==null){
                    return;
                }
                String param = options.getString(PARAM);
                UniCallShowDialogBean showDialog = gson.fromJson(param,UniCallShowDialogBean.class);
                // Both button actions share this one bean: left sets action 0 and right sets 1
                // before it is serialized for JS. The top activity must be an AppCompatActivity
                // for the cast below.
                CabackUniDialogBean callBackUniBean = new CabackUniDialogBean();
                new DialogBuilder(((AppCompatActivity)ActivitiesManager.getTopActivity()).getSupportFragmentManager())
                        .setContent(showDialog.content)
                        .setLeftButton(showDialog.leftButton)
                        .setRightButton(showDialog.rightButton)
                        .setTitle(showDialog.title)
                        .setCancleOutsideable(showDialog.cancleOutsideable)
                        .setLeftBtnAction(new DialogBuilder.DialogClickAction() {
                            @Override
                            public void click(IClose dialog) {
                                callBackUniBean.action = 0;
                                if (callback != null) {
                                    callback.invoke(gson.toJson(callBackUniBean));
                                }
                                // The dialog closes after the callback runs, whether or not a
                                // callback was given.
                                dialog.close();
                            }
                        })
                        .setRightBtnAction(new DialogBuilder.DialogClickAction() {
                            @Override
                            public void click(IClose dialog) {
                                callBackUniBean.action = 1;
                                if (callback != null) {
                                    callback.invoke(gson.toJson(callBackUniBean));
                                }
                                dialog.close();
                            }
                        }).build();
                if (callback != null) {
                    NativeCallbackUniHandler.addJsCallback(intention, callback);
                }
                break;
            case TOAST:
                // Unlike the call branches, any Context works here because no activity is started.
                UniCallToastBean fromJson = gson.fromJson(options.getString(PARAM),UniCallToastBean.class);
                Toast.makeText(context,fromJson.content,Toast.LENGTH_SHORT).show();
                break;
        }
    }


}
