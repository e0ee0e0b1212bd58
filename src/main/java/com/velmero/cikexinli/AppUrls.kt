/*
 * Declares the AppUrls singleton, which has no members.
 */
package com.velmero.cikexinli

object AppUrls
