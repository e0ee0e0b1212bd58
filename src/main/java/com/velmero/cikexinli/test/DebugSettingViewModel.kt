/*
 * Offers one suspend call that fetches RTC room information for an appointment number from the RTC
 * HTTP repository and returns the raw ApiResponse to the caller.
 */
package com.velmero.cikexinli.test

import com.velmero.base.mvvm.entity.ApiResponse
import com.velmero.source.SourceBaseViewModel
import com.velmero.source.datas.RtcRoomBean
import com.velmero.source.http.repository.HttpRepositoryFactory

class DebugSettingViewModel : SourceBaseViewModel() {

    //查询rtc信息
    suspend fun getTrtcInfo(appointNo: String): ApiResponse<RtcRoomBean> {
        return HttpRepositoryFactory.getRtcHttpRepository().getTrtcInfo(appointNo)
    }
}
