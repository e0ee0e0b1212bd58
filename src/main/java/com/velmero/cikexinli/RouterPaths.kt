/*
 * Holds in-app route URLs, each built on one shared scheme-and-host prefix.
 */
package com.velmero.cikexinli

object RouterPaths {
    private const val PATH_PROTOCOL = "http://app.example"
    const val PATH_MAIN_PAGE = "$PATH_PROTOCOL/cike/main"
    const val PATH_LOGIN = "$PATH_PROTOCOL/cike/login"
}
