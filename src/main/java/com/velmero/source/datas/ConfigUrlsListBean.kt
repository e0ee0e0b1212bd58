package com.velmero.source.datas

import java.io.Serializable

/**
 * @des config配置中的urls列表
 */
class ConfigUrlsListBean(
    val protocol: String?, val host: String?, val pathname: List<ConfigUrlItemBean>?
) : Serializable
