/*
 * Requests runtime permissions through RxPermissions and, after 300 ms, shows a description popup
 * for the ones not yet granted that have text configured via initPermissionDescMap. Each result is
 * counted as denied or permanently denied. After the last result, the callback gets one combined
 * state and the popup is dismissed. requestWriteImagePermission reports GRANTED without asking
 * when the running SDK level needs no write grant or it is already held.
 */
package com.velmero.base.utils.android

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build

import androidx.fragment.app.FragmentActivity

import com.velmero.base.permission.RxPermissions

import razerdp.basepopup.BasePopupWindow

object RxPermissionUtil {

    val permissionRequestDescMap = hashMapOf<String,String>()

    private const val DESC_FLOAT_TAG = "permission_dialog"

    /**
     * Replaces the whole map rather than merging it; keys are permission names and values are the
     * text shown in the popup.
     */
    fun initPermissionDescMap(map:Map<String,String>) {
        permissionRequestDescMap.clear()
        permissionRequestDescMap.putAll(map)
    }

    fun requestPermission(
        context: FragmentActivity,
        permissions: Array<String>,
        callBack: (PERMISSION_STATE) -> Unit
    ) {
        var needShowPermissionDescDialog = true

        var popWindow: BasePopupWindow? = null

        // Example: for [CAMERA, RECORD_AUDIO] with only CAMERA ungranted and mapped to "Camera
        // use", the result is "Camera use". Unmapped or empty descriptions drop out, and an empty
        // result shows no popup.
        val configPermissions =
            permissions.filter { !hasPermission(context, it) }.map { permissionRequestDescMap[it] }
                .filterNotNull()
                .filter { it.isNotEmpty() }.joinToString(separator = "\n")

        if (configPermissions.isNotEmpty()) {
            runDelayedOnUiThread(300) {
                if (context.isDestroyed || context.isFinishing) {
                    return@runDelayedOnUiThread
                }
                // The flag is cleared on ALWAYS_DENIED, so if that result arrives before the delay
                // ends, no popup is created.
                if (needShowPermissionDescDialog) {
                    popWindow = RequestPermissionDescDialog(context,configPermissions).apply {
                        showPopupWindow()
                    }
                }
            }
        }

        // position of the current result within the requested permissions
        var index = -1
        // deniedCount counts denials where a rationale can still be shown; foreverdeniedCount
        // counts those without one, which are treated as permanent.
        var deniedCount = 0
        var foreverdeniedCount = 0
        RxPermissions(context)
            .requestEach(
                *permissions
            )
            .subscribe {
                if (!it.granted) {
                    if (it.shouldShowRequestPermissionRationale) {
                        ++deniedCount
                    } else {
                        ++foreverdeniedCount
                    }
                }
                // Each emission moves index forward by one, so the final branch runs on the last
                // result; with two permissions, index goes 0 then 1, which equals lastIndex.
                index++
                if (index == permissions.lastIndex) {
                    // A permanent denial outranks a plain one: one of each gives ALWAYS_DENIED.
                    if (foreverdeniedCount > 0) {
                        callBack(PERMISSION_STATE.ALWAYS_DENIED)
                        needShowPermissionDescDialog = false
                    } else if (deniedCount > 0) {
                        callBack(PERMISSION_STATE.DENIED)
                    } else {
                        callBack(PERMISSION_STATE.GRANTED)
                    }

                    // popWindow stays null when no description applied or the delay has not yet
                    // elapsed.
                    popWindow?.dismiss()
                }
            }
    }

    enum class PERMISSION_STATE {
        GRANTED, DENIED, ALWAYS_DENIED
    }

    /**
     * 是否已经存在的某项权限
     */
    fun hasPermission(context: FragmentActivity, permission: String): Boolean {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
    }

    fun requestWriteImagePermission(
        context: FragmentActivity,
        callBack: (PERMISSION_STATE) -> Unit
    ) {
        // From Q on, this counts as granted without any check; below Q, only if
        // WRITE_EXTERNAL_STORAGE is already held.
        val writeSelf =
            (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && hasPermission(
                context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ))
                    || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)

        if (writeSelf) {
            callBack(PERMISSION_STATE.GRANTED)
        } else {
            requestPermission(
                context,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            ) {
                callBack(it)
            }
        }
    }

}
