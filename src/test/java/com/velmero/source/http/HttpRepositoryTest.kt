/*
 * Runs the app's login, config, IM and RTC repositories against the in-memory backend that
 * TestBackend starts, and checks both what the repositories return and what the backend recorded.
 * A login asks for an SMS code, reads that code back from the backend and sends it, so the token
 * the app saves is one the backend issued. Clearing the token before each test makes every test
 * start logged out. EventBus hands login events to the test only while the test is registered.
 */
package com.velmero.source.http

import com.velmero.base.exception.ErrorCode
import com.velmero.base.mvvm.entity.ApiEmptyResponse
import com.velmero.base.mvvm.entity.ApiFailedResponse
import com.velmero.base.mvvm.entity.ApiSuccessResponse
import com.velmero.source.LoginEvent
import com.velmero.source.TestBackend
import com.velmero.source.TestSourceApplication
import com.velmero.source.datas.LoginResultBean
import com.velmero.source.http.repository.HttpRepositoryFactory
import com.velmero.source.persistence.PersistenceManager
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = TestSourceApplication::class)
class HttpRepositoryTest {

    /**
     * The first read of TestBackend.server starts the backend and points HttpHost at it, so it
     * must happen before any repository call. Later reads reuse the same running server.
     */
    private val server = TestBackend.server
    private val events = mutableListOf<LoginEvent>()

    @Subscribe
    fun onLogin(event: LoginEvent) {
        events += event
    }

    @Before
    fun logOut() {
        // Without this, a token saved by an earlier test would stay in persistence, and the
        // null-token check and the logged-out cases would depend on test order.
        HttpRepositoryFactory.getTokenHttpRepository().clearToken()
    }

    /**
     * The backend is shared by every test in the JVM, so each caller passes its own phone number
     * and meets a user no other test made. A failed login fails the calling test at the cast.
     */
    private fun login(phone: String): LoginResultBean = runBlocking {
        val repository = HttpRepositoryFactory.getLoginHttpRepository()
        val codeResponse = repository.getVerifyCode("86", phone)
        assertTrue(codeResponse.isSuccess)
        val response = repository.login(areaCode = "86", phone = phone, code = server.validCode("86", phone))
        (response as ApiSuccessResponse).response
    }

    @Test
    fun codeThenLoginSavesTokenAndPostsLoginEvent() {
        // The test is registered only around the login, so events holds just what this login
        // posted.
        EventBus.getDefault().register(this)
        val result = login("13800000001")
        EventBus.getDefault().unregister(this)
        assertEquals(result.ckToken, PersistenceManager.loginPersistence.getToken())
        assertEquals(result.userId, PersistenceManager.loginPersistence.getLastUid())
        assertEquals(listOf(result.userId), events.map { it.uid })
    }

    @Test
    fun wrongCodeFailsWithServerMessageAndSavesNothing() = runBlocking {
        val repository = HttpRepositoryFactory.getLoginHttpRepository()
        repository.getVerifyCode("86", "13800000002")
        // Picks a code that cannot match: "1111" when the stored code is "0000", otherwise "0000".
        // With a stored "4821" it sends "0000".
        val wrong = if (server.validCode("86", "13800000002") == "0000") "1111" else "0000"
        val response = repository.login(areaCode = "86", phone = "13800000002", code = wrong)
        assertEquals(ErrorCode.VALIDCODE_ERROR.code, (response as ApiFailedResponse).code)
        assertTrue(response.msg!!.isNotEmpty())
        assertNull(PersistenceManager.loginPersistence.getToken())
    }

    @Test
    fun remoteConfigIsFetched() = runBlocking {
        val response = HttpRepositoryFactory.getConfigHttpRepository().getConfig("appconfig/cike-3.0.1.json")
        assertTrue(response.isSuccess)
        assertTrue(response.data!!.h5url.isNotEmpty())
    }

    @Test
    fun imTokenAndUserInfoOfTheLoggedInUser() = runBlocking {
        val user = login("13800000003")
        val repository = HttpRepositoryFactory.getImHttpRepository()
        val imToken = (repository.getImToken() as ApiSuccessResponse).response
        assertEquals(user.userId, imToken.originalUserId)
        assertEquals(imToken.token, server.imTokenOf(imToken.imUserId!!))
        val info = (repository.getUserInfo("c2001") as ApiSuccessResponse).response
        assertEquals(imToken.imUserId, info.selfInfo.imUserId)
        assertEquals("c2001", info.targetInfo.imUserId)
    }

    @Test
    fun callRoomFinishAndLogs() = runBlocking {
        login("13800000004")
        val repository = HttpRepositoryFactory.getRtcHttpRepository()
        val room = (repository.getTrtcInfo("AP1002") as ApiSuccessResponse).response
        assertEquals("AP1002", room.appointNo)
        // The backend answers these three calls with success and no data, which the repository
        // gives as ApiEmptyResponse.
        assertTrue(repository.recordPgTrtcLog("in", "AP1002") is ApiEmptyResponse)
        assertTrue(repository.finishRtc("AP1002") is ApiEmptyResponse)
        assertTrue(repository.recordPgTrtcLog("out", "AP1002") is ApiEmptyResponse)
        assertTrue(server.finishedAppointments().contains("AP1002"))
        assertTrue(server.trtcLogs().containsAll(listOf("AP1002:in", "AP1002:out")))
        assertEquals(ErrorCode.DATA_NOT_FOUND.code, (repository.getTrtcInfo("nope") as ApiFailedResponse).code)
    }

    @Test
    fun unknownTokenIsNotLoggedIn() = runBlocking {
        // This is a token the backend never issued, so the guarded IM endpoint treats the caller
        // as not logged in.
        PersistenceManager.loginPersistence.saveToken("not-a-token")
        val response = HttpRepositoryFactory.getImHttpRepository().getImToken()
        assertEquals(ErrorCode.TOKEN_NOT_EXIST.code, (response as ApiFailedResponse).code)
    }
}
