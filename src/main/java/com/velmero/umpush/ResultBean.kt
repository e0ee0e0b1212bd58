/*
 * Pairs an integer result code with a message string.
 */
package com.velmero.umpush

data class ResultBean(
    val code: Int,
    val message:String
)
