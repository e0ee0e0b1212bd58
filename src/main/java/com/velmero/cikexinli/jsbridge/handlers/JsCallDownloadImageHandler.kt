/*
 * Saves an image from a URL into the device album at the page's request and can report the outcome
 * to a JavaScript callback. The handler needs a hosting Activity and asks for external storage
 * read and write permissions. Only when they are granted does Glide load the URL as a bitmap. A
 * save or a failed load is reported as a JSON object with a boolean success. Any other permission
 * state shows a dialog that offers the app's permission settings, and the page gets no reply.
 */
package com.velmero.cikexinli.jsbridge.handlers

import android.Manifest
import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.velmero.base.extension1.isNotEmpty
import com.velmero.base.extension1.saveInAlbum
import com.velmero.base.utils.android.LaunchAndroidSystemSettingUtil
import com.velmero.base.utils.android.RxPermissionUtil
import com.velmero.cikexinli.webview.ZXSWebView
import com.velmero.source.dialog.DialogBuilder

import org.json.JSONObject

class JsCallDownloadImageHandler : IJSHandler {

    override fun handle(webView: ZXSWebView, params: JSONObject?) {
        // Without a hosting Activity nothing happens, because the permission request and Glide
        // both use it.
        webView.getActivity()?.let {
            // Optional; each reply below is sent only if this passes the isNotEmpty check.
            val callbackName = params?.optString("callbackName")
            val url = params?.optString("url")
            // A URL that fails the isNotEmpty check ends the call before any permission prompt.
            if (url.isNotEmpty()) {
                val permissions = arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)

                // The lambda gets a permission state: GRANTED starts the download, and every other
                // state goes to the settings dialog.
                RxPermissionUtil.requestPermission(it, permissions) { result ->
                    when (result) {
                        RxPermissionUtil.PERMISSION_STATE.GRANTED -> {
                            // Glide is bound to the Activity, so the request follows that
                            // Activity's lifecycle.
                            Glide.with(webView.getActivity()!!)
                                    .asBitmap()
                                    .load(url)
                                    .into(object : CustomTarget<Bitmap>() {
                                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                            // The value returned by saveInAlbum becomes the
                                            // success flag sent to the page.
                                            val result = resource.saveInAlbum()
                                            if (callbackName.isNotEmpty()) {
                                                val obj = JSONObject()
                                                obj.put("success", result)
                                                webView.callJs(callbackName!!, obj.toString())
                                            }
                                        }

                                        // A failed load reports success false, so a page that
                                        // supplied a callback hears back after either outcome.
                                        override fun onLoadFailed(errorDrawable: Drawable?) {
                                            if (callbackName.isNotEmpty()) {
                                                val obj = JSONObject()
                                                obj.put("success", false)
                                                webView.callJs(callbackName!!, obj.toString())
                                            }
                                        }

                                        // The bitmap is handed off in onResourceReady and not kept
                                        // by the target, so nothing is released here.
                                        override fun onLoadCleared(placeholder: Drawable?) {}
                                    })
                        }
                        else -> {
                                    // Covers every state but GRANTED; in this branch the page's
                                    // callback is never called.
                                    DialogBuilder(webView.getActivity()!!.supportFragmentManager)
                                            .setContent("保存图片失败，需在系统设置-应用-示例应用-权限中开启文件存储权限。")
                                            .setLeftButton("取消")
                                            .setRightButton("去设置")
                                            .setTitle("没有权限")
                                            .setRightBtnAction {
                                                // Here it is the button action's own argument, not
                                                // the Activity; the dialog closes before the app
                                                // leaves for system settings.
                                                it.close()
                                                LaunchAndroidSystemSettingUtil.toPermissionSystemSetting(webView.getActivity()!!)
                                            }
                                            .build()
                                }
                    }
                }
            }
        }
    }
}
