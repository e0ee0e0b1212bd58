package com.velmero.base.delegate

/**
 * 带返回参数的函数接口
 *
 * run 函数有一个参数，有返回值
 */
interface Fun<T, in E> {
    /**
     * 运行方法
     * @return T 返回参数
     */
    fun run(value: E): T
}
