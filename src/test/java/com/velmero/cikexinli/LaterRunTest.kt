/*
 * Checks a later start with a saved login. After its deferred work, the splash starts MainActivity
 * and finishes. Privacy consent is recorded in both persistence and the HTTP client. The server's
 * remote config then replaces the bundled home page URL.
 */
package com.velmero.cikexinli

import com.velmero.base.http.v2.RetrofitClient
import com.velmero.cikexinli.config.H5UrlManager
import com.velmero.cikexinli.config.RemoteConfigManager
import com.velmero.cikexinli.homepage.MainActivity
import com.velmero.cikexinli.homepage.SplashActivity
import com.velmero.source.persistence.PersistenceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LaterRunTest {

    @Test
    fun withATokenTheDeferredInitRunsMainOpensAndTheServersConfigReplacesTheBundledOne() {
        bindLibrariesToThisTestsApplication()
        // Leaves a token behind, which is what makes this a later run with a login.
        loginThroughTheServer("13900000001")
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        Screens.idle()
        // Advances the main looper's clock by 500 ms so delayed posts from the splash run before
        // the started activity is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(MainActivity::class.java.name, shadowOf(splash.application).nextStartedActivity.component?.className)
        assertTrue(splash.isFinishing)
        assertTrue(PersistenceManager.appPersistence.isAgreePrivacy())
        assertTrue(RetrofitClient.hasAgreePrivacy)

        Screens.await("the server's config") { RemoteConfigManager.mHasInitFromNet }
        assertEquals("https://h5.app-host.example/cike/home", H5UrlManager.getHomePageUrl())
    }
}
