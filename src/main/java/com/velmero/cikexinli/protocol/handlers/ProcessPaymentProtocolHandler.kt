/*
 * Parses the data parameter as JSON into a PaymentModel and hands it to PayUtil to start the
 * payment.
 */
package com.velmero.cikexinli.protocol.handlers

import android.app.Activity

import com.velmero.base.exception.YXLException
import com.velmero.base.extension1.isEmpty
import com.velmero.base.utils.kotin.GsonUtils
import com.velmero.cikexinli.PayUtil
import com.velmero.cikexinli.protocol.IProtocolHandler
import com.velmero.source.datas.PaymentModel

class ProcessPaymentProtocolHandler : IProtocolHandler {
    @Throws(YXLException::class)
    override fun handle(activity: Activity, param: Map<String, String>): Boolean {
        val data = param["data"]
        // Empty data, or a parsed model whose data is empty, ends early but still reports the URL
        // as handled. Anything GsonUtils.parse throws is logged by the interceptor's runCatching.
        if (isEmpty(data)) {
            return true
        }
        val paymentModel = GsonUtils.parse(PaymentModel::class.java, data.toString())
        if (isEmpty(paymentModel.data)) {
            return true
        }
        PayUtil.apply(activity, paymentModel)
        return true
    }
}
