/*
 * A base ViewModel that reads login state from the token repository and turns paged list results
 * into LoadListEvent values on a MutableStateFlow. isLogined and uid query the repository on each
 * access, with no cached copy. handleLoadMoreScene picks a status from the success flag, the
 * requested pageIndex and the list size against pageSize. It advances mPageIndex only after a
 * success. EventBus registration is guarded by a flag, and onCleared unregisters only when that
 * flag is set.
 */
package com.velmero.source

import com.velmero.base.extension1.BooleanExt1
import com.velmero.base.extension1.Otherwise
import com.velmero.base.extension1.TransferData1
import com.velmero.base.extension1.otherwise
import com.velmero.base.mvvm.BaseViewModel
import com.velmero.base.mvvm.entity.ApiResponse
import com.velmero.source.http.repository.HttpRepositoryFactory
import kotlinx.coroutines.flow.MutableStateFlow
import org.greenrobot.eventbus.EventBus

open class SourceBaseViewModel : BaseViewModel() {
    val isLogined: Boolean
        get() = HttpRepositoryFactory.getTokenHttpRepository().hasLogin()

    val uid: Int
        get() = HttpRepositoryFactory.getTokenHttpRepository().getUid()

    open var mPageIndex = INIT_PAGE_INDEX
        protected set
    open var pageSize = 20
        protected set

    // status codes: 0 refresh success, 1 load-more success, 2 empty, 3 no more data, 4/5 load failed
    protected fun <T : ILoadMore<*>> handleLoadMoreScene(loadResult: ApiResponse<T>, flow: MutableStateFlow<LoadListEvent<T>>, pageIndex: Int) {
        val list = loadResult.data?.getList()
        val ext: BooleanExt1<Int> = if (loadResult.isSuccess) {
            if (pageIndex <= 1) {
                if (!list.isNullOrEmpty()) {
                    // A short page is treated as the last page. Example with pageSize 20 and 12
                    // items: NO_MORE is set, then SUCCESS_FIRST overwrites it, so the flow ends up
                    // holding SUCCESS_FIRST.
                    if (list.size < pageSize) {
                        flow.value = LoadListEvent(LoadListStatus.NO_MORE, null)
                    }
                    flow.value = LoadListEvent(LoadListStatus.SUCCESS_FIRST, loadResult.data)
                } else {
                    flow.value = LoadListEvent(LoadListStatus.EMPTY, null)
                }
            } else {
                if (!list.isNullOrEmpty()) {
                    if (list.size < pageSize) {
                        flow.value = LoadListEvent(LoadListStatus.NO_MORE, null)
                    }
                    flow.value = LoadListEvent(LoadListStatus.SUCCESS_MORE, loadResult.data)
                } else {
                    // On a later page, an empty or null list means the end has been reached.
                    flow.value = LoadListEvent(LoadListStatus.NO_MORE, null)
                }
            }
            // The post-increment wraps the old index, so mPageIndex goes from 1 to 2 after the
            // first success. It also advances on empty and no-more results.
            TransferData1(mPageIndex++)
        } else {
            Otherwise
        }
        ext.otherwise {
            // A failure at pageIndex 1 or below emits 4; later pages give 5.
            flow.value = if (pageIndex <= 1) LoadListEvent(LoadListStatus.ERROR_FIRST, null)
            else LoadListEvent(LoadListStatus.ERROR_MORE, null)
        }
    }


    protected open var isRegisterEventBus = false
    protected fun registerEventBus() {
        // The flag keeps register from being called twice for the same instance.
        if (!isRegisterEventBus) {
            isRegisterEventBus = true
            EventBus.getDefault().register(this)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Only an instance that actually registered is unregistered.
        if (isRegisterEventBus) {
            EventBus.getDefault().unregister(this)

        }
    }

    companion object {
        const val INIT_PAGE_INDEX = 1
    }
}
