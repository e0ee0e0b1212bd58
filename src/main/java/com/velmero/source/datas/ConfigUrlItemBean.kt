package com.velmero.source.datas

import java.io.Serializable

/**
 * @des config配置中的urls列表item
 */
class ConfigUrlItemBean(val key: String?, val pathname: String?, val comment: String?) :
    Serializable
