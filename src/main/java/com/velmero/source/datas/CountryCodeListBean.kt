/*
 * Serializable wrapper that holds the whole list of country code entries.
 */
package com.velmero.source.datas

import java.io.Serializable

data class CountryCodeListBean(
    val data: List<CountryCodeBean>
) : Serializable
