/*
 * Marks a fragment that supplies a subject of RxLifecycle FragmentEvents.
 */
package com.velmero.base.lifecycle

import com.trello.rxlifecycle3.android.FragmentEvent

interface IFragmentcycleable : ILifecycleable<FragmentEvent>
