/*
 * Abstract Application base that runs app-wide startup and reports when the whole process moves
 * between foreground and background. onCreate stores the singleton, subscribes itself to
 * ProcessLifecycleOwner, then runs doSyncInit on the main thread and doAsyncInit on an Anko
 * background executor, each wrapped so that an exception is only logged. doSyncInit sets up
 * logging, activity lifecycle callbacks, MMKV, toasts, the subclass's exception recorder and
 * finally the RxJava error handler that uses it. onStateChanged maps process ON_START and ON_STOP
 * to EventBus events, a log line and subclass hooks.
 */
package com.velmero.base

import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.hjq.toast.ToastUtils
import com.tencent.mmkv.MMKV
import com.velmero.base.exception.IExceptionRecorder
import com.velmero.base.lifecycle.ActivitiesManager
import com.velmero.base.lifecycle.ActivityLifecycleForRxLifecycleImpl
import com.velmero.base.lifecycle.ActivityLifecycleImpl
import com.velmero.base.utils.log.DebugLogUtils
import com.velmero.base.utils.log.LogImpl
import com.velmero.base.utils.log.ZLogUtil
import io.reactivex.plugins.RxJavaPlugins
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.doAsync

abstract class BaseApplication : Application(), LifecycleEventObserver {

    /**
     * Activity的管理类
     */
    lateinit var activitiesManager: ActivitiesManager
        private set

    /**
     * Assigned only in initActivityLifecycle; onTerminate reads both to unregister them.
     */
    private lateinit var mActivityLifeCycleImpl: ActivityLifecycleImpl
    private lateinit var mActivityLifecycleForRxLifecycleImpl: ActivityLifecycleForRxLifecycleImpl

    companion object {
        /**
         * 是否是debug模式
         */
        var DEBUG = false
            private set

        /**
         * Set in onCreate; reading INSTANCE or appContext before then throws
         * UninitializedPropertyAccessException.
         */
        lateinit var INSTANCE: BaseApplication
        val appContext: Application
            get() = INSTANCE

        /**
         * debug模式下，debug接口环境，默认测试1环境：qc1
         */
        var debugEnvironment: String = "qc1"
            private set

        /**
         * Assigned in doSyncInit; the RxJava handler reads it only when an error arrives, not when
         * the handler is installed.
         */
        lateinit var exceptionRecorder: IExceptionRecorder

        fun setProductMode() {
            DEBUG = false
        }

        /**
         * Overwrites the default qc1 with any string, without any check.
         */
        fun setDebugEnv(environment: String) {
            BaseApplication.debugEnvironment = environment
        }
    }

    val cerStr: String
        get() = ""

    override fun onCreate() {
        super.onCreate()
        // Reset before initLog and setRxJavaErrorHandler read it, so both see the value set here.
        DEBUG = false
        INSTANCE = this
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        // Must be set before doSyncInit, since initActivityLifecycle hands it to
        // ActivityLifecycleImpl and onStateChanged reads its topActivity.
        activitiesManager = ActivitiesManager.instance
        // A throw skips the remaining doSyncInit steps. For example, a failure in MMKV.initialize
        // leaves exceptionRecorder unassigned, yet onCreate still goes on to doAsyncInit.
        runCatching {
            doSyncInit()
        }.onFailure {
            DebugLogUtils.e("===cike_app") { "doSyncInit初始化失败：${it.message}" }
        }
        // doAsyncInit is queued only after doSyncInit returns, so it can use MMKV and the recorder
        // if that step succeeded. It runs off the main thread, alongside activity startup.
        BaseApplication@ this.doAsync {
            runCatching {
                doAsyncInit()
            }.onFailure {
                DebugLogUtils.e("===cike_app") { "doAsyncInit初始化失败：${it.message}" }
            }
        }
    }

    protected open fun doSyncInit() {
        initLog()
        initActivityLifecycle()
        MMKV.initialize(this)
        ToastUtils.init(this)
        // Must come before setRxJavaErrorHandler, whose handler calls this recorder.
        exceptionRecorder = createExceptionRecorder()
        setRxJavaErrorHandler()
    }

    protected open fun doAsyncInit() {}

    private fun initLog() {
        ZLogUtil.init(
            LogImpl.initAndReturn(BaseApplication.DEBUG)
        )
        DebugLogUtils.init(DEBUG)
    }

    /**
     * 注册Activity生命周期事件
     */
    private fun initActivityLifecycle() {
        mActivityLifecycleForRxLifecycleImpl = ActivityLifecycleForRxLifecycleImpl()
        mActivityLifeCycleImpl = ActivityLifecycleImpl(activitiesManager)
        registerActivityLifecycleCallback(mActivityLifecycleForRxLifecycleImpl)
        registerActivityLifecycleCallback(mActivityLifeCycleImpl)
    }

    /**
     * Application onCreate时注册Activity生命周期事件
     */
    open fun registerActivityLifecycleCallback(activityLifecycleCallback: Application.ActivityLifecycleCallbacks) {
        registerActivityLifecycleCallbacks(activityLifecycleCallback)
    }

    /**
     * Application onTerminate时反注册Activity生命周期事件
     */
    open fun unRegisterActivityLifecycleCallback(activityLifecycleCallback: Application.ActivityLifecycleCallbacks) {
        unregisterActivityLifecycleCallbacks(activityLifecycleCallback)
    }

    override fun onTerminate() {
        super.onTerminate()
        unRegisterActivityLifecycleCallback(mActivityLifecycleForRxLifecycleImpl)
        unRegisterActivityLifecycleCallback(mActivityLifeCycleImpl)
    }

    /**
     * ProcessLifecycleOwner sends ON_START when the first activity starts and ON_STOP after the
     * last one stops; all other events are ignored.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> {
                // Posted before onAppForeground is called.
                EventBus.getDefault().post(AppForegroundEvent())
                ZLogUtil.i(
                    "===cike_app",
                    "App回到前台，当前顶部页面：${activitiesManager.topActivity}"
                )
                onAppForeground()
            }
            Lifecycle.Event.ON_STOP -> {
                EventBus.getDefault().post(AppBackgroundEvent())
                ZLogUtil.i(
                    "===cike_app",
                    "退到后台，当前顶部页面：${activitiesManager.topActivity}"
                )
                onAppBackground()
            }
            else -> {}
        }
    }

    protected open fun onAppForeground() {}

    protected open fun onAppBackground() {}

    /**
     * 创建异常收集器
     */
    protected abstract fun createExceptionRecorder(): IExceptionRecorder

    /**
     * RxJava异常处理
     */
    private fun setRxJavaErrorHandler() {
        // With DEBUG true no handler is installed, and RxJava keeps its default handling of
        // undeliverable errors.
        if (!DEBUG) {
            RxJavaPlugins.setErrorHandler {
                exceptionRecorder.recordException(it, "RxJavaException")
            }
        }
    }
}
