/*
 * Empty class with no members, usable as a type that carries no payload.
 */
package com.velmero.base.bean

class EmptyCallBack
