/*
 * Keeps a registry of activities in the order they were added, so the last entry counts as the top
 * activity. Entries are weak references: the registry never keeps an activity alive, but an entry
 * whose activity was collected stays until some call removes it. addActivity first removes any
 * existing entry for the activity, so adding it again moves it to the top. The finish methods call
 * finish on matching activities and remove those entries in the same removeItem pass. Some of them
 * also remove entries whose references are cleared. A single instance comes from the lazy
 * companion.
 */
package com.velmero.base.lifecycle

import android.app.Activity
import com.velmero.base.utils.kotin.removeItem
import java.lang.ref.WeakReference
import java.util.LinkedList
import kotlin.LazyThreadSafetyMode

/**
 * activity管理
 */
class ActivitiesManager private constructor() {
    var currentForegroundActivity: Activity? = null
    /**
     * A cleared entry at the end makes topActivity return null even though the list is not empty.
     */
    var mActivities: MutableList<WeakReference<Activity>> = LinkedList()


    fun addActivity(activity: Activity?) {
        // Moving the activity to the end keeps the order of addition the same as the stacking
        // order.
        removeActivity(activity)
        synchronized(mActivities) {
            mActivities.add(WeakReference(activity))
        }
    }

    fun removeActivity(activity: Activity?) {
        synchronized(mActivities) {
             // Comparison uses equals. Passing null matches every cleared reference, so it removes
             // those entries.
             mActivities.removeItem {
                it.get() == activity
            }
        }
    }

    val topActivity: Activity?
        get() {
            synchronized(mActivities) {
                return if (mActivities.isNotEmpty()) {
                    mActivities[mActivities.size - 1].get()
                } else null
            }
        }

    /**
     * With entries [A, B, C], this returns B; it returns null if fewer than two entries exist or B
     * was collected.
     */
    val secondActivity: Activity?
        get() {
            synchronized(mActivities) {
                return if (mActivities.size > 1) {
                    mActivities[mActivities.size - 2].get()
                } else null
            }
        }

    fun <T> getActivitiySize(activity: Class<T>): Int {
        var size = 0
        synchronized(mActivities) {
            for (mActivity in mActivities) {
                if (mActivity.get() != null) {
                    // Needs an exact class match; instances of subclasses are not counted.
                    if (activity == mActivity.get()?.javaClass) {
                        size++
                    }
                }
            }
        }
        return size
    }

    fun finishAllButThis(activity: Activity) {
        synchronized(mActivities) {
            mActivities.removeItem {
                val nowActivity = it.get()
                // For a cleared entry, res is false, so that entry is removed as well.
                val res = activity == nowActivity
                if (!res) {
                    nowActivity?.finish()
                }
                return@removeItem !res
            }
        }
    }

    fun finishSameClassButNoThis(activity: Activity) {
        synchronized(mActivities) {
            mActivities.removeItem {
                val otherActivity = it.get()
                //不是同一类型的activity直接跳过
                if (otherActivity == null || activity.javaClass != otherActivity.javaClass) {
                    return@removeItem false
                }
                return@removeItem if (activity != otherActivity) {
                    otherActivity.finish()
                    true
                } else {
                    false
                }
            }
        }
    }

    fun <T> finishAllButThis(activity: Class<T>) {
        // Keeps every instance of exactly this class, finishes the others, and drops cleared
        // entries.
        mActivities.removeItem {
            val otherActivity = it.get()
            if (otherActivity == null) return@removeItem true
            val res = activity == otherActivity.javaClass
            return@removeItem if (!res) {
                otherActivity.finish()
                true
            } else {
                false
            }
        }
    }

    fun finishAllButThis(activityName: String) {
        mActivities.removeItem {
            val otherActivity = it.get()
            if (otherActivity == null) {
                return@removeItem true
            }
            // Compares against the fully qualified class name, so a simple name matches nothing
            // and finishes every activity.
            return@removeItem if (activityName == otherActivity.javaClass.name) {
                false
            } else {
                otherActivity.finish()
                true
            }
        }
    }

    fun finishOtherSameClassActivities(activity: Activity) {
        synchronized(mActivities) {
            mActivities.removeItem {
                val otherActivity = it.get()
                if (otherActivity == null) return@removeItem true
                val res = activity.javaClass == otherActivity.javaClass
                // Uses an identity check, so only the given instance survives among its class.
                if (res && activity !== otherActivity) {
                    otherActivity.finish()
                    return@removeItem true
                }
                return@removeItem false
            }
        }
    }

    fun <T> finishActivity(activity: Class<T>) {
        synchronized(mActivities) {
            mActivities.removeItem {
                val otherActivity = it.get()
                if (otherActivity != null) {
                    val res = activity == otherActivity.javaClass
                    if (res) {
                        otherActivity.finish()
                    }
                    // Removes only the finished matches; other live activities stay registered.
                    return@removeItem res
                }
                return@removeItem true
            }
        }
    }

    fun <T: Activity> getActivity(activity: Class<T>): Activity? {
        synchronized(mActivities) {
            for (mActivity in mActivities) {
                val otherActivity = mActivity.get()
                if (otherActivity != null) {
                    // Returns the earliest added matching instance, not the top one.
                    if (activity == otherActivity::class.java)
                        return otherActivity
                }
            }
        }
        return null
    }

    fun <T> existActivity(activity: Class<T>): Boolean {
        synchronized(mActivities) {
            for (mActivity in mActivities) {
                val otherActivity = mActivity.get()
                if (otherActivity != null) {
                    if (activity == otherActivity.javaClass) return true
                }
            }
        }
        return false
    }

    fun exit() {
        // Finishes live activities in the order they were added, then empties the registry.
        for (mActivity in mActivities) {
            val activity = mActivity.get()
            activity?.finish()
        }
        mActivities.clear()
    }

    fun size(): Int {
        synchronized(mActivities) {
            return mActivities.size
        }
    }

    companion object {
        /***
         * 获取委托对象
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ActivitiesManager() }
    }
}
