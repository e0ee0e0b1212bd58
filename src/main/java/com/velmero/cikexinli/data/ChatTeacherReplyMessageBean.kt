/*
 * Carries a teacher-reply message whose content string is JSON holding a title and a suggestList
 * array. Each array item has an icon, title, url and desc. Only content is parceled and encoded.
 * The parcel constructor parses it to set title and to append one ChatTeacherReplySuggestItemBean
 * per array element. After obtain or the byte constructor, title is null and suggestList is empty.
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

@MessageTag(value = "cike:TeacherReplyMsg", flag = MessageTag.ISCOUNTED or MessageTag.ISPERSISTED)
class ChatTeacherReplyMessageBean : MessageContent {

    companion object {
        private const val CONTENT = "content"
        private const val TITLE = "title"
        private const val SUGGEST_LIST = "suggestList"
        private const val ICON = "icon"
        private const val DESC = "desc"
        private const val URL = "url"

        @JvmField
        val CREATOR = object : Parcelable.Creator<ChatTeacherReplyMessageBean> {
            override fun createFromParcel(source: Parcel): ChatTeacherReplyMessageBean {
                return ChatTeacherReplyMessageBean(source)
            }

            override fun newArray(size: Int): Array<ChatTeacherReplyMessageBean?> {
                return arrayOfNulls(size)
            }
        }

        fun obtain(content: String): ChatTeacherReplyMessageBean {
            val contentMessage = ChatTeacherReplyMessageBean()
            contentMessage.content = content
            return contentMessage
        }
    }

    // 整体的内容数据
    var content: String? = null

    // 具体的内容数据
    var title: String? = null
    /**
     * This starts empty and is only appended to during parcel parsing, so it is never null.
     */
    var suggestList: MutableList<ChatTeacherReplySuggestItemBean> = mutableListOf()

    constructor()

    constructor(source: Parcel) {
        content = ParcelUtils.readFromParcel(source)

        if (content.isNotEmpty()) {
            try {
                val jsonContent = JSONObject(content)
                title = jsonContent.safeOptString(TITLE)

                // A missing key, or a value that is not an array, leaves the list empty.
                if (jsonContent.has(SUGGEST_LIST)) {
                    val suggestJsonArray = jsonContent.optJSONArray(SUGGEST_LIST)
                    if (suggestJsonArray != null) {
                        for (i in 0 until suggestJsonArray.length()) {
                            // getJSONObject throws for an element that is not an object, and the
                            // outer catch then ends the loop while keeping items already added.
                            // For example, [{...}, 5, {...}] yields one item.
                            val suggestJsonObject = suggestJsonArray.getJSONObject(i)
                            val itemIcon = suggestJsonObject.safeOptString(ICON)
                            // Unlike the icon, these use plain optString, which gives an empty
                            // string for a missing key. The constructor receives the values in the
                            // order desc, icon, title, url.
                            val itemTitle = suggestJsonObject.optString(TITLE)
                            val itemUrl = suggestJsonObject.optString(URL)
                            val itemDesc = suggestJsonObject.optString(DESC)
                            suggestList.add(ChatTeacherReplySuggestItemBean(itemDesc, itemIcon, itemTitle, itemUrl))
                        }
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        ParcelUtils.writeToParcel(dest, content)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun encode(): ByteArray {
        val json = JSONObject()
        // Only content is written, as {"content": ...}. Title and suggestList are recovered solely
        // by parsing content when unparceling.
        if (content != null) {
            json.put(CONTENT, content)
        }
        return json.toString().toByteArray(Charset.forName("UTF-8"))
    }

    constructor(data: ByteArray?) : this() {
        if (data != null) {
            try {
                val jsonStr = String(data, Charsets.UTF_8)
                val jsonObj = JSONObject(jsonStr)

                if (jsonObj.has(CONTENT)) {
                    this.content = jsonObj.optString(CONTENT)
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }
}
