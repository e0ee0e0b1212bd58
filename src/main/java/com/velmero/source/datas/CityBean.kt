package com.velmero.source.datas

/**
 * @des  省市区三级联动model
 */
data class CityBean(val area: List<String>?, val name: String)
