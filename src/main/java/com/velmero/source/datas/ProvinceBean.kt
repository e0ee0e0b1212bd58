/*
 * Holds a province name with its optional list of cities.
 */
package com.velmero.source.datas

data class ProvinceBean(
    val city: List<CityBean>?,
    val name: String
) {
    /**
     * Rebuilt on each read: it is null when city is null, and otherwise holds the city names in
     * order.
     */
    val cityList: List<String>?
        get() = city?.map { it.name }
}
