/*
 * Holds one lazily created LoginPersistence and one AppPersistence; clearPersistenceCache wipes
 * every PersistenceUtils entry, including the keys of both stores.
 */
package com.velmero.source.persistence

import com.velmero.base.cache.configsave.PersistenceUtils

object PersistenceManager {
    val loginPersistence by lazy {
        LoginPersistence()
    }

    val appPersistence by lazy {
        AppPersistence()
    }

    fun clearPersistenceCache() {
        PersistenceUtils.clearAll()
    }
}
