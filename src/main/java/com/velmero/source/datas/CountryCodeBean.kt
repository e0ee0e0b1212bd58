/*
 * Country code entry shown in an indexable list; name is the index field that the indexing library
 * reads and rewrites, so it is a var while every other field is fixed.
 */
package com.velmero.source.datas

import java.io.Serializable

import me.yokeyword.indexablerv.IndexableEntity

data class CountryCodeBean(
    val areaCode: String,
    val ename: String,
    val id: Int,
    var name: String ,
    val price: Double,
    val thrWords: String
) : IndexableEntity, Serializable {
    /**
     * A null index is stored as an empty string, so name stays non-null.
     */
    override fun setFieldIndexBy(indexField: String?) {
        this.name = indexField ?: ""
    }

    override fun getFieldIndexBy(): String {
        return this.name
    }

    override fun setFieldPinyinIndexBy(pinyin: String?) {

    }
}
