/*
 * Checks RtcAudioViewModel's call-duration text. postCallDuration formats a count of seconds as
 * minutes and seconds. updateTime ticks on the main looper, adding to the room bean's onlineTime
 * and refreshing the text until stopUpdateTime ends the ticking.
 */
package com.velmero.cikexinli.rtc

import android.os.Looper
import com.velmero.cikexinli.rtc.viewmodel.RtcAudioViewModel
import com.velmero.source.datas.RtcRoomBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RtcAudioViewModelTest {

    @Test
    fun durationIsMinutesAndSecondsCountedOnlyWhileTheRemoteIsThere() {
        val model = RtcAudioViewModel()
        // 3725 s is 62 min 5 s; the minutes go past 59 because there is no hour field.
        model.postCallDuration(3725)
        assertEquals("62:05", model.callDurationString.value)

        val bean = RtcRoomBean("AP1002", "", 2, null, null, 2002, "qc1", 1, 0, "OD1002", 810002, 1, "1", "sig", 59)
        model.updateTime(bean)
        // One second of looper time moves onlineTime from the bean's 59 to 60, shown as 01:00.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("01:00", model.callDurationString.value)
        model.stopUpdateTime()
        // Three more seconds after the stop change neither the count nor the text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(60, bean.onlineTime)
        assertEquals("01:00", model.callDurationString.value)
    }
}
