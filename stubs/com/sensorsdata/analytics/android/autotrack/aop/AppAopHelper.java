/*
 * Stand-in for the analytics SDK's AppAopHelper, which the version served by Maven Central
 * (autoTrack 0.1.4) does not have: on app exit it sends what the SDK still holds.
 */
package com.sensorsdata.analytics.android.autotrack.aop;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

public final class AppAopHelper {
    private AppAopHelper() {}

    public static void onAppExit() {
        SensorsDataAPI.sharedInstance().flush();
    }
}
