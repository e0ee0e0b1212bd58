/*
 * Carries a gift message whose details live as JSON inside the content string. Both the parcel and
 * the encoded form carry only content. Only the parcel constructor parses it, into gift id, button
 * name, price title, price desc, desc, title, url and expiry time. As a result, messages built by
 * obtain or decoded from bytes have every detail field null.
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

@MessageTag(value = "cike:GiftMsg", flag = MessageTag.ISCOUNTED or MessageTag.ISPERSISTED)
class ChatGiftMessage : MessageContent {

    companion object {
        private const val BUTTON_NAME = "buttonName"
        private const val TITLE = "title"
        private const val URL = "url"
        private const val CONTENT = "content"
        private const val DESC = "desc"
        private const val GIFT_ID = "giftId"
        private const val PRICE_DESC = "priceDesc"
        private const val PRICE_TITLE = "priceTitle"
        private const val EXPIRE_TIME = "expireTime"

        @JvmField
        val CREATOR = object : Parcelable.Creator<ChatGiftMessage> {
            override fun createFromParcel(source: Parcel): ChatGiftMessage {
                return ChatGiftMessage(source)
            }

            override fun newArray(size: Int): Array<ChatGiftMessage?> {
                return arrayOfNulls(size)
            }
        }

        fun obtain(content: String): ChatGiftMessage {
            val contentMessage = ChatGiftMessage()
            contentMessage.content = content
            return contentMessage
        }
    }

    // 整体的内容数据
    var content: String? = null

    // 具体的内容数据
    var giftId: Int? = null
    var buttonName: String? = null
    var priceTitle: String? = null
    var desc: String? = null
    var title: String? = null
    var url: String? = null
    var priceDesc: String? = null
    var expireTime: String? = null

    constructor()

    constructor(source: Parcel) {
        content = ParcelUtils.readFromParcel(source)

        if (content.isNotEmpty()) {
            try {
                val jsonContent = JSONObject(content)
                // optInt gives 0 when giftId is absent or not numeric, so after a successful parse
                // giftId is never null. For example, {"giftId":"7"} yields 7 and {} yields 0.
                giftId = jsonContent.optInt(ChatGiftMessage.GIFT_ID)
                buttonName = jsonContent.safeOptString(ChatGiftMessage.BUTTON_NAME)
                priceTitle = jsonContent.safeOptString(ChatGiftMessage.PRICE_TITLE)
                desc = jsonContent.safeOptString(ChatGiftMessage.DESC)
                title = jsonContent.safeOptString(ChatGiftMessage.TITLE)
                url = jsonContent.safeOptString(ChatGiftMessage.URL)
                priceDesc = jsonContent.safeOptString(ChatGiftMessage.PRICE_DESC)
                // The expiry time is kept as the raw string, and no date parsing happens here.
                expireTime = jsonContent.safeOptString(ChatGiftMessage.EXPIRE_TIME)
            } catch (e: Throwable) {
                // If content is not a JSON object, the exception is only logged and every detail
                // field stays null.
                e.printStackTrace()
            }
        }
    }

    /**
     * Writing only content is enough here, because the parcel constructor rebuilds all the detail
     * fields from it.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        ParcelUtils.writeToParcel(dest, content)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun encode(): ByteArray {
        val json = JSONObject()

        if (content != null) {
            json.put("content", content)
        }

        return json.toString().toByteArray(Charset.forName("UTF-8"))
    }

    /**
     * Restores content from the {"content": ...} envelope without parsing the details, so giftId,
     * title, url and the other detail fields remain null after this constructor.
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
