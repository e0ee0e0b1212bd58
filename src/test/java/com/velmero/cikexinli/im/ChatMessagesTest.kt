/*
 * Checks that the custom chat message types survive both of their forms. A helper writes a message
 * into a Parcel, rewinds it and rebuilds the message through the type's CREATOR. The tests compare
 * that copy, and a copy rebuilt from the encode() bytes, against the original JSON. They also fix
 * how bad input is handled: a list entry that is not an object ends the teacher reply's suggestion
 * list, and bytes that are not JSON, or null, leave the fields null.
 */
package com.velmero.cikexinli.im

import android.os.Parcel
import android.os.Parcelable
import com.velmero.cikexinli.data.ChatCommonMessage
import com.velmero.cikexinli.data.ChatCustomImageMessage
import com.velmero.cikexinli.data.ChatGiftMessage
import com.velmero.cikexinli.data.ChatTeacherReplyMessageBean
import io.rong.imlib.model.MessageContent
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The custom messages' two forms: the wire bytes (encode / byte constructor) and the Parcel that carries them to the screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ChatMessagesTest {

    /**
     * Rewinding with setDataPosition(0) makes createFromParcel read from where writeToParcel
     * began. Without it the read would start after the written data. The parcel is recycled only
     * after the copy is built.
     */
    private fun <T : MessageContent> parcelled(message: T, creator: Parcelable.Creator<T>): T {
        val parcel = Parcel.obtain()
        message.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        return creator.createFromParcel(parcel).also { parcel.recycle() }
    }

    /**
     * A card with all seven fields filled, so the parcel check below can show that each field is
     * read back from the content.
     */
    private val card = JSONObject(mapOf("title" to "报告", "desc" to "看看", "icon" to "https://img.example/a.png",
        "buttonName" to "查看", "url" to "https://h5.example/1", "buttonName2" to "预约", "url2" to "https://h5.example/2")).toString()

    @Test
    fun cardsGoOverTheWireAsTheirContentAndAreReadFromItInTheParcel() {
        // Rebuilding from the encoded bytes gives back the whole JSON string as content, exactly
        // equal to the input.
        assertEquals(card, ChatCommonMessage(ChatCommonMessage.obtain(card).encode()).content)
        val common = parcelled(ChatCommonMessage.obtain(card), ChatCommonMessage.CREATOR)
        assertEquals(listOf("报告", "看看", "https://img.example/a.png", "查看", "https://h5.example/1", "预约", "https://h5.example/2"),
            listOf(common.title, common.desc, common.icon, common.buttonName, common.url, common.buttonName2, common.url2))

        val giftJson = JSONObject(mapOf("giftId" to 3, "title" to "礼包", "buttonName" to "领取", "priceTitle" to "¥0",
            "priceDesc" to "原价99", "expireTime" to "2099-01-01 00:00:00", "url" to "https://h5.example/g")).toString()
        assertEquals(giftJson, ChatGiftMessage(ChatGiftMessage.obtain(giftJson).encode()).content)
        val gift = parcelled(ChatGiftMessage.obtain(giftJson), ChatGiftMessage.CREATOR)
        assertEquals(listOf<Any?>(3, "礼包", "领取", "¥0", "原价99", "2099-01-01 00:00:00", "https://h5.example/g"),
            listOf(gift.giftId, gift.title, gift.buttonName, gift.priceTitle, gift.priceDesc, gift.expireTime, gift.url))

        // The second list element is a bare string rather than an object; it is there to test the
        // rule about ending the list.
        val replyJson = JSONObject(mapOf("title" to "建议", "suggestList" to listOf(mapOf("title" to "练习", "url" to "https://h5.example/r"), "bad"))).toString()
        assertEquals(replyJson, ChatTeacherReplyMessageBean(ChatTeacherReplyMessageBean.obtain(replyJson).encode()).content)
        val reply = parcelled(ChatTeacherReplyMessageBean.obtain(replyJson), ChatTeacherReplyMessageBean.CREATOR)
        // a list element that is not an object ends the list
        assertEquals(listOf("建议", "练习"), listOf(reply.title) + reply.suggestList.map { it.title })
    }

    @Test
    fun theCustomImageCarriesEveryFieldAndBadBytesLeaveItEmpty() {
        // Only the icon and its size are set. Content stays null, and both copies must keep it
        // null while carrying the other three fields.
        val image = ChatCustomImageMessage().apply { icon = "file:///android_asset/x.webp"; iconWidth = 1029; iconHeight = 426 }
        for (copy in listOf(ChatCustomImageMessage(image.encode()), parcelled(image, ChatCustomImageMessage.CREATOR))) {
            assertEquals(listOf<Any?>(null, "file:///android_asset/x.webp", 1029, 426), listOf(copy.content, copy.icon, copy.iconWidth, copy.iconHeight))
        }
        // Bytes that are not JSON give an image with no icon instead of throwing. A null byte
        // array likewise gives a card with null content.
        assertNull(ChatCustomImageMessage("not json".toByteArray()).icon)
        assertNull(ChatCommonMessage(null).content)
    }
}
