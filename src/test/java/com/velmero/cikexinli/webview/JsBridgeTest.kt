package com.velmero.cikexinli.webview

import android.Manifest
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.provider.Settings
import android.view.View
import com.gyf.immersionbar.ImmersionBar
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import com.velmero.base.permission.RxPermissionsFragment
import com.velmero.base.utils.android.DeviceUtils
import com.velmero.cikexinli.DeviceMediaStore
import com.velmero.cikexinli.R
import com.velmero.cikexinli.Screens
import com.velmero.cikexinli.homepage.BaseWebViewActivity
import com.velmero.cikexinli.login.LoginActivity
import com.velmero.cikexinli.loginThroughTheServer
import com.velmero.cikexinli.webview.Page.webView
import com.velmero.source.persistence.PersistenceManager
import com.velmero.source.share.ShareDialog
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class JsBridgeTest {

    /**
     * A getter, so every use reads the application of the test that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val page = "https://h5.app-host.example/page"

    @Test
    fun theMethodIsThePathAndTheJsonIsAllAfterTheFirstQuestionMark() {
        val webView = Page.open(page).webView
        // The method is showToast and the params are everything after the first '?'; showToast
        // shows the raw params text, so the toast equals the JSON itself.
        assertTrue(Page.prompt(webView, "jsbridge://cike/showToast?{\"text\":\"你好\"}"))
        assertEquals("{\"text\":\"你好\"}", ShadowToast.getTextOfLatestToast())
        // The link holds its own '#' and '?'; only the first '?' splits, so the whole link
        // survives inside the JSON, as parsing the toast back shows.
        Page.prompt(webView, "jsbridge://cike/share?{\"link\":\"https://a.example/#/p?x=1\"}")
        assertEquals("https://a.example/#/p?x=1", JSONObject(ShadowToast.getTextOfLatestToast()).getString("link"))
        // The literal params "undefined" count as empty and produce the empty-parameter toast
        // instead.
        Page.prompt(webView, "jsbridge://cike/showToast?undefined")
        assertEquals("参数为空", ShadowToast.getTextOfLatestToast())

        // a method in the host, an unknown method, bad JSON or another scheme: taken, and nothing runs
        val shown = ShadowToast.shownToastCount()
        // No method segment, an unknown method, broken JSON and plain text: each prompt still
        // returns true.
        for (message in listOf("jsbridge://showToast?{}", "jsbridge://cike/noSuchMethod?{}", "jsbridge://cike/showToast?{bad", "hello")) {
            assertTrue(Page.prompt(webView, message))
        }
        assertEquals(shown, ShadowToast.shownToastCount())
        // orEmpty because nothing may have been evaluated at all, which leaves the value null.
        assertFalse(Page.evaluated(webView).orEmpty().contains("noSuchMethod"))
    }

    @Test
    fun getTokenAnswersTheStoredTokenAndCheckLoginForcesTheNextLogin() {
        val webView = Page.open(page).webView
        loginThroughTheServer("13500000001")
        Page.call(webView, "getToken", "{\"callbackName\":\"onToken\"}")
        val token = PersistenceManager.loginPersistence.getToken()
        // The token is answered as JSON inside single quotes, exactly as stored after the login
        // above.
        assertEquals("javascript:onToken('{\"token\":\"$token\"}');", Page.evaluated(webView))

        // The flag is a string here; checkLogin itself starts nothing, and the forced login shows
        // only on the next open_user_login navigation.
        Page.call(webView, "checkLogin", "{\"isForceLogin\":\"true\"}")
        assertTrue(Page.navigate(webView, "cike://open_user_login?source_page=h5"))
        val forced = Screens.awaitStarted()
        assertEquals(LoginActivity::class.java.name, forced.component?.className)
        // getBooleanExtra defaults to false, so true proves the force flag was put on the intent.
        assertTrue(forced.getBooleanExtra("intent_key_finish_launcher_on_exit", false))
        assertEquals("h5", forced.getStringExtra("intent_key_source"))

        Page.call(webView, "checkLogin", "{\"isForceLogin\":\"false\"}")
        Page.navigate(webView, "cike://open_user_login")
        // After isForceLogin "false" the next login navigation no longer carries the flag.
        assertFalse(Screens.awaitStarted().getBooleanExtra("intent_key_finish_launcher_on_exit", false))
    }

    @Test
    fun openWebViewLoadsInPlaceOpensAPageScreenOrTheBrowser() {
        val screen = Page.open(page)
        val webView = screen.webView
        // isCurrentPageOpen 1 loads the URL into this same web view instead of opening a screen.
        Page.call(webView, "openWebView", "{\"url\":\"https://h5.app-host.example/next\",\"isCurrentPageOpen\":1}")
        assertEquals("https://h5.app-host.example/next", shadowOf(webView).lastLoadedUrl)

        Page.call(webView, "openWebView", "{\"url\":\"https://h5.app-host.example/other\",\"hideNavigationBar\":1}")
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(BaseWebViewActivity::class.java.name, opened.component?.className)
        assertEquals("https://h5.app-host.example/other", opened.getStringExtra(BaseWebViewActivity.INTENT_KEY_URL))
        // The default passed is true, so reading false proves hideNavigationBar 1 turned the title
        // off.
        assertFalse(opened.getBooleanExtra(BaseWebViewActivity.INTENT_KEY_SHOW_TITLE, true))

        Page.call(webView, "openWebView", "{\"url\":\"https://other.example/x\",\"isOpenByBrowser\":1}")
        val browser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://other.example/x", browser.dataString)

        Page.call(webView, "openWebView", "{\"url\":\"ftp://other.example/x\"}")
        // A scheme other than the web ones is dropped: no screen and no browser is started.
        assertNull(shadowOf(app).nextStartedActivity)

        Page.call(webView, "reloadWebView", "{}")
        assertEquals(1, shadowOf(webView).reloadInvocations)
        Page.call(webView, "cancelWebView", "{}")
        assertTrue(screen.get().isFinishing)
    }

    @Test
    fun notificationChecksAnswerTheStateAndOpenTheSettings() {
        val webView = Page.open(page).webView
        Page.call(webView, "checkNotificationPermission", "{\"callbackName\":\"onPermission\"}")
        // Notifications start enabled under Robolectric, so the answer is true.
        assertEquals("javascript:onPermission('{\"hasPermission\":true}');", Page.evaluated(webView))
        Page.call(webView, "checkNotificationSetting", "{}")
        assertEquals("已开启通知", ShadowToast.getTextOfLatestToast())
        // When notifications are on, only a toast is shown and no settings screen is opened.
        assertNull(shadowOf(app).nextStartedActivity)

        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        Page.call(webView, "checkNotificationSetting", "{}")
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(app).nextStartedActivity.action)
        // This variant both answers false and opens the app's notification settings, with the
        // package as an extra.
        Page.call(webView, "checkNotificationPermissionAndAuthorization", "{\"callbackName\":\"onPermission\"}")
        assertEquals("javascript:onPermission('{\"hasPermission\":false}');", Page.evaluated(webView))
        val settings = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.action)
        assertEquals(app.packageName, settings.getStringExtra(Settings.EXTRA_APP_PACKAGE))

        // the device's settings app, which the details screen needs to resolve
        val settingsApp = ComponentName("com.android.settings", "com.android.settings.Settings")
        shadowOf(app.packageManager).addActivityIfNotPresent(settingsApp)
        shadowOf(app.packageManager).addIntentFilterForActivity(settingsApp,
            IntentFilter(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("package") })
        Page.call(webView, "gotoSystemPermissionSetting", "{}")
        val details = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.action)
        // The details screen is addressed by a "package:" URI that carries the app's own package
        // name.
        assertEquals("package:${app.packageName}", details.dataString)
    }

    @Test
    fun downloadImageSavesTheImageOnceStorageIsAllowed() {
        val screen = Page.open(page)
        val webView = screen.webView
        val image = Page.image("poster.png")
        // Both storage permissions are asked for together, and both results are fed back.
        val storage = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)

        // refused: the app explains and offers the settings
        Page.call(webView, "downloadImage", "{\"url\":\"$image\",\"callbackName\":\"onSaved\"}")
        val asking = screen.get().supportFragmentManager.findFragmentByTag("RxPermissions") as RxPermissionsFragment
        // No system dialog exists under Robolectric, so the refusal is delivered straight to the
        // permission fragment.
        @Suppress("DEPRECATION")
        asking.onRequestPermissionsResult(42, storage, intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED))
        Screens.idle()
        // After a refusal a dialog with "没有权限" offers "去设置", which opens the app's details
        // settings.
        assertTrue(Screens.texts().contains("没有权限"))
        Screens.click("去设置")
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app).nextStartedActivity.action)

        shadowOf(app).grantPermissions(*storage)
        val album = DeviceMediaStore.install()
        Page.call(webView, "downloadImage", "{\"url\":\"$image\",\"callbackName\":\"onSaved\"}")
        // The save finishes off the main thread, so the test polls until the callback is
        // evaluated.
        Screens.await("the page told of the save") { Page.evaluated(webView)?.startsWith("javascript:onSaved") == true }
        assertEquals("javascript:onSaved('{\"success\":true}');", Page.evaluated(webView))
        // single() also checks that exactly one image was saved.
        assertTrue(album.saved.single().length() > 0)
    }
}
