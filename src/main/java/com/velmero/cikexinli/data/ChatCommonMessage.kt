/*
 * Carries a custom IM message whose whole payload is one string, content, holding a JSON object.
 * Only content crosses boundaries: writeToParcel writes it alone, encode wraps it as {"content":
 * ...}, and the byte-array constructor reads it back. The parcel constructor also parses content
 * to fill icon, the two button names, desc, title and the two urls. Messages made by obtain or
 * from bytes leave those fields null.
 */
package com.velmero.cikexinli.data

import android.os.Parcel
import android.os.Parcelable
import com.velmero.base.extension1.isNotEmpty
import com.velmero.base.extension1.safeOptString
import io.rong.common.ParcelUtils
import io.rong.imlib.MessageTag
import io.rong.imlib.model.MessageContent
import java.nio.charset.Charset
import org.json.JSONObject

/**
 * The tag value is the type name this class is registered under, and the flags mark it as
 * persisted and counted.
 */
@MessageTag(value = "cike:CommonMsg", flag = MessageTag.ISCOUNTED or MessageTag.ISPERSISTED)
class ChatCommonMessage : MessageContent {

    companion object {
        /**
         * These keys are looked up inside the content string, not in the encoded envelope.
         */
        private const val ICON = "icon"
        private const val BUTTON_NAME = "buttonName"
        private const val BUTTON_NAME2 = "buttonName2"
        private const val DESC = "desc"
        private const val TITLE = "title"
        private const val URL = "url"
        private const val URL2 = "url2"

        @JvmField
        val CREATOR = object : Parcelable.Creator<ChatCommonMessage> {
            override fun createFromParcel(source: Parcel): ChatCommonMessage {
                return ChatCommonMessage(source)
            }

            override fun newArray(size: Int): Array<ChatCommonMessage?> {
                return arrayOfNulls(size)
            }
        }

        fun obtain(content: String): ChatCommonMessage {
            val contentMessage = ChatCommonMessage()
            contentMessage.content = content
            return contentMessage
        }
    }

    var content: String? = null
    var icon: String? = null
    var buttonName: String? = null
    var buttonName2: String? = null
    var desc: String? = null
    var title: String? = null
    var url: String? = null
    var url2: String? = null

    constructor()

    /**
     * Reads back the single string written by writeToParcel, then derives the display fields from
     * it. If content is not valid JSON, the exception is only logged and those fields stay null.
     */
    constructor(source: Parcel) {
        content = ParcelUtils.readFromParcel(source)

        if (content.isNotEmpty()) {
            try {
                val jsonContent = JSONObject(content)
                icon = jsonContent.safeOptString(ICON)
                buttonName = jsonContent.safeOptString(BUTTON_NAME)
                buttonName2 = jsonContent.safeOptString(BUTTON_NAME2)
                desc = jsonContent.safeOptString(DESC)
                title = jsonContent.safeOptString(TITLE)
                url = jsonContent.safeOptString(URL)
                url2 = jsonContent.safeOptString(URL2)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Only content is written, so a value set directly on icon or url without also being put into
     * content is lost after a parcel round trip.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        ParcelUtils.writeToParcel(dest, content)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun encode(): ByteArray {
        val json = JSONObject()

        // A null content encodes as {}. For example, content {"title":"Hi"} encodes as
        // {"content":"{\"title\":\"Hi\"}"}, so the inner JSON travels as an escaped string.
        if (content != null) {
            json.put("content", content)
        }

        return json.toString().toByteArray(Charset.forName("UTF-8"))
    }

    /**
     * This is the inverse of encode. It restores content only, so the derived fields stay null.
     * Null data, unparseable JSON or a missing key all leave content null.
     */
    constructor(data: ByteArray?) : this() {
        if (data != null) {
            try {
                val jsonStr = String(data, Charsets.UTF_8)
                val jsonObj = JSONObject(jsonStr)

                if (jsonObj.has("content")) {
                    this.content = jsonObj.optString("content")
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }
}
