package com.velmero.base.utils.android

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * Opens the system settings pages of this app.
 */
object LaunchAndroidSystemSettingUtil {

    /** The app's details page, where its permissions are granted. */
    fun toPermissionSystemSetting(activity: Activity) {
        // The package: URI selects this app's own details page.
        activity.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
        )
    }

    /** The app's notification settings. */
    fun toNotificationSetting(context: Context) {
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        // Starting an activity from a non-activity context needs a new task, or startActivity
        // throws.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * Same page as toNotificationSetting; an activity never gets the NEW_TASK flag.
     */
    fun launchToAppNotification(activity: Activity) = toNotificationSetting(activity)
}
