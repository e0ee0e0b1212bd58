/*
 * Wraps a nullable value: isEmpty tests for null, includeNull returns it as is, and get throws
 * NoSuchElementException when it is null.
 */
package com.velmero.base.bean

import java.util.NoSuchElementException

class Optional<M>(var optional: M?) {

    val includeNull: M?
        get() = optional

    val isEmpty: Boolean
        get() = optional == null

    fun get(): M {
        return optional ?: throw NoSuchElementException("no value")
    }

}
