/*
 * Requests runtime permissions through XXPermissions while a dialog explains each permission that
 * is not yet granted. The explanations come from a map keyed by permission name, which
 * initPermissionDescMap fills and which should be set before requestPermission runs. The outcome
 * is reduced to GRANTED or DENIED and passed to the caller's callback after the dialog is
 * dismissed.
 */
package com.velmero.base.utils.android

import androidx.fragment.app.FragmentActivity
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.hjq.permissions.permission.base.IPermission
import java.util.HashMap

object PermissionUtils {

    private val permissionRequestDescMap = HashMap<String,String>()
    private const val DESC_FLOAT_TAG = "permission_dialog"

    //对外暴露权限文字描述列表
    fun initPermissionDescMap(map: Map<String,String>) {
        // Replaces any earlier descriptions instead of merging with them.
        permissionRequestDescMap.clear()
        permissionRequestDescMap.putAll(map)
    }

    /**
     * 请求权限结果
     */
    enum class PERMISSION_STATE {
        // 权限已授予
        GRANTED,
        // 权限被拒绝
        DENIED,
        // 权限被永久性拒绝
        ALWAYS_DENIED
    }

    fun requestPermission(
        context: FragmentActivity,
        permissions: Array<IPermission>,
        callBack: (PERMISSION_STATE) -> Unit
    ) {
        //拼接未授予权限的描述文字
        var reqeustPermissionDesc: String? = null
        // Descriptions of ungranted permissions are joined by newlines: with A granted and B and C
        // not, the text is B's description, a newline, then C's; if all are granted it stays null
        // and no dialog is shown.
        permissions.forEach { permission ->
            if (!hasPermission(context, permission)) {
                if (reqeustPermissionDesc != null) {
                    reqeustPermissionDesc += "\n"
                }
                reqeustPermissionDesc =
                    (reqeustPermissionDesc ?: "") + permissionRequestDescMap[permission.permissionName]
            }
        }
        //如果存在描述文字，弹出
        var descDialog: RequestPermissionDescDialog? = null
        if (reqeustPermissionDesc != null) {
            descDialog = RequestPermissionDescDialog(context, reqeustPermissionDesc!!).apply {
                showPopupWindow()
            }
        }
        // Every permission passed in is requested, including those already granted.
        XXPermissions.with(context)
            .permissions(permissions)
            .request(object : OnPermissionCallback {
                override fun onResult(
                    grantedList: MutableList<IPermission>,
                    deniedList: MutableList<IPermission>
                ) {
                    descDialog?.dismiss()
                    // A single denied permission makes the whole result DENIED.
                    if (deniedList.isEmpty()) {
                        //获取权限成功
                        callBack.invoke(PERMISSION_STATE.GRANTED)
                        return
                    }
                    callBack.invoke(PERMISSION_STATE.DENIED)
                }
            })
    }

    fun hasPermission(context: FragmentActivity, permission: IPermission)
        = XXPermissions.isGrantedPermission(context, permission)
}
