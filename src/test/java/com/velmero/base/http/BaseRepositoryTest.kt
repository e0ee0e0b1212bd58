/*
 * Unit tests for BaseRepository and parseData. A private subclass wraps executeHttp and
 * executeHttpV2 in runBlocking, so each response can be checked synchronously. executeHttp must
 * map data to success, null or empty data to empty, a non-success code to failed, and a thrown
 * exception to error. executeHttpV2 treats a returned value as success. The parseData test records
 * which callbacks fire and checks that unhandled outcomes reach the view's onException.
 */
package com.velmero.base.http

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import com.velmero.base.exception.ErrorCode
import com.velmero.base.exception.UnloginException
import com.velmero.base.exception.YXLException
import com.velmero.base.http.v2.BaseRepository
import com.velmero.base.http.v2.parseData
import com.velmero.base.mvvm.IUiView
import com.velmero.base.mvvm.entity.ApiEmptyResponse
import com.velmero.base.mvvm.entity.ApiErrorResponse
import com.velmero.base.mvvm.entity.ApiFailedResponse
import com.velmero.base.mvvm.entity.ApiResponse
import com.velmero.base.mvvm.entity.ApiSuccessResponse
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.IOException

class BaseRepositoryTest {

    private class Repository : BaseRepository() {
        /**
         * runBlocking lets the tests call the suspend helpers from plain JUnit methods.
         */
        fun call(block: suspend () -> ApiResponse<List<String>>) = runBlocking { executeHttp(block) }
        fun callBare(block: suspend () -> String) = runBlocking { executeHttpV2(block) }
    }

    private val repository = Repository()

    @Test
    fun responseBecomesSuccessEmptyFailedOrError() {
        val success = repository.call { ApiResponse(listOf("a"), 1, "ok") }
        assertEquals(listOf("a"), (success as ApiSuccessResponse).response)
        assertTrue(success.isSuccess)

        assertTrue(repository.call { ApiResponse(null, 1, "ok") } is ApiEmptyResponse)
        assertTrue(repository.call { ApiResponse(emptyList(), 1, "ok") } is ApiEmptyResponse)

        // Code 4000 yields a failed response carrying only the code and message, even though data
        // is present.
        val failed = repository.call { ApiResponse(listOf("a"), 4000, "busy") }
        assertEquals(ApiFailedResponse<List<String>>(4000, "busy"), failed)
        assertFalse(failed.isSuccess)

        val error = repository.call { throw IOException("down") }
        assertEquals("down", (error as ApiErrorResponse).throwable.message)
    }

    @Test
    fun bareBodyCountsAsSuccess() {
        val response = repository.callBare { "config" }
        assertTrue(response.isSuccess)
        assertEquals("config", response.data)
        assertTrue(repository.callBare { throw IOException() } is ApiErrorResponse)
    }

    private class UiView : IUiView {
        val exceptions = mutableListOf<Throwable>()
        /**
         * createUnsafe skips the main-thread check, so the registry can be built on the JUnit
         * thread.
         */
        override fun getLifecycle(): Lifecycle = LifecycleRegistry.createUnsafe(this)
        override fun showLoading() {}
        override fun dismissLoading() {}
        override fun onException(t: Throwable) { exceptions += t }
    }

    @Test
    fun parseDataRoutesEachOutcome() {
        val ui = UiView()
        val seen = mutableListOf<String>()
        parseData(ApiSuccessResponse("x", 1), ui) { onSuccess = { seen += "success $it" }; onComplete = { seen += "done" } }
        parseData(ApiEmptyResponse<String>(), ui) { setOnDataEmpty { seen += "empty" } }
        parseData(ApiErrorResponse<String>(IOException()), ui) { setOnError { seen += "error" } }
        // The order shows that onSuccess runs before onComplete and that each call fires only its
        // own handler.
        assertEquals(listOf("success x", "done", "empty", "error"), seen)
        assertTrue(ui.exceptions.isEmpty())

        // unhandled: a failed code and an error reach the screen as exceptions
        parseData(ApiFailedResponse<String>(4000, "busy"), ui) {}
        // A token-expired code is passed on as an UnloginException rather than a business error.
        parseData(ApiFailedResponse<String>(ErrorCode.TOKEN_EXPIRE.code, "expired"), ui) {}
        // Code 4000 becomes BUSINESS_ERROR, with the server's message kept as the exception
        // message.
        assertEquals(ErrorCode.BUSINESS_ERROR, (ui.exceptions[0] as YXLException).errorCode)
        assertEquals("busy", ui.exceptions[0].message)
        assertTrue(ui.exceptions[1] is UnloginException)
    }
}
