/*
 * Picks a gallery image and sends it as an image message to one stored conversation. The host
 * first sets the target with initIntent or initConversation, then calls requestPermission from a
 * fragment. If the read permission is already held, the picker opens at once; otherwise the
 * fragment must pass its permission result to onRequestPermissionsResult. The fragment must then
 * pass the picker's result to onActivityResult, which sends the image. Both methods return false
 * for request codes they do not own, so the host can try its other handlers next.
 */
package com.velmero.cikexinli.im

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.velmero.base.extension1.toast
import io.rong.imkit.IMCenter
import io.rong.imlib.IRongCallback
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.message.ImageMessage

/**
 * Sends a picture from the gallery into the open conversation: asks for the read permission,
 * opens the picker, and sends what the user picked.
 */
class ChatSendImageMsgHelper {

    /**
     * Stays null until a target is given, and onActivityResult sends nothing while it is null.
     */
    private var targetId: String? = null
    private var conversationType = Conversation.ConversationType.PRIVATE

    fun initIntent(intent: Intent) {
        // A missing extra leaves any earlier target in place rather than clearing it.
        intent.getStringExtra("targetId")?.let { targetId = it }
    }

    fun initConversation(targetId: String, type: Conversation.ConversationType, bundle: Bundle?) {
        this.targetId = targetId
        this.conversationType = type
    }

    fun requestPermission(fragment: Fragment) {
        val permission = readPermission()
        if (fragment.requireContext().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            pickImage(fragment)
        } else {
            @Suppress("DEPRECATION")
            fragment.requestPermissions(arrayOf(permission), REQUEST_PERMISSION)
        }
    }

    /** True when the result was this helper's own. */
    fun onRequestPermissionsResult(fragment: Fragment, requestCode: Int, permissions: Array<out String>, grantResults: IntArray): Boolean {
        if (requestCode != REQUEST_PERMISSION) return false
        // An empty result array counts as a refusal, so the picker opens only when every requested
        // permission was granted.
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            pickImage(fragment)
        } else {
            "需要相册权限才能发送图片".toast()
        }
        return true
    }

    /** True when the result was this helper's own; a picked image is sent. */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        if (requestCode != REQUEST_PICK_IMAGE) return false
        val uri = data?.data
        val target = targetId
        // A cancelled pick, a result without a uri, or no stored target sends nothing, yet the
        // request code is still reported as handled.
        if (resultCode == Activity.RESULT_OK && uri != null && target != null) {
            val message = Message.obtain(target, conversationType, ImageMessage.obtain(uri, uri))
            IMCenter.getInstance().sendMessage(message, null, null, object : IRongCallback.ISendMessageCallback {
                override fun onAttached(message: Message) {}
                override fun onSuccess(message: Message) {}
                // Only a failed send is surfaced, as a toast; attach and success need no action.
                override fun onError(message: Message, errorCode: RongIMClient.ErrorCode) {
                    "图片发送失败".toast()
                }
            })
        }
        return true
    }

    private fun pickImage(fragment: Fragment) {
        @Suppress("DEPRECATION")
        fragment.startActivityForResult(Intent(Intent.ACTION_PICK).setType("image/*"), REQUEST_PICK_IMAGE)
    }

    private fun readPermission() =
        if (Build.VERSION.SDK_INT >= 33) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.READ_EXTERNAL_STORAGE

    companion object {
        /**
         * The two request codes that the methods above match on; they must not clash with other
         * codes the host fragment uses.
         */
        private const val REQUEST_PERMISSION = 0x5101
        private const val REQUEST_PICK_IMAGE = 0x5102
    }
}
