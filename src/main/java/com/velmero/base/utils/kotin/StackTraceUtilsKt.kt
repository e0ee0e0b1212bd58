/*
 * Lets any object request a call-stack string from StackTraceUtils, with depth defaulting to 5.
 */
package com.velmero.base.utils.kotin

fun Any.getCallStackString(depth: Int = 5): String {
    return StackTraceUtils.getCallStackString(depth, 2)
}
