/*
 * Annotation for int values that hold a list-loading state, with the allowed codes as constants;
 * SOURCE retention means it only guides source checks and is gone after compilation.
 */
package com.velmero.source

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

/**
 * 加载更多状态
 *
 */
@Retention(AnnotationRetention.SOURCE)
@Target(
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.FUNCTION,
    AnnotationTarget.CONSTRUCTOR,
    AnnotationTarget.FIELD
)
/**
 * The codes do not follow the declared order: EMPTY is 2 and NO_MORE is 3. Compare against the
 * names, not by position or numeric range.
 */
annotation class LoadListStatus {
    companion object {
        /**
         * 初始状态
         */
        const val DEFAULT = -1

        /**
         * 首次加载数据成功
         */
        const val SUCCESS_FIRST = 0

        /**
         * 加载更多数据成功
         */
        const val SUCCESS_MORE = 1

        /**
         * 数据加载完毕，没有下一页了
         */
        const val NO_MORE = 3

        /**
         * 没有任何可用数据
         */
        const val EMPTY = 2

        /**
         * 第一次接口请求数据出现异常
         */
        const val ERROR_FIRST = 4

        /**
         * 继续加载更多出现异常
         */
        const val ERROR_MORE = 5
    }
}
