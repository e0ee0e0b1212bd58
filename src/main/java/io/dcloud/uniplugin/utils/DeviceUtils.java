/*
 * Static helpers that report device identity and screen metrics. The screen and dp helpers read
 * HybridInteractionModule.context, so it must be set before they are called. getDeviceName
 * computes its result once and then returns the value cached in a static field.
 */
package io.dcloud.uniplugin.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.TypedValue;

import com.velmero.base.utils.kotin.StringUtils;
import io.dcloud.uniplugin.HybridInteractionModule;

import java.net.URLEncoder;

/**
 *                     device info
 */
public final class DeviceUtils {

    private static String mDeviceId = null;

    @SuppressLint("HardwareIds")
    public static final String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static final String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public static final String getDeviceModel() {
        String deviceModel = Build.MODEL;
        try {
            // URLEncoder turns spaces into '+' and escapes other unsafe characters, so "Pixel 7"
            // becomes "Pixel+7". If encoding throws, the raw model is returned.
            deviceModel = URLEncoder.encode(deviceModel, "utf8");
        } catch (Throwable throwable) {
            // do nothing
        }
        return deviceModel;
    }

    public final static String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    private static String mDeviceName;
    public final static String getDeviceName() {
        if (null == mDeviceName) {
            String manufacturer = getDeviceManufacturer();
            String model = getDeviceModel();

            // The encoded model is compared case-sensitively with the manufacturer. When it
            // already starts with the manufacturer, the model alone is used so the brand is not
            // repeated; otherwise the manufacturer and a space are put in front.
            if (model != null && manufacturer != null && model.startsWith(manufacturer))
                mDeviceName = StringUtils.upperFirstLetter(model);
            else if (manufacturer != null)
                mDeviceName = StringUtils.upperFirstLetter(manufacturer) + " " + model;
            else
                mDeviceName = "Unknown";

        }

        return mDeviceName;
    }

    public final static int getScreenWidth() {
        return HybridInteractionModule.context.getResources().getDisplayMetrics().widthPixels;
    }

    public final static int getScreenHeight() {
        return HybridInteractionModule.context.getResources().getDisplayMetrics().heightPixels;
    }

    public final static int dp2px(float dp) {
        // The float result is truncated by the cast: 10 dp at density 2.75 is 27.5 and yields 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, HybridInteractionModule.context.getResources().getDisplayMetrics());
    }

}
