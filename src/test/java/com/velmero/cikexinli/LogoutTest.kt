package com.velmero.cikexinli

import android.content.Intent
import com.velmero.cikexinli.homepage.MainActivity
import com.velmero.source.persistence.PersistenceManager
import org.junit.Assert.assertEquals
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
        loginThroughTheServer("13700000003")
        assertTrue(CikeApplication.isLogined())
        val pushAgent = com.umeng.message.PushAgent.getInstance(RuntimeEnvironment.getApplication())
        // Runs queued main-thread work so the alias is set before it is read.
        Screens.idle()
        val alias = pushAgent.aliases["ID"]!!.single()
        assertEquals("ID_" + PersistenceManager.loginPersistence.getLastUid(), alias)

        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .putExtra(MainActivity.INTENT_KEY_URL, "cike://logout")
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        Screens.idle()
        assertFalse(CikeApplication.isLogined())
        assertNull(PersistenceManager.loginPersistence.getToken())
        assertNull(RongYunImUtil.mImUid)
        // Passes whether the ID alias list was emptied or only lost this one alias.
        assertTrue(pushAgent.aliases["ID"].isNullOrEmpty() || alias !in pushAgent.aliases["ID"]!!)

        Screens.click("消息")
        assertTrue(Screens.texts().contains("登录"))
        assertFalse(main.isFinishing)
    }
}
