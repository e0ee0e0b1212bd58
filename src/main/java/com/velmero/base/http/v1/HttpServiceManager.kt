package com.velmero.base.http.v1

import com.velmero.base.http.v2.RetrofitClient

/**
 * The client that builds and caches the API proxies; [RetrofitClient] is that client, so this
 * name stands for it.
 */
typealias HttpServiceManager = RetrofitClient
