/*
 * Empty Retrofit interface, passed to UserHttpRepository's constructor by the factory.
 */
package com.velmero.source.http.api

interface IUserApi
