package com.renvovik.calendar.event;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {

    /**
     * True when the app holds every permission; otherwise asks the user for the missing ones
     * (the answer comes to the activity with requestCode) and returns false.
     */
    public static boolean request(Activity activity, String[] permissions, int requestCode) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // Nothing missing means no dialog and no callback to the activity.
        if (missing.isEmpty()) {
            return true;
        }
        // Only the missing permissions are asked, so the arrays the activity receives can be
        // shorter than permissions.
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        return false;
    }
}
