/*
 * An event that carries no data and signals that the user must log in again.
 */
package com.velmero.source

class UnLoginEvent
