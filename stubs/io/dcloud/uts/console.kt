/*
 * Stand-in for the uni-app UTS runtime's console (the uni-app host is not served by any
 * registry): console.log writes its arguments, space-separated, to the host's output.
 */
package io.dcloud.uts

@Suppress("ClassName")
object console {
    fun log(vararg args: Any?) {
        println("[console] " + args.joinToString(" "))
    }
}
