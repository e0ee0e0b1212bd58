/*
 * One shared instance of BooleanExt1, parameterized with the Nothing type.
 */
package com.velmero.base.extension1

object Otherwise : BooleanExt1<Nothing>()
