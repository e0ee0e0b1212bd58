/*
 * The implementer returns the subject that its lifecycle events are pushed into.
 */
package com.velmero.base.lifecycle

import io.reactivex.subjects.Subject

interface ILifecycleable<E> {
    fun provideLifecycleSubject(): Subject<E>
}
