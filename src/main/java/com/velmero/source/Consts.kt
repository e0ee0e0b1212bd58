/*
 * Integer flags for no (0) and yes (1).
 */
package com.velmero.source

const val NO = 0
const val YES = 1
