package uts.sdk.modules.cikeUmeng

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Looper
import com.taobao.weex.ui.component.WXComponentProp
import com.umeng.message.PushAgent
import com.umeng.message.UmengNotifyClick
import com.umeng.message.entity.UMessage
import com.velmero.umpush.UMNotificationActivity
import io.dcloud.feature.uniapp.UniSDKInstance
import io.dcloud.feature.uniapp.ui.action.AbsComponentData
import io.dcloud.feature.uniapp.ui.component.AbsVContainer
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSCallback
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The uni-app host's part for the cikeUmeng UTS plug-in, and no more: at its start it hands the
 * plug-in the application's context and runs the plug-in's hook proxy; then it calls the
 * plug-in's functions in their ByJs forms as a page's JS would, printing what each JS callback
 * receives; it hands the push stand-in a clicked notification and UMNotificationActivity a
 * vendor (offline) one; and it builds UtsButtonComponent, sets its prop and clicks it. The
 * plug-in runs in a plain Application, as in the uni-app host's app. Run with the README's
 * command.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CikeUmengHost {

    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        println("== the host starts")
        // The host starts first, because the plug-in needs the app context before any ByJs call.
        startHost(app)

        println("== preInit, onInitPush")
        preInitByJs(true, "host")
        val push = JsFunction("onInitPush")
        onInitPushByJs("host", push)
        // The callback may arrive later, from a posted task or from another thread, so the main
        // looper is run until it comes.
        awaitMain("initResult") { push.calls.isNotEmpty() }

        println("== setAlias, deleteAlias")
        val set = JsFunction("setAlias")
        setAliasByJs("ID", "ID_1001", set)
        awaitMain("setAlias") { set.calls.isNotEmpty() }
        val delete = JsFunction("deleteAlias")
        deleteAliasByJs("ID", "ID_1001", delete)
        awaitMain("deleteAlias") { delete.calls.isNotEmpty() }

        println("== getMiToken")
        // No callback is passed here, so only what the plug-in prints shows.
        getMiTokenByJs()

        println("== a notification is clicked, then one is dismissed")
        PushAgent.deliverNotificationClick(app, message("m1"))
        PushAgent.deliverNotificationDismiss(app, message("m2"))

        println("== a vendor notification is clicked while the app is not running")
        openOfflineClick(app, message("m3"))
        val forward = shadowOf(app).nextStartedActivity
        println("  forwarded to ${forward.component?.className} with umessage=${forward.getStringExtra("umessage")}")

        println("== the button component")
        val button = mountButton(app)
        button.eventListener = { println("  page <- event $it") }
        setProp(button, "buttontext", "发送")
        println("  the button shows \"${button.`$el`!!.text}\"")
        button.`$el`!!.performClick()
    }
}

/** A page's JS function as the host hands it to a ByJs function: prints and keeps each call's arguments. */
class JsFunction(private val name: String) : UTSCallback() {
    /**
     * The list tolerates a write from another thread while awaitMain reads it on the test thread.
     */
    val calls = CopyOnWriteArrayList<List<Any?>>()

    override fun invoke(vararg args: Any?) {
        println("  JS $name <- ${args.toList()}")
        calls += args.toList()
    }
}

/** What the host does when its application is created. */
fun startHost(app: Application) {
    UTSAndroid.setAppContext(app)
    AppHookProxy().onCreate(app)
}

/** A push message whose extra carries a page url. */
fun message(id: String) = UMessage(
    JSONObject().put("msg_id", id).put("body", JSONObject().put("title", "预约提醒"))
        .put("extra", JSONObject().put("url", "https://h5.app-host.example/$id"))
)

/** A vendor channel opens UMNotificationActivity with the clicked message, as it does when the app is not running. */
fun openOfflineClick(context: Context, msg: UMessage): UMNotificationActivity {
    val intent = UmengNotifyClick.putMessage(Intent(context, UMNotificationActivity::class.java), msg)
    // setup runs the activity up to resumed; the idle then runs its posted work, so the forward
    // has started before the method returns.
    val activity = Robolectric.buildActivity(UMNotificationActivity::class.java, intent).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    return activity
}

/** Builds the component as the host does for `<uts-button>` on a page: created, loaded (its view is $el), then $init. */
fun mountButton(context: Context): UtsButtonComponent {
    // The host's order: $el is set from NVLoad before NVLoaded and $init, which may use it.
    val component = UtsButtonComponent(UniSDKInstance(context), AbsVContainer<Any>(), AbsComponentData<Any>())
    component.created()
    component.NVBeforeLoad()
    component.`$el` = component.NVLoad()
    component.NVLoaded()
    component.`$init`()
    return component
}

/** Sets a prop as the page's template does: through the method marked with its name. */
fun setProp(component: Any, name: String, value: Any?) {
    // single throws when no method, or more than one, carries that prop name.
    component.javaClass.methods.single { it.getAnnotation(WXComponentProp::class.java)?.name == name }
        .invoke(component, value)
}

/** Runs the main thread until [condition] holds, for at most five seconds. */
fun awaitMain(what: String, condition: () -> Boolean) {
    // This is a wall-clock deadline, not looper time, since the awaited work may run off the main
    // thread; 5000 ms.
    val end = System.currentTimeMillis() + 5000
    while (!condition()) {
        if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
        // The sleep gives other threads time to post their results between idles.
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
