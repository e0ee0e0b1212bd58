/*
 * Defines an IntDef annotation that limits marked Int properties, parameters and types to the
 * three companion constants, checked by lint.
 */
package com.velmero.source.datas

import androidx.annotation.IntDef

@IntDef(BeautyType.BEAUTY_TYPE_1, BeautyType.BEAUTY_TYPE_2, BeautyType.BEAUTY_TYPE_NO)
@Target(
    AnnotationTarget.PROPERTY,
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.TYPE
)
/**
 * SOURCE retention keeps the annotation out of compiled classes.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class BeautyType {
    companion object {
        const val BEAUTY_TYPE_1 = 1
        const val BEAUTY_TYPE_2 = 2
        const val BEAUTY_TYPE_NO = 0

    }
}
