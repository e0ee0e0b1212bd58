/*
 * Maps each cike host name to the handler that serves it. Each handler is built the first time its
 * host is asked for and reused on later calls. getHandler is the only way in. An unknown host
 * gives null, which CiKeProtocolInterceptor reports as not handled.
 */
package com.velmero.cikexinli.protocol

import com.velmero.cikexinli.protocol.handlers.LaunchHomePageTabProtocolHandler
import com.velmero.cikexinli.protocol.handlers.LaunchToChatProtocolHandler
import com.velmero.cikexinli.protocol.handlers.LaunchWXMiniProgramProtocolHandler
import com.velmero.cikexinli.protocol.handlers.LoginOutProtocolHandler
import com.velmero.cikexinli.protocol.handlers.OpenTelPhoneProtocolHandler
import com.velmero.cikexinli.protocol.handlers.OpenUserLoginProtocolHandler
import com.velmero.cikexinli.protocol.handlers.ProcessPaymentProtocolHandler
import com.velmero.cikexinli.protocol.handlers.StartCallProtocolHandler

class ProtocolStrategyManager {
    /**
     * Each entry is a Lazy, so a handler's constructor runs on its first lookup, not when the
     * manager is built. Kotlin's default lazy mode is synchronized, so concurrent first lookups
     * still create one instance. A new protocol needs a constant and an entry here.
     */
    private val strategies = mapOf(
            ProtocolConstants.OPEN_USER_LOGIN to lazy {
                OpenUserLoginProtocolHandler()
            },
            ProtocolConstants.PROTOCOL_LOGIN_OUT to lazy {
                LoginOutProtocolHandler()
            },
            ProtocolConstants.PROTOCOL_START_CALL to lazy {
                StartCallProtocolHandler()
            },
            ProtocolConstants.PROTOCOL_OPEN_TEL_PHONE to lazy {
                OpenTelPhoneProtocolHandler()
            },
            ProtocolConstants.PROTOCOL_LAUNCH_WX_MINI_PROGRAM to lazy {
                LaunchWXMiniProgramProtocolHandler()
            },
            ProtocolConstants.PROTOCOL_PROCESS_PAYMENT to lazy {
                ProcessPaymentProtocolHandler()
            },
            ProtocolConstants.PROTOCOL_PROCESS_OPEN_CHAT to lazy {
                LaunchToChatProtocolHandler()
            },
            ProtocolConstants.PROTOCOL_PROCESS_OPEN_TAB to lazy {
                LaunchHomePageTabProtocolHandler()
            },
    )

    fun getHandler(methodName: String): IProtocolHandler? {
        return strategies[methodName]?.value
    }
}
