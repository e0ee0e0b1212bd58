/*
 * Event payload holding one integer uid, for a login.
 */
package com.velmero.source

class LoginEvent(val uid: Int)
