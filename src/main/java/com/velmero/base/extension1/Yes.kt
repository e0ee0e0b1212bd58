/*
 * Declares Yes as one shared singleton instance of BooleanExt2.
 */
package com.velmero.base.extension1

object Yes : BooleanExt2()
