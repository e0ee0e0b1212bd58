/*
 * Keeps a static, ordered list of weak references to activities so that the most recently added
 * one can be fetched as the top activity. AudioActivity adds itself on resume and removes itself
 * on pause. Weak references let an activity be collected even if it was never removed.
 */
package io.dcloud.uniplugin;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public class ActivitiesManager {
    private static ArrayList<WeakReference<Activity>> mActivities = new ArrayList<>();

    /**
     * 添加Activity到列表
     * @param activity Activity
     */
    public static void addActivity(Activity activity) {
        // Removing first keeps each activity in the list at most once and moves a re-added one to
        // the end, which is the top position.
        removeActivity(activity);
        mActivities.add(new WeakReference<>(activity));
    }

    /**
     * 从列表中移除Activity
     * @param activity Activity
     */
    public static void removeActivity(Activity activity) {
        Iterator<WeakReference<Activity>> iterator = mActivities.iterator();
        while (iterator.hasNext()) {
            if (activity == iterator.next().get()) {
                iterator.remove();
                break;
            }
        }
    }

    public static Activity getTopActivity() {
        if (mActivities.size() > 0) {
            // Can return null if the referenced activity has already been garbage collected.
            return mActivities.get(mActivities.size() - 1).get();
        }

        return null;
    }

    public static void clear() {
        mActivities.clear();
    }
}
