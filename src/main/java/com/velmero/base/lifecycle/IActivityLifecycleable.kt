/*
 * Marks an activity that supplies a subject of RxLifecycle ActivityEvents.
 */
package com.velmero.base.lifecycle

import com.trello.rxlifecycle3.android.ActivityEvent

interface IActivityLifecycleable : ILifecycleable<ActivityEvent>
