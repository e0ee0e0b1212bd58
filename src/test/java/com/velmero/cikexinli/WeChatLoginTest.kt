/*
 * Drives the login screen's WeChat button in Robolectric against the shared test backend. The
 * setup marks the privacy dialog as already shown and reports WeChat as not installed, so each
 * test starts from the same login screen. One test checks that the button first asks for the
 * agreement and then reports a failure while WeChat is absent. The other installs WeChat with a
 * user profile and follows the unbound account through the bind-phone pages to a finished login.
 */
package com.velmero.cikexinli

import android.widget.EditText
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import com.velmero.cikexinli.login.LoginActivity
import com.velmero.source.TestBackend
import com.velmero.source.persistence.PersistenceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class WeChatLoginTest {

    /**
     * The shared backend; its validCode gives the code that the bind step accepts for a given area
     * code and phone.
     */
    private val server = TestBackend.server

    @Before
    fun start() {
        bindLibrariesToThisTestsApplication()
        PersistenceManager.appPersistence.setHasShowPrivacyDialog()
        // WeChat counts as absent by default; the second test switches it on before it opens the
        // screen.
        UMShareAPI.setInstalledForTest(SHARE_MEDIA.WEIXIN, false)
    }

    /** Ticks the agreement box, then waits out the screen's half-second double-tap guard. */
    private fun tickAgreement(login: LoginActivity) {
        Thread.sleep(600)
        login.findViewById<android.view.View>(R.id.ll_privacy_argument).performClick()
        // The second wait keeps the WeChat tap that follows from falling inside the same guard
        // window as the agreement tap.
        Thread.sleep(600)
    }


    @Test
    fun withoutWeChatTheAppsOwnMessageShowsAfterTheAgreement() {
        val login = openLogin()
        Screens.click("微信登录")
        assertEquals("请先同意协议", ShadowToast.getTextOfLatestToast())
        tickAgreement(login)
        Screens.click("微信登录")
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("微信登录失败"))
    }

    @Test
    fun anUnboundWeChatAccountLeadsToTheBindPhonePagesAndBindsThePhone() {
        UMShareAPI.setInstalledForTest(SHARE_MEDIA.WEIXIN, true)
        UMShareAPI.setUserInfoForTest(mapOf("openid" to "wx-open-1", "unionid" to "wx-union-1", "name" to "微信用户"))
        val login = openLogin()
        tickAgreement(login)
        Screens.click("微信登录")
        Screens.await("the bind-phone page") { Screens.texts().contains("为了您的账号安全请先绑定手机号码") }

        // With the phone field still empty, the code button is disabled, so the number has to be
        // typed before the click below can work.
        assertFalse(login.findViewById<android.view.View>(R.id.tv_get_verify_code).isEnabled)
        login.findViewById<EditText>(R.id.edit_phone_number).setText("13700000002")
        Screens.click("获取验证码")
        Screens.await("the bind code page") { Screens.texts().contains("绑定手机号") && login.findViewById<EditText>(R.id.edit_verify_code).isShown }
        // Only the code is typed and no confirm button is clicked, so the screen must submit the
        // code and finish on its own.
        login.findViewById<EditText>(R.id.edit_verify_code).setText(server.validCode("86", "13700000002"))
        Screens.await("the login") { login.isFinishing }
        assertTrue(CikeApplication.isLogined())
    }
}
