/*
 * Empty checks that treat null text as empty, offered as extensions and as top-level Java-named
 * functions.
 */
package com.velmero.base.extension1

/** Null or no characters. */
fun CharSequence?.isEmpty(): Boolean = this == null || this.length == 0

fun CharSequence?.isNotEmpty(): Boolean = !isEmpty()

@JvmName("isEmptyText")
fun isEmpty(text: CharSequence?): Boolean = text.isEmpty()

@JvmName("isNotEmptyText")
fun isNotEmpty(text: CharSequence?): Boolean = text.isNotEmpty()
