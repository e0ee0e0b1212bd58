/*
 * Holds nullable province names, plus city and area name lists nested one and two levels deeper.
 */
package com.velmero.source.datas

class AddressListBean {
    var provinces: List<String>? = null
    var cities: List<List<String>>? = null
    var areas: List<List<List<String>>>? = null
}
