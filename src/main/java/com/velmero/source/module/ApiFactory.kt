/*
 * Creates API interface instances through the shared HttpServiceManager, passing the same config
 * getter to every API it creates.
 */
package com.velmero.source.module

import com.velmero.base.http.v1.HttpServiceManager
import com.velmero.source.ApiConfigGetterImpl

object ApiFactory {
    private val apiConfigGetterImpl = ApiConfigGetterImpl()

    fun <T> getIApi(clazz: Class<T>): T {
        return HttpServiceManager
            .getInstance()
            .createApi(clazz, apiConfigGetterImpl)
    }
}
