/*
 * Empty marker class with no fields or methods.
 */
package com.velmero.base

class AppBackgroundEvent
