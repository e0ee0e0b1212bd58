package com.velmero.base

import com.velmero.base.exception.IExceptionRecorder

/** The base package's application as a test hosts it: its own start-up, no app on top. */
class TestBaseApplication : BaseApplication() {
    /**
     * Records nothing, so exceptions in tests need no recorder behind them.
     */
    override fun createExceptionRecorder(): IExceptionRecorder = object : IExceptionRecorder {
        override fun recordException(throwable: Throwable, exceptionType: String) {}
        override fun recordEception(errorStackMsg: String, exceptionType: String) {}
    }
}
