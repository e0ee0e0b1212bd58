/*
 * Shared ViewModel base class whose companion holds a default page size constant of 20.
 */
package com.velmero.base.mvvm

import androidx.lifecycle.ViewModel

abstract class BaseViewModel : ViewModel() {
    companion object {
        const val DEFAULT_PAGE_SIZE = 20
    }
}
