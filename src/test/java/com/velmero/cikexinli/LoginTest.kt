/*
 * Drives LoginActivity against TestBackend. The get-code button's enabled state and look follow
 * the phone number, and an agreement dialog comes before the code request. The code the server
 * made logs in, opens MainActivity and is remembered for the next visit. A wrong code and area
 * code picks are covered as well. toTheCodePage is the shared route to the code entry step, and
 * each test first binds the libraries to its new Application.
 */
package com.velmero.cikexinli

import android.graphics.drawable.ColorDrawable
import android.widget.EditText
import android.widget.TextView
import com.velmero.cikexinli.homepage.MainActivity
import com.velmero.cikexinli.login.LoginActivity
import com.velmero.source.TestBackend
import com.velmero.source.persistence.PersistenceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginTest {

    private val server = TestBackend.server
    private val phone = "13700000001"

    @Before
    fun start() {
        bindLibrariesToThisTestsApplication()
        // Marks the privacy popup as already shown, as on a device past its first run.
        PersistenceManager.appPersistence.setHasShowPrivacyDialog()
    }


    /** Opens the login screen as the app does, types the phone and asks for a code. */
    private fun toTheCodePage(): LoginActivity {
        val login = openLogin()
        val button = login.findViewById<TextView>(R.id.tv_get_verify_code)
        val phoneField = login.findViewById<EditText>(R.id.edit_phone_number)
        // Pairs background colour and text colour so one comparison catches a change in either;
        // the cast needs the background's current drawable to be a ColorDrawable, or it throws.
        fun looks() = (button.background.current as ColorDrawable).color to button.currentTextColor
        val disabled = looks()
        // no number yet, or too short for +86: the button is off and looks it
        assertFalse(button.isEnabled)
        // Ten digits, one short of the eleven in phone, still leave the button off.
        phoneField.setText(phone.take(10))
        assertFalse(button.isEnabled)
        phoneField.setText(phone)
        assertTrue(button.isEnabled)
        assertNotEquals(disabled, looks())
        Screens.click("获取验证码")
        // the agreement box is unticked: the app asks for it first
        Screens.click("同意并继续")
        Screens.await("the code page") { Screens.texts().contains("验证码已发送") }
        // The server only holds a code once the request reached it with area code 86.
        assertNotNull(server.validCode("86", phone))
        return login
    }

    @Test
    fun phoneLoginWithTheCodeTheServerMadeOpensMain() {
        val login = toTheCodePage()
        // No submit button is pressed: typing the code is enough for the screen to log in.
        login.findViewById<EditText>(R.id.edit_verify_code).setText(server.validCode("86", phone))
        Screens.await("the login") { login.isFinishing }
        assertNotNull(PersistenceManager.loginPersistence.getToken())
        assertTrue(CikeApplication.isLogined())
        assertEquals(MainActivity::class.java.name, shadowOf(login.application).nextStartedActivity.component?.className)
        // the next visit fills in the number that logged in, and the button is ready for it
        val again = openLogin()
        assertEquals(phone, "${again.findViewById<EditText>(R.id.edit_phone_number).text}")
        assertTrue(again.findViewById<TextView>(R.id.tv_get_verify_code).isEnabled)
    }

    @Test
    fun wrongCodeShowsTheServersMessageAndBackStepsBack() {
        val login = toTheCodePage()
        // Picks a four-digit code that differs from the valid one, whichever code the server made.
        val wrong = if (server.validCode("86", phone) == "0000") "1111" else "0000"
        login.findViewById<EditText>(R.id.edit_verify_code).setText(wrong)
        Screens.await("the server's answer") { ShadowToast.getLatestToast() != null }
        assertFalse(login.isFinishing)
        assertTrue(Screens.texts().contains("验证码已发送"))
        // Back from the code step returns to phone entry instead of closing the activity.
        login.onBackPressedDispatcher.onBackPressed()
        Screens.idle()
        assertTrue(Screens.texts().contains("获取验证码"))
        assertFalse(login.isFinishing)
    }

    @Test
    fun anAreaCodePickedFromTheHotListOrTheIndexedListIsUsed() {
        val login = openLogin()
        Screens.click("+86")
        Screens.await("the area codes") { Screens.texts().contains("中国香港") }
        Screens.click("中国香港")
        assertTrue(Screens.texts().contains("+852"))
        // Lets 600 ms of wall-clock time pass before the area code label is tapped again.
        Thread.sleep(600)
        // The label now reads +852, so the picker is reopened by that text.
        Screens.click("+852")
        Screens.await("the area codes") { Screens.texts().contains("德国") }
        Screens.click("德国")
        assertTrue(Screens.texts().contains("+49"))
        // outside +86 any number will do
        login.findViewById<EditText>(R.id.edit_phone_number).setText("1512")
        assertTrue(login.findViewById<TextView>(R.id.tv_get_verify_code).isEnabled)
        assertFalse(login.isFinishing)
    }
}
