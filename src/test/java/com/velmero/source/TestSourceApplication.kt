package com.velmero.source

import com.velmero.base.exception.IExceptionRecorder

/** The source package's application as a test hosts it, before the app's own start exists. */
class TestSourceApplication : SourceApplication() {
    /**
     * Both methods do nothing, so exceptions handed to the recorder in tests are dropped.
     */
    override fun createExceptionRecorder(): IExceptionRecorder = object : IExceptionRecorder {
        override fun recordException(throwable: Throwable, exceptionType: String) {}
        override fun recordEception(errorStackMsg: String, exceptionType: String) {}
    }
}
