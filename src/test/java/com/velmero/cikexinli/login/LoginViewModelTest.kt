/*
 * Steps the login view model's pageState without a screen, using runBlocking so that suspending
 * calls finish before each assert. getVerifyCode moves one page forward and a successful login
 * moves to page 5. handleBackPress returns true when it stepped back, and false when it left the
 * page as it was.
 */
package com.velmero.cikexinli.login

import com.velmero.cikexinli.login.viewmodel.LoginViewModel
import com.velmero.source.TestBackend
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginViewModelTest {

    private val server = TestBackend.server

    @Test
    fun pagesMoveForwardOnACodeAndBackStepsBack() = runBlocking {
        val model = LoginViewModel()
        assertEquals(1, model.pageState.value)
        // On page 1 there is nothing to step back to, so the press is not handled.
        assertFalse(model.handleBackPress())
        model.getVerifyCode("86", "13600000001")
        assertEquals(2, model.pageState.value)
        assertTrue(model.handleBackPress())
        assertEquals(1, model.pageState.value)
    }

    @Test
    fun bindPagesStepBackToThePhonePageUnlessOpenedForBinding() = runBlocking {
        val bind = LoginViewModel()
        bind.setIsBindPhoneFromOtherPage()
        assertEquals(3, bind.pageState.value)
        bind.getVerifyCode("86", "13600000002")
        assertEquals(4, bind.pageState.value)
        assertTrue(bind.handleBackPress())
        assertEquals(3, bind.pageState.value)
        // A model opened for binding treats page 3 as its first page, so back is not handled
        // there.
        assertFalse(bind.handleBackPress())

        val login = LoginViewModel()
        login.login(areaCode = "86", phone = "13600000002", code = server.validCode("86", "13600000002"))
        // After a login, back is not handled and the page stays at 5.
        assertEquals(5, login.pageState.value)
        assertFalse(login.handleBackPress())
    }
}
