/*
 * Unit tests for the error-code mapping. ErrorCode.parse must return the same constant for each
 * listed server code, and SERVER for unknown or null codes. YXLException.parse must turn token and
 * account codes into UnloginException with the matching type, a socket timeout into
 * NetworkException, and a plain runtime exception into a YXLException with UNKNOW.
 */
package com.velmero.base.exception

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import java.net.SocketTimeoutException

class ErrorCodeTest {

    @Test
    fun parseKnowsTheServerCodesAndFallsBackToServer() {
        listOf(ErrorCode.SUCCESS, ErrorCode.FAILED, ErrorCode.BUSINESS_ERROR, ErrorCode.TOKEN_NOT_EXIST,
            ErrorCode.TOKEN_EXPIRE, ErrorCode.TOKEN_TIMEOUT, ErrorCode.ACCOUNT_LOGIN_IN_OTHER_DEVICE,
            ErrorCode.VALIDCODE_ERROR).forEach { assertSame(it, ErrorCode.parse(it.code)) }
        // An unlisted code such as 123456 and a null code both fall back to SERVER.
        assertSame(ErrorCode.SERVER, ErrorCode.parse(123456))
        assertSame(ErrorCode.SERVER, ErrorCode.parse(null))
    }

    @Test
    fun tokenCodesBecomeUnloginAndTransportErrorsNetwork() {
        // Each parse result is cast, so a wrong exception class fails with a ClassCastException
        // before the type is checked.
        val expired = YXLException.parse(YXLException(ErrorCode.TOKEN_EXPIRE, "x")) as UnloginException
        assertEquals(UnloginException.UnLoginExceptionType.TYPE_EXPIRED, expired.exceptionType)
        val other = YXLException.parse(YXLException(ErrorCode.ACCOUNT_LOGIN_IN_OTHER_DEVICE, "x")) as UnloginException
        assertEquals(UnloginException.UnLoginExceptionType.TYPE_OTHER_DEVICE, other.exceptionType)
        // the server's frozen-account code, as a response hands it on
        val frozen = YXLException.parse(YXLException(ErrorCode.parse(4056), "x")) as UnloginException
        assertEquals(UnloginException.UnLoginExceptionType.ACCOUNT_BAN, frozen.exceptionType)
        assertTrue(YXLException.parse(SocketTimeoutException()) is NetworkException)
        assertEquals(ErrorCode.UNKNOW, (YXLException.parse(IllegalStateException("boom")) as YXLException).errorCode)
    }
}
