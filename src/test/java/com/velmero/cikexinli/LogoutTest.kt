package com.velmero.cikexinli

import android.content.Intent
import com.velmero.base.mvvm.entity.ApiSuccessResponse
import com.velmero.cikexinli.homepage.MainActivity
import com.velmero.source.TestBackend
import com.velmero.source.http.repository.HttpRepositoryFactory
import com.velmero.source.persistence.PersistenceManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LogoutTest {

    @Test
    fun cikeLogoutLogsTheUserOutAndTheMessageTabShowsTheLoginPanelAgain() {
        bindLibrariesToThisTestsApplication()
        PersistenceManager.appPersistence.setHasShowPrivacyDialog()
        val server = TestBackend.server
        runBlocking {
            val repository = HttpRepositoryFactory.getLoginHttpRepository()
            repository.getVerifyCode("86", "13700000003")
            assertTrue(repository.login(areaCode = "86", phone = "13700000003", code = server.validCode("86", "13700000003")) is ApiSuccessResponse)
        }
        assertTrue(CikeApplication.isLogined())

        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .putExtra(MainActivity.INTENT_KEY_URL, "cike://logout")
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        Screens.idle()
        assertFalse(CikeApplication.isLogined())
        assertNull(PersistenceManager.loginPersistence.getToken())
        assertNull(RongYunImUtil.mImUid)

        Screens.click("消息")
        assertTrue(Screens.texts().contains("登录"))
        assertFalse(main.isFinishing)
    }
}
