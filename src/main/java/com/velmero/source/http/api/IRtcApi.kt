/*
 * Retrofit endpoints for a TRTC audio/video session keyed by appointment number: fetching the room
 * info, finishing the session and reporting log events. Every call sends the ckToken header, and
 * both POSTs send form-encoded fields.
 */
package com.velmero.source.http.api

import com.velmero.base.mvvm.entity.ApiResponse
import com.velmero.source.datas.RtcRoomBean
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface IRtcApi {

    /**
     * 获取trtc相关信息
     * @param appointNo 预约id
     */
    @GET("/cike/trtc/getTrtcInfo")
    suspend fun getTrtcInfo(@Header("ckToken") token: String, @Query("appointNo") appointNo: String): ApiResponse<RtcRoomBean>

    /**
     * 结束trtc
     * @param appointNo 预约id
     */
    @FormUrlEncoded
    @POST("/cike/trtc/finish")
    suspend fun finishRtc(@Header("ckToken") token: String, @Field("appointNo") appointNo: String): ApiResponse<Any>

    /**
     * 上报音视频相关log
     * @param platform 平台标识
     * @param device 设备标识
     * @param action 操作标识
     * @param appointNo 预约单号
     */
    @FormUrlEncoded
    @POST("/consultAppointment/trtcLog")
    suspend fun recordPgTrtcLog(
        @Header("ckToken") token: String,
        @Field("platform") platform: String,
        @Field("device") device: Int,
        @Field("action") action: String,
        @Field("appointNo") appointNo: String,
    ): ApiResponse<Any>

}
