/*
 * Stores app-level flags and values in PersistenceUtils under fixed string keys: the privacy
 * dialog and consent flags, the remote config, a debug environment name, a launch counter and a
 * notification-request flag. Most values go through the PersistenceUtils save and get helpers with
 * false or 0 defaults. The remote config is instead serialized to JSON with GsonUtils and written
 * directly to the mmkv store.
 */
package com.velmero.source.persistence

import com.google.gson.reflect.TypeToken
import com.velmero.base.cache.configsave.PersistenceUtils
import com.velmero.base.utils.kotin.GsonUtils
import com.velmero.source.datas.AppConfigBean

class AppPersistence {
    companion object {
        private val KEY_IS_SHOW_PRIVACY_DIALOG = "key_is_show_privacy_dialog"
        private val KEY_APP_REMOTE_CONFIG = "key_app_remote_config"
        private val KEY_IS_AGREE_PRIVACY = "key_is_agree_privacy"
        private val KEY_DEBUG_ENVIROMENT = "key_debug_enviroment"
        private val KEY_APP_LAUNCH_COUNT_SINCE_INSTALL = "key_app_launch_count_since_install"
        private val KEY_HAS_REQUEST_NOTIFICATION_PERMISSION_AFTER_INSTALL = "key_has_request_notification_permission_after_install"
    }

    fun setHasShowPrivacyDialog() {
        PersistenceUtils.save(KEY_IS_SHOW_PRIVACY_DIALOG, true)
    }

    /**
     * Reads false until setHasShowPrivacyDialog has stored true.
     */
    fun hasShowPrivacyDialog(): Boolean = PersistenceUtils.getBoolean(KEY_IS_SHOW_PRIVACY_DIALOG, false)

    fun setAgreePrivacy(isAgree: Boolean) {
        PersistenceUtils.save(KEY_IS_AGREE_PRIVACY, isAgree)
    }

    fun isAgreePrivacy(): Boolean = PersistenceUtils.getBoolean(KEY_IS_AGREE_PRIVACY, false)

    fun saveAppRemoteConfig(appConfigBean: AppConfigBean) {
        PersistenceUtils.mmkv.encode(KEY_APP_REMOTE_CONFIG, GsonUtils.stringify(appConfigBean))
    }

    /**
     * Returns null when nothing is stored; otherwise the JSON goes to GsonUtils.tryParse with an
     * explicit TypeToken type for AppConfigBean.
     */
    fun getAppRemoteConfig(): AppConfigBean? {
        return PersistenceUtils.mmkv.decodeString(KEY_APP_REMOTE_CONFIG)?.let {
            GsonUtils.tryParse<AppConfigBean>(object : TypeToken<AppConfigBean>() {}.type, it)
        }
    }

    fun clearAppRemoteConfig() {
        PersistenceUtils.remove(KEY_APP_REMOTE_CONFIG)
    }

    /**
     * Returns whatever saveDebugEnvironment stored, and getString is given no default.
     */
    fun getDebugEnvironment(): String? {
        return PersistenceUtils.getString(KEY_DEBUG_ENVIROMENT)
    }

    fun saveDebugEnvironment(env: String) {
        PersistenceUtils.save(KEY_DEBUG_ENVIROMENT, env)
    }

    fun getAppLaunchCountSinceInstall(): Int {
        return PersistenceUtils.getInt(KEY_APP_LAUNCH_COUNT_SINCE_INSTALL, 0)
    }

    /**
     * Reads the stored count, which is 0 when absent, then saves count plus one, so the first call
     * after install stores 1.
     */
    fun addAppLaunchCountSinceInstall() {
        val count = getAppLaunchCountSinceInstall() + 1
        PersistenceUtils.save(KEY_APP_LAUNCH_COUNT_SINCE_INSTALL, count)
    }

    fun hasRequestNotificationPermissionAfterInstall(): Boolean {
        return PersistenceUtils.getBoolean(KEY_HAS_REQUEST_NOTIFICATION_PERMISSION_AFTER_INSTALL, false)
    }

    fun setHasRequestNotificationPermissionAfterInstall() {
        PersistenceUtils.save(KEY_HAS_REQUEST_NOTIFICATION_PERMISSION_AFTER_INSTALL, true)
    }
}
