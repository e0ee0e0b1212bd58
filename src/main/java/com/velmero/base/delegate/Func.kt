/*
 * Defines a no-argument producer; the companion's create wraps a fixed value in an instance whose
 * run returns that same value on every call.
 */
package com.velmero.base.delegate

/**
 * 函数接口
 *  run 函数无参数，有返回值
 */
abstract class Func<T> {
    /**
     * 运行方法
     * @return T
     */
    abstract fun run(): T

    companion object {
        fun <T> create(value: T): Func<T> {
            return object : Func<T>() {
                override fun run(): T {
                    return value
                }
            }
        }
    }
}
