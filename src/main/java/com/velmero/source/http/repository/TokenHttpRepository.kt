/*
 * Keeps the login token and uid in companion fields shared by every repository subclass. They are
 * loaded lazily from PersistenceManager.loginPersistence. saveToken and loginOut update memory and
 * storage together, while clearToken drops only the token and leaves uid and login info in place.
 */
package com.velmero.source.http.repository

import com.velmero.base.extension1.isEmpty
import com.velmero.base.extension1.isNotEmpty
import com.velmero.base.http.v2.BaseRepository
import com.velmero.source.datas.LoginResultBean
import com.velmero.source.persistence.PersistenceManager

open class TokenHttpRepository : BaseRepository() {

    companion object {
        private var token: String? = null
        private var uid: Int = 0
    }

    protected val token: String
        get() = run {
            // While the cached token is empty, each read goes back to storage, so a logged-out
            // state keeps querying persistence.
            if (Companion.token.isEmpty()) {
                Companion.token = PersistenceManager.loginPersistence.getToken() ?: ""
            }
            Companion.token
        } ?: ""

    protected fun saveToken(loginInfo: LoginResultBean) {
        Companion.token = loginInfo.ckToken
        uid=loginInfo.userId
        PersistenceManager.loginPersistence.saveToken(loginInfo.ckToken)
        PersistenceManager.loginPersistence.saveLastUid(loginInfo.userId)
        PersistenceManager.loginPersistence.saveLoginInfo(loginInfo)
    }

    protected fun loginOut() {
        Companion.token = ""
        uid=0
        PersistenceManager.loginPersistence.clearToken()
        PersistenceManager.loginPersistence.clearLastUid()
        PersistenceManager.loginPersistence.clearLoginInfo()
    }

    /**
     * Reads storage rather than the cached token.
     */
    open fun hasLogin(): Boolean {
        return PersistenceManager.loginPersistence.getToken().isNotEmpty()
    }

    fun getUid(): Int {
        // Zero means not loaded, so a stored uid of 0 is read again on every call.
        if (uid == 0) {
            uid = PersistenceManager.loginPersistence.getLastUid()
        }
        return uid
    }

    fun clearToken(postLoginOutEvent: Boolean = true) {
        Companion.token = ""
        PersistenceManager.loginPersistence.clearToken()
    }
}
