package com.velmero.cikexinli

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Shadows.shadowOf

/** What a person sees: every window the app shows, its visible texts, and a tap on one. */
object Screens {

    /** The root views of all windows, dialogs and popups included, oldest first. */
    @Suppress("UNCHECKED_CAST")
    fun rootViews(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        val field = global.getDeclaredField("mViews").apply { isAccessible = true }
        return (field.get(instance) as List<View>).toList()
    }

    fun visibleViews(root: View = rootViews().last()): List<View> {
        if (!root.isShown) return emptyList()
        val children = (root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { visibleViews(g.getChildAt(it)) } }
        return listOf(root) + (children ?: emptyList())
    }

    /** The texts on screen, from every window. */
    fun texts(): List<String> = rootViews().flatMap { root ->
        visibleViews(root).mapNotNull { (it as? TextView)?.text?.toString()?.takeIf(String::isNotBlank) }
    }

    /** Taps the topmost visible view showing exactly [text]; as a finger does, the tap goes to it or its nearest clickable parent. */
    fun click(text: String) {
        var view = rootViews().asReversed().asSequence()
            .flatMap { visibleViews(it).asSequence() }
            .firstOrNull { (it as? TextView)?.text?.toString() == text }
            ?: throw AssertionError("no view shows \"$text\"; on screen: ${texts()}")
        while (!view.isClickable && view.parent is View) view = view.parent as View
        if (!view.isEnabled) throw AssertionError("\"$text\" is disabled")
        view.performClick()
        idle()
    }

    /** Runs the main thread until [condition] holds, for at most five seconds. */
    fun await(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what; on screen: ${texts()}")
            Thread.sleep(20)
            idle()
        }
    }

    /** The next activity the app starts, waited for as [await] does. */
    fun awaitStarted(): android.content.Intent {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        var started: android.content.Intent? = null
        await("an activity to start") { started = shadowOf(app).nextStartedActivity; started != null }
        return started!!
    }

    /** Runs what the main thread has queued, waiting a bounded time for the router's start. */
    fun idle() {
        shadowOf(Looper.getMainLooper()).idle()
        val end = System.currentTimeMillis() + 3000
        while (!com.therouter.router.initedRouteMap && System.currentTimeMillis() < end) Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idle()
    }
}

/** Opens the login screen as the app does. */
fun openLogin(): com.velmero.cikexinli.login.LoginActivity {
    com.velmero.cikexinli.login.LoginActivity.launch()
    Screens.idle()
    return followStarted() as com.velmero.cikexinli.login.LoginActivity
}

/** Creates the activity that the app asked for last, as Android would. */
fun followStarted(): android.app.Activity {
    val app = org.robolectric.RuntimeEnvironment.getApplication()
    val intent = shadowOf(app).nextStartedActivity ?: throw AssertionError("no activity was started")
    @Suppress("UNCHECKED_CAST")
    val type = Class.forName(intent.component!!.className) as Class<android.app.Activity>
    val activity = org.robolectric.Robolectric.buildActivity(type, intent).setup().get()
    Screens.idle()
    return activity
}

/**
 * Robolectric keeps a test class's static state from one test to the next, while each test gets
 * a new Application: the libraries that hold the application once per process are handed this
 * test's, as a new process would give them theirs.
 */
fun bindLibrariesToThisTestsApplication() {
    val app = org.robolectric.RuntimeEnvironment.getApplication()
    com.blankj.utilcode.util.Utils.init(app)
    com.therouter.setContext(app)
}

/** Consent as the privacy popup records it when the user agrees. */
fun agreedToThePrivacyPopup() {
    bindLibrariesToThisTestsApplication()
    com.velmero.source.persistence.PersistenceManager.appPersistence.setHasShowPrivacyDialog()
    AppInitUtil.initHasAgreePrivacy()
}

/** The app's start from its launcher, logged in through the server, with the IM connected; started screens are forgotten. */
fun startLoggedIn(phone: String): com.velmero.cikexinli.homepage.MainActivity {
    bindLibrariesToThisTestsApplication()
    loginThroughTheServer(phone)
    org.robolectric.Robolectric.buildActivity(com.velmero.cikexinli.homepage.SplashActivity::class.java).setup()
    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500))
    val main = followStarted() as com.velmero.cikexinli.homepage.MainActivity
    Screens.await("the IM connection") { RongYunImUtil.mImUid != null }
    val app = org.robolectric.RuntimeEnvironment.getApplication()
    while (shadowOf(app).nextStartedActivity != null) Unit
    return main
}

/** Logs in through the app's own repository with the code the backend's stand-in made. */
fun loginThroughTheServer(phone: String) = kotlinx.coroutines.runBlocking {
    val server = com.velmero.source.TestBackend.server
    val repository = com.velmero.source.http.repository.HttpRepositoryFactory.getLoginHttpRepository()
    repository.getVerifyCode("86", phone)
    val response = repository.login(areaCode = "86", phone = phone, code = server.validCode("86", phone))
    org.junit.Assert.assertTrue(response is com.velmero.base.mvvm.entity.ApiSuccessResponse)
}
