/*
 * Holds an IUserApi alongside the shared token state and adds no requests.
 */
package com.velmero.source.http.repository

import com.velmero.source.http.api.IUserApi

class UserHttpRepository(private val iUserApi: IUserApi) : TokenHttpRepository() {

}
