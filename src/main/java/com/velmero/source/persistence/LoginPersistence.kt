/*
 * Keeps the last login's phone number, area code, uid, token and LoginResultBean in
 * PersistenceUtils under fixed keys. Plain strings and ints use the save and get helpers. The
 * token and login result are JSON-encoded with GsonUtils and written straight to the mmkv store,
 * so each must be read back with its matching get method, which parses the JSON.
 */
package com.velmero.source.persistence

import com.google.gson.reflect.TypeToken
import com.velmero.base.cache.configsave.PersistenceUtils
import com.velmero.base.utils.kotin.GsonUtils
import com.velmero.source.datas.LoginResultBean

//登录相关缓存
class LoginPersistence {
    companion object {
        private const val KEY_LAST_AREA_CODE = "key_last_area_code"
        private const val KEY_LAST_TOKEN = "key_last_token"
        private const val KEY_LAST_USER = "key_last_user"
        private const val KEY_LAST_UID = "key_last_uid"
        private const val KEY_LOGIN_INFO = "key_login_info"
    }

    fun saveLastPhoneNum(lastAccount: String) {
        PersistenceUtils.save(KEY_LAST_USER, lastAccount)
    }

    fun getLastPhoneNum(): String? {
        return PersistenceUtils.getString(KEY_LAST_USER)
    }

    fun saveLastAreaCode(areaCode: String) {
        PersistenceUtils.save(KEY_LAST_AREA_CODE, areaCode)
    }

    /**
     * Falls back to "86" when no area code has been saved.
     */
    fun getLastAreaCode(): String {
        return PersistenceUtils.getString(KEY_LAST_AREA_CODE) ?: "86"
    }

    fun saveLastUid(lastAccount: Int) {
        PersistenceUtils.save(KEY_LAST_UID, lastAccount)
    }

    /**
     * Calls getInt without an explicit default, so the value returned when no uid is saved comes
     * from PersistenceUtils.
     */
    fun getLastUid(): Int {
        return PersistenceUtils.getInt(KEY_LAST_UID)
    }

    fun clearLastUid() {
        return PersistenceUtils.remove(KEY_LAST_UID)
    }

    /**
     * The token is stored as a JSON string literal, with quotes, rather than as raw text; getToken
     * parses it back.
     */
    fun saveToken(token: String) {
        PersistenceUtils.mmkv.encode(KEY_LAST_TOKEN, GsonUtils.stringify(token))
    }

    fun getToken(): String? {
        return PersistenceUtils.mmkv.decodeString(KEY_LAST_TOKEN)?.let {
            GsonUtils.tryParse<String>(object : TypeToken<String>() {}.type, it)
        }
    }

    fun clearToken() {
        PersistenceUtils.remove(KEY_LAST_TOKEN)
    }

    fun saveLoginInfo(token: LoginResultBean) {
        PersistenceUtils.mmkv.encode(KEY_LOGIN_INFO, GsonUtils.stringify(token))
    }

    fun getLoginInfo(): LoginResultBean? {
        return PersistenceUtils.mmkv.decodeString(KEY_LOGIN_INFO)?.let {
            GsonUtils.tryParse(object : TypeToken<LoginResultBean>() {}.type, it)
        }
    }

    fun clearLoginInfo() {
        PersistenceUtils.remove(KEY_LOGIN_INFO)
    }
}
