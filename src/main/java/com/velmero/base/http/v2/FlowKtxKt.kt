/*
 * Runs suspend API requests as single-value flows on Dispatchers.IO and passes each response to
 * parseData with a ResultBuilder for an IUiView. launchFlow is the shared base and adds optional
 * start and completion callbacks. launchForResponse and launch tie the work to lifecycleScope and
 * can show a delayed loading view. The other helpers fix the loading flag, use a scope not bound
 * to the lifecycle, or collect existing flows only while the lifecycle is at least a given state.
 */
package com.velmero.base.http.v2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.velmero.base.mvvm.IUiView
import com.velmero.base.mvvm.entity.ApiResponse
import com.velmero.base.utils.android.runDelayedOnUiThread
import com.velmero.base.utils.android.runOnUiThread
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

/**
 * The flow is cold, so requestBlock runs once for each collection and emits a single value, which
 * may be null.
 */
fun <T> launchFlow(
    requestBlock: suspend () -> ApiResponse<T>?, startCallback: (() -> Unit)? = null,
    completeCallback: (() -> Unit)? = null
) = flow {
    emit(requestBlock())
}.onStart {
    startCallback?.invoke()
}.onCompletion {
    completeCallback?.invoke()
}

fun <T> IUiView.launchForResponse(
    isLoading: Boolean,
    requestBlock: suspend () -> ApiResponse<T>?,
    listenerBuilder: ResultBuilder<T>.() -> Unit,
) = lifecycleScope.launch {
    // These flags are shared by the delayed show task and the completion callback, and both flags
    // are written inside UI-thread helper blocks.
    var hasOver = false
    var hasShowLoading = false
    launchFlow(requestBlock, startCallback = {
        if (isLoading) {
            // Only show the loading view if the request is still running after 300 ms
            runDelayedOnUiThread(300L) {
                if (!hasOver) {
                    hasShowLoading = true
                    showLoading()
                }
            }
        }
    }, completeCallback = {
        runOnUiThread {
            hasOver = true
            // The view is dismissed only if it was shown: a response at 120 ms sets hasOver before
            // the 300 ms check, so nothing appears.
            if (hasShowLoading) dismissLoading()
        }
    }).flowOn(Dispatchers.IO).collect {
        parseData(it, this@launchForResponse, listenerBuilder)
    }
}

fun <T> IUiView.launchBackgroundResponse(
    requestBlock: suspend () -> ApiResponse<T>?,
    listenerBuilder: ResultBuilder<T>.() -> Unit
) = launchForResponse(false, requestBlock, listenerBuilder)

fun <T> IUiView.launchLoadingForResponse(
    requestBlock: suspend () -> ApiResponse<T>?,
    listenerBuilder: ResultBuilder<T>.() -> Unit
) = launchForResponse(true, requestBlock, listenerBuilder)

fun IUiView.launch(isLoading: Boolean = false, requestBlock: suspend () -> Unit) =
    lifecycleScope.launch {
        var hasOver = false
        var hasShowLoading = false
        // Here flowOn comes before onStart and onCompletion, so only requestBlock runs on IO and
        // the flags are set in the collector's context.
        flow {
            requestBlock()
            emit(Unit)
        }.flowOn(Dispatchers.IO).onStart {
            if (isLoading) {
                // Only show the loading view if the request is still running after 300 ms
                runDelayedOnUiThread(300L) {
                    if (!hasOver) {
                        hasShowLoading = true
                        showLoading()
                    }
                }
            }
        }.onCompletion {
            // onCompletion also runs on failure or cancellation, so a loading view that was shown
            // is always dismissed.
            hasOver = true
            if (hasShowLoading) dismissLoading()
        }.collect()
    }

fun IUiView.launchWithLoading(requestBlock: suspend () -> Unit) = launch(true, requestBlock)

fun <T> IUiView.launchForResponseUnFollowLifecycle(
    requestBlock: suspend () -> ApiResponse<T>?,
    listenerBuilder: ResultBuilder<T>.() -> Unit
) = CoroutineScope(Dispatchers.Main).launch {
    launchFlow(requestBlock).flowOn(Dispatchers.IO).collect {
        parseData(it, this@launchForResponseUnFollowLifecycle, listenerBuilder)
    }
}

fun <T> Flow<ApiResponse<T>?>.collectWithBuilder(
    iUiView: IUiView,
    minActiveState: Lifecycle.State = Lifecycle.State.CREATED,
    listenerBuilder: ResultBuilder<T>.() -> Unit
) = iUiView.lifecycleScope.launch {
    // Upstream is collected only while the lifecycle is at least minActiveState, and collection
    // restarts each time it re-enters that state.
    flowWithLifecycle(iUiView.lifecycle, minActiveState).collect {
        parseData(it, iUiView, listenerBuilder)
    }
}

fun <T> Flow<T>.collectIn(
    iUiView: IUiView,
    minActiveState: Lifecycle.State = Lifecycle.State.CREATED,
    action: T.(T) -> Unit
) = iUiView.lifecycleScope.launch {
    flowWithLifecycle(iUiView.lifecycle, minActiveState).collect {
        // Each element is passed both as the receiver and as the argument of action.
        action(it, it)
    }
}
