/*
 * Stand-in for the uni-app UTS runtime's UTSCallback: a JS function handed to a plug-in's ByJs
 * function (the uni-app host is not served by any registry). The host implements invoke to pass
 * the arguments back to the page; fnJS is where the plug-in caches the Kotlin lambda it made.
 */
package io.dcloud.uts

abstract class UTSCallback {
    var fnJS: Any? = null

    abstract fun invoke(vararg args: Any?)
}
