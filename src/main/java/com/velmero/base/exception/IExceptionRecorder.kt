package com.velmero.base.exception

/**
 * 异常信息记录接口
 */
interface IExceptionRecorder {

    /**
     * 记录Throwable
     */
    fun recordException(throwable: Throwable, exceptionType: String)

    /**
     * 记录字符串类型的错误堆栈信息
     */
    fun recordEception(errorStackMsg: String, exceptionType: String)


}
