package com.velmero.cikexinli

/**
 * Implemented by fragments that need to intercept back presses.
 */
interface IFragmentBackHandler {
    /**
     * 用于关闭 fragment 自定义返回操作。因为会影响响应点击返回时系统逻辑的执行，所以需要谨慎
     *
     * @return `true` if the Fragment has consumed the event, `false` otherwise.
     */
    fun onBackPressed(): Boolean
}
