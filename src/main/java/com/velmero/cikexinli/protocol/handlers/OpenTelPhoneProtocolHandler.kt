/*
 * Opens the dialer with the phone parameter filled in. ACTION_DIAL shows the number without
 * placing the call, so no call permission is needed.
 */
package com.velmero.cikexinli.protocol.handlers

import android.app.Activity
import android.content.Intent
import android.net.Uri

import com.velmero.cikexinli.protocol.IProtocolHandler

class OpenTelPhoneProtocolHandler : IProtocolHandler {
    override fun handle(activity: Activity, param: Map<String, String>): Boolean {
        val phone = param["phone"]!!
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone"))
        activity.startActivity(intent)
        return true
    }
}
