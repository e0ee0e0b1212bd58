package com.velmero.cikexinli.homepage.model

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.blankj.utilcode.util.NetworkUtils
import com.velmero.base.mvvm.entity.ApiSuccessResponse
import com.velmero.cikexinli.RongYunImUtil
import com.velmero.source.LoginEvent
import com.velmero.source.SourceBaseViewModel
import com.velmero.source.UnReadMessageChangeEvent
import com.velmero.source.http.repository.HttpRepositoryFactory
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import androidx.lifecycle.viewModelScope

/**
 * The main screen's state: the IM connection, the unread total for the message tab's badge, and
 * network changes, which reconnect IM once it has been set up.
 */
class MainActivityModel : SourceBaseViewModel(), DefaultLifecycleObserver {

    /**
     * A StateFlow, so a new collector gets the latest unread total at once.
     */
    val uReadMessageCount = MutableStateFlow(0)
    /**
     * One spare slot lets the non-suspending tryEmit succeed while a collector is busy; there is
     * no replay, so late collectors miss earlier changes.
     */
    val netType = MutableSharedFlow<NetworkUtils.NetworkType>(extraBufferCapacity = 1)

    /** Non-zero once the IM client has been connected for the logged-in user. */
    var hasInitIm = 0
        private set

    /** Follows the screen's lifecycle, listening for app events while it exists. */
    fun addObserver(owner: LifecycleOwner) {
        owner.lifecycle.addObserver(this)
    }

    override fun onCreate(owner: LifecycleOwner) {
        // Registered in onCreate and unregistered in onDestroy, so EventBus stops calling this
        // model when the screen goes.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        EventBus.getDefault().unregister(this)
    }

    /** Connects IM when a user is logged in. */
    suspend fun init() {
        if (isLogined) initIm()
    }

    /** Gets the IM token for the logged-in user and connects with it. */
    suspend fun initIm() {
        val response = HttpRepositoryFactory.getImHttpRepository().getImToken()
        // A failed request or a missing token returns before hasInitIm is set.
        val token = (response as? ApiSuccessResponse)?.response?.token ?: return
        hasInitIm = 1
        RongYunImUtil.connect(token)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUnReadMessageChange(event: UnReadMessageChangeEvent) {
        uReadMessageCount.value = event.count
    }

    /**
     * No thread mode, so this runs on the posting thread; tryEmit never suspends there.
     */
    @Subscribe
    fun onNetworkChange(type: NetworkUtils.NetworkType) {
        netType.tryEmit(type)
    }

    @Subscribe
    fun onLogin(event: LoginEvent) {
        // Launched in viewModelScope, so the token request is dropped once the model is cleared.
        viewModelScope.launch { initIm() }
    }
}
