/*
 * Fetches chat user info for one IM user id from the IM HTTP repository and returns its
 * ApiResponse as is; it must be called from a coroutine.
 */
package com.velmero.cikexinli.im.viewmodel

import com.velmero.base.mvvm.entity.ApiResponse
import com.velmero.source.SourceBaseViewModel
import com.velmero.source.datas.ChatUserInfoResultBean
import com.velmero.source.http.repository.HttpRepositoryFactory

class ChatPrivateActivityViewModel : SourceBaseViewModel() {

    suspend fun getChatUserInfo(imUserId: String): ApiResponse<ChatUserInfoResultBean> {
       return HttpRepositoryFactory.getImHttpRepository().getUserInfo(imUserId)
    }
}
