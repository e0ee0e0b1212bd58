/*
 * Supplies the homepage route path as a default method, so implementers inherit it unless they
 * override it.
 */
package com.velmero.base.constants

/**
 * 目录列表
 */
interface Paths {
    /**
     * 首页Path
     */
    fun getHomepage_Activity_Path(): String {
        return "/main/homepage"
    }
}
