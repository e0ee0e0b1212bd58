/*
 * Abstract application base whose sync and async init hooks add nothing beyond the BaseApplication
 * versions.
 */
package com.velmero.source

import com.velmero.base.BaseApplication

/**
 * @desc: Application基类
 */
 abstract class SourceApplication : BaseApplication(){
    override fun doSyncInit() {
        super.doSyncInit()
    }

    override fun doAsyncInit() {
        super.doAsyncInit()
    }
}
