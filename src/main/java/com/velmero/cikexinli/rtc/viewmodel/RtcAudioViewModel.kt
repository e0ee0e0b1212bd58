/*
 * Backs an audio call screen: it forwards enter, leave and finish events for an appointment to the
 * RTC HTTP repository, and it runs a once-per-second coroutine that increments the room's online
 * time and publishes it as "MM:SS" text through callDurationString. Ticking starts with updateTime
 * and ends with stopUpdateTime, and each new updateTime call replaces the previous job.
 */
package com.velmero.cikexinli.rtc.viewmodel

import androidx.lifecycle.viewModelScope
import com.velmero.base.mvvm.entity.ApiResponse
import com.velmero.source.SourceBaseViewModel
import com.velmero.source.datas.RtcRoomBean
import com.velmero.source.http.repository.HttpRepositoryFactory
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class RtcAudioViewModel : SourceBaseViewModel() {
    private var countDownJob: Job? = null
    private val _callDurationString = MutableStateFlow("00:00")
    val callDurationString: StateFlow<String> = _callDurationString.asStateFlow()

    //记录用户进入房间
    suspend fun recordEnterLog(appointNo: String) {
        HttpRepositoryFactory.getRtcHttpRepository().recordPgTrtcLog("in", appointNo)
    }

    //记录用户离开房间
    suspend fun recordLeaveLog(appointNo: String): ApiResponse<Any> {
        return HttpRepositoryFactory.getRtcHttpRepository().recordPgTrtcLog("out", appointNo)
    }

    //告诉后台结束rtc
    suspend fun finishRtc(appointNo: String): ApiResponse<Any> {
        return HttpRepositoryFactory.getRtcHttpRepository().finishRtc(appointNo)
    }

    //每秒将在线时长+1，并更新通话时长文本
    fun updateTime(roomBean: RtcRoomBean) {
        // Cancelling any earlier ticker first keeps only one job running; with two jobs,
        // onlineTime would advance by 2 each second.
        countDownJob?.cancel()
        countDownJob = viewModelScope.launch {
            // The first increment happens one second after the start, so a room entered at 0 shows
            // 00:01 after one second.
            delay(1000L)
            while (true) {
                // This changes the caller's roomBean directly, so the count survives stopping and
                // restarting the ticker.
                roomBean.onlineTime += 1
                postCallDuration(roomBean.onlineTime)
                delay(1000L)
            }
        }
    }

    //format时间文本
    fun postCallDuration(duration: Int) {
        // Minutes are not wrapped into hours, so 3725 seconds becomes 62 and 5, shown as "62:05".
        _callDurationString.value =
            "${String.format("%02d:%02d", duration / 60, duration % 60)}"
    }

    //停止更新时间
    fun stopUpdateTime() {
        countDownJob?.cancel()
    }
}
