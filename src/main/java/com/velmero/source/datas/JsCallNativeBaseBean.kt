package com.velmero.source.datas

import java.io.Serializable

/**
 * What every page-to-app call carries: the name of the page function that receives the answer.
 */
open class JsCallNativeBaseBean : Serializable {
    /**
     * Null when the page gave no function to answer.
     */
    var callbackName: String? = null
}
