/*
 * Serializable record pairing a numeric area code with a country name.
 */
package com.velmero.source.datas

import java.io.Serializable

data class Country(val areaCode: Int, val name: String):Serializable
