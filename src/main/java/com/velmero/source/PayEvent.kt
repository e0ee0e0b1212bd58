/*
 * Payment result event, whose state is meant to hold one of the PAY_ codes.
 */
package com.velmero.source

data class PayEvent(val state: Int) {

    companion object {
        const val PAY_SUCCESS = 101
        const val PAY_FAIL = 102
        const val PAY_CANCEL = 103
    }
}
