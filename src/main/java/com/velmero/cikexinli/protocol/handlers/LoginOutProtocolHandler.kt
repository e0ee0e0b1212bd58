/*
 * Logs the user out by clearing the stored token, then posting a LoginOutEvent on the default
 * EventBus with the uid from the same token repository.
 */
package com.velmero.cikexinli.protocol.handlers

import android.app.Activity

import com.velmero.cikexinli.protocol.IProtocolHandler
import com.velmero.source.LoginOutEvent
import com.velmero.source.http.repository.HttpRepositoryFactory

import org.greenrobot.eventbus.EventBus

class LoginOutProtocolHandler : IProtocolHandler {
    override fun handle(activity: Activity, param: Map<String, String>): Boolean {
        HttpRepositoryFactory.getTokenHttpRepository().clearToken(false)
        EventBus.getDefault().post(LoginOutEvent(HttpRepositoryFactory.getTokenHttpRepository().getUid()))
        return true
    }
}
