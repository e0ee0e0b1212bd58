/*
 * Robolectric tests drive the splash screen's privacy-consent dialog on a first run. startSplash
 * calls bindLibrariesToThisTestsApplication, builds the splash activity and idles Screens so the
 * dialog is up. The tests then click its buttons by their text. Agreeing is checked to store
 * consent, start the IM client, set the HTTP client's flag and open MainActivity asking for login.
 * Refusing twice is checked to open the basic-browse page and finish the splash.
 */
package com.velmero.cikexinli

import android.content.Intent
import com.velmero.base.http.v2.RetrofitClient
import com.velmero.cikexinli.homepage.MainActivity
import com.velmero.cikexinli.homepage.SplashActivity
import com.velmero.cikexinli.homepage.UnAgreePrivacyBaseBrowseActivity
import com.velmero.source.persistence.PersistenceManager
import io.rong.imkit.IMCenter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    private fun startSplash(): SplashActivity {
        bindLibrariesToThisTestsApplication()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        Screens.idle()
        return splash
    }

    /**
     * nextStartedActivity takes the earliest intent started through the application off its queue,
     * so a second call gets the one after it.
     */
    private fun nextStarted(splash: SplashActivity): Intent = shadowOf(splash.application).nextStartedActivity

    @Test
    fun firstRunAgreeStoresConsentAndOpensMainAskingForLogin() {
        val splash = startSplash()
        assertTrue(Screens.texts().contains("同意"))
        // before consent only what needs none has started: no IM client yet
        assertFalse(IMCenter.getInstance().isInitialized)
        assertFalse(RetrofitClient.hasAgreePrivacy)
        Screens.click("同意")
        assertTrue(IMCenter.getInstance().isInitialized)
        assertTrue(PersistenceManager.appPersistence.isAgreePrivacy())
        assertTrue(PersistenceManager.appPersistence.hasShowPrivacyDialog())
        assertTrue(RetrofitClient.hasAgreePrivacy)
        val main = nextStarted(splash)
        assertEquals(MainActivity::class.java.name, main.component?.className)
        // The key defaults to false here, so the assertion fails if MainActivity was started
        // without the extra.
        assertTrue(main.getBooleanExtra("intent_key_need_login", false))
    }

    @Test
    fun firstRunRefuseTwiceOpensTheBasicModePage() {
        val splash = startSplash()
        // The first refusal only brings up a second prompt, checked by its text; the second
        // refusal is the one that leaves the splash.
        Screens.click("拒绝")
        assertTrue(Screens.texts().contains("温馨提示"))
        Screens.click("拒绝")
        assertEquals(UnAgreePrivacyBaseBrowseActivity::class.java.name, nextStarted(splash).component?.className)
        assertFalse(PersistenceManager.appPersistence.isAgreePrivacy())
        // The splash finishes itself after handing off, so back navigation cannot return to it.
        assertTrue(splash.isFinishing)
    }
}
