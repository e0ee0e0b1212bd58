/*
 * Process-wide ILog facade that forwards each call to the logger passed to init. Every Exception
 * the logger throws is caught and its stack trace printed, so logging never throws an Exception
 * back to the caller. init must be called first. Until then the lateinit target is unset, each
 * call's UninitializedPropertyAccessException is caught and printed, and nothing is logged.
 */
package com.velmero.base.utils.log

/**
 * 需要手动调用init()，否则会报错
 */
object ZLogUtil : ILog {
    /**
     * Set only by init. A later init call replaces the target for all following calls.
     */
    private lateinit var mLogInterface: ILog
    //should choose logger manually
    //使用init函数
    private var mDebug = false

    /**
     * Accepts any ILog, for example the result of LogImpl.initAndReturn(isDebug). Nothing is
     * validated here.
     */
    fun init(logInterface: ILog) {
        mLogInterface = logInterface
    }

    override fun d(any: Any?) {
        try {
            // Only Exception is caught, so Errors thrown by the target still propagate to the
            // caller.
            mLogInterface.d(any)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun d(tag: String, any: Any?) {
        try {
            mLogInterface.d(tag, any)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun v(msg: String?) {
        try {
            mLogInterface.v(msg)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun v(tag: String, msg: String?) {
        try {
            mLogInterface.v(tag, msg)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun i(msg: String?) {
        try {
            mLogInterface.i(msg)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun i(tag: String, msg: String?) {
        try {
            mLogInterface.i(tag, msg)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun w(msg: String?) {
        try {
            mLogInterface.w(msg)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun w(tag: String, msg: String?) {
        try {
            mLogInterface.w(tag, msg)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun e(msg: String?) {
        try {
            mLogInterface.e(msg)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun e(tag: String, throwable: Throwable) {
        try {
            // The throwable is forwarded untouched, and the target decides how its message and
            // stack trace are printed.
            mLogInterface.e(tag, throwable)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun json(json: String?) {
        try {
            mLogInterface.json(json)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun json(tag: String, json: String?) {
        try {
            mLogInterface.json(tag, json)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun xml(xml: String?) {
        try {
            mLogInterface.xml(xml)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Like every method here, this delegates to the target and falls back to printStackTrace if
     * the target throws.
     */
    override fun xml(tag: String, xml: String?) {
        try {
            mLogInterface.xml(tag, xml)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
