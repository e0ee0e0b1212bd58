package com.velmero.cikexinli.uniapp

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.provider.CalendarContract
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.parser.ParserConfig
import com.alibaba.fastjson.util.TypeUtils
import com.android.providers.calendar.CalendarProvider
import com.taobao.weex.WXSDKInstance
import com.velmero.cikexinli.Screens
import io.dcloud.feature.uniapp.annotation.UniJSMethod
import io.dcloud.feature.uniapp.bridge.UniJSCallback
import io.dcloud.feature.uniapp.common.UniModule
import org.robolectric.Robolectric

/**
 * The uni-app runtime's part, which no registry serves: a page on a screen of its own, the modules
 * it makes for that page, and the page's calls to their @UniJSMethod methods. The device under it
 * has a calendar (the provider's stand-in).
 */
class UniPage {
    /**
     * setup() takes the activity through create, start and resume, so the page's instance gets a
     * live screen as its context.
     */
    val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    val instance = WXSDKInstance(activity)

    /** What the page's functions were answered, as (method, data), in order. */
    val answers = mutableListOf<Pair<String, Any?>>()

    /** The global events the page got, as (name, params), in order. */
    val events = mutableListOf<Pair<String, Map<String, Any>>>()

    init {
        // Registers the calendar provider under CalendarContract.AUTHORITY, so a module's calendar
        // queries through the content resolver reach it. It must be done before any module touches
        // the calendar.
        Robolectric.buildContentProvider(CalendarProvider::class.java).create(CalendarContract.AUTHORITY)
    }

    private val modules = mutableListOf<UniModule>()

    /** Makes a module as the runtime does: its no-argument constructor, then this page's instance. */
    fun <T : UniModule> module(type: Class<T>): T = type.getDeclaredConstructor().newInstance().apply {
        // Both fields point at the same instance, so a module that reads either one sees this
        // page.
        mUniSDKInstance = instance
        mWXSDKInstance = instance
        modules += this
    }

    /** The page is closed: the runtime tells each of its modules that the page's screen is gone. */
    fun close() = modules.forEach { it.onActivityDestroy() }

    /** The page listens for the global event [name] (globalEvent.addEventListener). */
    fun listen(name: String) = instance.addGlobalEventListener(name) { event, params ->
        events += event to params
        println("   page got event $event ${JSON.toJSONString(params)}")
    }

    /**
     * The page calls [method] of [module] with [args], a JSON array of what the page passes; a
     * parameter that takes a UniJSCallback gets the page's function. A uiThread method runs on the
     * main thread; what a synchronous one returns is returned.
     */
    fun call(module: UniModule, method: String, args: String = "[]"): Any? {
        // single() throws when no annotated method has this name, or when more than one does. An
        // overloaded JS method therefore fails the call instead of one overload being picked.
        val m = module.javaClass.methods.single { it.name == method && it.isAnnotationPresent(UniJSMethod::class.java) }
        val values = JSON.parseArray(args)
        var next = 0
        // Callback parameters take no argument, so next advances only for the others. For example,
        // "[{...}]" into (JSONObject, UniJSCallback) gives the object, then the page's function. A
        // parameter with no argument left gets null, because getOrNull returns null past the end.
        val params = m.genericParameterTypes.map<java.lang.reflect.Type, Any?> { type ->
            if (type == UniJSCallback::class.java) callback(method)
            else TypeUtils.cast<Any?>(values.getOrNull(next++), type, ParserConfig.getGlobalInstance())
        }
        println("   page calls ${module.javaClass.simpleName}.$method $args")
        // A method that isn't uiThread runs on the calling thread, and its result is returned as
        // is.
        if (!m.getAnnotation(UniJSMethod::class.java)!!.uiThread) {
            return m.invoke(module, *params.toTypedArray()).also { println("   page got $method returning $it") }
        }
        // A uiThread method is posted to the main looper, and idle() then runs it. Its return
        // value is dropped, so this path always returns null.
        Handler(Looper.getMainLooper()).post { m.invoke(module, *params.toTypedArray()) }
        Screens.idle()
        return null
    }

    private fun callback(method: String): UniJSCallback = object : UniJSCallback {
        override fun invoke(data: Any?) = answer(method, data)
        // A kept-alive callback is recorded like a one-shot one. Every time a module calls back,
        // answers gets an entry.
        override fun invokeAndKeepAlive(data: Any?) = answer(method, data)
    }

    private fun answer(method: String, data: Any?) {
        answers += method to data
        println("   page's function for $method got $data")
    }

    /** The last answer, a JSON text, as an object. */
    fun lastAnswer(): com.alibaba.fastjson.JSONObject = JSON.parseObject(answers.last().second.toString())

    /** The codes of the global events the page got. */
    fun eventCodes() = events.map { it.second["code"] }
}

/** What a page sends: [values] as the JSON array of a call's arguments. */
fun args(vararg values: Any?): String = JSON.toJSONString(values)

/** callAsyncFunc's options: the intention, and its param as the JSON text the page writes. */
fun options(intention: String, vararg param: Pair<String, Any?>) = mapOf("intention" to intention, "param" to JSON.toJSONString(mapOf(*param)))

/** A call's param: the room of appointment AP1002 (the backend's stand-in) as the page has it. */
fun room(isFinish: Int, avatar: String? = null) = arrayOf(
    "isFinish" to isFinish, "token" to "ck-token", "isCall" to 1, "userId" to "u1001", "userSig" to "sig-ap1002",
    "roomId" to 810002, "sdkAppId" to 1400000001, "appointNo" to "AP1002", "orderNo" to "OD1002",
    "consultantHomepage" to avatar, "appointTime" to "2025-06-02 15:30")

/** The call screen the module started, created as Android would. */
fun followCallScreen(): org.robolectric.android.controller.ActivityController<out Activity> {
    val app = org.robolectric.RuntimeEnvironment.getApplication()
    val intent = org.robolectric.Shadows.shadowOf(app).nextStartedActivity ?: throw AssertionError("no screen was started")
    @Suppress("UNCHECKED_CAST")
    val type = Class.forName(intent.component!!.className) as Class<Activity>
    return Robolectric.buildActivity(type, intent).setup().also { Screens.idle() }
}
