/*
 * Holds a payment request read by Gson, which maps each lowercase JSON key to a field through
 * @SerializedName, and turns it into the SDK's PayReq with toWXPayReq by copying every field one
 * to one.
 */
package com.velmero.source.datas

import com.google.gson.annotations.SerializedName
import com.tencent.mm.opensdk.modelpay.PayReq

data class WXPayReqWrapper(
    @SerializedName("appid")
    val appId: String,
    @SerializedName("partnerid")
    val partnerId: String,
    @SerializedName("noncestr")
    val nonceStr: String,
    @SerializedName("package")
    val packageValue: String,
    @SerializedName("timestamp")
    val timeStamp: String,
    @SerializedName("prepayid")
    val prepayId: String,
    @SerializedName("sign")
    val sign: String,
    @SerializedName("signtype")
    val signType: String
) {
    /**
     * Builds a new PayReq on each call. signType is copied only when non-null; otherwise
     * rq.signType is left as PayReq set it.
     */
    fun toWXPayReq(): PayReq {
        val rq = PayReq()
        rq.appId = appId
        rq.partnerId = partnerId
        rq.nonceStr = nonceStr
        rq.packageValue = packageValue
        rq.timeStamp = timeStamp
        rq.prepayId = prepayId
        rq.sign = sign
        // Gson may leave signType null despite the declared type
        signType?.let {
            rq.signType = it
        }
        return rq
    }
}
