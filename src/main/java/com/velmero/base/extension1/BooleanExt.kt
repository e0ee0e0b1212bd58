package com.velmero.base.extension1

/**
 * The result of a branch: [TransferData1] carries the value of the taken branch, [Otherwise]
 * marks the other one.
 */
sealed class BooleanExt1<out T>

class TransferData1<T>(val data: T) : BooleanExt1<T>()

open class BooleanExt2

/** Runs [block] only on the [Otherwise] branch. */
fun <T> BooleanExt1<T>.otherwise(block: () -> Unit) {
    // Does nothing on TransferData1, and its data is not passed on.
    if (this is Otherwise) block()
}
