/*
 * Wraps three real-time-call requests for an appointment number in executeHttp. Each request
 * carries the token cached by TokenHttpRepository.
 */
package com.velmero.source.http.repository

import com.velmero.source.http.api.IRtcApi

class RtcHttpRepository(private val iRtcApi: IRtcApi) : TokenHttpRepository() {
    suspend fun getTrtcInfo(appointNo: String) = executeHttp {
        iRtcApi.getTrtcInfo(token, appointNo)
    }

    suspend fun recordPgTrtcLog(action: String, appointNo: String) = executeHttp {
        // Every log entry sends the same fixed platform and device values.
        iRtcApi.recordPgTrtcLog(
            token = token,
            platform = "CIKE_APP",
            device = 2,
            action = action,
            appointNo = appointNo
        )
    }

    suspend fun finishRtc(appointNo: String) = executeHttp {
        iRtcApi.finishRtc(token, appointNo)
    }
}
