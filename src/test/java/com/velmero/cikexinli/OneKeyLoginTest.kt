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
        TestBackend.server.registerMobileToken("sim-token-1", "13700000004")
        PhoneNumberAuthHelper.setEnvAvailable(true)
        PhoneNumberAuthHelper.setNextLoginToken("sim-token-1")

        OneKeyLoginManager.loginWithFast("首页")
        Screens.idle()
        val auth = followStarted() as LoginAuthActivity
        auth.getPrivacyCheckBox().isChecked = true
        auth.clickLogin()
        val end = System.currentTimeMillis() + 5000
        while (!CikeApplication.isLogined() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            Screens.idle()
        }
        assertTrue(CikeApplication.isLogined())
        assertTrue(PersistenceManager.loginPersistence.getToken() != null)
    }
}
