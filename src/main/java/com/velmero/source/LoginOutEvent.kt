/*
 * Event payload holding one integer uid, for a logout.
 */
package com.velmero.source

class LoginOutEvent(val uid: Int)
