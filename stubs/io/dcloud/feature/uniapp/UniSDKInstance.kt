/*
 * Stand-in for the uni-app host's page instance (the uni-app host is not served by any
 * registry), as a UTS component receives it: it gives the page's context.
 */
package io.dcloud.feature.uniapp

import android.content.Context

open class UniSDKInstance(private val context: Context) {
    fun getContext(): Context = context
}
