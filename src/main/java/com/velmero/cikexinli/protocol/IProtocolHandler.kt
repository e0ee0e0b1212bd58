/*
 * The contract for one cike action: act on the Activity using the URL's query parameters.
 */
package com.velmero.cikexinli.protocol

import android.app.Activity

import com.velmero.base.exception.YXLException

interface IProtocolHandler {
    @Throws(YXLException::class)
    fun handle(activity: Activity, param: Map<String, String>): Boolean
}
