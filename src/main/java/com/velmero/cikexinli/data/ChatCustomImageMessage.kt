/*
 * Carries a custom image message made of a content string, an icon string and an optional width
 * and height. Every field goes into both the parcel and the encoded JSON, so nothing here is
 * derived by parsing content. The parcel form stores each nullable Int as a presence flag followed
 * by the value. The parcel constructor must read the fields in exactly the order writeToParcel
 * writes them: content, icon, width, then height.
 */
package com.velmero.cikexinli.data

import android.os.Parcel
import android.os.Parcelable
import io.rong.common.ParcelUtils
import io.rong.imlib.MessageTag
import io.rong.imlib.model.MessageContent
import java.nio.charset.Charset
import org.json.JSONObject

@MessageTag(value = "cike:ImageMsg", flag = MessageTag.ISCOUNTED or MessageTag.ISPERSISTED)
class ChatCustomImageMessage : MessageContent {

    companion object {
        /**
         * encode and the byte constructor spell these same keys as literals, so renaming a key
         * means changing it in both places.
         */
        private const val ICON = "icon"
        private const val ICON_HEIGHT = "iconHeight"
        private const val ICON_WIDTH = "iconWidth"

        @JvmField
        val CREATOR = object : Parcelable.Creator<ChatCustomImageMessage> {
            override fun createFromParcel(source: Parcel): ChatCustomImageMessage {
                return ChatCustomImageMessage(source)
            }

            override fun newArray(size: Int): Array<ChatCustomImageMessage?> {
                return arrayOfNulls(size)
            }
        }

        fun obtain(content: String): ChatCustomImageMessage {
            val contentMessage = ChatCustomImageMessage()
            contentMessage.content = content
            return contentMessage
        }
    }

    var content: String? = null
    var icon: String? = null
    var iconWidth: Int? = null
    var iconHeight: Int? = null

    constructor()

    constructor(source: Parcel) {
        content = ParcelUtils.readFromParcel(source)
        icon = ParcelUtils.readFromParcel(source)

        // A flag of 1 means a value follows. Any other flag leaves the field null and consumes no
        // further int.
        if (source.readInt() == 1) {
            iconWidth = source.readInt()
        }

        if (source.readInt() == 1) {
            iconHeight = source.readInt()
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        ParcelUtils.writeToParcel(dest, content)
        ParcelUtils.writeToParcel(dest, icon)

        // For example, width 120 with a null height writes 1, 120, 0 after the two strings.
        dest.writeInt(if (iconWidth != null) 1 else 0)
        if (iconWidth != null) {
            dest.writeInt(iconWidth!!)
        }

        dest.writeInt(if (iconHeight != null) 1 else 0)
        if (iconHeight != null) {
            dest.writeInt(iconHeight!!)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun encode(): ByteArray {
        val json = JSONObject()

        if (content != null) {
            json.put("content", content)
        }

        if (icon != null) {
            json.put("icon", icon)
        }

        // Null dimensions are left out rather than written as JSON null, so the decoder's has()
        // checks keep them null.
        if (iconWidth != null) {
            json.put("iconWidth", iconWidth!!)
        }

        if (iconHeight != null) {
            json.put("iconHeight", iconHeight!!)
        }

        return json.toString().toByteArray(Charset.forName("UTF-8"))
    }

    constructor(data: ByteArray?) : this() {
        if (data != null) {
            try {
                val jsonStr = String(data, Charsets.UTF_8)
                val jsonObj = JSONObject(jsonStr)

                if (jsonObj.has("content")) {
                    this.content = jsonObj.optString("content")
                }

                if (jsonObj.has("icon")) {
                    this.icon = jsonObj.optString("icon")
                }

                // optInt returns 0 when the value cannot be read as a number, so "abc" gives 0,
                // while the numeric string "120" becomes 120.
                if (jsonObj.has("iconWidth")) {
                    this.iconWidth = jsonObj.optInt("iconWidth")
                }

                if (jsonObj.has("iconHeight")) {
                    this.iconHeight = jsonObj.optInt("iconHeight")
                }
            } catch (e: Throwable) {
                // A parse failure is only logged. Fields assigned before the failure keep their
                // values, and the rest stay null.
                e.printStackTrace()
            }
        }
    }
}
