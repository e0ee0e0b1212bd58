package com.velmero.base.http.v1

/**
 * Tells the HTTP client how to reach the server behind one API interface.
 */
interface IApiConfigGetter {
    /**
     * Given the API interface class; returns the config used to reach its server.
     */
    fun <T> getApiConfig(clazz: Class<T>): ApiConfig
}
