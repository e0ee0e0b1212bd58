/*
 * Covers one-key login through the PhoneNumberAuthHelper auth page. With the environment marked
 * available, OneKeyLoginManager.loginWithFast starts LoginAuthActivity, and ticking its box and
 * logging in exchanges a SIM token the server knows for a login. The second test uses two other
 * controls on that page. Its WeChat button asks for agreement first and then fails with a toast,
 * and its other-number link opens the login screen with one-key hidden.
 */
package com.velmero.cikexinli

import com.mobile.auth.gatewayauth.LoginAuthActivity
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.velmero.cikexinli.onekeylogin.OneKeyLoginManager
import com.velmero.source.TestBackend
import com.velmero.source.persistence.PersistenceManager
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OneKeyLoginTest {

    @Test
    fun withASimTheAuthPagesLoginSignsInThroughTheServer() {
        bindLibrariesToThisTestsApplication()
        PersistenceManager.appPersistence.setHasShowPrivacyDialog()
        // The server maps this token to a phone, and the helper hands the same token out on its
        // next login, so the two strings must match.
        TestBackend.server.registerMobileToken("sim-token-1", "13700000004")
        PhoneNumberAuthHelper.setEnvAvailable(true)
        PhoneNumberAuthHelper.setNextLoginToken("sim-token-1")

        OneKeyLoginManager.loginWithFast("首页")
        Screens.idle()
        val auth = followStarted() as LoginAuthActivity
        // Ticking the box directly skips the agreement dialog the page otherwise shows.
        auth.getPrivacyCheckBox().isChecked = true
        auth.clickLogin()
        Screens.await("the login") { CikeApplication.isLogined() }
        assertTrue(CikeApplication.isLogined())
        assertTrue(PersistenceManager.loginPersistence.getToken() != null)
    }

    @Test
    fun theAuthPagesOtherNumberOpensTheLoginScreenWithOneKeyHiddenAndWeChatAsksWeChat() {
        bindLibrariesToThisTestsApplication()
        PersistenceManager.appPersistence.setHasShowPrivacyDialog()
        PhoneNumberAuthHelper.setEnvAvailable(true)
        OneKeyLoginManager.loginWithFast("首页")
        Screens.idle()
        val auth = followStarted() as LoginAuthActivity
        Screens.click("微信登录")
        // the agreement box is unticked: the page asks for it first
        Screens.click("同意并继续")
        assertTrue(org.robolectric.shadows.ShadowToast.getTextOfLatestToast().startsWith("微信登录失败"))
        Screens.click("其他手机号码一键登录")
        val login = org.robolectric.Shadows.shadowOf(auth.application).nextStartedActivity
        assertTrue(login.component!!.className.endsWith("LoginActivity"))
        assertTrue(!login.getBooleanExtra("intent_key_can_one_login", true))
        assertTrue(auth.isFinishing)
    }
}
