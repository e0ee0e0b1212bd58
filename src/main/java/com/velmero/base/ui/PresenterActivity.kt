/*
 * Activity base that creates a presenter through PresenterUtils in onCreate, passes each lifecycle
 * step to it and logs the page lifecycle. onCreate also schedules a one-shot show step: a
 * decorView post that itself posts to a main-looper handler, which then runs onShowContented
 * followed by the presenter's onShowedRunnable. Both therefore run later on the main thread, not
 * inside onCreate.
 */
package com.velmero.base.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.velmero.base.mvp.BasePresenter
import com.velmero.base.mvp.IView
import com.velmero.base.mvp.PresenterUtils
import com.velmero.base.utils.log.DebugLogUtils

 open abstract class PresenterActivity<T : BasePresenter<E>, E : IView> : BaseActivity() {
    /**
     * Null until onCreate, and it stays null if no presenter is created. Every callback uses ?. so
     * a subclass without a presenter still runs.
     */
    private var mPresenter: T? = null

    /**
     * Set by onShowContented; an override must call super to keep it set.
     */
    protected var mHasShowContented:Boolean = false

    /**
     * Read only after onCreate has created a presenter.
     */
    protected val presenter: T
        get() = mPresenter!!

    override fun onStart() {
        super.onStart()
        mPresenter?.onViewStart()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter = PresenterUtils.createPresenter(this)
        // setOnShowed reads onShowedRunnable now, before onViewCreate runs, so a runnable the
        // presenter assigns later is not picked up.
        setTitle(savedInstanceState)
        //onShowed
        setOnShowed(savedInstanceState)

        mPresenter?.onViewCreate()
        mPresenter?.onViewContentCreated()

        DebugLogUtils.d("===zxs_page_lifecycle","${javaClass.simpleName}:onCreate")
    }

    private fun setOnShowed(savedInstanceState: Bundle?) {
        val runnable = ActivityRunnable()
        // The content step always runs before the presenter's runnable, and a null runnable is
        // skipped.
        runnable.addRunnable { onShowContented(savedInstanceState) }
                .addRunnable(presenterOnShowed())
        window.decorView.post {val handler = Handler(Looper.getMainLooper())
            handler.post(runnable) }
    }

    protected open fun onShowContented(savedInstanceState: Bundle?) {

        DebugLogUtils.d("===zxs_page_lifecycle","${javaClass.simpleName}:onShowContented")
        mHasShowContented = true
    }

    private fun presenterOnShowed(): Runnable?{
        return mPresenter?.onShowedRunnable
    }

    override fun onResume() {
        super.onResume()
        mPresenter?.onViewResume()
        DebugLogUtils.d("===zxs_page_lifecycle","${javaClass.simpleName}:onResume")
    }

    override fun onPause() {
        super.onPause()
        mPresenter?.onViewPause()
        DebugLogUtils.d("===zxs_page_lifecycle","${javaClass.simpleName}:onPause")
    }

    override fun onStop() {
        super.onStop()
        mPresenter?.onViewStop()
        DebugLogUtils.d("===zxs_page_lifecycle","${javaClass.simpleName}:onStop")
    }

    override fun onDestroy() {
        super.onDestroy()

        DebugLogUtils.d("===zxs_page_lifecycle","${javaClass.simpleName}:onDestroy")
        mPresenter?.onViewDestroy()
    }

    open fun setTitle(savedInstanceState: Bundle?){

    }

     /**
      * Runs the collected runnables in the order they were added. addRunnable ignores null and
      * returns this so calls can be chained.
      */
     class ActivityRunnable: Runnable{

        private val runnableList = ArrayList<Runnable>()

        fun addRunnable(runnable: Runnable?): ActivityRunnable{
            runnable?.let {
                runnableList.add(it)
            }
            return this
        }

        override fun run() {
            for(runnable in runnableList){
                runnable.run()
            }
        }
    }
}
