/*
 * Holds app configuration, with switches as Int flags, a country list, URL entries and a hosts
 * string.
 */
package com.velmero.source.datas

import java.io.Serializable

data class AppConfigBean(
    val OneClickLoginToggle: Int,
    val ashd: Int,
    val canAccountCancellation: Int,//是否显示注销
    val countryList: List<Country>,
    val h5url: List<ConfigUrlsListBean>,
    val hosts: String,
    val isOpenPreloading: Int,
    val sshzv: Int
):Serializable{
    /**
     * Declared outside the constructor, so it is left out of equals, hashCode, toString and copy,
     * and starts empty.
     */
    var appVersionName:String = ""
}
