/*
 * Fixed build constants: a debug flag, the application id, the version code and the version name.
 */
package com.velmero.cikexinli

object BuildInfo {
    const val DEBUG = false
    const val APPLICATION_ID = "com.velmero.cikexinli"
    const val VERSION_CODE = 1002
    const val VERSION_NAME = "3.0.1"
}
