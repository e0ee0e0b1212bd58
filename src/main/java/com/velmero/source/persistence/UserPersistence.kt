/*
 * Declares UserPersistence with no constructor parameters, members or stored keys.
 */
package com.velmero.source.persistence

class UserPersistence
