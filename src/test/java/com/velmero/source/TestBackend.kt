package com.velmero.source

import backend.BackendServer
import com.velmero.source.http.HttpHost

/** The backend's stand-in, started once and set as the app's hosts before the first request. */
object TestBackend {
    val server: BackendServer by lazy {
        BackendServer().apply {
            start()
            // These are set inside the lazy block, so they are set only once, before any request
            // reads them; CONFIG_HOST keeps the trailing slash.
            HttpHost.HTTP_BASE_URL = baseUrl
            HttpHost.CONFIG_HOST = "$baseUrl/"
        }
    }
}
